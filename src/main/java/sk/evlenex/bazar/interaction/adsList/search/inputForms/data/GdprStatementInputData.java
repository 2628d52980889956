/*
 * Holds a GDPR statement form item: a text value, a link URL and a required flag that is always
 * true. The item always reports itself valid.
 */
package sk.evlenex.bazar.interaction.adsList.search.inputForms.data;

import sk.evlenex.bazar.interaction.adsList.search.inputForms.InputType;

public class GdprStatementInputData extends InputData<String> {

    private String url;

    public GdprStatementInputData(String formItemName, String value, int type, String url) {
        super(type, formItemName, true);
        this.url = url;
        // The constructor turns a null value into an empty string, whereas setValue stores
        // whatever it is given.
        this.value = value == null ? "" : value;
    }

    public GdprStatementInputData(String formItemName, String value, String url) {
        this(formItemName, value, InputType.FORM_GDPR_STATEMENT_VIEW_FORM, url);
    }

    public String getUrl() {
        return url;
    }

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public boolean checkValidity() {
        // Valid whatever the value holds, even when it is empty.
        return true;
    }


}
