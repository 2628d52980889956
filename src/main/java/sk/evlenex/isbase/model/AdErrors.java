/*
 * Holds per-field error messages for an ad form, parsed from JSON by Gson and shaped like the ad
 * itself, with nested Text, Location, User, Address, Broker and Contact types. getIdentifier joins
 * the top-level fields and the identifiers of the nested objects into one string, and small helper
 * getters turn absent nested objects into "". setEmailError and setPhoneError attach an error to a
 * contact of a given type. They search the existing addresses first, and otherwise create an
 * address or contact so the error has a place to live. Contacts created this way carry the id
 * "-1", and each creation logs a warning.
 */
package sk.evlenex.isbase.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import sk.evlenex.isbase.util.Logger;

public class AdErrors implements Identifiable {
    @SerializedName("idBroker")
    private String idBroker;
    @SerializedName("category")
    private String category;
    @SerializedName("text")
    private Text text;
    @SerializedName("location")
    private Location location;
    @SerializedName("agreementChk")
    private String agreementChk;
    @SerializedName("user")
    private User user;
    @SerializedName("addresses")
    private List<Address> addresses;
    @SerializedName("idAddress")
    private String idAddress;
    @SerializedName("idCity")
    private String idCity;
    @SerializedName("password")
    private String password;
    @SerializedName("verify_crypt")
    private String verify_crypt;
    /**
     * Only the number of entries reaches getIdentifier, not the keys or values.
     */
    @SerializedName("parameters")
    private Map<String, String> parameters;

    @Override
    public String getIdentifier() {
        // Null String fields appear as the text "null", while an absent text, location or user
        // adds "" through its helper. Addresses and parameters add only their sizes, so setting an
        // error on an existing contact leaves the result unchanged, and idBroker is not part of
        // it. Example: text with title "A" and content "B", category "5", and every other field
        // null gives "AB5nullnullnullnullnull". The five "null"s come from agreementChk,
        // idAddress, idCity, password and verify_crypt.
        return getTextIdentifier() +
                category +
                Location.getLocationIdentifier(location) +
                getParametersIdentifier() +
                agreementChk +
                getUserIdentifier() +
                getAddressesIdentifier() +
                idAddress +
                idCity +
                password +
                verify_crypt
                ;
    }

    public List<Address> getAddresses() {
        return addresses;
    }

    /**
     * Only the count matters, so two lists of equal size give the same text: three addresses give
     * "3", and null gives "".
     */
    public String getAddressesIdentifier() {
        if (addresses != null) {
            return String.valueOf(addresses.size());
        } else {
            return "";
        }
    }

    public String getAgreementChk() {
        return agreementChk;
    }

    public String getCategory() {
        return category;
    }

    public String getIdAddress() {
        return idAddress;
    }

    public String getIdBroker() {
        return idBroker;
    }

    public String getIdCity() {
        return idCity;
    }

    public Location getLocation() {
        return location;
    }

    public Map<String, String> getParameters() {
        return parameters;
    }

    public String getParametersIdentifier() {

        if (parameters != null) {
            // Copying the entry set into an array yields the map size, so {a=1, b=2} gives "2".
            return String.valueOf(parameters.entrySet().toArray().length);
        } else {
            return "";
        }
    }
    

    public String getPassword() {
        return password;
    }

    public Text getText() {
        return text;
    }

    public String getTextIdentifier() {
        if (text != null) {
            return text.getIdentifier();
        } else {
            return "";
        }
    }

    public User getUser() {
        return user;
    }

    /**
     * User.getIdentifier returns the name, so a user without a name yields null here, which
     * becomes "null" once concatenated in getIdentifier.
     */
    public String getUserIdentifier() {
        if (user != null) {
            return user.getIdentifier();
        } else {
            return "";
        }
    }

    public String getVerifyCrypt() {
        return verify_crypt;
    }

    public void setAddresses(List<Address> addresses) {
        this.addresses = addresses;
    }

