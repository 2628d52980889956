/*
 * String-valued form item for numeric entry, with a hint and a focusable flag; PhoneInputData
 * builds on it.
 */
package sk.evlenex.bazar.interaction.adsList.search.inputForms.data;

import sk.evlenex.bazar.interaction.adsList.search.inputForms.HintHelper;

public class NumericInputData extends InputData<String> implements HintHelper {

    private boolean focusable = true;
    private String hint;

    public NumericInputData(String key, String value, String hint, boolean isRequired, int layoutType) {
        super(layoutType, key, isRequired);
        // A null initial value is stored as "", but setValue stores null as given, so getText
        // still guards against null.
        this.value = value == null ? "" : value;
        this.hint = hint;
    }

    @Override
    public boolean checkValidity() {
        // Passes for any non-null text, including an empty string.
        return getValue() != null;
    }

    @Override
    public String getHint() {
        return hint;
    }

    public String getText() {
        return value == null ? "" : value;
    }

    public boolean isFocusable() {
        return focusable;
    }

    public void setFocusable(boolean focusable) {
        this.focusable = focusable;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public void setValue(String value) {
        this.value = value;
    }
}
