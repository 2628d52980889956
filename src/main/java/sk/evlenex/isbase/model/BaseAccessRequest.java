package sk.evlenex.isbase.model;

import com.google.gson.Gson;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import sk.evlenex.isbase.rest.BaseRequestData;

/**
 * Identification sent with access requests; the three ids are fixed at construction.
 */
public abstract class BaseAccessRequest implements Serializable, BaseRequestData {

    @SerializedName("app_id")
    private final String app_id;
    @SerializedName("dev_id")
    private final String dev_id;
    @SerializedName("ins_id")
    private final String ins_id;

    public BaseAccessRequest(String app_id, String dev_id, String ins_id) {
        this.app_id = app_id;
        this.dev_id = dev_id;
        this.ins_id = ins_id;
    }

    public String getApp_id() {
        return app_id;
    }

    public String getDev_id() {
        return dev_id;
    }

    public String getIns_id() {
        return ins_id;
    }

    /** The hand-shake requests carry no access token to refresh, are always valid and need no permission. */
    @Override
    public void refreshAccessData() {
    }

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
        // Gson names keys after the fields, which here equal their SerializedName values.
        return new Gson().toJson(this);
    }
}
