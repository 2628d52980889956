/*
 * Holds one history entry that has a picture: a numeric id, text, image URL, optional category id
 * and an observer flag. Identity rests on the id alone. Content identity also folds in the text
 * and the flag, so changing the flag through setHasObserver leaves the same item but marks its
 * content as changed.
 */
package sk.evlenex.bazar.interaction.form.data;

import sk.evlenex.isbase.model.LoadableItem;

public class HistoryPictureInputData implements LoadableItem {

    private long id;

    private String text;

    private String imageUrl;

    private Long idCategory;

    private Boolean hasObserver;

    public HistoryPictureInputData(long id, String text, String imageUrl, Long idCategory, Boolean hasObserver) {
        this.id = id;
        this.text = text;
        this.imageUrl = imageUrl;
        this.idCategory = idCategory;
        this.hasObserver = hasObserver;
    }

    @Override
    public boolean compareContentTo(LoadableItem comparingObject) {
        return getIdentifier().equals(comparingObject.getIdentifier());
    }

    @Override
    public boolean compareIdTo(LoadableItem comparingObject) {
        return getUniqueId().equals(comparingObject.getUniqueId());
    }

    public Boolean getHasObserver() {
        return hasObserver;
    }

    public long getId() {
        return id;
    }

    public Long getIdCategory() {
        return idCategory;
    }

    @Override
    public String getIdentifier() {
        // Joins text, id and flag. For example, text "Bike", id 12 and flag true give
        // "Bike12true"; a null text or flag appears as "null".
        return text + String.valueOf(id) + hasObserver;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getText() {
        return text;
    }

    @Override
    public String getUniqueId() {
        // The id as a decimal string, so 12 gives "12"; compareIdTo therefore ignores the text and
        // the flag.
        return String.valueOf(id);
    }

    public void setHasObserver(Boolean hasObserver) {
        this.hasObserver = hasObserver;
    }
}
