/*
 * Drives a form for creating or editing a saved-search reporter. refreshFormData rebuilds an
 * ordered list of input items and hands a copy to the view: name, email, info text, frequency and
 * header, then one item per filter model of the current category from the local Realm database,
 * then the submit button. User edits arrive through the onSaveData family and similar handlers,
 * which write into the ReporterInputDataStateRepository cache or the shared reporter search model
 * and then rebuild the list. Submitting builds request parameters from the ReporterDraft singleton
 * and the shared search and sends either a create or an edit request, whose outcome
 * RegisterReporterListener handles. A LiveData result count also triggers rebuilds; it is reloaded
 * only when the filter map's hash code changes.
 */
package sk.evlenex.bazar.viewModel;

import android.os.Bundle;

import androidx.lifecycle.LiveData;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import sk.evlenex.bazar.App;
import sk.evlenex.bazar.R;
import sk.evlenex.bazar.customComponents.waitingButton.WaitingButton;
import sk.evlenex.bazar.data.LocationData;
import sk.evlenex.bazar.data.ReporterAdsSearchData;
import sk.evlenex.bazar.data.SharedData;
import sk.evlenex.bazar.data.itemsList.LoadableItems;
import sk.evlenex.bazar.data.itemsList.MyReportersData;
import sk.evlenex.bazar.database.models.SearchFormModel;
import sk.evlenex.bazar.interaction.addReporter.ReporterInputDataStateRepository;
import sk.evlenex.bazar.interaction.adsList.search.inputForms.data.ButtonTextInputData;
import sk.evlenex.bazar.interaction.adsList.search.inputForms.data.CategoryInputData;
import sk.evlenex.bazar.interaction.adsList.search.inputForms.data.HeaderFormItemData;
import sk.evlenex.bazar.interaction.adsList.search.inputForms.data.InfoInputData;
import sk.evlenex.bazar.interaction.adsList.search.inputForms.data.InputData;
import sk.evlenex.bazar.interaction.adsList.search.inputForms.data.LocationInputData;
import sk.evlenex.bazar.interaction.adsList.search.inputForms.data.RangeInputData;
import sk.evlenex.bazar.interaction.adsList.search.inputForms.data.SelectInputData;
import sk.evlenex.bazar.interaction.adsList.search.inputForms.data.SelectReporterFrequencyInputData;
import sk.evlenex.bazar.interaction.adsList.search.inputForms.data.TextInputData;
import sk.evlenex.bazar.interaction.myAccount.ResultCount;
import sk.evlenex.bazar.repository.numberOfResults.NumberOfResultsRepository;
import sk.evlenex.bazar.repository.userRepository.UserDataRepository;
import sk.evlenex.bazar.repository.userRepository.subRepos.SignedOffUserDraftRepo;
import sk.evlenex.bazar.repository.userRepository.subRepos.SignedUserRepo;
import sk.evlenex.bazar.util.AppPreferences;
import sk.evlenex.bazar.util.AppPrefs;
import sk.evlenex.bazar.util.FormUtils;
import sk.evlenex.bazar.util.GATracker;
import sk.evlenex.bazar.util.firebase.PushNotificationManager;
import sk.evlenex.bazar.viewModel.view.AddReporterFragmentView;
import sk.evlenex.isbase.core.IsBasePrefs;
import sk.evlenex.isbase.core.ReporterDraft;
import sk.evlenex.isbase.core.SignedUser;
import sk.evlenex.isbase.model.search.Search;
import sk.evlenex.isbase.model.search.SimpleSearch;
import sk.evlenex.isbase.rest.SimpleRequestListener;
import sk.evlenex.isbase.rest.request.CreateReporterRequest;
import sk.evlenex.isbase.rest.request.EditReporterRequest;
import sk.evlenex.isbase.rest.request.ReportersRequest;
import sk.evlenex.isbase.rest.request.RetrofitManager;
import sk.evlenex.isbase.util.Logger;
import sk.evlenex.isbase.util.NotificationMessage;
import sk.evlenex.isbase.util.Utils;

/**
 * This ViewModel serves 2 purposes:
 * 1) creating reporter
 * 2) editing reporter
 * Because of that it extends {@link BaseFormViewModel} which contains functionality for creating the form
 * After clicking on the button it calls {@link AddReporterFragmentViewModel#onFormSubmitButtonClick()} method
 * which calls {@link AddReporterFragmentViewModel#registerReporterRequest} or {@link AddReporterFragmentViewModel#editAgent}
 * <p>
 * Responsible for:
 * - creating an editing layout of reporter layout input components
 * - Communicating with server by creating Request objecets for Creating reporter and editing reporter.
 */
