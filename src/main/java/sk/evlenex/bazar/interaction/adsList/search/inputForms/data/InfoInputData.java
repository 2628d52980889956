/*
 * Holds a read-only text item of the info row type. It is never required and is valid only when
 * its text is non-empty.
 */
package sk.evlenex.bazar.interaction.adsList.search.inputForms.data;

import sk.evlenex.bazar.interaction.adsList.search.inputForms.InputType;

@SuppressWarnings("DeprecatedIsStillUsed")
public class InfoInputData extends InputData<String> {

    public InfoInputData(String formItemName, String value) {
        super(InputType.FORM_INPUT_INFO, formItemName, false, "");
        this.value = value == null ? "" : value;
    }

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public void setValue(String value) {
        // Nulls become empty strings, so checkValidity can call equals without a null check.
        this.value = value == null ? "" : value;
    }

    @Override
    public boolean checkValidity() {
        return !getValue().equals("");
    }

    public String getText() {
        return value;
    }

}
