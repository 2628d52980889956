/*
 * Drives the add/edit ad form. It keeps one AdDraft, rebuilds a flat list of InputData rows from
 * Realm form models plus photo, contact and submit rows, and hands that list to the view in
 * refreshFormData. Edits from the view come back through the onSaveData overloads, setCategory and
 * the photo methods, which write into the draft. With an "adId" argument other than -1, onCreate
 * fires three requests whose listeners fill the draft with the ad's data, contacts and photos.
 * Submitting checks phone verification for users that are not firms, then either validates and
 * creates the ad, or sends the edit, uploads new photos and deletes removed ones.
 */
package sk.evlenex.bazar.viewModel;

import android.os.Bundle;
import android.widget.Toast;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

import sk.evlenex.bazar.App;
import sk.evlenex.bazar.R;
import sk.evlenex.bazar.adapter.resourceHolder.CategoryImageResourcesHolder;
import sk.evlenex.bazar.customComponents.waitingButton.WaitingButton;
import sk.evlenex.bazar.data.AdDraftExtKt;
import sk.evlenex.bazar.data.BottomSheetListData;
import sk.evlenex.bazar.data.LocationData;
import sk.evlenex.bazar.data.SharedData;
import sk.evlenex.bazar.data.SignedOffUserDraft;
import sk.evlenex.bazar.database.RealmUtils;
import sk.evlenex.bazar.database.models.AddFormModel;
import sk.evlenex.bazar.database.models.ParameterValueModel;
import sk.evlenex.bazar.interaction.addAd.AddEditInputDataOrganizer;
import sk.evlenex.bazar.interaction.addAd.camera.cameraRecyclerViewAdapter.AddPhotoImageViewItem;
import sk.evlenex.bazar.interaction.addAd.camera.cameraRecyclerViewAdapter.ImageItem;
import sk.evlenex.bazar.interaction.adsList.search.inputForms.InputType;
import sk.evlenex.bazar.interaction.adsList.search.inputForms.data.ButtonTextInputData;
import sk.evlenex.bazar.interaction.adsList.search.inputForms.data.CategoryInputData;
import sk.evlenex.bazar.interaction.adsList.search.inputForms.data.HeaderFormItemData;
import sk.evlenex.bazar.interaction.adsList.search.inputForms.data.InfoInputData;
import sk.evlenex.bazar.interaction.adsList.search.inputForms.data.InputData;
import sk.evlenex.bazar.interaction.adsList.search.inputForms.data.LocationInputData;
import sk.evlenex.bazar.interaction.adsList.search.inputForms.data.NumericInputData;
import sk.evlenex.bazar.interaction.adsList.search.inputForms.data.PhoneInputData;
import sk.evlenex.bazar.interaction.adsList.search.inputForms.data.PhotoInputData;
import sk.evlenex.bazar.interaction.adsList.search.inputForms.data.PriceOptionInputData;
import sk.evlenex.bazar.interaction.adsList.search.inputForms.data.SelectInputData;
import sk.evlenex.bazar.interaction.adsList.search.inputForms.data.SwitchInputData;
import sk.evlenex.bazar.interaction.adsList.search.inputForms.data.TextInputData;
import sk.evlenex.bazar.interaction.numberVerification.VerifyCryptBank;
import sk.evlenex.bazar.repository.userRepository.UserAccountData;
import sk.evlenex.bazar.repository.userRepository.UserDataRepository;
import sk.evlenex.bazar.repository.userRepository.subRepos.SignedOffUserDraftRepo;
import sk.evlenex.bazar.repository.userRepository.subRepos.SignedUserAddDraftRepo;
import sk.evlenex.bazar.repository.userRepository.subRepos.SignedUserRepo;
import sk.evlenex.bazar.util.AppPreferences;
import sk.evlenex.bazar.util.AppPrefs;
import sk.evlenex.bazar.util.FBTracker;
import sk.evlenex.bazar.util.FabricTracker;
import sk.evlenex.bazar.util.GATracker;
import sk.evlenex.bazar.viewModel.view.AddEditAdFragmentView;
import sk.evlenex.isbase.core.AdDraft;
import sk.evlenex.isbase.core.SignedUser;
import sk.evlenex.isbase.model.AbstractContact;
import sk.evlenex.isbase.model.AdDraftImageItem;
import sk.evlenex.isbase.model.AdErrors;
import sk.evlenex.isbase.model.Contact;
import sk.evlenex.isbase.model.Photo;
import sk.evlenex.isbase.rest.ApiCodes;
import sk.evlenex.isbase.rest.GdprException;
import sk.evlenex.isbase.rest.SimpleRequestListener;
import sk.evlenex.isbase.rest.general.Status;
import sk.evlenex.isbase.rest.request.AdEditDataRequest;
import sk.evlenex.isbase.rest.request.AdEditPhotosRequest;
import sk.evlenex.isbase.rest.request.CreateAdRequest;
import sk.evlenex.isbase.rest.request.DeleteAdPhotoRequest;
import sk.evlenex.isbase.rest.request.EditAdRequest;
import sk.evlenex.isbase.rest.request.RetrofitManager;
import sk.evlenex.isbase.rest.request.ValidateAdRequest;
import sk.evlenex.isbase.rest.service.AdEditContactsRequest;
import sk.evlenex.isbase.util.Logger;
import sk.evlenex.isbase.util.NotificationMessage;
import sk.evlenex.isbase.util.Utils;

/**
 * Listener inner classes share the outer draft, flags and organizer. Each listener ends by
 * refreshing, or it triggers a request whose listener refreshes, so the view always gets the
 * current draft state.
 */
public class AddEditAdFragmentViewModel extends BaseFormViewModel<AddEditAdFragmentView> {

    private static final int MODEL_EMPTY_VALUE = -1;
    /**
     * In add mode this is the draft from SharedData.findAdDraft. In edit mode it is a fresh
     * AdDraft(true). onResetForm replaces it, so code should not keep a reference to it across a
     * reset.
     */
    private AdDraft adDraft;
    /**
     * Set in onCreate when editing. Cleared by the data, contacts and photo listeners on success.
     * It is read only inside onCreate.
     */
    private boolean loadDataForEdit = false;
    /**
     * Fixed in onCreate. It picks the edit path over validate-then-create, hides the agreement and
     * contest switches, and decides which draft onResetForm builds.
     */
    private boolean editMode;
    /**
     * Read each time getDefaultConfirmButtonData builds a button. onCreate switches it to the edit
     * label after firing the edit requests.
     */
    private int buttonLabelResource = R.string.add_form_add_ad_button;
    /**
     * Read once from remote config in onCreate. Together with add mode, it decides whether
     * getUserPart adds the contest switch.
     */
    private boolean joinToContest = false;
    /**
     * Both flags are passed into the PhoneInputData row. While verificationRequestPerformed is
     * false, each getUserPart call fires a new verify request. Changing the phone in onSaveData
     * resets both flags.
     */
    private boolean isPhoneNumberVerified = false;
    private boolean verificationRequestPerformed = false;
    /**
     * Server ids of photos removed during editing. They are sent by startRemovePhotosRequest after
     * a successful edit, and cleared on delete success or on each onBindView.
     */
    private LinkedList<Long> photosToRemove;
    /**
     * Replaced with a new list on every refreshFormData. findItemDataByType and onPhoneVerified
     * search the latest one, so they see only rows from the last refresh.
     */
    private LinkedList<InputData<?>> itemsDataList;
    /**
     * Splits rows into a main part and a specific part. It also keeps the confirm button state and
     * the submit-clicked flag that getUserPart passes to each row.
     */
    private AddEditInputDataOrganizer dataOrganizer;
    /**
     * The "adPass" argument. It is base64-encoded into the edit fetch and photo delete requests,
     * and written into the draft before the edit request.
     */
    private String password;
    /**
     * Stays -1 in add mode. The edit requests, uploads and deletes all use it as the ad id.
     */
    private long adId;
    private UserDataRepository userDataRepository;

