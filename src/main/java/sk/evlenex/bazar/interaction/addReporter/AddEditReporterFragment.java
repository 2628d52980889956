/*
 * Runs the form for creating a search reporter or editing an existing one. The factory methods put
 * an ad id, a reporter id and an edit flag into the arguments, and onCreate reads them back. The
 * view model then loads either the user's default data (create) or the stored reporter (edit,
 * started from onViewCreated). The view model pushes finished form rows back through listDataReady
 * into the recycler adapter. Row events arrive through the inner AddReporterAdapterListener and go
 * to the view model, or to the host activity for the location picker. The host must implement
 * OnAddReporterFragmentInteractionListener: onAttach enforces this and onDetach clears it, so host
 * calls only work between those two callbacks.
 */
package sk.evlenex.bazar.interaction.addReporter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.realm.RealmResults;

import java.util.ArrayList;

import sk.evlenex.bazar.R;
import sk.evlenex.bazar.data.BottomSheetListData;
import sk.evlenex.bazar.data.LocationData;
import sk.evlenex.bazar.data.SharedData;
import sk.evlenex.bazar.database.RealmUtils;
import sk.evlenex.bazar.database.models.ReporterFrequencyModel;
import sk.evlenex.bazar.interaction.BaseInteractionListener;
import sk.evlenex.bazar.interaction.addReporter.adapter.AddReporterRecyclerViewAdapter;
import sk.evlenex.bazar.interaction.adsList.search.BaseFormFragment;
import sk.evlenex.bazar.interaction.adsList.search.BaseSearchFieldInteractionListener;
import sk.evlenex.bazar.interaction.adsList.search.inputForms.EasingInputType;
import sk.evlenex.bazar.interaction.adsList.search.inputForms.InputKeywordItem;
import sk.evlenex.bazar.interaction.adsList.search.inputForms.InputLocationItem;
import sk.evlenex.bazar.interaction.adsList.search.inputForms.data.CategoryInputData;
import sk.evlenex.bazar.interaction.adsList.search.inputForms.data.InputData;
import sk.evlenex.bazar.interaction.adsList.search.inputForms.data.LocationInputData;
import sk.evlenex.bazar.interaction.adsList.search.inputForms.data.NumericInputData;
import sk.evlenex.bazar.interaction.adsList.search.inputForms.data.PriceOptionInputData;
import sk.evlenex.bazar.interaction.adsList.search.inputForms.data.RangeInputData;
import sk.evlenex.bazar.interaction.adsList.search.inputForms.data.SelectInputData;
import sk.evlenex.bazar.interaction.adsList.search.inputForms.data.SelectReporterFrequencyInputData;
import sk.evlenex.bazar.interaction.adsList.search.inputForms.data.TextInputData;
import sk.evlenex.bazar.interaction.categories.ChooseCategoryActivity;
import sk.evlenex.bazar.interaction.categories.SubCategorySearchFragment;
import sk.evlenex.bazar.viewModel.AddReporterFragmentViewModel;
import sk.evlenex.bazar.viewModel.BaseFormViewModel;
import sk.evlenex.bazar.viewModel.view.AddReporterFragmentView;
import sk.evlenex.isbase.util.Logger;
import sk.evlenex.isbase.util.NotificationMessage;

public class AddEditReporterFragment extends BaseFormFragment<AddReporterFragmentViewModel, AddReporterFragmentView> implements AddReporterFragmentView  {

    /**
     * Callbacks the host activity provides. reporterSuccessfullyAdded follows a confirmed save.
     * createAndStartLocationSearchFragment opens the location picker, whose answer returns through
     * onLocationSelected.
     */
    public interface OnAddReporterFragmentInteractionListener extends BaseSearchFieldInteractionListener {
        void reporterSuccessfullyAdded();
        void myReporterViewCreated();
        void createAndStartLocationSearchFragment(LocationInputData data, int level, boolean useReporter);
    }

    /**
     * Created in onCreate, attached to the recycler in onViewCreated, and refilled with each new
     * list of form rows through listDataReady.
     */
    private AddReporterRecyclerViewAdapter adapter;
    @BindView(R.id.add_reporter_recycler_view) protected RecyclerView recyclerView;

