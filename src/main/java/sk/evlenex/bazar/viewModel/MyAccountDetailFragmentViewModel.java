/*
 * Drives the account detail form. It keeps a local draft of the signed user's account and turns it
 * into an ordered list of input items that is pushed to the view. Edited values are written back
 * through the user data repository. Each onSaveData variant copies the draft, changes one field
 * and swaps the copy in, and refreshFormData rebuilds the whole list from the draft. The phone's
 * verified state is queried until a successful answer is stored in two flags. Submitting checks
 * verification first, then either saves with the button shown in progress or sends the user to
 * phone verification.
 */
package sk.evlenex.bazar.viewModel;

import java.util.LinkedList;

import sk.evlenex.bazar.App;
import sk.evlenex.bazar.R;
import sk.evlenex.bazar.customComponents.waitingButton.WaitingButton;
import sk.evlenex.bazar.data.LocationData;
import sk.evlenex.bazar.interaction.adsList.search.inputForms.data.ButtonTextInputData;
import sk.evlenex.bazar.interaction.adsList.search.inputForms.data.GdprStatementInputData;
import sk.evlenex.bazar.interaction.adsList.search.inputForms.data.InputData;
import sk.evlenex.bazar.interaction.adsList.search.inputForms.data.LocationInputData;
import sk.evlenex.bazar.interaction.adsList.search.inputForms.data.NumericInputData;
import sk.evlenex.bazar.interaction.adsList.search.inputForms.data.PhoneInputData;
import sk.evlenex.bazar.interaction.adsList.search.inputForms.data.SwitchInputData;
import sk.evlenex.bazar.interaction.adsList.search.inputForms.data.TextInputData;
import sk.evlenex.bazar.interaction.numberVerification.NumberIsVerified;
import sk.evlenex.bazar.repository.userRepository.FailureStatusListener;
import sk.evlenex.bazar.repository.userRepository.MutableUserAccountData;
import sk.evlenex.bazar.repository.userRepository.UserAccountData;
import sk.evlenex.bazar.repository.userRepository.UserDataRepository;
import sk.evlenex.bazar.repository.userRepository.subRepos.IsFacebookUserRepository;
import sk.evlenex.bazar.repository.userRepository.subRepos.SignedUserRepo;
import sk.evlenex.bazar.repository.userRepository.subRepos.UserDataDraft;
import sk.evlenex.bazar.viewModel.view.MyAccountDetailFragmentView;
import sk.evlenex.isbase.core.SignedUser;
import sk.evlenex.isbase.rest.azetAuth.BaseResult;
import sk.evlenex.isbase.rest.general.Resource;
import sk.evlenex.isbase.rest.general.Status;
import sk.evlenex.isbase.util.Logger;
import sk.evlenex.isbase.util.NotificationMessage;

/**
 * Form items are found later by their string keys, so the keys set in refreshFormData must match
 * the ones read in saveAccountData and onFormSubmitButtonClick.
 */
public class MyAccountDetailFragmentViewModel extends BaseFormViewModel<MyAccountDetailFragmentView> {

    /**
     * Current submit button item; refreshFormData creates it only when it is null and
     * setSubmitButton replaces it on each state change, so an in-progress button survives form
     * rebuilds.
     */
    private ButtonTextInputData confirmButton;

    /**
     * Form items in display order; the same list instance is cleared, refilled and handed to the
     * view on every rebuild.
     */
    private LinkedList<InputData<?>> listData = new LinkedList<>();
    /**
     * Last known verification result for the draft's phone, passed into the phone item when the
     * form is built.
     */
    private boolean isPhoneNumberVerified = false;
    /**
     * True once a verification answer for the current phone has been stored; while false, every
     * refreshFormData starts another query. Editing the phone through the phone item resets both
     * flags to false.
     */
    private boolean verificationRequestPerformed = false;
    /**
     * Reads and saves the signed user's account; the last two constructor arguments are passed as
     * null.
     */
    private UserDataRepository userDataRepository = new UserDataRepository(new SignedUserRepo(SignedUser.get()), null,
            null);

    private IsFacebookUserRepository facebookUserRepository = new IsFacebookUserRepository(SignedUser.get());

    private MutableUserAccountData localUserDraft = MutableUserAccountData.getInstance();