    @Override
    protected InputFormType getInputFormType() {
        return InputFormType.ADD_AD;
    }

    public int getImageCount() { return 0; }

    /**
     * EditDataListener copies the response into the draft. The button is put in progress here and
     * set active again by either callback of that listener.
     */
    private void getAdForEditRequest(long idAdvertisement) {

        new RetrofitManager<>(
                new AdEditDataRequest(
                        new AdEditDataRequest.Request(Utils.base64Encode(password)),
                        idAdvertisement
                )
        ).execute(new EditDataListener());

        setButtonInProgress();

    }

    /**
     * The response's first address and the user name go into the draft in EditContactsListener.
     * This call does not change the button state.
     */
    private void getContactsForEditRequest(long idAdvertisement) {
        new RetrofitManager<>(
                new AdEditContactsRequest(
                        new AdEditContactsRequest.Request(Utils.base64Encode(password)),
                        idAdvertisement
                )
        ).execute(new EditContactsListener());
    }

    /**
     * Server photos arrive in EditPhotoListener with their server ids, so later uploads skip them.
     */
    private void getPhotosForEditRequest(long idAdvertisement) {
        try {
            new RetrofitManager<>(
                    new AdEditPhotosRequest(
                            new AdEditPhotosRequest.Request(Utils.base64Encode(password)),
                            idAdvertisement
                    )
            ).execute(new EditPhotoListener());
        } catch (IllegalStateException e) {
            // Only an exception with exactly this message puts the default contact errors on the
            // phone and email fields. Any other IllegalStateException is only logged.
            boolean isIllegalStateExceptionFatal = e.getLocalizedMessage().equals("No contact provided for ad");
            Logger.w(getLogTag(), "No contact provided for ad");
            if (isIllegalStateExceptionFatal) {
                setDefaultErrorWhenContactNotProvided();
            }
        }
    }

    /**
     * Uploads only draft images whose id is -1, meaning not yet on the server. Nothing starts when
     * the draft has no images, the id is 0, no view is bound, or every image already has a server
     * id. Example: images with ids -1, 55 and -1 send two files.
     */
    private void startImageUploadService(long idAdvertisement) {
        List<AdDraftImageItem> images = adDraft.getImages();
        if (images.size() > 0) {
            if (idAdvertisement != 0 && getView() != null) {
                if (getPhotoHolderImagesToUpload(images).size() == 0) {
                    return;
                }
                getView().startImageUploadService(getPhotoHolderImagesToUpload(images), idAdvertisement, adDraft.getPassword());
            }
        }
    }

    private void startEditAdRequest(long idAdvertisement) {
        // The draft carries the form's own password field, so the edit password from the arguments
        // overwrites it before the draft is handed to EditAdRequest.
        adDraft.setPassword(password);
        new RetrofitManager<>(new EditAdRequest(
                adDraft,
                idAdvertisement
        )).execute(new EditAdListener());
        setButtonInProgress();
    }

    /**
     * The queued ids are cleared only in DeleteAdPhotosListener on success. After a failure they
     * stay queued.
     */
    private void startRemovePhotosRequest(long idAdvertisement) {
        new RetrofitManager<>(
                new DeleteAdPhotoRequest(
                        new DeleteAdPhotoRequest.Request(
                                Utils.base64Encode(password),
                                photosToRemove
                        ),
                        idAdvertisement
                )
        ).execute(new DeleteAdPhotosListener());
    }

    /**
     * Does not touch the button. createAdRequest sets the in-progress state only after the server
     * has accepted the draft in ValidateAdListener.
     */
    private void startValidateFormRequest() {
        new RetrofitManager<>(new ValidateAdRequest(adDraft)).execute(new ValidateAdListener());
    }

    /**
     * Wraps each local image (id -1) in an AddPhotoImageViewItem with the horizontal camera item
     * layout, and keeps the draft order.
     */
    private List<ImageItem> getPhotoHolderImagesToUpload(List<AdDraftImageItem> images) {
        LinkedList<ImageItem> imageItems = new LinkedList<>();
        for (AdDraftImageItem itemToUpload : images) {
            if (itemToUpload.getId() == -1) {
                imageItems.add(new AddPhotoImageViewItem(itemToUpload.getFilePath(), R.layout.camera_item_in_horizontal_list, itemToUpload.getId()));
            }
        }
        return imageItems;
    }

    /**
     * Runs after validation succeeds. The refresh at the end runs right away, whether the request
     * started or the contact exception was caught. It shows either the in-progress button or the
     * new contact errors before any response arrives.
     */
    private void createAdRequest() {
        try {
            new RetrofitManager<>(new CreateAdRequest(adDraft)).execute(new CreateAdListener());
            setButtonInProgress();
        } catch (IllegalStateException e) {
            boolean isIllegalStateExceptionFatal = e.getLocalizedMessage().equals("No contact provided for ad");
            Logger.w(getLogTag(), "No contact provided for ad");
            if (isIllegalStateExceptionFatal) {
                setDefaultErrorWhenContactNotProvided();
            }
        }
        refreshFormData();
    }

    /**
     * Creates AdErrors if the draft has none, then puts the same message on phone and email. The
     * rows show it on the next refreshFormData through setFormItemErrors.
     */
    private void setDefaultErrorWhenContactNotProvided() {
        if (adDraft.getAdErrors() == null) {
            adDraft.setAdErrors(new AdErrors());
        }
        adDraft.getAdErrors().setPhoneError(App.getAppContext().getString(R.string.contact_id_is_not_okey));
        adDraft.getAdErrors().setEmailError(App.getAppContext().getString(R.string.contact_id_is_not_okey));
    }

    /**
     * This function is primary called when validation error occur.
     */
    private void createLogAboutValidationProblem(CreateAdRequest.Result result) {
        // Logs the draft, the request parameters, the response and the user login as warnings,
        // then reports one LoggerException as an error.
        String requestLogger = getLogTag();
        // Any exception while building these texts is caught, so logging cannot interrupt the
        // listener that called it.
        try {
            Logger.w(requestLogger, "AdDraft: " + adDraft.toString());

            if (getApplicationContext() != null) {
                Logger.w(requestLogger, "Request: " + CreateAdRequest.createParams(adDraft));
            } else {
                Logger.w(requestLogger, "No application context available");
            }

            Logger.w(requestLogger, "Request response: " + result.toString());

            if (getApplicationContext() != null) {
                if (SignedUser.get() != null) {
                    Logger.w(requestLogger, "User: " + SignedUser.get().getAzetLogin());
                } else {
                    Logger.w(requestLogger, "Unsigned user.....");
                }
            }

            Logger.e(new Logger.LoggerException(requestLogger, "Add form validation error log"));
        } catch (Exception e) {
            Logger.e(requestLogger, "an error occurred while logging form validation failure", e);
        }
    }

