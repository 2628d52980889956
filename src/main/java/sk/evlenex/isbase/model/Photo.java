package sk.evlenex.isbase.model;

import f8.c_2;

import java.io.Serializable;

/**
 * The identifier joins every field, so any change to a photo gives a new identifier.
 */
public class Photo implements Serializable, Identifiable {

  public long getIdPhoto() {
    return idPhoto;
  }

  @Override public String getIdentifier() {
    // Example: photo "a.jpg", isPreview 1, idPhoto 7, order 2 give "a.jpg172".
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


  @c_2("idPhoto") private long idPhoto;
  @c_2("isPreview") private int isPreview;
  @c_2("order")  private int order;
  @c_2("photo") private String photo;
}
