/*
 * Base model for one field of an ad or search form: it holds the field's key, layout type,
 * required flag, current value and an optional error message, and decides whether the field is
 * valid. isValid combines two kinds of check: the base checks (a required value must be non-null
 * and no error text may be set) and the subclass hook checkValidity. These checks apply only once
 * setControlValidity(true) has been called. removeErrorText also clears the matching entry in the
 * AdErrors of the shared AdDraft instance, so the local error and the draft error are dropped
 * together. getIdentifier folds the whole state into one string, and static helpers find items by
 * key and build required-marked hints.
 */
package sk.evlenex.bazar.interaction.adsList.search.inputForms.data;

import java.io.Serializable;
import java.util.Collection;

import android.text.TextUtils;

import sk.evlenex.bazar.BaseObject;
import sk.evlenex.bazar.interaction.adsList.search.inputForms.HintHelper;
import sk.evlenex.bazar.interaction.adsList.search.inputForms.Required;
import sk.evlenex.bazar.util.FormUtils;
import sk.evlenex.isbase.core.AdDraft;
import sk.evlenex.isbase.model.AdErrors;
import sk.evlenex.isbase.util.Logger;

public abstract class InputData<TYPE> extends BaseObject implements Required, Serializable {

    /**
     * Null means no error; setErrorText stores an empty message as null so checkBasicValidity
     * treats it as no error.
     */
    private String errorText;
    private final int layoutType;
    private String key;
    protected TYPE value;
    /**
     * False by default, so isValid reports true until validation is switched on for this item.
     */
    protected boolean controlValidity = false;
    private boolean isRequired;

    public InputData(int layoutType, String key, boolean isRequired) {
        // Rejects a null or empty key, since item lookup and error clearing both match on it.
        if (key == null || key.equals("")) {
            throw new IllegalArgumentException("Key value has to be defined");
        }
        this.layoutType = layoutType;
        this.key = key;
        this.isRequired = isRequired;
    }

    /**
     * Linear scan returning the first item whose key equals the given key, or null when none
     * matches; a null key matches nothing, because every item's key is non-null.
     */
    public static InputData getFormItemByKey(String key, Collection<InputData<?>> formList) {
        for (InputData<?> itemYetNotRendered : formList) {
            if (itemYetNotRendered.getKey().equals(key)) {
                return itemYetNotRendered;
            }
        }
        return null;
    }

    /**
     * Converts the hint through FormUtils.fromHtml and, for required inputs, appends " *" with
     * TextUtils.concat, which keeps any styling spans of the converted text.
     */
    public static CharSequence getHintWithRequiredCondition(HintHelper input) {
        if (input.isRequired()) {
            return TextUtils.concat(FormUtils.fromHtml(input.getHint()), " *");
        }
        return FormUtils.fromHtml(input.getHint());
    }

    /**
     * Clears the draft-level error that belongs to the field named title; it only logs and returns
     * when there is no AdDraft instance or the instance has no errors.
     */
    private final void removeFromErrors(String title) {

        AdDraft adDraft = AdDraft.getInstance();

        if (adDraft == null || adDraft.getAdErrors() == null) {
            Logger.d(getLogTag(), "No form errors");
            return;
        }

        // Each known key clears its own slot; when getText() is null, content and title match none
        // of the later branches and fall through to the final branch, which removes them from the
        // parameter map.
        AdErrors errors = adDraft.getAdErrors();

            /* Main parts part of ad error*/

        if (((title.equals("content") || title.equals("title")) && errors.getText() != null)) {
            if (title.equals("content")) {
                errors.getText().setContent(null);
            }
            if (title.equals("title")) {
                errors.getText().setTitle(null);
            }
        }
        else if (title.equals("agreementChk")) {
            errors.setAgreementChk(null);
        }
        else if (title.equals("name")) {
            AdErrors.User user = errors.getUser();
            if (user != null) {
                user.setName(null);
            }
        }
        else if (title.equals("password")) {
            errors.setPassword(null);
        }
        else if (title.equals("category")) {
            // Clearing category also drops every parameter error.
            errors.setCategory(null);
            errors.setParameters(null);
        }
        else if (title.equals("idLocation")) {
            AdErrors.Location location = errors.getLocation();
            if (location != null) {
                location.setIdLocation(null);
            }
        }
        else if (title.equals("phone") || title.equals("mail")) {
            // Phone also clears the verification error; both keys then prune contact errors.
            if (title.equals("phone")) {
                errors.setVerifyCrypt(null);
            }

            if (errors.getAddresses() != null) {


                for (int i = 0; i < errors.getAddresses().size(); i++) {
                    if (errors.getAddresses().get(i).getContacts() != null) {
                        // Walks contacts backwards so removing one doesn't shift an unvisited
                        // element into the current index; contact types 1 and 2 are removed for
                        // phone and type 3 for mail.
                        for (int j = errors.getAddresses().get(i).getContacts().size() - 1; j >= 0; j--) {
                            AdErrors.Contact contact = errors.getAddresses().get(i).getContacts().get(j);
                            if (((contact.getType() == 1 || contact.getType() == 2) && title.equals("phone"))) {
                                errors.getAddresses().get(i).getContacts().remove(contact);
                            }
                            else if ((contact.getType() == 3) && title.equals("mail")) {
                                errors.getAddresses().get(i).getContacts().remove(contact);
                            }
                        }
                    }
                }
            }
        }
        else {
            // Parameters part of ad error
            if (errors.getParameters() != null) {
                //noinspection SuspiciousMethodCalls
                errors.getParameters().remove(title);
            }
        }
    }