public class AddReporterFragmentViewModel extends BaseFormViewModel<AddReporterFragmentView> {

    /**
     * Label of the submit button, resolved through the app context each time the button item is
     * built.
     */
    private static final int buttonLabelResource = R.string.save;

    /**
     * Both managers are kept as fields so cancelRequests can reach whichever request is still
     * executing when the view model stops.
     */
    private RetrofitManager<CreateReporterRequest.Result> adReporterRequest;
    private RetrofitManager<CreateReporterRequest.Result> editReporterRequest;
    /**
     * Shared ads data found by the "my_reporter_ads_search" tag; its search model holds the
     * filters this form edits. getSearch reassigns it from the same tag.
     */
    private LoadableItems adsData;
    private ReporterInputDataStateRepository inputDataCache;
    /**
     * Cleared and refilled on every refreshFormData call; its order is the order in which the view
     * shows the items.
     */
    private LinkedList<InputData<?>> inputDataList;
    private ReporterDraft reporterDraft;
    private NumberOfResultsRepository numberOfResultsRepository = new NumberOfResultsRepository();
    /**
     * Observed forever from onCreate, so each new count rebuilds the form and the submit button
     * shows the latest value.
     */
    private LiveData<Integer> numberOfResults = numberOfResultsRepository.getCount();
    /**
     * Set on the first submit and never reset here; from then on every cache getter receives true.
     */
    private boolean submitButtonClicked = false;
    private WaitingButton.WaitingButtonStates confirmButtonState = WaitingButton.WaitingButtonStates.ACTIVE;
    /**
     * True until the first create-mode rebuild, which clears the search model and draft; onCreate
     * starts it as false when the bundle asks to keep the reporter search filters.
     */
    private boolean initialStartFlag = true;
    private boolean agentSuccessfullyCreatedFlag = false;
    /**
     * Hash of the filter map at the last count request. Starting at 0 means an empty map, whose
     * hash is also 0, does not trigger a first count load.
     */
    private int filterHashCode = 0;

    @Override
    public void onCreate(Bundle savedInstanceState, Bundle persistentState) {
        // adsData and inputDataCache must be set before initReporterData and any rebuild, because
        // both read them.
        this.adsData = SharedData.findAdsByTag("my_reporter_ads_search");
        inputDataList = new LinkedList<>();
        inputDataCache = new ReporterInputDataStateRepository((Search) adsData.getSearchModel(), ReporterDraft.getInstance());

        // -1 marks a bundle without an ad id; the base class onCreate runs only when an id is
        // present.
        long adId = savedInstanceState.getLong("adId", -1);
        // Defaults to a fresh start, so the first create-mode rebuild wipes the search unless the
        // bundle sets this key to true.
        initialStartFlag = !savedInstanceState.getBoolean("key_use_reporter_search_filters", false);
        reporterDraft = ReporterDraft.getInstance();
        // Reads the reporter through getView(); with no view bound yet this does nothing.
        initReporterData();

        if (adId != -1) {
            super.onCreate(savedInstanceState, persistentState);
        }

        // refreshFormData returns early while no view is bound, so counts that arrive before
        // binding are ignored.
        numberOfResults.observeForever(input -> refreshFormData());
    }

    /**
     * Fills the draft email from the user repository. The address is stored base64-encoded,
     * matching the decode in createReporterPart, and the form is then rebuilt to show it.
     */
    public void loadDefaultUserData() {
        UserDataRepository userDataRepository = new UserDataRepository(new SignedUserRepo(SignedUser.get()), null, new SignedOffUserDraftRepo());

        userDataRepository.getUserData(userData -> {
            reporterDraft.setEmail(Utils.base64Encode(userData.getEmail()));
            refreshFormData();
        });
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops any create or edit request still executing when the view model stops.
        cancelRequests();
    }

    private void cancelRequests() {
        if (adReporterRequest != null && adReporterRequest.isExecuting()) {
            adReporterRequest.cancelRequest();
        }
        if (editReporterRequest != null && editReporterRequest.isExecuting()) {
            editReporterRequest.cancelRequest();
        }
    }

