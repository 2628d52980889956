/*
 * Image attached to an ad draft: a local file path, a server id and a "pass" value. equals,
 * hashCode and getIdentifier all read the same three fields, so equal items hash alike and share
 * an identifier. All three fields have setters, and a change moves the hash code, so an item
 * should not be changed while it is held in a hash-based collection.
 */
package sk.evlenex.isbase.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Objects;

public class AdDraftImageItem implements Identifiable, Serializable {

    @SerializedName("id")
    private long id = -1;

    @SerializedName("file")
    private String filePath;

    @SerializedName("pass")
    private String pass;

    public AdDraftImageItem(String filePath) {
        this.filePath = filePath;
    }

    public AdDraftImageItem(String filePath, long id) {
        this.filePath = filePath;
        this.id = id;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;

        if (!(o instanceof AdDraftImageItem)) return false;

        AdDraftImageItem that = (AdDraftImageItem) o;

        // Only these three fields are compared; a subclass instance can equal a base instance
        // because instanceof is used.
        if (id != that.id) return false;
        if (!Objects.equals(filePath, that.filePath)) return false;

        return Objects.equals(pass, that.pass);
    }

    public String getFilePath() {
        return filePath;
    }

    public long getId() {
        return id;
    }

    @Override
    public String getIdentifier() {
        // For example, path "/a.jpg", id 5 and no pass give "/a.jpg5null".
        return filePath + id + pass;
    }

    public String getPass() {
        return pass;
    }

    @Override
    public int hashCode() {
        return Objects.hash(filePath, id, pass);
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setPass(String pass) {
        this.pass = pass;
    }
}
