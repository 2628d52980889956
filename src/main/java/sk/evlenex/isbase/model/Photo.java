/*
 * Gson-mapped photo record exposed through getters; getIdentifier joins all four fields into one
 * string that stands for the photo's content.
 */
package sk.evlenex.isbase.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Photo implements Serializable, Identifiable {

  public long getIdPhoto() {
    return idPhoto;
  }

  @Override public String getIdentifier() {
    // Plain concatenation with no separator, e.g. photo "a.jpg", isPreview 1, idPhoto 23, order 4
    // gives "a.jpg1234".
    return photo + isPreview + idPhoto + order;
  }

  public int getIsPreview() {

    return isPreview;
  }

  public int getOrder() {
    return order;
  }

  public String getPhoto() {
    return photo;
  }


  @SerializedName("idPhoto") private long idPhoto;
  @SerializedName("isPreview") private int isPreview;
  @SerializedName("order")  private int order;
  @SerializedName("photo") private String photo;
}