    public void setAgreementChk(String agreementChk) {
        this.agreementChk = agreementChk;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    /**
     * With a single int argument Java chooses the non-varargs overload below, so email errors go
     * through the one-type search with type 3.
     */
    public void setEmailError(String error) {
        setErrorOnContact(error, 3);
    }
    
    /**
     * Scans all addresses in list order and sets the error on the first contact of the given type,
     * returning true. With no match, it appends a new contact of that type to the first address.
     * It returns false only when the address list exists but is empty.
     */
    protected boolean setErrorOnContact(String error, int type) {
        
        // When the JSON had no addresses, one empty Address is added so a contact can be attached
        // to it. As a result, getAddressesIdentifier changes from "" to "1".
        if (getAddresses() == null) {
            List<Address> addresses = new LinkedList<>();
            addresses.add(new Address());
            setAddresses(addresses);
        }
        
        if (getAddresses() != null) {
            for (Address address : getAddresses()) {
                // Addresses whose contacts are null are skipped during the search, and a contact
                // list is created only on the first address, further down.
                if (address.getContacts() != null)
                    for (Contact contact : address.getContacts()) {
                        if (contact.getType() == type) {
                            contact.setError(error);
                            return true;
                        }
                    }
                }
        
            //jesli neexistoval s danym typom, tak skusim ci je aspon zoznam
            if (!getAddresses().isEmpty()) {
                Address address = getAddresses().get(0);

                //niekedy je zoznam contactov prazdny, tak ho natvrdo vytvorim
                if (address.getContacts() == null) {
                    address.setContacts(new ArrayList<Contact>());
                }

                //ak nestastne nenasiel ten contact, tak ho vytvorim a pridam.
                Contact contact = new Contact();
                contact.setType(type);
                contact.setError(error);
                // Every contact created here gets the same id, so several locally created contacts
                // can share "-1".
                contact.setIdContact("-1");
                address.getContacts().add(contact);
                Logger.w(AdErrors.class.getSimpleName(), "Error contact created");
                return true;
            }
        }
        return false;
    }

    public void setIdAddress(String idAddress) {
        this.idAddress = idAddress;
    }

    public void setIdBroker(String idBroker) {
        this.idBroker = idBroker;
    }

    public void setIdCity(String idCity) {
        this.idCity = idCity;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    public void setParameters(Map<String, String> parameters) {
        this.parameters = parameters;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * Types 1 and 2 are both tried through the varargs overload, so the first contact of either
     * type receives the error.
     */
    public void setPhoneError(String error) {
        setErrorOnContact(error, 1, 2);
    }
    public void setText(Text text) {
        this.text = text;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public void setVerifyCrypt(String verify_crypt) {
        this.verify_crypt = verify_crypt;
    }
    
    /**
     * For each contact, in address and contact order, it tries every requested type, and the first
     * contact matching any of them gets the error. With no match, one new contact per requested
     * type is appended to the first address. For example, setPhoneError on an ad without contacts
     * adds two contacts, of types 1 and 2, each carrying the error. The result is true whenever
     * the address list is non-null, which the first block ensures.
     */
    protected boolean setErrorOnContact(String error, int... types) {
        
        if (getAddresses() == null) {
            List<Address> addresses = new LinkedList<>();
            addresses.add(new Address());
            setAddresses(addresses);
        }
        
        if (getAddresses() != null) {
            for (Address address : getAddresses()) {
                //niekedy je zoznam contactov prazdny, tak ho natvrdo vytvorim
                if (address.getContacts() == null) {
                    // Unlike the single-type overload, this gives every address an empty list.
                    // When no match is found, the first address therefore has a list to receive
                    // the new contacts.
                    address.setContacts(new ArrayList<Contact>());
                }
                for (Contact contact : address.getContacts()) {
                    // The contact order decides which contact gets the error, not the order of the
                    // types. With types 1, 2 and contacts of type 2 then 1, the type-2 contact is
                    // marked.
                    for (int type : types) {
                        if (contact.getType() == type) {
                            contact.setError(error);
                            return true;
                        }
                    }
                }
            }

            //jesli neexistoval s danym typom, tak skusim ci je aspon zoznam
            for (int type : types) {
                if (!getAddresses().isEmpty()) {
                    Address address = getAddresses().get(0);
                    if (address != null && address.getContacts() != null) {
                        //ak nestastne nenasiel ten contact, tak ho vytvorim a pridam.
                        Contact contact = new Contact();
                        contact.setType(type);
                        contact.setError(error);
                        contact.setIdContact("-1");
                        address.getContacts().add(contact);
                        Logger.w(AdErrors.class.getSimpleName(), "Error contact created");
                    } else {
                        Logger.w(AdErrors.class.getSimpleName(), "No error identified");
                    }
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Address entry of the error payload; its contacts list is what setErrorOnContact searches and
     * extends.
     */
    public static class Address {
        @SerializedName("idAddress")
        private String idAddress;
        @SerializedName("name")
        private String name;
        @SerializedName("street")
        private String street;
        @SerializedName("streetNo")
        private String streetNo;
        @SerializedName("city")
        private String city;
        @SerializedName("zip")
        private String zip;
        @SerializedName("openTime")
        private ArrayList<Object> openTime;
        @SerializedName("contacts")
        private ArrayList<Contact> contacts;
        @SerializedName("brokers")
        private ArrayList<Broker> brokers;

        public ArrayList<Broker> getBrokers() {
            return brokers;
        }

        public String getCity() {
            return city;
        }

        public ArrayList<Contact> getContacts() {
            return contacts;
        }

        public String getIdAddress() {
            return idAddress;
        }

        public String getName() {
            return name;
        }

        public ArrayList<Object> getOpenTime() {
            return openTime;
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

        public void setBrokers(ArrayList<Broker> brokers) {
            this.brokers = brokers;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setContacts(ArrayList<Contact> contacts) {
            this.contacts = contacts;
        }

        public void setIdAddress(String idAddress) {
            this.idAddress = idAddress;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setOpenTime(ArrayList<Object> openTime) {
            this.openTime = openTime;
        }

        public void setStreet(String street) {
            this.street = street;
        }

        public void setStreetNo(String streetNo) {
            this.streetNo = streetNo;
        }

        public void setZip(String zip) {
            this.zip = zip;
        }
    }

    /**
     * Broker with its own contacts; setErrorOnContact looks only at address contacts, never at
     * these.
     */
    public static class Broker implements Serializable {
        @SerializedName("idBroker")
        private String idBroker;
        @SerializedName("name")
        private String name;
        @SerializedName("contacts")
        private ArrayList<Contact> contacts;

        public ArrayList<Contact> getContacts() {
            return contacts;
        }

        public String getIdBroker() {
            return idBroker;
        }

        public String getName() {
            return name;
        }

        public void setContacts(ArrayList<Contact> contacts) {
            this.contacts = contacts;
        }

        public void setIdBroker(String idBroker) {
            this.idBroker = idBroker;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * Within AdErrors the simple name Contact means this nested class, not
     * sk.evlenex.isbase.model.Contact.
     */
    public static class Contact implements Serializable {
        /**
         * Set to "-1" for contacts created by setErrorOnContact.
         */
        @SerializedName("idContact")
        private String idContact;
        /**
         * Compared by setErrorOnContact, which uses 3 for email errors and 1 or 2 for phone
         * errors.
         */
        @SerializedName("type")
        private int type;
        @SerializedName("error")
        private String error;

        public String getError() {
            return error;
        }

        public String getIdContact() {
            return idContact;
        }

        public int getType() {
            return type;
        }

        public void setError(String error) {
            this.error = error;
        }

        public void setIdContact(String idContact) {
            this.idContact = idContact;
        }

        public void setType(int type) {
            this.type = type;
        }

    }

    /**
     * Its identifier is just the name, which may be null.
     */
    public static class User implements Identifiable {
        @SerializedName("name")
        private String name;

        @Override
        public String getIdentifier() {
            return name;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * The identifier is title followed by content, with nulls written as "null": title "A" and no
     * content give "Anull".
     */
    public static class Text implements Identifiable {
        @SerializedName("title")
        private String title;
        @SerializedName("content")
        private String content;

        public String getContent() {
            return content;
        }

        @Override
        public String getIdentifier() {
            return title + content;
        }

        public String getTitle() {
            return title;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    public static class Location implements Identifiable {
        @SerializedName("idLocation")
        private String idLocation;
        @SerializedName("street")
        private String street;

        /**
         * Null-safe entry used by AdErrors.getIdentifier: an absent location gives "", while one
         * with both fields null gives "nullnull".
         */
        public static String getLocationIdentifier(Location location) {
            if (location != null) {
                return location.getIdentifier();
            } else {
                return "";
            }
        }

        public String getIdLocation() {
            return idLocation;
        }

        @Override
        public String getIdentifier() {
            return idLocation +
                    street;
        }

        public String getStreet() {
            return street;
        }

        public void setIdLocation(String idLocation) {
            this.idLocation = idLocation;
        }

        public void setStreet(String street) {
            this.street = street;
        }
    }
}
