/*
 * Address variant whose brokers field holds a single Broker. Its getters read the email (type 3)
 * and phone (type 2, else type 1) from that broker's contacts instead of the address's own list.
 */
package sk.evlenex.isbase.auth;

import com.google.gson.annotations.SerializedName;

import sk.evlenex.isbase.model.AbstractContact;
import sk.evlenex.isbase.model.Contact;

public class AddressBroker extends AddressAbstract<Contact> {

    @SerializedName("brokers")
    public Broker brokers;

    private Contact getContactBroker(int type) {

        // A missing broker or broker contact list returns null, so both broker getters then yield
        // null.
        if (brokers == null || brokers.getContacts() == null) {
            return null;
        }

        for (Contact contact : brokers.getContacts()) {
            if (contact.getType() == type) {
                return contact;
            }
        }

        return null;
    }

    public Broker getBrokers() {
        return brokers;
    }

    public String getEmailBroker() {
        AbstractContact contact = getContactBroker(3);
        return contact == null ? null : contact.getValue();
    }

    public String getPhoneBroker() {
        AbstractContact contact = getContactBroker(2);

        if (contact == null) {
            contact = getContactBroker(1);
        }

        return contact == null ? null : contact.getValue();
    }

}