    public boolean isAgentSuccessfullyCreatedFlag() {
        return agentSuccessfullyCreatedFlag;
    }

    @Override
    protected InputFormType getInputFormType() {
        return InputFormType.REPORTER_SEARCH;
    }

    /**
     * loads the search form models of the selected category from the database,
     * iterates through them and creates layout for particular data form.
     */
    @Override
    public void refreshFormData() {
        // Nothing can be shown without a view, so the rebuild is skipped entirely.
        if (getView() == null) return;
        boolean reporterEditReady = true;

        // In edit mode the form waits until the view reports it is ready, which
        // loadAdsFromReporter sets after copying the stored reporter's filters. In create mode the
        // first rebuild clears the search model and draft instead.
        if (getView().isEditFragment()) {
            if (!getView().isReadyToCreateLayoutFlag()) {
                reporterEditReady = false;
            }
        } else if (initialStartFlag) {// first start of fragment
            cleanSearchModel();
            initialStartFlag = false;
        }

        if (reporterEditReady) {
            // Cleared so that repeated rebuilds do not append a second copy of every item.
            if (inputDataList.size() > 0) {
                inputDataList.clear();
            }
            // Models of the current category sorted by "order", so their items follow the reporter
            // fields in that order.
            Realm realm = Realm.getDefaultInstance();
            RealmResults<SearchFormModel> searchFormModels = realm
                    .where(SearchFormModel.class).equalTo("idCategory", adsData.getSearchModel().getCategoryFromFilter())
                    .sort("order")
                    .findAll();
            // The reporter fields go into the list first, ahead of the category filter items.
            createReporterPart(adsData.getSearchModel().getCategoryFromFilter(), reporterDraft);

            // Pruning runs before items are built, so filters left over from another category are
            // dropped from the shared search.
            removeFiltersWhichDoNotBelongToCategoryModel(searchFormModels, adsData.getSearchModel());

            for (SearchFormModel filter : searchFormModels) {
                Logger.d(getLogTag(), "Requesting layout for input type: " + filter.getType());
                // Types 0, 1, 2, 3 and 5 map to their cache getters; any other type, including 4,
                // throws, so every model of the category must use one of these five.
                switch (filter.getType()) {
                    case 0:
                        SelectInputData selectInputData = inputDataCache.getSelectInputData(filter, submitButtonClicked);
                        inputDataList.add(selectInputData);
                        break;
                    case 1:
                        InputData numericInputData = inputDataCache.getNumericInputData(filter, submitButtonClicked);
                        inputDataList.add(numericInputData);
                        break;
                    case 2:
                        InputData advancedSearchRangeInputData = inputDataCache.getAdvancedSearchRangeInputData(filter, submitButtonClicked);
                        inputDataList.add(advancedSearchRangeInputData);
                        break;
                    case 3:
                        LocationInputData locationInputData = inputDataCache.getLocationInputData(filter, submitButtonClicked);
                        // The radius is set to -1 on every rebuild, whatever the cache returned.
                        locationInputData.setRadius(-1L);
                        inputDataList.add(locationInputData);
                        break;
                    case 5:
                        InputData categoryInputData = inputDataCache.getCategoryInputData(filter,submitButtonClicked);
                        inputDataList.add(categoryInputData);
                        break;
                    default:
                        throw new RuntimeException("No suitabale data type found");
                }
            }
            // Closed once every model has been read and turned into input data.
            realm.close();
            // The submit button is always the last item.
            inputDataList.add(getDefaultConfirmButtonData());
            if (getView() != null) {
                // A copy is handed over, so clearing inputDataList on the next rebuild does not
                // change the list the view already holds.
                getView().listDataReady(new ArrayList<>(inputDataList));
            }

            // Runs after the view gets its list; a count request goes out only when the filters
            // changed since the last one.
            updateNumberOfResultsIfSearchIsChanged();
        }
    }