    /**
     * -1 means the form is not tied to an ad. Only a real id makes onDetach reset the shared ad
     * draft.
     */
    private long adId = -1;
    /**
     * Stays 0 unless the reporter-id factory was used, because getLong with no default returns 0
     * for a missing key.
     */
    private long reporter_id;
    private boolean editReporterFlag = false;
    /**
     * Given to the view model through isReadyToCreateLayoutFlag. Edit mode clears it in
     * onViewCreated and sets it again when the view is built a second time.
     */
    private boolean ready_to_create_layout_flag = true;
    /**
     * Tells the first view creation, which loads the reporter from storage, apart from later ones,
     * which only refresh the form already held by the view model.
     */
    private boolean fragmentOpenedForFirstTime = true;
    private static final String REPORTER_ID = "reporter_id";
    private static final String EDIT_REPORTER_TAG = "edit_reporter_tag";

    public static final String KEY_AD_ID = "adId";
    /**
     * Remembers which location row opened the picker, so onLocationSelected can animate that same
     * row back into place.
     */
    private InputLocationItem locationItemHolder;
    private OnAddReporterFragmentInteractionListener listener;
    public static final String KEY_USE_REPORTER_SEARCH_FILTERS = "key_use_reporter_search_filters";

    public AddEditReporterFragment() {
        super();
    }

    /**
     * Called by the host after it has popped the parameter picker. Both only forward to the view
     * model.
     */
    public void onAllParametersClick(String initValue) {
        getViewModel().onAllParametersClick(initValue);
    }

    public void onParameterValueClicked(long itemId, String selectedValue) {
        getViewModel().onParameterValueClicked(itemId, selectedValue);
    }

    /**
     * Ties the form to an ad. Any id other than -1 makes onDetach reset the shared ad draft when
     * the fragment leaves.
     */
    public static AddEditReporterFragment newInstance(long adId) {
        AddEditReporterFragment fragment = new AddEditReporterFragment();
        Bundle args = new Bundle();
        args.putLong(KEY_AD_ID, adId);
        fragment.setArguments(args);
        return fragment;
    }

