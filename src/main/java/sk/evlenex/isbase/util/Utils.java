/*
 * Static helpers for screen size and dp/px conversion, network state, orientation locking and
 * Base64 text coding. The size getters and both conversions read fresh DisplayMetrics from the
 * default display through getDisplayMatrics on each call. isNetworkAvailable uses the context held
 * by IsbaseConfiguration rather than one passed in.
 */
package sk.evlenex.isbase.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import java.nio.charset.StandardCharsets;

import sk.evlenex.isbase.core.IsbaseConfiguration;

public class Utils {

    public static int dpToPx(Context context, int dp) {
        float density = getDisplayMatrics(context).density;
        // Adding 0.5 before the int cast rounds to the nearest value: 10 dp at density 2.625 gives
        // 26.25 + 0.5 = 26.75, which is cast to 26.
        return (int) ((float) dp * density + 0.5);
    }

    public static int getDisplayWidth(Context context){
        return getDisplayMatrics(context).widthPixels;
    }

    public static int getDisplayHeight(Context context){
        return getDisplayMatrics(context).heightPixels;
    }

    public static DisplayMetrics getDisplayMatrics(Context context){
        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        display.getMetrics(displayMetrics);
        return displayMetrics;
    }

    public static int pxToDp(Context context, int px) {
        float density = getDisplayMatrics(context).density;
        // Same rounding in reverse: 27 px at density 2.625 gives about 10.29 + 0.5, which is cast
        // to 10.
        return (int)((float)px / density + 0.5);
    }

    public static boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) IsbaseConfiguration
                .getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // A null active network means none is present, and it is reported as false rather than
        // throwing.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    public static void setScreenOrientation(Activity activity){
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
    }

    public static String base64Encode(String stringToEncode){
        if (stringToEncode == null || stringToEncode.equals("")){
            return "";
        }

        // getBytes uses the platform default charset, while base64Decode builds its result as
        // UTF-8.
        byte[] data = stringToEncode.getBytes();
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static boolean isNumeric(String str) {
        try {
            // Any text Double.parseDouble accepts counts as numeric, so "1e3", "NaN" and
            // "Infinity" return true; a null argument throws NullPointerException, which this
            // catch does not handle.
            Double.parseDouble(str);
        } catch(NumberFormatException nfe) {
            return false;
        }
        return true;
    }

    public static String base64Decode(String encodedByte){
        if (encodedByte == null || encodedByte.equals("")){
            return "";
        }

        byte[] data = Base64.decode(encodedByte.getBytes(), Base64.NO_WRAP);
        return new String(data, StandardCharsets.UTF_8);
    }
}