    /**
     * Acts only for a signed user whose account type is NO. Both callback branches are empty, so
     * any effect comes from loadUserDataIfItIsNecessary itself.
     */
    private void checkUserAccountType() {
        SignedUser signedUser = SignedUser.get();

        if (signedUser != null) {
            if (signedUser.getUserAccountType() == SignedUser.AccountType.NO) {
                signedUser.loadUserDataIfItIsNecessary((userResource ->
                {
                    if (userResource != null) {
                        Status userStatus = userResource.status;
                        if (userStatus == Status.SUCCESS) {
//          User account data is loaded correctly and account type is saved locally
                        } else if (userResource.status == Status.ERROR) {
//          error was occurred or user is unsigned
                        }
                    }
                }));
            }
        }
    }

    /**
     * Fills the contact part of the draft from the repository: user name, password, mobile phone
     * with its shown-next-to-ad flag, a "phone" parameter, and the encoded email. It then
     * refreshes so the rows show them.
     */
    private void loadUserData() {
        userDataRepository.getUserData((UserAccountData userAccountData) -> {
            adDraft.setUser(new AdDraft.User(userAccountData.getName()));
            adDraft.setPassword(userAccountData.getPassword());
            adDraft.getAddress().setPhoneMobile(userAccountData.getPhone(), userAccountData.isNumberNextToAdShown(), null);
            adDraft.addParameter("phone", getValueAsArray(userAccountData.getPhone()));
            adDraft.getAddress().setAndEncodeEmail(userAccountData.getEmail());
            refreshFormData();
        });
    }

    /**
     * Clearing first means rows and queued photo removals from an earlier binding do not carry
     * over. The refresh gives the view a list at once, and loadUserData refreshes again when its
     * data arrives.
     */
    @Override
    public void onBindView(AddEditAdFragmentView view) {
        itemsDataList.clear();
        photosToRemove.clear();
        super.onBindView(view);
        refreshFormData();
        loadUserData();
        checkUserAccountType();
    }

    /**
     * The organizer and lists must exist before the edit requests, because getAdForEditRequest
     * calls setButtonInProgress, which stores a button in dataOrganizer.
     */
    @Override
    public void onCreate(Bundle args, Bundle savedInstanceState) {
        dataOrganizer = new AddEditInputDataOrganizer();
        itemsDataList = new LinkedList<>();
        photosToRemove = new LinkedList<>();
        // A missing "adId" gives -1, which selects add mode with the shared draft.
        adId = args.getLong("adId", -1);
        password = args.getString("adPass", null);

        if (adId != -1) {
            loadDataForEdit = true;
            editMode = true;
            adDraft = new AdDraft(true);
        } else {
            adDraft = SharedData.findAdDraft();
        }

        joinToContest = FirebaseRemoteConfig.getInstance().getBoolean("joinToContest");

        // Built after the draft is chosen because SignedUserAddDraftRepo wraps this draft
        // instance.
        userDataRepository = new UserDataRepository(new SignedUserRepo(SignedUser.get()), new SignedUserAddDraftRepo(adDraft), new SignedOffUserDraftRepo());

        // The three edit requests run in parallel. Each listener writes its own part of the draft
        // and refreshes, so the form fills in as responses arrive, in any order.
        if (loadDataForEdit) {
            getAdForEditRequest(adId);
            getContactsForEditRequest(adId);
            getPhotosForEditRequest(adId);
            buttonLabelResource = R.string.add_form_edit_ad_button;
        }
        super.onCreate(args, savedInstanceState);
    }

    @Override
    public void onFormSubmitButtonClick() {
        // Marks the submit as clicked. Rows built on later refreshes get this flag through
        // setControlValidity.
        dataOrganizer.onSubmitButtonAlreadyClicked();

        if (getView() != null) {
            getView().makeNotification("On add ad button click", NotificationMessage.DEBUG, NotificationMessage.LENGTH_SHORT);

            getView().onFormSubmitButtonClick();
        }

        Logger.i(getLogTag(), "Add ad form params: " + adDraft.toString());
        Logger.i(getLogTag(), "Trying to get information about phone number verify ...");

        String phoneNumber;
        try {
            // The phone the form shows (type 2, else type 1) is the one verified; a missing
            // contact leads to the empty-string path below.
            AbstractContact phoneNumberContact = adDraft.getAddress().getPhoneContact();
            phoneNumber = Objects.requireNonNull(phoneNumberContact).getValue();
        } catch (NullPointerException e) {
            Logger.e(getLogTag(), "Failed to dump phone number from draft", e);
            phoneNumber = "";
        }

        // Firms skip phone verification entirely. Blocked users get the view's blocked handling
        // and no request. Everyone else goes through verification of the form's phone.
        SignedUser signedUser = SignedUser.get();

        if (signedUser != null && signedUser.isFirm()) {
            fireAdCreateOrUpdateRequest();
            return;
        }

        if (signedUser != null && signedUser.isBlocked()) {
            getView().onBlockedUserSubButtonClick();
            return;
        }

        // With a phone, verification decides the next step: verified goes to
        // fireAdCreateOrUpdateRequest, unverified opens the verification fragment. If the verify
        // call does not succeed, nothing further happens.
        if (phoneNumber != null && !phoneNumber.equals("")) {
            String finalPhoneNumber = phoneNumber;
            this.verifyPhoneNumber(phoneNumber, (phoneVerifyResource ->
            {
                if (phoneVerifyResource.status.equals(Status.SUCCESS) && phoneVerifyResource.data != null) {
                    boolean verifyResult = phoneVerifyResource.data.getVerified();

                    if (verifyResult) {
                        Logger.i(getLogTag(), "Phone number seems to be verified. Proceed to verify ad form data ...");
                        fireAdCreateOrUpdateRequest();
                    } else {
                        Logger.i(getLogTag(), "Phone number seems to be unverified. Starting phone verify fragment.");
                        if (getView() != null) {
                            getView().startPhoneVerificationFragment(finalPhoneNumber);
                        }
                    }
                }
            }));
        } else {
            // Without a phone no verify call can run. The flag is set so getUserPart does not fire
            // one, and the refresh lets the phone row show its state with the submit flag now set.
            verificationRequestPerformed = true;
            refreshFormData();
        }
    }

    /**
     * Called after the verification flow finishes. Setting both flags makes later refreshes show
     * the phone as verified without firing another verify request. Nothing changes if the list has
     * no "phone" row.
     */
    public void onPhoneVerified() {
        InputData data = InputData.getFormItemByKey("phone", itemsDataList);

        if (data != null && data instanceof PhoneInputData) {
            ((PhoneInputData) data).setPhoneVerified(true);
            isPhoneNumberVerified = true;
            verificationRequestPerformed = true;
            refreshFormData();
        }
    }

