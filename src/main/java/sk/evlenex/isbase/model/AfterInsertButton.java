/*
 * Title and URL of a button, parsed by Gson and Serializable.
 */
package sk.evlenex.isbase.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AfterInsertButton implements Serializable {
    @SerializedName("title")
    private String title;
    @SerializedName("url")
    private String url;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
