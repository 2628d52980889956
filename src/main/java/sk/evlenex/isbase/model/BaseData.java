/*
 * Base for response data; it exposes the JSON emptyText value through getErrorText.
 */
package sk.evlenex.isbase.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BaseData implements Serializable {
    @SerializedName("emptyText")
    private String emptyText;

    public String getErrorText() {
        return emptyText;
    }
}
