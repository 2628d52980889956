/*
 * Gson-mapped, Serializable address shared by the concrete address types and generic over its
 * contact type. Plain fields hold the location data, while email and phone live in the contacts
 * list. getContact finds a contact by a linear scan for the first entry of a numeric type. The
 * phone getters prefer type 2 and fall back to type 1, and email is type 3, optionally stored
 * Base64-encoded.
 */
package sk.evlenex.isbase.auth;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

import sk.evlenex.isbase.model.AbstractContact;
import sk.evlenex.isbase.model.Contact;
import sk.evlenex.isbase.util.Utils;

public abstract class AddressAbstract<C extends AbstractContact> implements Serializable {

    @SerializedName("idAddress")
    private long idAddress;

    @SerializedName("street")
    private String street;

    @SerializedName("streetNo")
    private String streetNo;

    @SerializedName("name")
    private String name;

    /**
     * Package-private so that subclasses in this package can create and append to it. It may be
     * null, and every lookup here treats null as no contacts.
     */
    @SerializedName("contacts")
    ArrayList<C> contacts;

    @SerializedName("city")
    private String city;

    @SerializedName("idLocation")
    private long idLocation;

    @SerializedName("zip")
    private String zip;

    /**
     * Returns the first match, so any later contacts of the same type are never seen. Returns null
     * when the list is null or nothing matches.
     */
    C getContact(int type) {

        if (contacts == null) {
            return null;
        }

        for (C contact : contacts) {
            if (contact.getType() == type) {
                return contact;
            }
        }

        return null;
    }

    public String getCity() {
        return city;
    }

    public ArrayList<C> getContacts() {
        return contacts;
    }

    public String getEmail() {
        C contact = getContact(3);
        return contact == null ? null : contact.getValue();
    }

    /**
     * Decodes the stored value, pairing with Address.setAndEncodeEmail, which stores the encoded
     * form.
     */
    public String getEmailAndDecode() {
        C contact = getContact(3);
        return contact == null ? null : Utils.base64Decode(contact.getValue());
    }

    public long getIdAddress() {
        return idAddress;
    }

    public long getIdLocation() {
        return idLocation;
    }

    public AbstractContact getMailContact() {
        return getContact(3);
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        // Contact type 2 first, the mobile number (type 1) as fallback
        AbstractContact contact = getContact(2);

        if (contact == null) {
            contact = getContact(1);
        }

        return contact == null ? null : contact.getValue();
    }

    /**
     * Uses the same type 2 then type 1 preference as getPhone, but returns the contact itself so
     * callers can read more than its value, such as the hidden flag.
     */
    public AbstractContact getPhoneContact() {
        AbstractContact contact = getContact(2);

        if (contact == null) {
            contact = getContact(1);
        }

        return contact;
    }


    public String getStreet() {
        return street;
    }

    public String getStreetNo() {
        return streetNo;
    }

    public String getZip() {
        return zip;
    }

    public void setIdLocation(long idLocation) {
        this.idLocation = idLocation;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }

    /**
     * Broker with its own contact list, deserialized from the brokers field. Address holds a list
     * of these and AddressBroker holds a single one.
     */
    public static class Broker implements Serializable {

        @SerializedName("idBroker")
        private long idBroker;

        @SerializedName("name")
        private String name;

        @SerializedName("contacts")
        private ArrayList<Contact> contacts;

        public ArrayList<Contact> getContacts() {
            return contacts;
        }

        public long getIdBroker() {
            return idBroker;
        }

        public String getName() {
            return name;
        }
    }
}
