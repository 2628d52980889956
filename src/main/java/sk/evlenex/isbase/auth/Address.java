/*
 * Concrete address that adds a list of brokers and contact-editing helpers to AddressAbstract.
 * Every setter goes through setContact, which either updates the first contact of the given type
 * in place or appends a new one, creating the contacts list if it is null. Type 3 holds the email
 * and type 1 the mobile phone. getContactByType repeats the inherited lookup but reads the list
 * through getContacts().
 */
package sk.evlenex.isbase.auth;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import sk.evlenex.isbase.model.Contact;
import sk.evlenex.isbase.util.Utils;

public class Address extends AddressAbstract<Contact> {

    @SerializedName("brokers")
    public ArrayList<Broker> brokers;

    /**
     * Only the value and hidden flag change on an existing contact. A new contact gets no explicit
     * idContact here.
     */
    private void setContact(int type, String value, boolean hidden) {

        Contact contact = getContact(type);

        if (contact != null) {
            contact.setValue(value);
            contact.setHidden(hidden);
        } else {

            contact = new Contact(type, value, hidden);

            if (contacts == null) {
                contacts = new ArrayList<Contact>();
            }

            contacts.add(contact);
        }
    }

    /**
     * idContact is applied only when a new contact is created, so an existing contact of that type
     * keeps its own id.
     */
    private void setContact(int type, String value, boolean hidden, Long idContact) {

        Contact contact = getContact(type);

        if (contact != null) {
            contact.setValue(value);
            contact.setHidden(hidden);
        } else {

            contact = new Contact(type, value, hidden);
            contact.setIdContact(idContact);

            if (contacts == null) {
                contacts = new ArrayList<Contact>();
            }

            contacts.add(contact);
        }
    }

    public Contact getContactByType(int contactType) {
        ArrayList<Contact> contacts = getContacts();
        if (contacts == null) {
            return null;
        }

        for (Contact contact : contacts) {
            if (contact.getType() == contactType) {
                return contact;
            }
        }

        return null;
    }

    public boolean isPhoneHidden() {
        // Contact type 2 first, the mobile number (type 1) as fallback
        Contact contact = getContact(2);

        if (contact == null) {
            contact = getContact(1);
        }

        return contact != null && contact.isHidden();
    }

    /**
     * Stores the Base64 form of the email, so it should be read back with getEmailAndDecode rather
     * than getEmail.
     */
    public void setAndEncodeEmail(String email) {
        setContact(3, Utils.base64Encode(email), false, null);
    }

    public void setEmail(String email, Long idContact) {
        setContact(3, email, false, idContact);
    }

    public void setPhoneMobile(String phone, boolean hidden, Long idContact) {
        setContact(1, phone, hidden, idContact);
    }

    public void setEmail(String email) {
        setContact(3, email, false, null);
    }


}