    /**
     * Removes every filter key that no model of the category uses as its input, while "distance"
     * is kept. For example, with model inputs {"price"} and filter keys {"price", "distance",
     * "color"}, only "color" is removed. With no models at all, every key is removed, "distance"
     * included, because modelHasFilter never enters its loop.
     */
    private void removeFiltersWhichDoNotBelongToCategoryModel(RealmResults<SearchFormModel> searchFormModels, SimpleSearch simpleSearch) {
        List<String> filtersToDelete = new LinkedList<>();
        Map<String, Object> filters = simpleSearch.getFilter();
        for (Map.Entry<String, Object> filter : filters.entrySet()) {
            // Keys are collected first and removed after the loop, because removing from the map
            // while iterating its entry set would throw ConcurrentModificationException.
            if (!modelHasFilter(searchFormModels, filter)) {
                filtersToDelete.add(String.valueOf(filter.getKey()));
                // default filters wiped by user
                if (filter.getValue() == null) {
                    filtersToDelete.add(String.valueOf(filter.getKey()));
                }
            }
        }

        // removing filters which do not belong in next model
        for (String filtersToDel : filtersToDelete) {
            simpleSearch.getFilter().remove(filtersToDel);
        }
    }

    /**
     * Returns true at the first model whose input equals the key. A "distance" key matches any
     * model, but only when at least one model exists.
     */
    private boolean modelHasFilter(RealmResults<SearchFormModel> models, Map.Entry filter) {
        for (SearchFormModel searchFormModel: models) {
            if (searchFormModel.getInput().equals(filter.getKey()) || filter.getKey().equals("distance")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds the five reporter items in a fixed order. The name comes from the cache, and the
     * email is decoded from the base64 value kept in the draft.
     */
    private void createReporterPart(long categoryID, ReporterDraft reporterDraft) {
        String title = inputDataCache.getReporterName(categoryID);

        TextInputData nameInputData =
                inputDataCache.getTextInputData("name", title, App.getAppContext().getResources().getString(R.string.add_reporter_form_reporter_name), true, submitButtonClicked);
        TextInputData emailInputData = inputDataCache.getTextInputData("mail", Utils.base64Decode(reporterDraft.getEmail()), App.getAppContext().getResources().getString(R.string.add_reporter_form_email), true, submitButtonClicked);
        // A draft without a frequency is shown as 0.
        int frequency = reporterDraft.getFrequency() == null ? 0 : reporterDraft.getFrequency();
        SelectReporterFrequencyInputData selectInputData = new SelectReporterFrequencyInputData("frequency", frequency, App.getAppContext().getResources().getString(R.string.add_edit_reporter_frequency_label), true, 1004);

        HeaderFormItemData headerFormItemData = new HeaderFormItemData(101, App.getAppContext().getString(R.string.add_edit_reporter_form_header_label), App.getAppContext().getString(R.string.add_edit_reporter_form_header_label), true);
        // Fixed notice text containing HTML underline markup, shown through an InfoInputData item.
        final String infoText = "Vaše údaje zadané do formulára budú odoslané spoločnosti Sample Trade, s.r.o.. <u>Bližšie k ochrane osobných údajov tu.</u>";
        InfoInputData infoInputData = new InfoInputData("infoAboutResharingData", infoText);

        inputDataList.add(nameInputData);
        inputDataList.add(emailInputData);
        inputDataList.add(infoInputData);
        inputDataList.add(selectInputData);
        inputDataList.add(headerFormItemData);
    }

    /**
     * Edit flow: prefills the cached reporter name from MyReportersData using the view's reporter
     * id. It does nothing without a view or when the id is unknown.
     */
    private void initReporterData() {
        if (getView() != null) {
            MyReportersData myReportersData = MyReportersData.getInstance();
            ReportersRequest.Result.Reporter agent = myReportersData.getItem(getView().getReporterId());
            if (agent != null) {
                String agentName = agent.getName();
                inputDataCache.initReporterName(agentName);
            }
        }
    }

    @Override
    public void onFormSubmitButtonClick() {
        // Set first, so every later rebuild passes true to the cache getters.
        submitButtonClicked = true;
        GATracker.trackEvent("vyhladavaci-agent", "vytvorit-agenta", "default", null);
        // Only the stored state changes here; the button shows IN_PROGRESS after the next rebuild
        // reads confirmButtonState.
        setButtonInProgress();
        if (getView() != null) {
            getView().makeNotification("On Reporter Add clicked", NotificationMessage.DEBUG, NotificationMessage.LENGTH_SHORT);
        }

        // userId stays 0 when the user is logged in or no hash is stored. Otherwise the stored
        // hash is parsed as a number, for example "12345" gives 12345, and a non-numeric hash is
        // logged and leaves 0.
        String reportersHash = IsBasePrefs.getReportersHash();
        long userId = 0;
        // there is agent created for not logged in user which will be assigned to this ad
        if (SignedUser.isLoggedIn() || reportersHash == null) {
            // in case user is logged in or there is no reportersHash to asign to ad
            userId = 0;
        } else {
            try {
                userId = Long.parseLong(IsBasePrefs.getReportersHash());
            } catch (NumberFormatException e) {
                Logger.e(getLogTag(), "NumberFormatException: Reporter hash had character in the body", e);
            }
        }

        // The search sent to the server comes from the ReporterAdsSearchData singleton, not from
        // adsData.
        Search searchModel = ReporterAdsSearchData.getInstance().getSearchModel();

        FormUtils.removeEmptyFiltersFromSearch(searchModel, "keyword");

        ReporterDraft reporterDraft = ReporterDraft.getInstance();

        // The name, email and frequency come from the ReporterDraft singleton that the form
        // handlers and cleanSearchModel update.
        CreateReporterRequest.Request params = CreateReporterRequest.createParams(userId,
                reporterDraft.getName(),
                reporterDraft.getEmail(),
                reporterDraft.getFrequency(),
                searchModel);

        long reporterId = getView().getReporterId();

        // If the "category" value is not a Long, the cast fails; the error is logged and
        // submission continues.
        try {
            searchModel.setCategoryToFilter((Long) searchModel.getFilter().get("category"));
        } catch (ClassCastException e) {
            Logger.e(getLogTag(), "category cannot be cast", e);
        }


        if (getView() != null) {
            // In edit mode the draft and the stored reporter's search are updated locally before
            // the edit request is sent. Create mode only sends the request.
            if (getView().isEditFragment()) {
                saveReporterDataToDraftInCaseOfEdit(params.getName(), params.getEmail(), params.getFrequency(), reporterId, searchModel);
                editAgent(params, reporterId);
            } else {
                registerReporterRequest(params);
            }
        }
    }

    /**
     * Copies the submitted values into the draft, replaces the shared filter map, and stores a
     * copy of the search on the MyReportersData entry, so that entry must exist for reporterId.
     */
    private void saveReporterDataToDraftInCaseOfEdit(String name, String email, Integer frequency, long reporterId, Search searchModel) {
        // save data to default reporterDraft
        ReporterDraft reporterDraft = ReporterDraft.getInstance();
        reporterDraft.setName(name);
        reporterDraft.setEmail(email);
        reporterDraft.setFrequency(frequency);
        // save search model
        getSearch().setFilter(searchModel.getFilter());
        MyReportersData.getInstance().getItem(reporterId).getSearch().setCopyOfSearch(searchModel);
    }

    /**
     * Resets the shared search, the draft name to "" and the frequency to 0; the draft email is
     * left as it is.
     */
    public void cleanSearchModel() {
        if (adsData != null) {
            adsData.getSearchModel().clearSearch();
        }
        ReporterDraft.getInstance().setName("");
        ReporterDraft.getInstance().setFrequency(0);
    }

    /**
     * Clears the search model looked up again by tag, without touching the draft.
     */
    public void cleanReporterSearchDraft() {
        ((Search)SharedData.findAdsByTag("my_reporter_ads_search").getSearchModel()).clearSearch();

    }

    /**
     * The edit request uses the same listener as create, so both share the success and error
     * handling.
     */
    private void editAgent(CreateReporterRequest.Request params, long agentId) {
        editReporterRequest = new RetrofitManager<>(new EditReporterRequest(params, agentId));
        editReporterRequest.execute(new RegisterReporterListener());
        setButtonInProgress();
    }

    private void registerReporterRequest(CreateReporterRequest.Request params) {
        adReporterRequest = new RetrofitManager<>(new CreateReporterRequest(params));
        adReporterRequest.execute(new RegisterReporterListener());
        setButtonInProgress();
    }


    /**
     * Looks adsData up again by tag and stores it, so later uses of adsData see the same search
     * object.
     */
    private SimpleSearch getSearch() {
        adsData = SharedData.findAdsByTag("my_reporter_ads_search");
        return adsData.getSearchModel();
    }

    /**
     * Uses the latest observed count, or 0 while no count has arrived; the button state is the one
     * last set by setButtonInProgress or setButtonActive.
     */
    private ButtonTextInputData getDefaultConfirmButtonData() {
        ButtonTextInputData buttonTextInputData;
        ResultCount resultCount;
        if (numberOfResults != null && numberOfResults.getValue() != null) {
            resultCount = new ResultCount(true, numberOfResults.getValue());
        } else {
            resultCount = new ResultCount(true, 0);
        }
        buttonTextInputData = getDefaultConfirmButtonData(confirmButtonState, resultCount);
        return buttonTextInputData;
    }

    private ButtonTextInputData getDefaultConfirmButtonData(WaitingButton.WaitingButtonStates state, ResultCount resultCount) {
        return new ButtonTextInputData("SUBMIT_ADD_BUTTON_KEY_102", App.getAppContext().getResources().getString(buttonLabelResource), state, 102, resultCount);
    }

    private void setButtonInProgress() {
        confirmButtonState = WaitingButton.WaitingButtonStates.IN_PROGRESS;
    }

    private void setButtonActive() {
        confirmButtonState = WaitingButton.WaitingButtonStates.ACTIVE;
    }

    /**
     * Loads a count for the current shared search; the LiveData update that follows rebuilds the
     * form.
     */
    private void updateNumberOfResults() {
        numberOfResultsRepository.loadData(getSearch());
    }

    /**
     * Compares the filter map's hash with the last one used. Changing a filter value, say a price
     * from 100 to 200, changes the hash and triggers a reload, while rebuilding with unchanged
     * filters does not.
     */
    private void updateNumberOfResultsIfSearchIsChanged() {
        if (adsData.getSearchModel() != null) {
            if (adsData.getSearchModel().getFilter() != null) {
                int currentHashCode = adsData.getSearchModel().getFilter().hashCode();
                if (filterHashCode != currentHashCode) {
                    updateNumberOfResults();
                    // Stored only after the request is issued, so the next rebuild with the same
                    // filters skips the reload.
                    filterHashCode = adsData.getSearchModel().getFilter().hashCode();
                }
            }
        }
    }

    /**
     * Each save handler writes the value through the cache and then rebuilds the whole form so
     * dependent items are recreated.
     */
    public void onSaveData(RangeInputData rangeInputData, String minVal, String maxVal) {
        inputDataCache.onSaveData(rangeInputData, minVal, maxVal);
        refreshFormData();
    }

    public void onSaveData(TextInputData textInputData) {
        inputDataCache.onSaveData(textInputData);
        refreshFormData();
    }

    public void onSaveData(SelectInputData selectInputData) {
        inputDataCache.onSaveData(selectInputData);
        refreshFormData();
    }

    public void onSaveLocationData(LocationData data, String distance) {
        inputDataCache.onSaveLocationData(data, distance);
        refreshFormData();
    }

    /**
     * Removes the parameter's key from the shared filter map, then rebuilds; a null filter map is
     * skipped.
     */
    public void onAllParametersClick(String parameterKey) {
        SimpleSearch search = SharedData.findAdsByTag("my_reporter_ads_search").getSearchModel();
        HashMap<String, Object> filter = search.getFilter();
        if (filter != null) {
            filter.remove(parameterKey);
        }
        refreshFormData();
    }

    /**
     * Stores the chosen value id under the parameter key in the search held by adsData.
     */
    public void onParameterValueClicked(long parameterValueID, String parameterKey) {
        SimpleSearch simpleSearch = adsData.getSearchModel();
        simpleSearch.setFilterValue(parameterKey, parameterValueID);
        refreshFormData();
    }

    public void onFrequencySaved(SelectReporterFrequencyInputData selectReporterFrequencyInputData) {
        inputDataCache.onFrequencySaved(selectReporterFrequencyInputData);
        refreshFormData();
    }

    /**
     * Copies the stored reporter's filter and category into the shared search, but only when the
     * search, its filter and its category are all present. It then reactivates the button and
     * flags the view ready, which is what lets refreshFormData build the form in edit mode.
     */
    public void loadAdsFromReporter(long reporterID) {
        MyReportersData myReporterData = MyReportersData.getInstance();
        Search searchFromReporter = myReporterData.getItem(reporterID).getSearch();

        if (searchFromReporter != null && searchFromReporter.getFilter()!= null && searchFromReporter.getCategoryFromFilter() != null) {
            getSearch().setCopyOfFilter(searchFromReporter.getFilter());
            ((Search) getSearch()).setCategoryToFilter(searchFromReporter.getCategoryFromFilter().longValue());
        }
        setButtonActive();
        if (getView() != null) {
            getView().setReadyToCreateLayoutFlag(true);
            refreshFormData();
        }
    }

    public void setCategoryItemText(CategoryInputData categoryInputData, String label, String value) {
        inputDataCache.setCategoryItemText(categoryInputData, label, value);
        refreshFormData();
    }

    /**
     * Handles responses for both the create and the edit request.
     */
    private class RegisterReporterListener extends SimpleRequestListener<CreateReporterRequest.Result> {
        @Override
        public void onRequestSuccess(CreateReporterRequest.Result response) {
            if (response != null && response.getData() != null) {
                long reportersHash = response.getData().getHash();
                // A nonzero hash is saved only when none is stored yet; in that case push settings
                // are posted if reporter push notifications are enabled in the app preferences.
                if (reportersHash != 0 && IsBasePrefs.getReportersHash() == null) {
                    IsBasePrefs.setReportersHash(String.valueOf(reportersHash));
                    if (AppPrefs.getInstance().getPrefReporterPushNotification()) {
                        PushNotificationManager controler = new PushNotificationManager();
                        controler.postPushNotificationSettings(true,true,true);
                    }
                }
            }
            // On success: mark the reporter as created, set the feedback trigger, clear the search
            // and draft, reactivate the button, notify the view, and rebuild.
            agentSuccessfullyCreatedFlag = true;
            AppPreferences.Companion.setFeedbackTriggerActionPerformed(true);
            cleanSearchModel();
            setButtonActive();
            if (getView() != null) {
                getView().afterConfirmAction(true);
            }
            refreshFormData();
        }

        @Override
        public void onRequestFailure(Throwable t, CreateReporterRequest.Result response) {
            if (response != null) {
                if (response.getCode() == 405 && response.getStatus().equals("LIMIT_EXCEEDED")
                        && getApplicationContext() != null) {
                    // The number 20 is inserted into the limit message before it is converted from
                    // HTML.
                    makeMessage(String.valueOf(FormUtils.fromHtml(String.format(getApplicationContext().getString(R.string.add_edit_reporter_count_excited), 20))),
                            NotificationMessage.ALERT, NotificationMessage.LENGTH_SHORT);
                } else if (response.getCode() == 424) {
                    if (getView() != null) {
                        getView().makeNotification(App.getAppContext().getString(R.string.add_reporter_fragment__max_number_of_results_exceeded), NotificationMessage.INFO, NotificationMessage.LENGTH_LONG);
                    }

                } else if (response.getCode() == 104) {
                    if (response.getStatus().equals("INVALID_EMAIL")) {
                        // marking email text input as erroneous
                        InputData<?> emailInputData = InputData.getFormItemByKey("mail", inputDataCache.getInputDataList());
                        if (emailInputData != null) {
                            emailInputData.setErrorText(App.getAppContext().getString(R.string.add_reporter_fragment__invalid_email));
                        }
                    }
                    if (response.getStatus().equals("MISSING_PARAMETER_EMAIL")) {
                        // marking email text input as erroneous
                        InputData<?> emailInputData = InputData.getFormItemByKey("mail", inputDataCache.getInputDataList());
                        if (emailInputData != null) {
                            emailInputData.setErrorText(App.getAppContext().getString(R.string.add_reporter_fragment__email_missing));
                        }
                        if (getView() != null) {
                            getView().makeNotification(App.getAppContext().getString(R.string.add_reporter_fragment__email_missing), NotificationMessage.INFO, NotificationMessage.LENGTH_LONG);
                        }

                    }
                    if (response.getStatus().equals("MISSING_PARAMETER_NAME")) {
                        // marking name text input as erroneous
                        InputData<?> emailInputData = InputData.getFormItemByKey("name", inputDataCache.getInputDataList());
                        if (emailInputData != null) {
                            emailInputData.setErrorText(App.getAppContext().getString(R.string.add_reporter_fragment__name_missing));
                        }
                    }
                } else {
                    // Codes not handled above use the base listener's failure handling.
                    super.onRequestFailure(t, response);
                }
            }
            // The button is reactivated on every failure path so the user can submit again.
            setButtonActive();
            if (getView() != null) {
                getView().afterConfirmAction(false);
                refreshFormData();
            }
        }
    }

    @Override
    public void onBindView(AddReporterFragmentView view) {
        // The list is cleared before binding, so the rebuild after super.onBindView starts from an
        // empty form.
        inputDataList.clear();
        super.onBindView(view);
        refreshFormData();
    }
}
