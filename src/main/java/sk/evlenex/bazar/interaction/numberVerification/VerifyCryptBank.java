/*
 * Keeps a process-wide map from phone number to verify crypt and persists it as JSON in app
 * preferences. getInstance restores the single instance from the stored JSON on first use. It
 * falls back to an empty bank when nothing is stored or parsing fails. Every lookup keys numbers
 * by the form formatNumber returns, and addCrypt saves the whole map after each insert.
 */
package sk.evlenex.bazar.interaction.numberVerification;

import android.os.Build;
import android.telephony.PhoneNumberUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

import sk.evlenex.bazar.BaseObject;
import sk.evlenex.bazar.util.AppPrefs;
import sk.evlenex.isbase.util.ISBaseConstant;
import sk.evlenex.isbase.util.Logger;

public class VerifyCryptBank extends BaseObject{

    /**
     * Created lazily by getInstance; reset clears both it and the stored JSON, so the next
     * getInstance starts from an empty bank.
     */
    private static VerifyCryptBank INSTANCE;

    /**
     * The fixed key keeps stored JSON readable if the field is renamed; changing the key would
     * leave saved crypts unread.
     */
    @SerializedName("map")
    private HashMap<String, String> map;

    private VerifyCryptBank(){
        map = new HashMap<>();
    }

    public static String formatNumber(String phone){
        // Before Lollipop the number is only formatted; from Lollipop on it is converted to E.164
        // with SK as the default region.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return PhoneNumberUtils.formatNumber(phone);
        } else {
            return PhoneNumberUtils.formatNumberToE164(phone ,"SK");
        }
    }

    public static VerifyCryptBank getInstance(){
        if(INSTANCE == null){

            String json = AppPrefs.getInstance().getVerifyCryptJson();
            // The stored JSON holds verify crypts, so only its presence is logged
            Logger.d(ISBaseConstant.getTag(),
                    "Restoring VerifyCryptBank to preferences with JSON: " + (json == null ? "JSON is equal to null": "[redacted]"));

            if(json != null){
                try{
                    Gson gson = new Gson();
                    // Gson rebuilds the bank and fills the map from the stored key.
                    INSTANCE = gson.fromJson(json, VerifyCryptBank.class);
                    Logger.d(ISBaseConstant.getTag(), "VerifyCryptBank reloaded");
                }catch (JsonSyntaxException jse){
                    Logger.e(new Logger.LoggerException(ISBaseConstant.getTag(), "Error parsing persisted VerifyCryptBank"));
                }
            }

            // Covers missing or unparsable JSON, so getInstance never returns null.
            if(INSTANCE == null){
                INSTANCE = new VerifyCryptBank();
            }
        }

        return INSTANCE;
    }

    public void addCrypt(String number, String crypt){

        map.put(formatNumber(number), crypt);
        save();
    }

    public boolean containCript(String number){

        return map.get(formatNumber(number)) != null;
    }

    public String getCrypt(String number){

        return map.get(formatNumber(number));
    }

    public void removeCrypt(String number){

        // Changes only memory; the stored JSON keeps the entry until the next save.
        map.remove(formatNumber(number));
    }

    public void reset(){
        INSTANCE = null;
        AppPrefs.getInstance().clearVerifyCryptJson();
    }

    public void save(){
        // toString serializes the bank with Gson; the static INSTANCE is skipped, so the saved
        // JSON holds only the map.
        String json = this.toString();
        Logger.d(getLogTag(),"Sawing VerifyCryptBank to preferences");
        AppPrefs.getInstance().setVerifyCryptJson(json);
    }

    @Override
    public String toString() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }

}