    /**
     * Crashlytics keys are set before anything else so a later crash carries the user and mode.
     */
    public void fireAdCreateOrUpdateRequest() {
        SignedUser signedUser  = SignedUser.get();
        FabricTracker.setUserState(getContext());

        if (SignedUser.get() != null) {
            FabricTracker.setCrashlyticsKey("User_name", SignedUser.get().getAzetLogin());
        }
        FabricTracker.setCrashlyticsKey("Edit_mode", editMode);

        Logger.i(getLogTag(), "editmode " + editMode);
        // For users that are not firms, the contact of type 1, or else type 2, is encrypted
        // through VerifyCryptBank and stored base64-encoded as the draft's verifyCrypt. With no
        // contact, only the contact values are logged and verifyCrypt is left as it was.
        if (signedUser == null || !signedUser.isFirm()) {
            AbstractContact contact = adDraft.getAddress().getContactByType(1);
            if (contact == null) {
                contact = adDraft.getAddress().getContactByType(2);
            }
            if (contact == null) {
                try {
                    Logger.i(getLogTag(), "User name: " + adDraft.getUser().getName());
                    String emailOrPhoneIsNoneOrInvalid = getMessage(adDraft);
                    Logger.e(getLogTag(), emailOrPhoneIsNoneOrInvalid, null);
                } catch (NullPointerException e) {
                    Logger.e(getLogTag(), "data are not available", e);
                }
            }
            if (contact != null) {
                adDraft.setVerifyCrypt(Utils.base64Encode(VerifyCryptBank.getInstance().getCrypt(contact.getValue())));
            }
        }
        // In edit mode the edit request and the photo upload start together; the upload does not
        // wait for the edit result. In add mode only validation starts, and creation follows in
        // ValidateAdListener.
        if (editMode) {
            startEditAdRequest(adId);
            startImageUploadService(adId);
        } else {
            startValidateFormRequest();
        }
    }

    /**
     * Looks up the first row with layout type 1 and treats it as a NumericInputData. Option value
     * 0 (the "-" entry) sets the field to a single space and makes it focusable. Any other option
     * writes the option name and makes it not focusable. Only formDataUpdated is called, not a
     * full rebuild.
     */
    private void updatePriceData(PriceOptionInputData.PriceOptionData priceOptionData) {
        NumericInputData priceData = (NumericInputData) findItemDataByType(1);

        if (priceData != null) {
            if (priceOptionData.getValue() == 0) {
                priceData.setValue(" ");
                priceData.setFocusable(true);
            } else {
                priceData.setFocusable(false);
                priceData.setValue(priceOptionData.getName());
            }
        } else {
            // A missing row is reported with the category and lookup table version so the form
            // model can be traced.
            Logger.e(new Logger.LoggerException(getLogTag(), "Price item should be initialized. Category: " +
                    SharedData.findAdDraft().getCategory() + " Lookup table version: " +
                    AppPrefs.getInstance().getAvailableLookupTablesVersion()));
        }

        if (getView() != null) {
            ((AddEditAdFragmentView) getView()).formDataUpdated(itemsDataList);
        }
    }

    /**
     * Returns the first match in list order, or null. Only rows from the last refreshFormData are
     * searched.
     */
    private InputData findItemDataByType(int type) {
        for (InputData data : itemsDataList) {
            if (data.getLayoutType() == type) {
                return data;
            }
        }
        return null;
    }

    /**
     * Concatenates "address" with every contact value, each followed by a space. Example: contacts
     * "x" and "y" give "addressx y ". With no address, the result is an empty string.
     */
    private String getMessage(AdDraft adDraft) {
        StringBuilder b = new StringBuilder();

        if (adDraft.getAddress() != null) {
            int size = adDraft.getAddress().getContacts().size();

            b.append("address");
            for (int i = 0; i < size; i++) {
                b.append(adDraft.getAddress().getContacts().get(i).getValue()).append(" ");
            }
        }

        return b.toString();
    }

    /**
     * Stored as a one-element list under the row key, like every parameter this class writes.
     */
    public void onSaveData(NumericInputData inp, String value) {
        adDraft.addParameter(inp.getKey(), getValueAsArray(value));
    }

    /**
     * Takes the value with the lowest idOrder for the model's idParam and returns its idVal as a
     * one-element string list. Example: rows (idOrder 2, idVal 7) and (idOrder 1, idVal 9) give
     * ["9"]. Returns null when there are no values. The finally block closes Realm even on the
     * early return.
     */
    private ArrayList<String> getDefaultSelectionValue(AddFormModel model) {
        String idValue;
        ArrayList<String> test;

        Realm realm = Realm.getDefaultInstance();
        try {
            RealmResults<ParameterValueModel> result = realm.where(ParameterValueModel.class)
                    .equalTo("idParam", model.getIdParam())
                    .sort("idOrder")
                    .findAll();

            for (ParameterValueModel n : result) {
                if (n != null) {
                    idValue = "" + n.getIdVal();
                    test = getValueAsArray(idValue);
                    return test;
                }
            }
        } finally {
            realm.close();
        }
        return null;
    }

    /**
     * Wraps one value in a new list. A null value gives a list holding one null.
     */
    private ArrayList<String> getValueAsArray(String value) {
        ArrayList<String> l = new ArrayList<>();

        l.add(value);
        return l;
    }

    /**
     * A null selection removes the key, so no empty parameter is sent.
     */
    public void onSaveData(SelectInputData inp) {
        if (inp.getValue() == null) {
            adDraft.removeParameter(inp.getKey());
            return;
        }
        adDraft.addParameter(inp.getKey(), inp.getValueAsArray());
    }

    /**
     * Works on the draft returned by SharedData.findAdDraft, not on the adDraft field; in edit
     * mode the field is a separate AdDraft(true). No refresh follows.
     */
    public void onAllParametersClick(String keyToRemove) {

        final AdDraft draft = SharedData.findAdDraft();

        draft.removeParameter(keyToRemove);
    }

    /**
     * The current draft is reset before it is replaced. The replacement is chosen the same way as
     * in onCreate.
     */
    public void onResetForm() {
        adDraft.reset();

        if (editMode) {
            adDraft = new AdDraft(true);
        } else {
            adDraft = SharedData.findAdDraft();
        }

        // Refills the contact fields, since reset and replacement leave them empty. loadUserData
        // refreshes on its own when the data arrives; the refresh below gives the view the cleared
        // form at once.
        loadUserData();
        if (getView() != null) {
            refreshFormData();
        }
    }

    public void onSaveData(SwitchInputData data) {
        if (data != null) {
            switch (data.getKey()) {
                // The switch shows "visible", so true sets the type 1 contact to not hidden. If
                // there is no type 1 contact, nothing changes.
                case "showTelephone":
                    Contact contact = adDraft.getAddress().getContactByType(1);

                    if (contact != null) {
                        contact.setHidden(!data.getValue());
                    }
                    break;
                // Keys not listed here are ignored.
                case "agreementChk":
                    adDraft.setAgreementChk(data.getValue());
                    break;
                case "joinToContest":
                    adDraft.setContestChk(data.getValue());
                    break;
            }
        }
    }

    public void onSaveData(TextInputData di) {
        // The contact keys name, password and mail go to their own draft fields. Any other key is
        // stored in the draft's text map under the row key.
        if (di.getKey().equals("name"))
            adDraft.setUser(new AdDraft.User(di.getValue()));
        else if (di.getKey().equals("password"))
            adDraft.setPassword(di.getValue());
        else if (di.getKey().equals("mail"))
            adDraft.getAddress().setAndEncodeEmail(di.getValue());
        else {
            adDraft.getText().put(di.getKey(), di.getValue());
        }
    }

    public void onSaveData(PhoneInputData di, String val) {
        // The new number keeps the current hidden flag. Resetting both verification flags makes
        // the next refresh verify the new number in getUserPart. Other phone-type keys are stored
        // as parameters.
        if (di.getKey().equals("phone")) {
            adDraft.getAddress().setPhoneMobile(val, adDraft.getAddress().isPhoneHidden(), null);
            isPhoneNumberVerified = false;
            verificationRequestPerformed = false;
            refreshFormData();
        } else {
            adDraft.addParameter(di.getKey(), getValueAsArray(val));
        }
    }

