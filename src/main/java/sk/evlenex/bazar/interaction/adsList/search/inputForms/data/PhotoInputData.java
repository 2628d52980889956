/*
 * Form item holding the list of draft images, always stored under the fixed photo form key.
 */
package sk.evlenex.bazar.interaction.adsList.search.inputForms.data;

import java.util.ArrayList;
import java.util.List;

import sk.evlenex.bazar.interaction.adsList.search.inputForms.InputType;
import sk.evlenex.isbase.model.AdDraftImageItem;

/**
 * Class for ad form item containing information about photos
 */
public class PhotoInputData extends InputData<List<AdDraftImageItem>> {

    private String hint;

    public PhotoInputData(String hint, List<AdDraftImageItem> value, boolean isRequired, int layoutType) {
        super(layoutType, InputType.PHOTO_VIEW_FORM_KEY, isRequired);
        this.hint = hint;
        // Copies the given list so later changes to the caller's list don't reach this item; a
        // null list throws in addAll.
        this.value = new ArrayList<>();
        this.value.addAll(value);
    }

    public String getText() {
        // Appends "*" without a leading space for required items.
        return hint + (isRequired() ? "*" : "");
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    @Override
    public List<AdDraftImageItem> getValue() {
        return value;
    }

    @Override
    public void setValue(List<AdDraftImageItem> value) {
        // Unlike the constructor, stores the given list itself without copying it.
        this.value = value;
    }
}