    public MyAccountDetailFragmentViewModel() {
        userDataRepository.getUserData(userData -> {
            // Replaces the empty draft from the field initializer with one built from the loaded
            // account; a form already shown (the account had to be fetched first) is rebuilt.
            localUserDraft = MutableUserAccountData.getInstance(userData);
            if (getView() != null) {
                refreshFormData();
            }
        });
    }

    /**
     * Each call returns a new button in the active state with its label taken from string
     * resources.
     */
    private ButtonTextInputData getDefaultConfirmButtonData() {
        return new ButtonTextInputData(
                "SUBMIT_ADD_BUTTON_KEY_102",
                App.getAppContext().getResources().getString(R.string.my_account_detail_button_text),
                WaitingButton.WaitingButtonStates.ACTIVE,
                102
        );
    }

    /**
     * Saves the current form values through the user data repository.
     */
    private void saveAccountData() {
        // The button is put in progress before the request, and both listener callbacks below set
        // it back to active.
        setButtonInProgress();

        // Items are looked up by the keys refreshFormData gives them; a missing item yields null
        // and the fallback values below.
        TextInputData nameInput = (TextInputData) InputData.getFormItemByKey("name", listData);
        NumericInputData phoneInput = (PhoneInputData) InputData.getFormItemByKey("phone", listData);
        TextInputData emailInput = (TextInputData) InputData.getFormItemByKey("mail", listData);
        LocationInputData locationIdInput = (LocationInputData) InputData.getFormItemByKey("idLocation", listData);
        SwitchInputData isNumberNextToAdShown = (SwitchInputData) InputData.getFormItemByKey("form_input_key_show_phone_number_next_to_your_ad", listData);

        String name = nameInput != null ? nameInput.getValue() : "";
        String phone = phoneInput != null ? phoneInput.getValue() : "";
        String email = emailInput != null ? emailInput.getValue() : "";
        // Missing items fall back to an empty string, location 0 and a hidden phone number. The
        // phone and email ids come from the draft, not from the form.
        Long locationId = locationIdInput != null ? locationIdInput.getValue().longValue() : 0L;
        Boolean isNumberNextToAdShownVal = isNumberNextToAdShown != null ? isNumberNextToAdShown.getValue().booleanValue() : false;

        UserDataDraft formData = new UserDataDraft(
                name,
                phone,
                localUserDraft.getIdOfPhone(),
                email,
                localUserDraft.getIdOfEmail(),
                "",
                locationId,
                isNumberNextToAdShownVal,
                "",
                ""
        );

        // On either outcome the button returns to active, and a short info notification is shown
        // only if a view is still bound.
        userDataRepository.saveData(formData, new FailureStatusListener() {
            @Override
            public void onFailure(Throwable failure, BaseResult failureResult) {
                setButtonActive();
                if (getView() != null) {
                    getView().makeNotification(
                            App.getAppContext().getResources().getString(R.string.my_account_detail_edit_failed),
                            NotificationMessage.INFO,
                            NotificationMessage.LENGTH_SHORT);
                }
            }


            @Override
            public void onUserDataLoaded(UserAccountData data) {
                Logger.d(getLogTag(), "Account data was successfully updated");

                setButtonActive();
                if (getView() != null) {
                    getView().makeNotification(
                            App.getAppContext().getResources().getString(R.string.my_account_detail_edit_success),
                            NotificationMessage.INFO,
                            NotificationMessage.LENGTH_SHORT);
                }
            }
        });
    }

    private void setButtonActive() {
        setSubmitButton(WaitingButton.WaitingButtonStates.ACTIVE);
    }

    private void setButtonInProgress() {
        setSubmitButton(WaitingButton.WaitingButtonStates.IN_PROGRESS);
    }

    private void setConfirmButton(ButtonTextInputData confirmButton) {
        confirmButton.setControlValidity(false);
        this.confirmButton = confirmButton;
    }

    /**
     * A fresh button is built for every state change. It replaces the shown button at the end of
     * the list, which is then pushed to the view.
     */
    private void setSubmitButton(WaitingButton.WaitingButtonStates state){
        ButtonTextInputData submitButton = getDefaultConfirmButtonData();
        submitButton.setStates(state);
        // remove reports whether the old button was in the list. Before the first refreshFormData
        // the field is null and nothing is shown, so the new button is only stored and gets picked
        // up by the next rebuild.
        boolean shown = listData.remove(confirmButton);
        setConfirmButton(submitButton);
        if (shown) {
            listData.add(confirmButton);
            if (getView() != null) {
                getView().listDataReady(listData);
            }
        }
    }

