/*
 * String form item for free text, with a hint, an editable flag and a password flag set from the
 * key.
 */
package sk.evlenex.bazar.interaction.adsList.search.inputForms.data;

import sk.evlenex.bazar.interaction.adsList.search.inputForms.HintHelper;

public class TextInputData extends InputData<String> implements HintHelper {

    private String hint;
    private boolean isEditable = true;
    private boolean isPassword = false;

    public TextInputData(String key, String value, String hint, boolean isRequired, int layoutType) {
        // Passes an empty error text, which setErrorText stores as no error.
        this(key, value, hint, isRequired, layoutType, "");
    }

    public TextInputData(String key, String value, String hint, boolean isRequired, int layoutType, String errorText) {
        super(layoutType, key, isRequired, errorText);
        // Null is stored as "" here and in setValue, so getValue never returns null and the equals
        // call in checkValidity always has a receiver.
        this.value = value == null ? "" : value;
        this.hint = hint;
        setPassword(key);
    }

    private void setPassword(String key) {
        // Only the exact key "password" turns on password mode.
        if (key.equals("password")) {
            isPassword = true;
        }
    }

    @Override
    public boolean checkValidity() {
        // Passes only for non-empty text; whitespace alone counts as text.
        return !getValue().equals("");
    }

    @Override
    public String getHint() {
        return hint;
    }

    public String getText() {
        return value;
    }

    public boolean isEditable() {
        return isEditable;
    }

    public boolean isPassword() {
        return isPassword;
    }

    /**
     * Returns this, so the call can be chained after the constructor.
     */
    public TextInputData setEditable(boolean editable) {
        isEditable = editable;
        return this;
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
        this.value = value == null ? "" : value;
    }
}