    /**
     * A required item needs a non-null value, and any item needs null error text; e.g. a required
     * item with a null value fails even without an error message.
     */
    protected final boolean checkBasicValidity() {
        return (!isRequired || value != null) && (errorText == null);
    }

    public String getErrorText() {
        return errorText;
    }

    /**
     * Returns an identifier built from the item's state
     * Identifier also contains custom parameters based on form data item type
     *
     * @return identifier
     */
    public String getIdentifier() {
        // Only SelectInputData contributes its option names here.
        StringBuilder listBuilder = new StringBuilder();
        if (this instanceof SelectInputData) {
            for (SelectInputData.SelectData selectData : ((SelectInputData) this).getSelectList()) {
                listBuilder.append(selectData.getName());
            }
        }

        // StringBuilder writes a null errorText as "null"; e.g. a TextInputData with value "abc",
        // key "title", layout 2, required, no error and validation off yields
        // "abc2titletruenullfalse".
        StringBuilder valueBuilder = new StringBuilder();
        valueBuilder.append(value == null ? "" : value.toString())
                .append(listBuilder.toString())
                .append(layoutType)
                .append(key)
                .append(isRequired)
                .append(errorText)
                .append(controlValidity);
        return valueBuilder.toString();
    }

    public String getKey() {
        return key;
    }

    public abstract TYPE getValue();

    public int getLayoutType() {
        return layoutType;
    }

    @Override
    public boolean isRequired() {
        return isRequired;
    }

    /**
     * Validation off always gives true; with it on, both the base checks and the subclass
     * checkValidity must pass.
     */
    public final boolean isValid() {
        return (checkBasicValidity() && checkValidity()) || !controlValidity;
    }

    protected boolean checkValidity() {
        return true;
    }

    /**
     * Clears both the local message and the matching AdDraft error for this key.
     */
    public void removeErrorText() {
        errorText = null;
        removeFromErrors(key);
    }

    public void setControlValidity(boolean controlValidity) {
        this.controlValidity = controlValidity;
    }

    public abstract void setValue(TYPE value);

    public void setErrorText(String errorText) {
        // An empty message is stored as null, so it counts as no error.
        if (errorText != null && errorText.equals(""))
            this.errorText = null;
        else
            this.errorText = errorText;
    }

    public boolean shouldControlValidity() {
        return controlValidity;
    }

    /**
     * Same lookup using the given item's key; a null formItem throws.
     */
    public static InputData getFormItemByKey(InputData formItem, Collection<InputData<?>> formList) {
        return getFormItemByKey(formItem.getKey(), formList);
    }

    /**
     * The error text goes through setErrorText, so an empty string means no error.
     */
    public InputData(int layoutType, String key, boolean isRequired, String errorText) {
        this(layoutType, key, isRequired);
        setErrorText(errorText);
    }
}
