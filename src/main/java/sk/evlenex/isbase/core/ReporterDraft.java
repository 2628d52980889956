package sk.evlenex.isbase.core;

import com.google.gson.Gson;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import sk.evlenex.isbase.util.Logger;

public class ReporterDraft extends CoreObject implements Serializable {
    /**
     * Created once per process and never cleared here. Only the hash is restored from preferences;
     * email, frequency and name start null.
     */
    private static ReporterDraft INSTANCE;

    @SerializedName("email")
    private String email;

    @SerializedName("frequency")
    private Integer frequency;

    /**
     * Primitive long, so it stays 0 when no hash is stored or parsing fails.
     */
    @SerializedName("hash")
    private long hash;

    @SerializedName("name")
    private String name;

    public static ReporterDraft getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new ReporterDraft();
            String hash = IsBasePrefs.getReportersHash();
            // A null or empty stored value leaves the hash at 0 without logging.
            if (hash != null && !hash.equals("")) {
                try {
                    // Example: the stored string "12345" becomes 12345L. A non-numeric value is
                    // logged and the draft is still returned with hash 0.
                    long l = Long.parseLong(hash);
                    INSTANCE.setHash(l);
                } catch (NumberFormatException e) {
                    Logger.e(INSTANCE.getLogTag(), "Hash is not long and cannot be parsed", e);
                }
            }
        }
        return INSTANCE;
    }

    private ReporterDraft() {
    }

    /**
     * Getter for field email
     *
     * @return email
     */
    public String getEmail() {
        return email;
    }

    /**
     * Getter for field frequency
     *
     * @return frequency
     */
    public Integer getFrequency() {
        return frequency;
    }

    /**
     * Getter for field hash
     *
     * @return hash
     */
    public long getHash() {
        return hash;
    }

    /**
     * Getter for field name
     *
     * @return name
     */
    public String getName() {
        return name;
    }

    /**
     * Setter for field email
     *
     * @param email object email
     */
    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * Setter for field frequency
     *
     * @param frequency object frequency
     */
    public void setFrequency(Integer frequency) {
        this.frequency = frequency;
    }

    /**
     * Setter for field hash
     *
     * @param hash object hash
     */
    public void setHash(long hash) {
        this.hash = hash;
    }

    /**
     * Setter for field name
     *
     * @param name object name
     */
    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
