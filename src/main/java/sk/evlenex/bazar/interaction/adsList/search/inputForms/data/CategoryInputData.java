/*
 * Holds a category form field as a category id, a lazily looked-up display name and a hint. The
 * name is read from the local database the first time getText is called with an id set, and is
 * kept afterwards. setText overrides it directly. The field counts as valid only with a non-zero
 * id.
 */
package sk.evlenex.bazar.interaction.adsList.search.inputForms.data;

import sk.evlenex.bazar.database.RealmUtils;
import sk.evlenex.bazar.interaction.adsList.search.inputForms.HintHelper;
import sk.evlenex.bazar.interaction.adsList.search.inputForms.InputType;

// that represents a category input item
public class CategoryInputData extends InputData<Long> implements HintHelper {

    private String hint;
    private String categoryName;

    public CategoryInputData(String formItemName, Long categoryId, String hint, boolean required, int layoutType) {
        super(layoutType, formItemName, required);
        this.value = categoryId;
        this.hint = hint;
    }

    public CategoryInputData(String formItemName, Long categoryId, String hint, boolean required) {
        // Defaults the layout type to the category select row.
        this(formItemName, categoryId, hint, required, InputType.FORM_INPUT_CATEGORY_SELECT);
    }

    @Override
    public Long getValue() {
        return value;
    }

    public void setValue(Long value) {
        this.value = value;
    }

    public String getText() {
        // The lookup runs only while no name is cached. A later setValue does not clear a cached
        // name, so the old name stays until setText replaces it.
        if (categoryName == null && value != null) {
            categoryName = getText(value);
        }
        return categoryName;
    }

    public String getText(long primaryKey) {
        return RealmUtils.getCategorySubcategoryLabal(primaryKey);
    }

    public void setText(String categoryName) {
        this.categoryName = categoryName;
    }

    @Override
    public boolean checkValidity() {
        // Both null and 0L are invalid, while an id such as 42 is valid.
        return getValue() != null && getValue() != 0L;
    }

    @Override
    public String getHint() {
        return hint;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }
}