    public static AddEditReporterFragment newInstance() {
        AddEditReporterFragment fragment = new AddEditReporterFragment();
        Bundle args = new Bundle();
        args.putLong(KEY_AD_ID, -1);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Used by AddReporterActivity to create a reporter. The ad id is -1, so no draft reset
     * happens, and the filters flag is stored under KEY_USE_REPORTER_SEARCH_FILTERS.
     */
    public static AddEditReporterFragment newInstance(boolean useReporterFilters) {
        AddEditReporterFragment fragment = new AddEditReporterFragment();
        Bundle args = new Bundle();
        args.putLong(KEY_AD_ID, -1);
        args.putBoolean(KEY_USE_REPORTER_SEARCH_FILTERS, useReporterFilters);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Entry point for edit mode. It stores no ad id, so onCreate falls back to -1 and onDetach
     * leaves the ad draft alone.
     */
    public static AddEditReporterFragment newInstance(long reporterId, boolean showAsEditable) {
        AddEditReporterFragment fragment = new AddEditReporterFragment();
        Bundle args = new Bundle();
        args.putLong(REPORTER_ID, reporterId);
        args.putBoolean(EDIT_REPORTER_TAG, showAsEditable);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_add_reporter;
    }

    @Override
    public Class<AddReporterFragmentViewModel> getViewModelClass() {
        return AddReporterFragmentViewModel.class;
    }

    @Override
    public void afterConfirmAction(boolean boolResult) {
        // Only a true result notifies the host, which then shows the save confirmation. A false
        // result leaves the form as it is.
        if (boolResult) {
            listener.reporterSuccessfullyAdded();
        }
    }

    @Override
    protected void setCategoryItemText(CategoryInputData categoryInputData, String inputKey, String inputHint) {
        getViewModel().setCategoryItemText(categoryInputData, inputKey, inputHint);
    }

    @Override
    public void onCategorySelected(CategoryInputData data, String key, String text) {
        super.onCategorySelected(data, key, text);
    }

    @Override
    public void listDataReady(ArrayList<InputData<?>> inputData) {
        // The view model calls this each time it rebuilds the form, and the adapter's rows are
        // replaced with the new list.
        adapter.swapItems(inputData, true);
    }

    @Override
    protected BaseFormViewModel.InputFormType getInputFormType() {
        return BaseFormViewModel.InputFormType.REPORTER_SEARCH;
    }

    @Override
    protected BaseInteractionListener getInteractionListener() {
        return listener;
    }

    @Override
    public boolean isEditFragment() {
        return editReporterFlag;
    }

    @Override
    public String getSearchTag() {
        return null;
    }

    @Override
    public long getReporterId() {
        return reporter_id;
    }

    @Override
    public RecyclerView getFormRecyclerView() {
        return recyclerView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        // Missing arguments only raise a debug notification. The fields keep their defaults (adId
        // -1, reporter_id 0, not editing), so the fragment carries on as a new reporter.
        if (getArguments() != null) {
            adId = getArguments().getLong(KEY_AD_ID, -1);
            reporter_id = getArguments().getLong(REPORTER_ID);
            editReporterFlag = getArguments().getBoolean(EDIT_REPORTER_TAG);
        } else {
            makeNotification("Reporter activity had to be closed, because not id provided", NotificationMessage.DEBUG, NotificationMessage.LENGTH_LONG);
        }

        // In create mode the form is prefilled from the user's default data. Edit mode skips this
        // because onViewCreated loads the stored reporter instead.
        if (!editReporterFlag) {
            getViewModel().loadDefaultUserData();
        }

        adapter = new AddReporterRecyclerViewAdapter(new AddReporterAdapterListener());
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);

        // Failing at attach time means every later listener call can assume a compatible host.
        if (context instanceof OnAddReporterFragmentInteractionListener) {
            listener = (OnAddReporterFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnAddReporterFragmentInteractionListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binding must come before the host callbacks and onViewCreated, which use recyclerView.
        ButterKnife.bind(this, rootView);
        listener.hideBottomBar();
        listener.myReporterViewCreated();
        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Ad drafts are reset, and reporter search drafts discarded in edit mode, so the next
        // opening starts fresh.
        if (adId != -1)
            SharedData.findAdDraft().reset();

        if (editReporterFlag)
            getViewModel().cleanReporterSearchDraft();

        // From here on the host is no longer referenced, and any listener call would fail.
        listener = null;

        // The search model is cleared only after a successful create, so a form the user abandons
        // keeps its entered values.
        if (getViewModel().isAgentSuccessfullyCreatedFlag()) {
            getViewModel().cleanSearchModel();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);

        // Edit mode starts with layout creation blocked. On the first view it loads the reporter's
        // data; on later views it raises the flag again and refreshes the existing form.
        if (editReporterFlag) {
            ready_to_create_layout_flag = false;
        }

        // The view is registered with the view model before any loading starts, so callbacks such
        // as listDataReady reach this fragment.
        setModelView(this);

        if (editReporterFlag) {
            if (getViewModel() != null && fragmentOpenedForFirstTime) {
                getViewModel().loadAdsFromReporter(reporter_id);
                fragmentOpenedForFirstTime = false;
            } else if (getViewModel() != null) {
                setReadyToCreateLayoutFlag(true);
                getViewModel().refreshFormData();
            }
        }
        listener.setToolbarLabel(BaseSearchFieldInteractionListener.ToolbarLabel.TEXT_LABEL);
    }

    @Override
    public void setReadyToCreateLayoutFlag(boolean val) {
        ready_to_create_layout_flag = val;
    }

    @Override
    public boolean isReadyToCreateLayoutFlag() {
        return ready_to_create_layout_flag;
    }

    @Override
    public void startCategorySelection(BaseFormViewModel.InputFormType inputFormType, String key) {
        // The category picker is started with request code 0 and the form type read from the
        // arguments under "input_form_type".
        Intent intent = ChooseCategoryActivity.getIntentForActivityForResult(getContext(), 0, key, SubCategorySearchFragment.SubCatFragmentMode.AS_FRAGMENT, (BaseFormViewModel.InputFormType) getArguments().getSerializable("input_form_type"), true);
        startActivityForResult(intent, 0);
    }

    @Override
    protected String getScreenTagForGoogleAnalytics() {
        return "vyhladavaci-agent-udaje";
    }

    @Override
    public void onResume() {
        super.onResume();
        // Pan mode makes the keyboard shift the window instead of resizing it, so the focused row
        // stays visible without the list being relaid out.
        if (getActivity() != null)
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    /**
     * Turns recycler row events into view model calls. One instance is created per onCreate and
     * given to the adapter.
     */
    private class AddReporterAdapterListener extends BaseFormRecyclerViewInteractionListener implements AddReporterRecyclerViewAdapter.AddReporterAdapterListenerInterface {

        @Override
        public void onShowPriceOptions(PriceOptionInputData data) {
            makeNotification("onShowPriceOptions not implemented", NotificationMessage.DEBUG, NotificationMessage.LENGTH_SHORT);
        }

        @Override
        public void onInfoClick() {
            Logger.w(getLogTag(), "GDPR action has been called");
            // Opens the privacy document in whatever app handles ACTION_VIEW for that link.
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://files.example/privacy/zasady_ochrany.pdf"));
            startActivity(browserIntent);
        }

        @Override
        public void onKeywordInputClick(SelectReporterFrequencyInputData data) {
            // Builds one bottom sheet entry for each stored frequency. Picking an entry writes its
            // value into the row data and saves it through the view model.
            RealmResults<ReporterFrequencyModel> items =  RealmUtils.getReporterFrequency();
            ArrayList<BottomSheetListData> data_list = new ArrayList<>();
            for (ReporterFrequencyModel item : items) {
                data_list.add(new BottomSheetListData(0, item.getLabel(), () -> {
                    item.getLabel();
                    data.setValue(item.getValue());
                    getViewModel().onFrequencySaved(data);
                }));
            }

            showBottomSheetMenu(data_list);
        }

        @Override
        public void onSaveData(TextInputData data) {
            getViewModel().onSaveData(data);
        }

        @Override
        public void onSaveData(NumericInputData data, String value) {
            makeNotification("onSaveData not implemented", NotificationMessage.DEBUG, NotificationMessage.LENGTH_SHORT);
        }

        @Override
        public void onSaveData(SelectInputData data) {
            getViewModel().onSaveData(data);
        }

        @Override
        public void onSaveData(RangeInputData data, String selectedFrom, String selectedTo) {
            getViewModel().onSaveData(data, selectedFrom, selectedTo);
        }

        @Override
        public void startCategorySelection(CategoryInputData data) {
            // Same launch as the outer startCategorySelection, but the key comes from the row's
            // own data.
            Intent intent = ChooseCategoryActivity.getIntentForActivityForResult(getContext(), 0, data.getKey(), SubCategorySearchFragment.SubCatFragmentMode.AS_FRAGMENT, (BaseFormViewModel.InputFormType) getArguments().getSerializable("input_form_type"), true);
            startActivityForResult(intent, 0);
        }

        @Override
        public void onDynamicItemClicked(InputKeywordItem item, TextInputData data) {
            AddEditReporterFragment.this.startCategoryWhispererFragment(data);
        }

        @Override
        public void createAndStartLocationSearchFragment(final InputLocationItem caller, LocationInputData data) {
            // Asks the host for a picker at level 3 without reporter mode. The calling row is kept
            // so the result can animate it back.
            listener.createAndStartLocationSearchFragment(data, 3, false);
            locationItemHolder = caller;
        }
    }

    @Override
    public void onLocationSelected(LocationData data, String key) {
        // A selection is ignored when no location row opened the picker. Otherwise the row eases
        // back with no-op callbacks and the location is saved through the view model.
        if (locationItemHolder != null) {
            locationItemHolder.easingToOriginalPosition(getFormRecyclerView(), new InputLocationItem.OnLocationInputEasingListener() {
                @Override
                public void onLocationEasingStarted(EasingInputType type, double time) {
                }

                @Override
                public void onLocationEasingFinished(EasingInputType type, double time) {
                }
            });
            AddEditReporterFragment.this.getViewModel().onSaveLocationData(data, key);
        }
    }
}
