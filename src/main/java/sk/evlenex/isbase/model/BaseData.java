package sk.evlenex.isbase.model;

import serialization.JsonName;

import java.io.Serializable;

public class BaseData implements Serializable {
    @JsonName("emptyText")
    private String emptyText;

    /**
     * Returns the "emptyText" value, which this getter exposes as the error text.
     */
    public String getErrorText() {
        return emptyText;
    }
}
