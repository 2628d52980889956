/*
 * Builds the advanced-search form and keeps it in step with the shared search model registered
 * under the "advanced_search" tag. A refresh loads the SearchFormModel rows for the filter's
 * current category from Realm, sorted by "order". It then drops filter keys that no row covers,
 * turns each row into an InputData item by its type code, and ends the list with a submit button.
 * The save, select and click handlers write the user's choices back into that same shared model,
 * so later refreshes and the final submit see them. onCreate must run first because it creates the
 * list, and onBindView clears and rebuilds it.
 */
package sk.evlenex.bazar.viewModel;

import android.os.Bundle;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import sk.evlenex.bazar.App;
import sk.evlenex.bazar.R;
import sk.evlenex.bazar.customComponents.waitingButton.WaitingButton;
import sk.evlenex.bazar.data.LocationData;
import sk.evlenex.bazar.data.SharedData;
import sk.evlenex.bazar.data.itemsList.LoadableItems;
import sk.evlenex.bazar.database.models.SearchFormModel;
import sk.evlenex.bazar.interaction.adsList.search.inputForms.data.ButtonTextInputData;
import sk.evlenex.bazar.interaction.adsList.search.inputForms.data.CategoryInputData;
import sk.evlenex.bazar.interaction.adsList.search.inputForms.data.InputData;
import sk.evlenex.bazar.interaction.adsList.search.inputForms.data.LocationInputData;
import sk.evlenex.bazar.interaction.adsList.search.inputForms.data.RangeInputData;
import sk.evlenex.bazar.interaction.adsList.search.inputForms.data.SelectInputData;
import sk.evlenex.bazar.interaction.adsList.search.inputForms.data.TextInputData;
import sk.evlenex.bazar.util.FabricTracker;
import sk.evlenex.bazar.util.FormUtils;
import sk.evlenex.bazar.viewModel.view.AdvancedSearchView;
import sk.evlenex.isbase.core.IsBasePrefs;
import sk.evlenex.isbase.model.search.Search;
import sk.evlenex.isbase.model.search.SimpleSearch;
import sk.evlenex.isbase.util.Logger;
import sk.evlenex.isbase.util.NotificationMessage;

public class AdvancedSearchFragmentViewModel extends BaseFormViewModel<AdvancedSearchView> {

    private static final int buttonLabelResource = R.string.advanced_search_submit_button_text;

    private LoadableItems adsData;
    /**
     * Ordered items handed to the view; it is created in onCreate, so refreshFormData and
     * onBindView need onCreate to have run or clear() hits a null list.
     */
    private LinkedList<InputData<?>> listData;

    private static final String KEY_KEYWORD = "keyword";


    /**
     * Built anew on each refresh, with its label resolved from the app context every time, a fixed
     * key and type number 102, and the ACTIVE state.
     */
    private ButtonTextInputData getDefaultConfirmButtonData() {
        return new ButtonTextInputData("SUBMIT_ADD_BUTTON_KEY_102", App.getAppContext().getResources().getString(buttonLabelResource), WaitingButton.WaitingButtonStates.ACTIVE, 102);
    }

    @Override
    protected InputFormType getInputFormType() {
        return InputFormType.ADVANCED_SEARCH;
    }

    @Override
    public void onCreate(Bundle savedInstanceState, Bundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
        listData = new LinkedList<>();

    }

