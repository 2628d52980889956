package sk.evlenex.bazar.interaction.adsList.search.inputForms.data;

/**
 * Section title inside a form. The shown text is the value; it is not editable.
 */
public class HeaderFormItemData extends InputData<String> {

    public HeaderFormItemData(int layoutType, String key, String value, boolean isRequired) {
        super(layoutType, key, isRequired);
        this.value = value == null ? "" : value;
    }

    /**
     * The title serves both as key and as shown text.
     */
    public HeaderFormItemData(int layoutType, String title, boolean isRequired) {
        this(layoutType, title, title, isRequired);
    }

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public void setValue(String value) {
        this.value = value == null ? "" : value;
    }
}
