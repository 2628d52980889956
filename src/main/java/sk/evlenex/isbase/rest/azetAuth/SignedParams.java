package sk.evlenex.isbase.rest.azetAuth;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import sk.evlenex.isbase.rest.BaseRequestData;

/**
 * Base of the parameters of every signed request: the access token and the app, device and
 * instance ids travel next to the subclass fields, in the body (POST, PUT) or as the JSON of
 * toString in ?data= (GET, DELETE).
 */
public class SignedParams implements BaseRequestData {

    @SerializedName("access_token")
    private String accessToken;

    @SerializedName("app_id")
    private String appId;

    @SerializedName("dev_id")
    private String devId;

    @SerializedName("ins_id")
    private String insId;

    public SignedParams() {
        // Not through refreshAccessData: a subclass may override that to keep its values
        // (AddPhotoRequest does), and its parameters still need the token and ids.
        setAccessData();
    }

    /**
     * Takes the current token and ids from Ids, e.g. after the token was renewed.
     */
    @Override
    public void refreshAccessData() {
        setAccessData();
    }

    private void setAccessData() {
        accessToken = Ids.getAccessToken();
        appId = Ids.getAppId();
        devId = Ids.deviceID();
        insId = Ids.instanceID();
    }

    /**
     * The ids are made by Ids without any permission, so a request never waits in RequestQueue.
     */
    @Override
    public boolean isRequestParamValid() {
        return true;
    }

    @Override
    public String getRequiredPermission() {
        return null;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