    @Override
    protected InputFormType getInputFormType() {
        return InputFormType.ACCOUNT_DETAIL;
    }

    @Override
    public void onFormSubmitButtonClick() {
        // With no bound view the click is ignored entirely.
        if (getView() != null) {
            getView().makeNotification("On add ad button click", NotificationMessage.DEBUG, NotificationMessage.LENGTH_SHORT);

            NumericInputData phoneInput = (PhoneInputData) InputData.getFormItemByKey("phone", listData);
            String phone = phoneInput != null ? phoneInput.getValue() : "";

            // Verification is checked on every submit. A non-success status or null data does
            // nothing further, so neither a save nor the verification screen follows.
            verifyPhoneNumber(phone, numberIsVerifiedResource -> {
                if (numberIsVerifiedResource.status.equals(Status.SUCCESS) && numberIsVerifiedResource.data != null) {
                    if (((NumberIsVerified) numberIsVerifiedResource.data).getVerified()) {
                        Logger.i(getLogTag(), "Phone number seems to be verified. Proceed to verify ad form data ...");

                        saveAccountData();
                    } else { // If phone is not verified user will be moved to verify phone fragment
                        Logger.i(getLogTag(), "Phone number seems to be unverified. Starting phone verify fragment.");
                        if (getView() != null) {
                            getView().startPhoneVerificationFragment(phone);
                        }
                    }
                }
            });
        }
    }

    /**
     * Called when the phone number was verified
     */
    public void onPhoneVerified() {
        // Setting both flags keeps refreshFormData from querying again. The submit path then runs
        // again so the account gets saved, and that path asks for verification once more before
        // saving.
        isPhoneNumberVerified = true;
        verificationRequestPerformed = true;
        refreshFormData();

        onFormSubmitButtonClick();
    }

    public void onSaveData(TextInputData inputData) {
        // Copy-and-swap of the draft inside the repository callback. Only the keys name and mail
        // change a field; any other key or a null item stores an unchanged copy. The form is
        // rebuilt right after the request is issued.
        userDataRepository.getUserData(data -> {
            MutableUserAccountData draftUnderEdit = MutableUserAccountData.getInstance(localUserDraft);

            if (inputData != null && inputData.getKey().equals("name")) {
                draftUnderEdit.setName(inputData.getValue());
            } else if (inputData != null && inputData.getKey().equals("mail")) {
                draftUnderEdit.setEmail(inputData.getValue());
            }
            localUserDraft = draftUnderEdit;
        });
        refreshFormData();
    }

    public void onSaveData(SwitchInputData inputData) {
        // Same copy-and-swap pattern, here for the switch that shows the phone number next to ads.
        userDataRepository.getUserData(data -> {
            MutableUserAccountData draftUnderEdit = MutableUserAccountData.getInstance(localUserDraft);
            draftUnderEdit.setShowNumberNextToAd(inputData.getValue());
            localUserDraft = draftUnderEdit;
        });
        refreshFormData();
    }

    public void onSaveData(PhoneInputData data) {
        userDataRepository.getUserData(userData -> {
            MutableUserAccountData draftUnderEdit = MutableUserAccountData.getInstance(localUserDraft);
            draftUnderEdit.setPhone(data.getValue());
            // A new number drops the stored verification, so the next refresh builds the phone
            // item as unverified and queries its status again.
            isPhoneNumberVerified = false;
            verificationRequestPerformed = false;
            localUserDraft = draftUnderEdit;
        });
        refreshFormData();
    }

    public void onSaveData(String phone) {
        userDataRepository.getUserData(data -> {
            MutableUserAccountData draftUnderEdit = MutableUserAccountData.getInstance(localUserDraft);
            // Unlike the phone item handler, this keeps the verification flags as they are.
            draftUnderEdit.setPhone(phone);
            localUserDraft = draftUnderEdit;
        });
        refreshFormData();
    }

