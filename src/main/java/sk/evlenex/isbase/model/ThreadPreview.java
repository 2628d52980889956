/*
 * Represents one message thread in a list: contact name, last message text, display time, seen,
 * highlight and block flags, a pair hash, and the advertisement the thread concerns. As a
 * LoadableItem it offers two comparisons between list items: getUniqueId, the thread id, tells
 * whether two items are the same thread, and getIdentifier, a concatenation of the shown fields,
 * tells whether its content differs. Ad details are read through delegating getters on the nested
 * Advertisement. The setters change local state such as the seen and blocked flags, and with it
 * the identifier.
 */
package sk.evlenex.isbase.model;

import com.google.gson.annotations.SerializedName;

public class ThreadPreview implements LoadableItem {

  /**
   * The ad getters delegate to the nested advertisement, so they need the JSON to have included
   * the advertisement key.
   */
  public long getAdId() {
    return advertisment.getAdId();
  }

  /**
   * Uses the ad passed in rather than the field; a null ad gives an empty string.
   */
  public String getAdIdentifier(Advertisement ad) {
    return ad != null ? ad.getIdentifier() : "";
  }

  public String getAdTitle() {
    return advertisment.getAdTitle();
  }

  public Advertisement getAdvertisment() {
    return advertisment;
  }

  public long getCategoryId() {
    return advertisment.getCategoryId();
  }

  public String getContactName() {
    return contactName;
  }

  @Override public boolean compareContentTo(LoadableItem item) {
    // Compares by identifier string, so a change in seen, blocked, time, text or pair hash counts
    // as changed content; selection and ad fields are left out.
    return this.getIdentifier().equals(item.getIdentifier());
  }

  @Override public boolean compareIdTo(LoadableItem item) {
    // Same-thread test on the string form of the ids, e.g. thread 42 on both sides matches
    // whatever the content.
    return this.getUniqueId().equals(item.getUniqueId());
  }

  @Override public String getIdentifier() {
    // The leading empty string makes the whole expression a string concatenation from its first
    // term, since a long cannot be added to a boolean. E.g. thread 7, not highlighted, seen, gives
    // "7falsetrue" followed by the remaining fields.
    return "" + threadId + isHighlight + isSeen + time + contactName + lastText + isBlockedByLoggedUser + isBlocked + pairHash;
  }

  public String getLastText() {
    return lastText;
  }

  public String getPairHash() {
    return pairHash;
  }

  public String getPhoto() {
    return advertisment.getPhotoUrl();
  }

  public String getPrice() {
    return advertisment.getPrice();
  }

  public long getThreadId() {
    return threadId;
  }

  public String getTime() {
    return time;
  }

  @Override public String getUniqueId() {
    // String form of the thread id, e.g. 42 becomes "42".
    return String.valueOf(threadId);
  }

  public boolean isBlocked() {
    return isBlocked;
  }

  public boolean isBlockedByLoggedUser() {
    return isBlockedByLoggedUser;
  }

  public boolean isHighlight() {
    return isHighlight;
  }

  public boolean isSeen() {
    return isSeen;
  }

  public boolean isSelected() {
    return selected;
  }

  public void setBlocked(boolean blocked) {
    this.isBlocked = blocked;
  }

  public void setBlockedByLoggedUser(boolean blockedByLoggedUser) {
    this.isBlockedByLoggedUser = blockedByLoggedUser;
  }

  public void setIsSelected(boolean selected) {
    this.selected = selected;
  }

  public void setPairHash(String pairHash) {
    this.pairHash = pairHash;
  }

  public void setSeen(boolean seen) {
    isSeen = seen;
  }

  @SerializedName("advertisement") private Advertisement advertisment;
  @SerializedName("name") private String contactName;

  @SerializedName("timeString") private String time;

  @SerializedName("threadId")
  private long threadId;
  @SerializedName("isSeen")
  private boolean isSeen;

  @SerializedName("isHighlight")
  private boolean isHighlight;
  @SerializedName("content")
  private String lastText;
  @SerializedName("isBlockedByLoggedUser") private boolean isBlockedByLoggedUser;
  @SerializedName("isBlocked") private boolean isBlocked;
  /**
   * UI-only state. It has no SerializedName name and is not part of the identifier.
   */
  private boolean selected;
  @SerializedName("pairHash") private String pairHash;

  /**
   * Non-static inner class holding the ad summary; it is itself a LoadableItem whose unique id is
   * the ad id.
   */
  private class Advertisement implements LoadableItem {

    public long getAdId() {
      return adId;
    }

    public String getAdTitle() {
      return adTitle;
    }

    public long getCategoryId() {
      return categoryId;
    }

    @Override
    public String getIdentifier() {
      // adId is a long and adTitle a String, so the first + already yields a string and the rest
      // is appended in order.
      return adId + adTitle + photoUrl + price + categoryId;
    }

    public String getPhotoUrl() {
      return photoUrl;
    }

    public String getPrice() {
      return price;
    }

    @SerializedName("title") private String adTitle;
    @SerializedName("photo") private String photoUrl;
    @SerializedName("price") private String price;
    @SerializedName("id") private long adId;
    @SerializedName("categoryId") private long categoryId;

    @Override public boolean compareContentTo(LoadableItem item) {
      return this.getIdentifier().equals(item.getIdentifier());
    }

    @Override public boolean compareIdTo(LoadableItem item) {
      return this.getUniqueId().equals(item.getUniqueId());
    }

    @Override public String getUniqueId() {
      return String.valueOf(adId);
    }
  }
}