    @Override
    public void refreshFormData() {
        // Cached for onFormSubmitButtonClick, which reads this field, so submitting depends on at
        // least one refresh having run.
        adsData = SharedData.findAdsByTag("advanced_search");

        listData.clear();
        Realm realm = Realm.getDefaultInstance();
        // Only rows whose idCategory equals the category held in the filter match, so changing the
        // category changes which fields the form shows.
        RealmResults<SearchFormModel> formModels = realm.where(SearchFormModel.class).equalTo("idCategory", adsData.getSearchModel().getCategoryFromFilter()).sort("order").findAll();

        // Pruning runs before the items are built, so the filter holds only keys that this
        // category's form can show, plus "distance"; a key left over from a previous category is
        // dropped here.
        removeFiltersWhichDoNotBelongToCurrentModel(adsData.getSearchModel(), formModels);

        for (SearchFormModel model : formModels) {
            Logger.d(getLogTag(), "Requesting layout for input type: " + model.getType());


            // Type codes map as 0 select, 1 text, 2 range, 3 location and 5 category; any other
            // code, 4 included, throws a RuntimeException.
            switch (model.getType()) {
                // select data
                case 0:
                    Long idVal = FormUtils.getLongValue(adsData.getSearchModel().getFilter().get(model.getInput()));
                    SelectInputData selectInputData = new SelectInputData(model.getInput(), idVal, model.getLabel(), model.getIdParam(), getInputFormType(), false, model.getType());
                    // When the stored id fails validateSelectList and the list has options, the
                    // item's own value is written back, so the filter matches what the select
                    // shows.
                    if (!selectInputData.validateSelectList() && selectInputData.getSelectList().size() > 0)
                        adsData.getSearchModel().setFilterValue(model.getInput(), selectInputData.getValue());
                    listData.add(selectInputData);
                    break;

                // text data
                case 1:
                    // The "keyword" field is built with the true flag and type 12 instead of the
                    // row's type, which sets it apart from ordinary text fields.
                    if (model.getInput().equals(KEY_KEYWORD)) {
                        TextInputData textSearchInputData = new TextInputData(model.getInput(), (String) adsData.getSearchModel().getFilter().get(model.getInput()), model.getLabel(), true, 12);
                        listData.add(textSearchInputData);
                    } else {
                        TextInputData textInputData = new TextInputData(model.getInput(), (String) adsData.getSearchModel().getFilter().get(model.getInput()), model.getLabel(), false, model.getType());
                        listData.add(textInputData);
                    }
                    break;

                // range data
                case 2:
                    // The min/max pair is worked out by FormUtils from the shared ads data and
                    // this row, and the label is passed for both label arguments.
                    HashMap<String, String> map = FormUtils.getRangeMapData(adsData, model);
                    RangeInputData rangeInputData = new RangeInputData(model.getInput(), map, model.getLabel(), model.getLabel(), false, model.getType());
                    listData.add(rangeInputData);
                    break;

                // location data
                case 3:
                    Long idValLoc = FormUtils.getLongValue(adsData.getSearchModel().getFilter().get(model.getInput()));
                    // A missing filter value gives the item null rather than the result of
                    // getLongValue; the radius comes from the separate "distance" entry.
                    LocationInputData locationInputData = new LocationInputData(model.getInput(), adsData.getSearchModel().getFilter().get(model.getInput()) == null ? null : idValLoc, model.getLabel(), FormUtils.getLongValue(adsData.getSearchModel().getFilter().get("distance")), false, model.getType());
                    listData.add(locationInputData);
                    break;
                // category data
                case 5:
                    Long idValCat = FormUtils.getLongValue(adsData.getSearchModel().getFilter().get(model.getInput()));
                    // Same guard as for location: no stored value means a null id rather than a
                    // converted one.
                    CategoryInputData categoryInputData = new CategoryInputData(model.getInput(), adsData.getSearchModel().getFilter().get(model.getInput()) == null ? null : idValCat, model.getLabel(), false, model.getType());
                    listData.add(categoryInputData);
                    break;

                default:
                    throw new RuntimeException("No suitabale data type found");
            }
        }
        realm.close();
        // Appended after the loop, so the submit button is always the last item.
        listData.addLast(getDefaultConfirmButtonData());
        // Items are pushed only to a bound view; otherwise they wait in listData until onBindView
        // rebuilds them.
        if (getView() != null)
            getView().listDataReady(listData);
    }

    /**
     * A key is kept if some row has the same input name or the key is "distance". Removal waits
     * until the walk over the entry set ends, so the map is not changed mid-iteration. With no
     * rows at all the inner loop never runs, so even "distance" is removed.
     */
    private void removeFiltersWhichDoNotBelongToCurrentModel(SimpleSearch search, RealmResults<SearchFormModel> models) {
        List<String> keysToErase = new LinkedList<>();
        for (Map.Entry<String, Object> filter : search.getFilter().entrySet()) {
            boolean exist = false;
            for (SearchFormModel model : models) {
                if (model.getInput().equals(filter.getKey())
                        || filter.getKey().equals("distance")) {
                    exist = true;
                    break;
                }
            }
            if (!exist)
                keysToErase.add(filter.getKey());
        }
        for (String key : keysToErase) {
            search.getFilter().remove(key);
        }
    }

    /**
     * Stores the chosen id under filterName in the shared filter, with no refresh of the form.
     */
    public void onSelectOptionChosen(long selectedOptionId, String filterName) {
        LoadableItems ads = SharedData.findAdsByTag("advanced_search");
        SimpleSearch searchModel = ads.getSearchModel();
        searchModel.setFilterValue(filterName, selectedOptionId);
    }