    public void onSaveLocationData(LocationData locationData) {
        userDataRepository.getUserData(data -> {
            MutableUserAccountData draftUnderEdit = MutableUserAccountData.getInstance(localUserDraft);
            // Only the id of the chosen location is stored in the draft.
            draftUnderEdit.setLocationId(locationData.getIdVal());
            localUserDraft = draftUnderEdit;
        });
        refreshFormData();
    }

    @Override
    protected void refreshFormData() {
        // The list is rebuilt from scratch, so the order of the add calls below is the display
        // order and the submit button always comes last.
        listData.clear();

        TextInputData userName = new TextInputData(
                "name",
                localUserDraft.getName(),
                App.getAppContext().getResources().getString(R.string.add_form_user_information_hint_name),
                true,
                2
        );

        // Accounts reported as Facebook users get a read-only name field.
        if (facebookUserRepository.isFacebookUser()) {
            userName.setEditable(false);
        }

        NumericInputData userPhone = new PhoneInputData(
                "phone",
                localUserDraft.getPhone(),
                App.getAppContext().getResources().getString(R.string.add_form_user_information_hint_telephone),
                true,
                1006,
                isPhoneNumberVerified,
                verificationRequestPerformed
        );
        if (!verificationRequestPerformed) {
            // Ask once whether the phone number is verified, then rebuild the form
            verifyPhoneNumber(userPhone.getValue(), numberIsVerifiedResource -> {
                if (numberIsVerifiedResource.status.equals(Status.SUCCESS) && numberIsVerifiedResource.data != null) {
                    Boolean isVerified = ((NumberIsVerified) numberIsVerifiedResource.data).getVerified();

                    Logger.i(getLogTag(), "Phone number seems to be verified. Proceed to verify ad form data ...");

                    // The flag is set before the recursive refresh, which ends the recursion after
                    // one more rebuild. On a failed query the flag stays false and the next
                    // refresh asks again.
                    isPhoneNumberVerified = isVerified;
                    verificationRequestPerformed = true;
                    refreshFormData();
                }
            });
        }

        TextInputData userEmail = new TextInputData(
                "mail",
                localUserDraft.getEmail(),
                App.getAppContext().getResources().getString(R.string.add_form_user_information_hint_email),
                false,
                2
        );

        SwitchInputData isNumberNextToAdShown = new SwitchInputData(
                "form_input_key_show_phone_number_next_to_your_ad",
                localUserDraft.isNumberNextToAdShown(),
                App.getAppContext().getResources().getString(R.string.my_account_detail__show_phone_number),
                false,
                1001
        );

        GdprStatementInputData gdprDownloadInputData = new GdprStatementInputData(
                "form_input_key_gdpr_export_personal_data",
                App.getAppContext().getResources().getString(R.string.my_account__gdpr_export_data),
                localUserDraft.getGdprExportUrl()
        );

        GdprStatementInputData gdprRemoveRequestInputData = new GdprStatementInputData(
                "form_input_key_gdpr_remove_personal_data",
                App.getAppContext().getResources().getString(R.string.my_account__gdpr_send_request_to_delete_personal_data),
                localUserDraft.getGdprRemovePersonalDataUrl()
        );

        listData.add(userName);
        listData.add(userPhone);
        listData.add(userEmail);
        listData.add(new LocationInputData(
                "idLocation",
                localUserDraft.getLocationId(),
                App.getAppContext().getString(R.string.my_account_detail_location),
                Long.valueOf(-1L),
                false,
                3
        ));
        listData.add(isNumberNextToAdShown);
        listData.add(gdprDownloadInputData);
        listData.add(gdprRemoveRequestInputData);

        // An existing button is reused so an in-progress state set by setSubmitButton is kept
        // across rebuilds.
        if (confirmButton == null) {
            confirmButton = getDefaultConfirmButtonData();
        }

        listData.add(confirmButton);

        if (getView() != null) {
            getView().listDataReady(listData);
        }
    }

    @Override
    public void onBindView(MyAccountDetailFragmentView view) {
        // Binding without a signed-in user throws. Otherwise the form is built at once, possibly
        // from the empty draft, and is rebuilt when the constructor's account request returns.
        super.onBindView(view);

        if (!SignedUser.isLoggedIn()) {
            throw new IllegalStateException("Signed user required");
        }

        refreshFormData();
    }

}