    public void onSaveLocationData(LocationData location) {
        // Only the location id is kept. A null location clears it from the draft.
        if (location != null) {
            AdDraft.Location l = new AdDraft.Location();
            l.setIdLocation(location.getIdVal());
            adDraft.setLocation(l);
        } else {
            adDraft.setLocation(null);
        }
        refreshFormData();
    }

    public void setCategory(CategoryInputData data, String textKey, String textValue) {
        if (data != null && data.getValue() != null) {
            // Called with the old and the new category before the draft is overwritten; after
            // setCategory the old value would be gone.
            AdDraftExtKt.synchronizeAdDraft(adDraft, adDraft.getCategory(), data.getValue());
            adDraft.setCategory(data.getValue());
        }
        // The text entry is stored even when no category was chosen.
        adDraft.getText().put(textKey, textValue);

        // Chosen values clear their errors: a category clears the category error and the text
        // content error, and a non-null text clears the title error. The rest stays until the next
        // validation.
        AdErrors adErrors = adDraft.getAdErrors();
        if (data != null && adErrors != null) {
            AdErrors.Text text = adErrors.getText();
            if (data.getValue() != null) {
                adErrors.setCategory(null);
                if (text != null) {
                    text.setContent(null);
                }
            }
            if (textValue != null && text != null) {
                text.setTitle(null);
            }
            adDraft.setAdErrors(adErrors);
        }
        refreshFormData();
    }

    /**
     * Maps each form model row, in the order of the query, to an input row by type, and places it
     * in the organizer's main or specific part. The caller reads the parts back after the loop.
     */
    private AddEditInputDataOrganizer prepareInputData(RealmResults<AddFormModel> model, AdDraft adDraft, AddEditInputDataOrganizer organizer) {
        Object value;

        for (AddFormModel add : model) {
            Logger.d(getLogTag(), "Requesting layout for input type: " + add.getType());
            Logger.d(getLogTag(), "Requesting layout for key: " + add.getInput());
            Logger.d(getLogTag(), "Requesting layout for label: " + add.getLabel());
            Logger.d(getLogTag(), "Requesting layout for id param: " + add.getIdParam());

            Logger.d(getLogTag(), "-------------------");

            switch (add.getType()) {
                // Type 2 text goes to the specific part. Text areas and keyword fields go to the
                // main part.
                case 2:
                    organizer.addToSpecificPart(new TextInputData(
                            add.getInput(),
                            adDraft.getText(add.getInput()),
                            add.getLabel(),
                            add.isRequired(),
                            add.getType())
                    );
                    continue;
                case InputType.FORM_INPUT_TEXT_AREA:
                case InputType.FORM_INPUT_KEYWORD_VER_2:
                    organizer.addToMainPart(new TextInputData(
                            add.getInput(),
                            adDraft.getText(add.getInput()),
                            add.getLabel(),
                            add.isRequired(),
                            add.getType())
                    );
                    continue;
                case InputType.FORM_INPUT_SELECT:
                    value = adDraft.getParameters().get(add.getInput());

                    // A select with no draft value gets the first Realm value. That value is
                    // written back into the draft, so it is submitted even if the user never
                    // touches the row.
                    if (value == null) {
                        value = getDefaultSelectionValue(add);
                        saveDefaultValue(adDraft, value, add.getInput());
                    }

                    SelectInputData data = new SelectInputData(add.getInput(),
                            getLongValueFromParam(value, add),
                            add.getLabel(),
                            add.getIdParam(), InputFormType.ADD_AD,
                            add.isRequired(),
                            add.getType());

//          Register special types within adapter
                    if (add.getIdParam() == 103 || add.getIdParam() == 104) {
                        // Parameters 103 and 104 are put at the front of the specific part; all
                        // other selects are appended.
                        organizer.addFirstToSpecificPart(data);
                    } else {
                        organizer.addToSpecificPart(data);
                    }
                    continue;
                case InputType.FORM_INPUT_NUMERIC:
                    value = adDraft.getParameters().get(add.getInput());

                    // Takes the first element of the parameter list. A missing list, an empty list
                    // or a null first element gives null.
                    Object valueToDisplay = (value == null || ((ArrayList) value).size() == 0 || ((ArrayList) value).get(0) == null) ? null : ((ArrayList) value).get(0);
                    String displayValue = null;
                    if (valueToDisplay instanceof Double) {
                        double decimalValue = ((Double) valueToDisplay);
                        // A whole Double is shown without its fraction. Example: 250.0 becomes 250
                        // and is displayed as "250"; 12.5 stays "12.5".
                        if (decimalValue % 1 == 0) {
                            valueToDisplay = (long) (double) decimalValue;
                        }
                    }
                    // String.valueOf(null) is "null", so this check leaves displayValue null when
                    // there is nothing to show.
                    if (!String.valueOf(valueToDisplay).equals("null")) {
                        displayValue = String.valueOf(valueToDisplay);
                    }
                    // An empty parameter 101 with draft price options shows the name of the value
                    // with idParam 100 and the same idVal, so the field matches what
                    // updatePriceData writes after a pick.
                    if (displayValue == null && adDraft.getPriceOptions() != null && add.getIdParam() == 101) {
                        Realm realm = Realm.getDefaultInstance();
                        try {
                            ParameterValueModel valueModel = realm.where(ParameterValueModel.class).equalTo("idParam", 100).equalTo("idVal", adDraft.getPriceOptions()).findFirst();

                            if (valueModel != null) {
                                displayValue = valueModel.getName();
                            }
                        } finally {
                            realm.close();
                        }
                    }
                    NumericInputData numericData = new NumericInputData(add.getInput(),
                            displayValue,
                            add.getLabel(),
                            add.isRequired(),
                            add.getType());
                    // Parameter 101 goes to the main part; other numeric inputs go to the specific
                    // part.
                    if (add.getIdParam() == 101) {
                        organizer.addToMainPart(numericData);
                    } else {
                        organizer.addToSpecificPart(numericData);
                    }
                    continue;
                case InputType.FORM_INPUT_PRICE_OPTION:
                    PriceOptionInputData priceOptionInputData = new PriceOptionInputData(add.getInput(),
                            adDraft.getPriceOptions(), add.getLabel(),
                            add.getIdParam(), add.isRequired(),
                            add.getType());
                    organizer.addToMainPart(priceOptionInputData);
                    continue;
                case InputType.FORM_INPUT_LOCATION:
                    LocationInputData d = new LocationInputData(add.getInput(),
                            adDraft.getLocation() != null ? adDraft.getLocation().getIdLocation() : null,
                            add.getLabel(), -1L,
                            add.isRequired(),
                            add.getType());
                    organizer.addToMainPart(d);
                    continue;
                case InputType.FORM_INPUT_CATEGORY_SELECT:
                    CategoryInputData categoryInputData = new CategoryInputData(add.getInput(),
                            adDraft.getCategory(), add.getLabel(),
                            add.isRequired(),
                            add.getType());
                    organizer.addToMainPart(categoryInputData);
                    continue;
            }
            // Reached only when no case matched, because every case ends with continue.
            throw new RuntimeException("not suporterd datatype");
        }

        return organizer;
    }

