/*
 * Boolean form item for an on/off switch, with a hint and flags for underlined text and a GDPR
 * condition.
 */
package sk.evlenex.bazar.interaction.adsList.search.inputForms.data;

public class SwitchInputData extends InputData<Boolean> {

    private String hint;
    private boolean isTextUnderlined;
    private boolean gdprCondition;

    public SwitchInputData(String key, Boolean value, String hint, boolean isRequired, int layoutType) {
        // Defaults both display flags to false.
        this(key, value, hint, isRequired, layoutType, false, false);
    }

    public SwitchInputData(String key, Boolean value, String hint, boolean isRequired, int layoutType, boolean isTextUnderlined, boolean gdprCondition) {
        super(layoutType, key, isRequired);
        this.gdprCondition = gdprCondition;
        // A null initial value is stored as false.
        this.value = value == null ? false : value;
        this.hint = hint;
        this.isTextUnderlined = isTextUnderlined;
    }

    @Override
    public boolean checkValidity() {
        // Under active validation the switch passes only when it is on, whether or not it is
        // required.
        return getValue();
    }

    public String getHint() {
        return hint;
    }

    public boolean isGdprCondition() {
        return gdprCondition;
    }

    public boolean isTextUnderlined() {
        return isTextUnderlined;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    @Override
    public Boolean getValue() {
        return value;
    }

    @Override
    public void setValue(Boolean value) {
        this.value = value;
    }
}
