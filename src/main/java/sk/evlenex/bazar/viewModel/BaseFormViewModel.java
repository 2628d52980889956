/*
 * Shared base for form view models. It owns a phone-number verifier that is created lazily and
 * torn down on destroy, and it maps server AdErrors onto form items by their keys. It also
 * declares the hooks each form supplies: handling the submit click, refreshing its data and naming
 * its form type. A subclass builds its List of InputData items and passes it to setFormItemErrors
 * so each message lands on the matching field.
 */
package sk.evlenex.bazar.viewModel;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.Map;

import sk.evlenex.bazar.R;
import sk.evlenex.bazar.data.BottomSheetListData;
import sk.evlenex.bazar.interaction.adsList.search.inputForms.data.InputData;
import sk.evlenex.bazar.interaction.numberVerification.NumberIsVerified;
import sk.evlenex.bazar.interaction.numberVerification.NumberVerification;
import sk.evlenex.bazar.viewModel.view.BaseFormView;
import sk.evlenex.isbase.core.Callable;
import sk.evlenex.isbase.model.AdErrors;
import sk.evlenex.isbase.util.NotificationMessage;

public abstract class BaseFormViewModel<VIEW extends BaseFormView> extends BaseViewModel<VIEW> {

    /* =========================================================================================
     * ========================================================================================= Attributes for connections to networkClasses  =========================================================================================
     * ========================================================================================= */
    private NumberVerification numberVerification;

    //==========================================================================================
    //========================================================================================== Methods for connections to networkClasses
    //==========================================================================================

    /**
     * Method for setting concrete network object to get responds from server
     *
     * @param numberCallback response callback
     */
    public void verifyPhoneNumber(String number, Callable<NumberIsVerified> numberCallback) {
        // The verifier is created on the first call and reused after that; each call sets the
        // callback again before starting the check for the given number.
        if (numberVerification == null)
            numberVerification = new NumberVerification();

        numberVerification.setNumberVerificationCallback(numberCallback);
        numberVerification.verifyIfNumberIsVerified(number);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A verifier exists only if verifyPhoneNumber ran; it is stopped, then its callback
        // removed, after the base teardown.
        if (numberVerification != null) {
            numberVerification.stopVerification();
            numberVerification.removeNumberVerificationCallback();
        }
    }

    //==========================================================================================
    //========================================================================================== General methods for clickable views
    //==========================================================================================
    public abstract void onFormSubmitButtonClick();


    public void invalidForm() {
        // Needs a bound view: getView() is dereferenced, and getContext() returns null when no
        // view is bound.
        getView().makeNotification(getContext().getResources().getString(R.string.add_form_invalid_form), NotificationMessage.INFO, NotificationMessage.LENGTH_SHORT);
    }

    protected abstract void refreshFormData();

    protected abstract InputFormType getInputFormType();

    /**
     * Each error kind is checked on its own and sent to an item with a fixed key, such as "title",
     * "password" or "idLocation"; an item not in the list is skipped. "phone" can be hit both by
     * verifyCrypt and by contact errors, and the contact errors come later, as do the parameter
     * errors at the end.
     */
    void setFormItemErrors(AdErrors errors, List<InputData<?>> listData) {
        //todo add other params also

        if (errors.getText() != null) {
            if (errors.getText() != null && errors.getText().getContent() != null) {
                InputData dataWithError = InputData.getFormItemByKey("content", listData);
                if (dataWithError != null)
                    dataWithError.setErrorText(errors.getText().getContent());
            }
            if ((errors.getText() != null ? errors.getText().getTitle() : null) != null) {
                InputData dataWithError = InputData.getFormItemByKey("title", listData);
                if (dataWithError != null)
                    dataWithError.setErrorText(errors.getText().getTitle());
            }
        }
        if (errors.getAgreementChk() != null) {
            InputData dataWithError = InputData.getFormItemByKey("agreementChk", listData);
            if (dataWithError != null)
                dataWithError.setErrorText(errors.getAgreementChk());
        }
        if (errors.getUser() != null && errors.getUser().getName() != null) {
            InputData dataWithError = InputData.getFormItemByKey("name", listData);
            if (dataWithError != null)
                dataWithError.setErrorText(errors.getUser().getName());
        }
        if (errors.getPassword() != null) {
            InputData dataWithError = InputData.getFormItemByKey("password", listData);
            if (dataWithError != null)
                dataWithError.setErrorText(errors.getPassword());
        }
        if (errors.getCategory() != null) {
            InputData dataWithError = InputData.getFormItemByKey("category", listData);
            if (dataWithError != null)
                dataWithError.setErrorText(errors.getCategory());
        }
        if (errors.getVerifyCrypt() != null) {
            InputData dataWithError = InputData.getFormItemByKey("phone", listData);
            if (dataWithError != null)
                dataWithError.setErrorText(errors.getVerifyCrypt());
        }
        if (errors.getLocation() != null && errors.getLocation().getIdLocation() != null) {
            InputData dataWithError = InputData.getFormItemByKey("idLocation", listData);
            if (dataWithError != null)
                dataWithError.setErrorText(errors.getLocation().getIdLocation());
        }
        if (errors.getAddresses() != null) {
            for (AdErrors.Address address :
                    errors.getAddresses()) {
                for (AdErrors.Contact contact :
                        address.getContacts()) {
                    // Contact types 1 and 2 go to "phone" and type 3 to "mail"; any other type is
                    // ignored.
                    if (contact.getType() == 1 || contact.getType() == 2) {
                        InputData dataWithError = InputData.getFormItemByKey("phone", listData);
                        if (dataWithError != null)
                            dataWithError.setErrorText(contact.getError());
                    }
                    if (contact.getType() == 3) {
                        InputData dataWithError = InputData.getFormItemByKey("mail", listData);
                        if (dataWithError != null)
                            dataWithError.setErrorText(contact.getError());
                    }
                }
            }
        }

        // Parameter names are used directly as item keys, so any form field can receive a server
        // message here.
        if (errors.getParameters() != null) {
            for (Map.Entry<String, String> entry : errors.getParameters().entrySet()) {
                String key = entry.getKey();
                String val = entry.getValue();
                InputData inputData = InputData.getFormItemByKey(key, listData);
                if (inputData != null) {
                    inputData.setErrorText(val);
                }

            }
        }

    }

    /**
     * Does nothing here; a subclass may override it.
     */
    public void expandLastInputItem(RecyclerView recyclerView) {

    }

    @Override
    public void onBindView(VIEW view) {
        super.onBindView(view);
    }

    public void showBottomSheetDialog(List<BottomSheetListData> items) {
        // Needs a bound view, as getView() is dereferenced directly.
        getView().showBottomSheetMenu(items);
    }

    /**
     * Returned by each subclass from getInputFormType; the advanced search passes ADVANCED_SEARCH
     * into its select items.
     */
    public enum InputFormType {
        ADVANCED_SEARCH, REPORTER_SEARCH, ADD_AD, ACCOUNT_DETAIL
    }
}
