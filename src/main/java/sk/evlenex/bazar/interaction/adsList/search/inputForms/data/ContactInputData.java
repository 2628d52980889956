/*
 * Holds a contact form field whose value is a Contact record, plus a hint that gains an asterisk
 * when the field is required. getText renders the contact according to its type code. One type
 * returns the stored string, one decodes it, and any other type yields an empty string.
 */
package sk.evlenex.bazar.interaction.adsList.search.inputForms.data;

import java.io.Serializable;

import sk.evlenex.bazar.interaction.adsList.search.inputForms.HintHelper;
import sk.evlenex.isbase.util.Utils;

public class ContactInputData extends InputData<ContactInputData.Contact> implements HintHelper {

    private String hint;

    public ContactInputData(String formItemName, ContactInputData.Contact contact, String hint, boolean required, int type) {
        super(type, formItemName, required);
        this.value = contact;
        this.hint = hint;
    }

    @Override
    public String getHint() {
        // With a hint of "Phone", a required field returns "Phone*" and an optional one returns
        // "Phone".
        return hint + (isRequired() ? "*" : "");
    }

    public String getText() {
        // Requires a value to be set; the resulting text depends on the contact's type.
        return value.getDecodedValue();
    }

    @Override
    public ContactInputData.Contact getValue() {
        return value;
    }

    public void setValue(ContactInputData.Contact value) {
        this.value = value;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    /**
     * A stored contact made of an id, a type code and a raw value, with no setters.
     */
    public static class Contact implements Serializable {
        private long idContact;
        private int type;
        private String value;

        public Contact(long idContact, int type, String value) {
            this.idContact = idContact;
            this.type = type;
            this.value = value;
        }

        // type 3 values are stored base64-encoded
        String getDecodedValue() {
            // Type 1 returns the stored value unchanged; any type other than 1 or 3 falls through
            // to an empty string.
            if (this.type == 1) {
                return value;
            } else if (this.type == 3) {
                return Utils.base64Decode(value);
            }
            return "";
        }

        public int getType() {
            return type;
        }
    }
}
