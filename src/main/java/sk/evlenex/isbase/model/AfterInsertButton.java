package sk.evlenex.isbase.model;

import serialization.JsonName;

import java.io.Serializable;

/**
 * Button shown after inserting an ad.
 */
public class AfterInsertButton implements Serializable {
    @JsonName("title")
    private String title;
    @JsonName("url")
    private String url;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