    /**
     * Stores the value even when it is null.
     */
    private void saveDefaultValue(AdDraft adDraft, Object value, String key) {
        adDraft.addParameter(key, value);
    }

    /**
     * Tries three conversions in turn: a Long cast, then parsing the string form, then
     * Double.longValue. Example: 5L gives 5, "12" gives 12, and 3.0 fails parsing as "3.0" and
     * gives 3. A null value, an empty list or a null first element gives null.
     */
    private Long getLongValueFromParam(Object value, AddFormModel addFormModel) {
        if (value != null) {
            ArrayList valueArrayList = (ArrayList) value;
            if (valueArrayList.size() != 0 && valueArrayList.get(0) != null) {
                Object paramValue = valueArrayList.get(0);
                try {
                    return (Long) paramValue;
                } catch (ClassCastException e) {
                    try {
                        return Long.valueOf(String.valueOf(paramValue));
                    } catch (NumberFormatException e2) {
                        try {
                            return ((Double) paramValue).longValue();
                        } catch (NumberFormatException e3) {
                            Logger.e(new Logger.LoggerException(getLogTag(), "Failed to parse param value to long. Category: " + adDraft.getCategory() + " input Key: " + addFormModel.getInput() + " input label: " + addFormModel.getLabel() + paramValue.toString()));
                        }
                    }
                }
            }
        } else {
            return null;
        }
        return null;
    }

    /**
     * A resolved id other than -1 is queried directly and also becomes the draft category.
     * Otherwise the draft category is used, with -1 mapped to 0. The Realm instance opened here is
     * closed by the caller through result.getRealm().
     */
    private RealmResults<AddFormModel> getAddFormModel(long formTypeId) {
        RealmResults<AddFormModel> addFormList;
        if (formTypeId != -1) {
            addFormList = Realm.getDefaultInstance().where(AddFormModel.class).equalTo("idCategory", formTypeId).sort("order").findAll();

            adDraft.setCategory(formTypeId);
        } else {
            addFormList = Realm.getDefaultInstance().where(AddFormModel.class).equalTo("idCategory", adDraft.getCategory() == -1 ? 0 : adDraft.getCategory()).sort("order").findAll();
        }
        return addFormList;
    }

    @Override
    public void refreshFormData() {
        // Each refresh creates a new list, so a list already handed to the view is not changed
        // afterwards.
        itemsDataList = new LinkedList<>();
        dataOrganizer.clearMainPart();
        dataOrganizer.clearSpecificPart();

        // The photo row is added to the main part before the form models, so it comes first in the
        // main part.
        PhotoInputData photoInputData = new PhotoInputData("Fotky", adDraft.getImages(), false, 1002);
        dataOrganizer.addToMainPart(photoInputData);

        RealmResults<AddFormModel> result = getAddFormModel(RealmUtils.getSubcategoryWithValidModelCheckSymlink(adDraft.getCategory()));

        AddEditInputDataOrganizer data;
        try {
            data = prepareInputData(result, adDraft, dataOrganizer);
        } finally {
            // Closes the Realm instance from getAddFormModel even when prepareInputData throws.
            result.getRealm().close();
        }

        // Final order: main part, specification header (only when a context is available),
        // specific part, contact header, user rows, submit button.
        itemsDataList.addAll(data.getMainAdapterItems());

        if (getContext() != null) {
            HeaderFormItemData headerFormItemData = new HeaderFormItemData(101, getContext().getString(R.string.input_specification_title), getContext().getString(R.string.input_specification_title), true);
            itemsDataList.add(headerFormItemData);
        }
        itemsDataList.addAll(data.getSpecificAdapterItems());

        HeaderFormItemData headerFormItemContactData = new HeaderFormItemData(101, App.getAppContext().getString(R.string.input_contact_title), true);
        itemsDataList.add(headerFormItemContactData);
        itemsDataList.addAll(getUserPart(SignedUser.get(), adDraft));

//        Important! Submit button needs to be initialized as last enabled component in the adapter.
        ButtonTextInputData submitButtonData = dataOrganizer.getConfirmButton() == null ? getDefaultConfirmButtonData() : dataOrganizer.getConfirmButton();

        if (!isConfirmButtonInList(itemsDataList)) {
            itemsDataList.addLast(submitButtonData);
        }

        // Errors from the last server validation are applied on every refresh until the draft gets
        // new errors.
        if (adDraft.getAdErrors() != null) {
            setFormItemErrors(adDraft.getAdErrors(), itemsDataList);
        }

        if (getView() != null) {
            ((AddEditAdFragmentView) getView()).listDataReady(new ArrayList<>(itemsDataList));
        }
    }

    /**
     * The key built here is the same key isConfirmButtonInList looks for.
     */
    private ButtonTextInputData getDefaultConfirmButtonData() {
        return new ButtonTextInputData("SUBMIT_ADD_BUTTON_KEY_102", App.getAppContext().getResources().getString(buttonLabelResource), WaitingButton.WaitingButtonStates.ACTIVE, 102);
    }

    private boolean isConfirmButtonInList(LinkedList<InputData<?>> reference) {

        // Only the last element is checked. The list is never empty here because the contact
        // header is always added before this call.
        InputData data = reference.getLast();
        return data != null && data.getKey().equals("SUBMIT_ADD_BUTTON_KEY_102");
    }