    /**
     * A non-empty range value is stored under the item key; an empty one removes the key, so the
     * search stops filtering on it.
     */
    public void onSaveData(RangeInputData data, String minRawValue, String maxRawValue) {
        LoadableItems ads = SharedData.findAdsByTag("advanced_search");
        SimpleSearch searchModel = (Search) ads.getSearchModel();
        if (!FormUtils.isEmptyValue(data.getValue()))
            searchModel.setFilterValue(data.getKey(), data.getValue());
        else
            searchModel.getFilter().remove(data.getKey());

    }

    public void onSaveData(SelectInputData data) {
        LoadableItems ads = SharedData.findAdsByTag("advanced_search");
        SimpleSearch searchModel = (Search) ads.getSearchModel();

        // A null value leaves the filter untouched. The value -1 removes the key, as does an empty
        // value, and anything else is stored; for example, choosing -1 deletes the entry.
        if (data.getValue() != null) {
            if (data.getValue() != -1L) {
                if (!FormUtils.isEmptyValue(data.getValue()))
                    searchModel.setFilterValue(data.getKey(), data.getValue());
                else
                    searchModel.getFilter().remove(data.getKey());
            } else {
                searchModel.getFilter().remove(data.getKey());
            }

        }
    }

    //@data is chosen location in the picker
    public void onSaveLocationData(LocationData data, String filterName) {
        SimpleSearch searchModel = (Search) SharedData.findAdsByTag("advanced_search").getSearchModel();
        LoadableItems mainPageAds = SharedData.findAdsByTag("location_search_main_page");

        // A real pick (id not -1) sets the location under filterName and the radius as "distance".
        // It saves the LocationData as JSON in prefs, copies both onto the main page search under
        // the fixed keys "location" and "distance", and reloads the main page ads. Picking -1 only
        // nulls the location and leaves "distance" as it was.
        if (data.getIdVal() != -1L) {
            searchModel.setFilterValue(filterName, data.getIdVal());
            searchModel.setFilterValue("distance", data.getRadius());
            IsBasePrefs.putSavedLocation(new Gson().toJson(data));
            mainPageAds.getSearchModel().setFilterValue("location",data.getIdVal());
            mainPageAds.getSearchModel().setFilterValue("distance",data.getRadius());
            mainPageAds.loadItems();
        }
        else
            searchModel.setFilterValue(filterName, null);
        // Rebuilds the form so the location item shows the new choice.
        refreshFormData();
    }

    /**
     * Drops the filter entry named by tag, so the search no longer restricts on that parameter.
     */
    public void onAllParametersClick(String tag) {
        LoadableItems ads = SharedData.findAdsByTag("advanced_search");
        SimpleSearch searchModel = ads.getSearchModel();
        searchModel.getFilter().remove(tag);
    }

    @Override
    public void onFormSubmitButtonClick() {
        // Every submit logs the keyword and subscribes the device to the same messaging topic.
        FabricTracker.logSearch(adsData.getSearchModel().getParamKeyword());
        FirebaseMessaging.getInstance().subscribeToTopic("rozsirene_vyhladavanie");
        if (getView() != null)
            getView().makeNotification("On advanced search button click", NotificationMessage.DEBUG, NotificationMessage.LENGTH_SHORT);

        // Empty filters are stripped only when the model is a Search; KEY_KEYWORD is handed to
        // FormUtils with it.
        if (adsData.getSearchModel() instanceof Search)
            FormUtils.removeEmptyFiltersFromSearch(((Search) adsData.getSearchModel()), KEY_KEYWORD);
        // getView() is dereferenced here without a check, so submitting needs a bound view.
        getView().getListener().startSearchFromAdvancedSearchFragment(adsData);
        Logger.d(((getLogTag())), adsData.getSearchModel().toString());
    }


    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onBindView(AdvancedSearchView view) {
        // The list is cleared before the base bind, and the refresh after it fills the list and
        // pushes it to the now bound view.
        listData.clear();
        super.onBindView(view);
        refreshFormData();
    }

    /**
     * A non-empty item value becomes the category; otherwise the item's key is removed from the
     * filter. The keyword is set only when non-empty, so an empty one keeps the previous keyword.
     */
    public void setCategoryItemText(CategoryInputData item, String key, String keyword) {
        Search searchModel = (Search) SharedData.findAdsByTag("advanced_search").getSearchModel();
        if (item != null && !FormUtils.isEmptyValue(item.getValue())) {
            searchModel.setCategoryToFilter(item.getValue());
        } else if (searchModel.getFilter() != null && item != null) {
            searchModel.getFilter().remove(item.getKey());
        }
        if (!FormUtils.isEmptyValue(keyword)) {
            searchModel.setParamKeyword(keyword);
        }
    }
}
