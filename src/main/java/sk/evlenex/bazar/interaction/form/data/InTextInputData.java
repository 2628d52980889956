/*
 * Pairs a searched text with a text value as a loadable list item. The text alone is the unique
 * id, and the text followed by the searched text is the content identifier.
 */
package sk.evlenex.bazar.interaction.form.data;

import sk.evlenex.isbase.model.LoadableItem;

public class InTextInputData implements LoadableItem {

    private String searchedText;

    private String text;

    public InTextInputData(String searchedText, String text) {
        this.searchedText = searchedText;
        this.text = text;
    }

    @Override
    public boolean compareContentTo(LoadableItem comparingObject) {
        return getIdentifier().equals(comparingObject.getIdentifier());
    }

    @Override
    public boolean compareIdTo(LoadableItem comparingObject) {
        return getUniqueId().equals(comparingObject.getUniqueId());
    }

    @Override
    public String getIdentifier() {
        // For example, text "phone" and searched text "ph" give "phoneph"; a null part appears as
        // "null".
        return text + searchedText;
    }

    public String getSearchedText() {
        return searchedText;
    }

    public String getText() {
        return text;
    }

    @Override
    public String getUniqueId() {
        return text;
    }
}