    /**
     * Builds the contact rows in this order: name, phone, mail, password (only when no one is
     * logged in), the phone visibility switch, then the agreement, contest and info rows when they
     * apply.
     */
    private LinkedList<InputData<?>> getUserPart(SignedUser user, AdDraft adDraft) {
        LinkedList<InputData<?>> list = new LinkedList<>();
        SwitchInputData isPhoneNumberVisible = new SwitchInputData("showTelephone",
                !adDraft.getAddress().isPhoneHidden(),
                App.getAppContext().getResources().getString(R.string.add_form_user_information_text_show_phone_number),
                true,
                1001);

        TextInputData name = new TextInputData("name",
                adDraft.getNameWithCheck(),
                App.getAppContext().getResources().getString(R.string.add_form_user_information_hint_name),
                true,
                2);

        PhoneInputData phone = new PhoneInputData("phone",
                adDraft.getAddress().getPhone(),
                App.getAppContext().getResources().getString(R.string.add_form_user_information_hint_telephone),
                true, 1006,
                this.isPhoneNumberVerified,
                this.verificationRequestPerformed);

        name.setControlValidity(dataOrganizer.isSubmitButtonClicked());
        phone.setControlValidity(dataOrganizer.isSubmitButtonClicked());

        // Fires a verify request while no result is recorded. On success it stores the result,
        // sets the flag and refreshes, and that refresh does not fire again. An error leaves the
        // flag false, so the next refresh retries. A GdprException also sends its link to the
        // view.
        if (!phone.isVerificationRequestPerformed()) {
            this.verifyPhoneNumber(phone.getValue(), (phoneVerifyResource ->
            {
                if (phoneVerifyResource.status.equals(Status.SUCCESS) && phoneVerifyResource.data != null) {
                    this.isPhoneNumberVerified = phoneVerifyResource.data.getVerified();
                    this.verificationRequestPerformed = true;
                    this.refreshFormData();
                }

                if (phoneVerifyResource.status.equals(Status.ERROR) && getView() != null) {
                    Throwable throwable = phoneVerifyResource.e;

                    if (throwable instanceof GdprException) {
                        GdprException exception = (GdprException) throwable;
                        String link = exception.getUrlLink();

                        getView().onGdprException(link);
                    }
                }
            }));
        }

        InputData<String> mail = new TextInputData(
                "mail",
                adDraft.getEmailWithCheck(),
                App.getAppContext().getResources().getString(R.string.add_form_user_information_hint_email),
                false,
                2);
        mail.setControlValidity(dataOrganizer.isSubmitButtonClicked());

        InputData<String> password = new TextInputData(
                "password",
                adDraft.getEncodedPass(),
                App.getAppContext().getResources().getString(R.string.add_form_user_information_hint_pass),
                true,
                2);
        password.setControlValidity(dataOrganizer.isSubmitButtonClicked());

        list.add(name);
        list.add(phone);
        list.add(mail);

        if (!SignedUser.isLoggedIn()) {
            list.add(password);
        }

        list.add(isPhoneNumberVisible);

        // The agreement switch appears only when adding, and only for users that are not firms. A
        // null agreement is set to false first, so the switch gets a Boolean value.
        if (!editMode && (user == null || !user.isFirm())) {
            if (adDraft.isAgreementChk() == null) {
                adDraft.setAgreementChk(false);
            }

            InputData<Boolean> userAgreementCheckbox = new SwitchInputData("agreementChk",
                    adDraft.isAgreementChk(),
                    App.getAppContext().getResources().getString(R.string.add_form_user_information_text_agreement_check),
                    false,
                    1001, true, false);
            userAgreementCheckbox.setControlValidity(dataOrganizer.isSubmitButtonClicked());
            list.add(userAgreementCheckbox);
        }

        // The contest switch needs both add mode and the remote config flag. A null value is set
        // to false first, as for the agreement.
        if (!editMode && joinToContest) {
            if (adDraft.isContestChk() == null) {
                adDraft.setContestChk(false);
            }
            InputData<Boolean> joinToContestCheckbox = new SwitchInputData("joinToContest",
                    adDraft.isContestChk(),
                    App.getAppContext().getResources().getString(R.string.add_form_text_contest_check),
                    false,
                    1001);
            joinToContestCheckbox.setControlValidity(dataOrganizer.isSubmitButtonClicked());
            list.add(joinToContestCheckbox);
        }

        // Compares the parent category of the draft category with the cars category from
        // CategoryImageResourcesHolder, and adds the info row only on a match.
        if (RealmUtils.getParentCategory(adDraft.getCategory()).equals(CategoryImageResourcesHolder.CATEGORY_CARS)) {
            list.add(new InfoInputData("infoAboutResharingData", App.getAppContext().getString(R.string.all_info_about_ad_resharing_on_cars)));
        }
        return list;
    }

    /**
     * The bottom sheet lists a "-" entry first, then one entry per option, then a cancel entry.
     * "-" sets price options to 0 and clears the numeric field through updatePriceData. The cancel
     * entry only logs.
     */
    public void createPriceOptionsItems(PriceOptionInputData data) {
        ArrayList<BottomSheetListData> pricesOptions = new ArrayList<>();
        pricesOptions.add(new BottomSheetListData(R.drawable.ic_right_arrow_blue, "-", () -> {
            Logger.d(getLogTag(), "Price option bottom sheet menu: on dismiss clicked");
            adDraft.setPriceOptions((long) 0);
            updatePriceData(new PriceOptionInputData.PriceOptionData((long) 0, "-", 0));
        }));
        for (PriceOptionInputData.PriceOptionData options : data.getSelectList()) {
            pricesOptions.add(new BottomSheetListData(R.drawable.ic_right_arrow_blue, options.getName(), () -> {
                adDraft.setPriceOptions(options.getValue());
                Logger.d(getLogTag(), "Price option bottom sheet menu: on " + options.getName() + " clicked");
                updatePriceData(options);
            }));
        }
        pricesOptions.add(new BottomSheetListData(R.drawable.bazar_icon_close_blue, "Zrušiť", () -> {
            Logger.d(getLogTag(), "Price option bottom sheet menu: on cancel clicked");
        }));
        if (getView() != null) {
            ((AddEditAdFragmentView) getView()).onPriceOptionsDataReady(pricesOptions);
        }
    }

    /**
     * Skips null items and items with a null or empty path. Each item's id is kept, so photos
     * already on the server are not uploaded again.
     */
    public void addPhotos(ArrayList<ImageItem> images) {
        for (ImageItem item : images) {
            if (item != null && item.getFilePath() != null && !item.getFilePath().equals("")) {
                adDraft.addImage(new AdDraftImageItem(item.getFilePath(), item.getId()));
            }
        }
        refreshFormData();
    }

    /**
     * Removes the photo from the draft. Only a server id (not -1) is queued for deletion after the
     * next successful edit; a local photo is simply dropped.
     */
    public void addPhotoToRemove(ImageItem item) {
        adDraft.removeImage(new AdDraftImageItem(item.getFilePath(), item.getId()));
        if (item.getId() != -1) {
            photosToRemove.add(item.getId());
        }
    }

    void setButtonInProgress() {
        setSubmitButton(WaitingButton.WaitingButtonStates.IN_PROGRESS);
    }

    void setButtonActive() {
        setSubmitButton(WaitingButton.WaitingButtonStates.ACTIVE);
    }

    /**
     * Stores a new button in the organizer but does not refresh. The new state shows on the next
     * refreshFormData, which callers trigger themselves.
     */
    void setSubmitButton(WaitingButton.WaitingButtonStates waitingButtonState) {
        ButtonTextInputData submitButton = getDefaultConfirmButtonData();
        submitButton.setStates(waitingButtonState);
        dataOrganizer.setConfirmButton(submitButton);
    }

    private class EditAdListener extends SimpleRequestListener<CreateAdRequest.Result> {

        /**
         * Code 610 shows the invalid form message, copies the server errors into the draft and
         * refreshes again so the rows show them. Other failures go to the superclass handling. The
         * button becomes active in both cases.
         */
        @Override
        public void onRequestFailure(Throwable throwable, CreateAdRequest.Result result) {
//            Failed to load data from the server, 610 validation error, data and error is available
            setButtonActive();
            refreshFormData();
            if (result != null && result.getCode() == 610) {
                if (getApplicationContext() != null) {
                    makeMessage(getApplicationContext().getResources().getString(R.string.add_form_invalid_form), Toast.LENGTH_LONG, NotificationMessage.LENGTH_SHORT);
                }
                AdErrors errors = result.getData().getErrors();
                if (adDraft != null) {
                    adDraft.setAdErrors(errors);
                }
                refreshFormData();

                createLogAboutValidationProblem(result);
            } else {
                super.onRequestFailure(throwable, result);
            }
        }

        @Override
        public void onRequestSuccess(CreateAdRequest.Result object) {
            setButtonActive();

            // With queued removals, DeleteAdPhotosListener does the refresh. Without them, the
            // refresh happens here.
            if(photosToRemove.size()>0){
                startRemovePhotosRequest(adId);
            }
            else{
                refreshFormData();
            }
            if (getView() != null) {
                // The view gets the ad id with the decoded email and phone from the draft that was
                // edited.
                getView().onAdEdited(adId, adDraft.getAddress().getEmailAndDecode(), adDraft.getAddress().getPhone());
            }
        }
    }

    private class CreateAdListener extends SimpleRequestListener<CreateAdRequest.Result> {

