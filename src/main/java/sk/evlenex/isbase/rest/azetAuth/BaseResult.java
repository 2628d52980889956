package sk.evlenex.isbase.rest.azetAuth;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Envelope of every server answer: {"code": int, "status": String, "data": T, "error": {"redirectUrl": String}}.
 * Code 0 means success.
 */
public class BaseResult<T> implements Serializable {

    @SerializedName("code")
    private int code;

    @SerializedName("status")
    private String status;

    @SerializedName("data")
    protected T data;

    @SerializedName("error")
    private Error error;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getStatus() {
        return status;
    }

    public T getData() {
        return data;
    }

    public Error getError() {
        return error;
    }

    /**
     * Text whose HMAC-SHA256 the access server sends as data.hash: the access base URL and the
     * code joined by "|". The hand-shake results append their signed data values, again after "|".
     */
    public String toHashable(String urlBase) {
        return urlBase + "|" + code;
    }

    public static class Error implements Serializable {
        @SerializedName("redirectUrl")
        private String redirectUrl;

        public String getRedirectUrl() {
            return redirectUrl;
        }
    }
}
