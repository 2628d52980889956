/*
 * Gson-mapped contact entry made of a numeric type code, a value and an optional server id. Its
 * identifier joins only the type and the value. The Contacts annotation has source retention, so
 * it marks intended type values without any check at run time.
 */
package sk.evlenex.isbase.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public abstract class AbstractContact implements Serializable, Identifiable {
    @Contacts
    public static final int TYPE_PHONE_LANDLINE = 1;
    public static final int TYPE_PHONE_MOBILE = 2;
    public static final int TYPE_EMAIL = 3;
    public static final int TYPE_FAX = 4;
    public static final int TYPE_WEBPAGE = 12;

    @SerializedName("idContact")
    private Long idContact;

    @SerializedName("type")
    @Contacts
    private int type;

    @SerializedName("value")
    private String value;

    public Long getIdContact() {
        return idContact;
    }

    @Override
    public String getIdentifier() {
        // Joins the type code and the value, leaving idContact out; type 2 with value "0900" gives
        // "20900" whether or not the contact has an id.
        return type + value;
    }

    public int getType() {
        return type;
    }

    public String getValue() {
        return value;
    }

    public void setIdContact(Long idContact) {
        this.idContact = idContact;
    }

    public void setType(@Contacts int type) {
        this.type = type;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface Contacts {
    }
}