        @Override
        public void onRequestFailure(Throwable throwable, CreateAdRequest.Result result) {
            super.onRequestFailure(throwable, result);
            setButtonActive();
            refreshFormData();
        }

        @Override
        public void onRequestSuccess(CreateAdRequest.Result object) {
            setButtonActive();

            // The new id is used for the photo upload, tracking and the view notice. The adId
            // field is not changed and stays -1 in add mode.
            long adId = object.getData().getIdAdvertisement();

            startImageUploadService(object.getData().getIdAdvertisement());

            GATracker.trackEvent("pridanie-inzeratu", RealmUtils.getCategoryText(adDraft.getCategory()), RealmUtils.getSubCategoryText(adDraft.getCategory()), null);
            FBTracker.logEventAdvertisementAdd(getApplicationContext(), adId);

            FirebaseMessaging.getInstance().subscribeToTopic("pridanie_inzeratu");

            FabricTracker.logCustomEvent("AdvertisementAdded");

            if (getView() != null) {
                getView().makeNotification("Inzerát bol vytvorený s ID: " + adId, NotificationMessage.DEBUG, NotificationMessage.LENGTH_SHORT);

                refreshFormData();
                // Called before onResetForm, so the view gets the email and phone of the ad just
                // created rather than of the reset draft.
                getView().onAdAdded(adId, adDraft.getAddress().getEmailAndDecode(), adDraft.getAddress().getPhone());
                refreshFormData();
            }
            AppPreferences.Companion.setFeedbackTriggerActionPerformed(true);
            // Resets the form so the next ad starts from an empty draft with the user data
            // reloaded.
            onResetForm();
        }
    }

    private class EditContactsListener extends SimpleRequestListener<AdEditContactsRequest.Result> {

        @Override
        public void onRequestFailure(Throwable throwable, AdEditContactsRequest.Result result) {
            super.onRequestFailure(throwable, result);
            setButtonActive();
            Logger.e(EditContactsListener.class.getName(), throwable.toString(), throwable);
        }

        @Override
        public void onRequestSuccess(AdEditContactsRequest.Result object) {
            Logger.v(AddEditAdFragmentViewModel.class.getName(), object.toString());
            setButtonActive();
            // Uses only the first address of the response. The draft is saved, and the name, email
            // and phone are copied into the saved signed-off user draft in AppPrefs.
            adDraft.setUser(new AdDraft.User(object.getData().getName()));

            adDraft.setAddress(object.getData().getAddresses().get(0));
            adDraft.save();
            loadDataForEdit = false;
            SignedOffUserDraft signedOffUserDraft = AppPrefs.getInstance().getSignedOffUserDraft();

            signedOffUserDraft.setNotEmptyName(object.getData().getName());
            signedOffUserDraft.setNotEmptyEmail(adDraft.getEmailWithCheck());
            signedOffUserDraft.setPhone(adDraft.getPhoneWithCheck());

            AppPrefs.getInstance().setSignedOffUserDraft(signedOffUserDraft);

            if (getView() != null) {
                refreshFormData();
            }
        }
    }

    private class EditPhotoListener extends SimpleRequestListener<AdEditPhotosRequest.Result> {

        @Override
        public void onRequestFailure(Throwable throwable, AdEditPhotosRequest.Result result) {
            super.onRequestFailure(throwable, result);
            Logger.e(EditContactsListener.class.getName(), throwable.toString(), throwable);
            refreshFormData();
        }

        @Override
        public void onRequestSuccess(AdEditPhotosRequest.Result object) {
            Logger.v(AddEditAdFragmentViewModel.class.getName(), object.toString());

            refreshFormData();
            // Photos come in with their server ids, so later uploads skip them and removing one
            // queues its id for deletion.
            for (Photo photo : object.getPhotos()) {
                adDraft.addImage(new AdDraftImageItem(photo.getPhoto(), photo.getIdPhoto()));
            }
            loadDataForEdit = false;
            if (getView() != null) {
                refreshFormData();
            }
        }

    }

    private class EditDataListener extends SimpleRequestListener<AdEditDataRequest.Result> {

        @Override
        public void onRequestFailure(Throwable throwable, AdEditDataRequest.Result result) {
            super.onRequestFailure(throwable, result);
            setButtonActive();
            Logger.e(AddEditAdFragmentViewModel.class.getName(), throwable.toString(), throwable);
        }

        @Override
        public void onRequestSuccess(AdEditDataRequest.Result object) {
            Logger.v(AddEditAdFragmentViewModel.class.getName(), object.toString());
            setButtonActive();
            adDraft.setIdAdvertisement(object.getData().getIdAdvertisement());
            // The agreement switch is not shown in edit mode, so the flag is set here for the
            // edited ad.
            adDraft.setAgreementChk(true);
            adDraft.setIdAddress(object.getData().getIdAddress());
            adDraft.setIdFirm(object.getData().getIdFirm());
            adDraft.setPriceNote(object.getData().getPrice());
            adDraft.setText(object.getData().getText());
            adDraft.setCategory(object.getData().getCategory());
            adDraft.setPriceOptions(object.getData().getPriceOptions());
            adDraft.setLocation(object.getData().getLocation());
            // All fields are copied before save, and the refresh shows rows for the loaded
            // category.
            adDraft.setParameters(object.getData().getParameters());
            adDraft.save();
            loadDataForEdit = false;
            if (getView() != null) {
                refreshFormData();
            }
        }
    }

    private class DeleteAdPhotosListener extends SimpleRequestListener<DeleteAdPhotoRequest.Result> {
        @Override
        public void onRequestFailure(Throwable throwable, DeleteAdPhotoRequest.Result result) {
            super.onRequestFailure(throwable, result);
            refreshFormData();
        }

        @Override
        public void onRequestSuccess(DeleteAdPhotoRequest.Result object) {
            // The queue is cleared only on success. The view is told of the removal before the
            // rebuild.
            photosToRemove.clear();
            if (getView() != null) {
                getView().onPhotosRemoved();
                refreshFormData();
            }
        }
    }

    private class ValidateAdListener extends SimpleRequestListener<ValidateAdRequest.Result> {
        @Override
        public void onRequestFailure(Throwable throwable, ValidateAdRequest.Result result) {
            // Code 610 copies the server errors into the draft and logs them. The unknown account
            // type code is passed to the view's failure handler. Anything else gets the superclass
            // handling. Every branch ends with a refresh that shows the errors.
            if (result != null && result.getCode() == 610) {
                if (getApplicationContext() != null) {
                    makeMessage(getApplicationContext().getResources().getString(R.string.add_form_invalid_form), Toast.LENGTH_LONG, NotificationMessage.LENGTH_SHORT);
                }
                AdErrors errors = result.getData().getErrors();
                if (adDraft != null) {
                    adDraft.setAdErrors(errors);
                }
                createLogAboutValidationProblem(result);
            } else if (result != null && result.getCode() == ApiCodes.STATUS_UNKNOWN_ACCOUNT_TYPE) {
                if (getView() != null) {
                    getView().failure(result.getCode(), throwable);
                }
            } else {
                super.onRequestFailure(throwable, result);
            }
            refreshFormData();
        }

        @Override
        public void onRequestSuccess(ValidateAdRequest.Result object) {
            Logger.d(getLogTag(), "VALID");
            // Creation is fired only after the server has accepted the draft.
            createAdRequest();
        }
    }
}
