/*
 * Single-activity host that swaps fragments in one container to show the user's reporters: a list,
 * a reporter's detail, and the add/edit form with its location, category and parameter pickers.
 * Fragments are looked up by their class name as tag, so an existing instance is reused rather
 * than duplicated. An optional reporter id extra makes the activity jump from the list to that
 * reporter's detail once the list has loaded, after which the extra is removed. Callbacks from the
 * pickers are routed to the add/edit fragment when it exists. The bottom bar and root-activity
 * status both depend on whether the user is signed out.
 */
package sk.evlenex.bazar.interaction.myAccount.myAgents;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;

import java.util.List;

import sk.evlenex.bazar.R;
import sk.evlenex.bazar.data.LocationData;
import sk.evlenex.bazar.interaction.BaseMenuToolbarActivity;
import sk.evlenex.bazar.interaction.addReporter.AddEditReporterFragment;
import sk.evlenex.bazar.interaction.addReporter.AddReporterActivity;
import sk.evlenex.bazar.interaction.addReporter.ConfirmReportFragment;
import sk.evlenex.bazar.interaction.adsList.AbstractItemsFragment;
import sk.evlenex.bazar.interaction.adsList.search.BaseFormFragment;
import sk.evlenex.bazar.interaction.adsList.search.BaseSearchFieldInteractionListener;
import sk.evlenex.bazar.interaction.adsList.search.inputForms.data.CategoryInputData;
import sk.evlenex.bazar.interaction.adsList.search.inputForms.data.LocationInputData;
import sk.evlenex.bazar.interaction.form.CategoryWhispererFragment;
import sk.evlenex.bazar.interaction.form.LocationSearchFragment;
import sk.evlenex.bazar.interaction.form.SelectSearchFragment;
import sk.evlenex.bazar.interaction.myAccount.MyReporterDetailFragment;
import sk.evlenex.bazar.interaction.myAccount.MyReportersFragment;
import sk.evlenex.bazar.util.BazarUtil;
import sk.evlenex.bazar.util.GATracker;
import sk.evlenex.bazar.util.Ui;
import sk.evlenex.bazar.viewModel.BaseFormViewModel;
import sk.evlenex.bazar.viewModel.MyReportersActivityViewModel;
import sk.evlenex.bazar.viewModel.MyReportersFragmentViewModel;
import sk.evlenex.bazar.viewModel.view.MyReportersActivityView;
import sk.evlenex.isbase.core.ReporterDraft;
import sk.evlenex.isbase.core.SignedUser;
import sk.evlenex.isbase.rest.request.ReportersRequest;
import sk.evlenex.isbase.util.ISBaseConstant;
import sk.evlenex.isbase.util.Utils;

public class MyReportersActivity
        extends BaseMenuToolbarActivity<MyReportersActivityView, MyReportersActivityViewModel>
        implements MyReportersActivityView,
                   MyReportersFragment.OnMyReportersFragmentInteractionListener,
                   MyReporterDetailFragment.OnMyReporterAdsPreviewsInteractionListeners,
                   AddEditReporterFragment.OnAddReporterFragmentInteractionListener,
                    SelectSearchFragment.OnSelectSearchFragmentInteractionListener,
                    ConfirmReportFragment.OnConfirmFragmentInteractionListener,
                   CategoryWhispererFragment.OnCategoryWhispererFragmentInteractionListener,
                   LocationSearchFragment.OnLocationSearchFragmentInteractionListener {

    /**
     * Request code used when launching AddReporterActivity from the toolbar menu action.
     */
    public static final int PREVIEW_AGENT_REQUEST_CODE = 3;
    /**
     * Intent extra read in onCreate. When it is absent the flag stays true.
     */
    public static final String SHOW_ALL_CATEGORY_BUTTON_TAG = "show_all_category_button_tag";

    /**
     * Builds an intent without a reporter id, so onReportersLoaded reads -1 and the list stays on
     * screen.
     */
    public static Intent getIntentForActivityForResult(Context context) {
        return new Intent(context, MyReportersActivity.class);
    }

    @BindView(R.id.fragment_container)
    protected FrameLayout frameLayout;

    /**
     * Intent extra holding the id of the reporter whose detail should open after the list loads.
     */
    private static final String REPORTER_ID = "reporter_id";
    /**
     * Matches the default that getLongExtra returns here, so it means "no reporter requested".
     */
    private static final long emptyValue = -1;

    /**
     * Reporter id last read from the intent. showResultsButton uses it to build the detail
     * fragment when none exists.
     */
    private long idAgentUpdated;
    boolean showAllCategoryButtonFlag = true;

    /**
     * Intentionally empty; this activity needs none of these listener and toolbar hooks.
     */
    @Override
    public void onWhispererFragmentHidden(String tag) {

    }

    @Override
    public void setToolbarText(String toolbarLabel) {

    }

    @Override
    public int getLayout() {
        return R.layout.my_reporter_activity_layout;
    }

    @Override
    public void onHideToolbar() {

    }

    @Override
    public void onShowToolbar() {

    }

    /**
     * Logs an analytics event, then opens the separate add-reporter screen for a result.
     */
    @Override
    public void createAgentMenuAction() {
        GATracker.trackEvent("vysledky-inzeratov","ulozit-hladanie",null,null);

        startActivityForResult(AddReporterActivity.getAddReporterIntent(getBaseContext()),PREVIEW_AGENT_REQUEST_CODE);
    }

    @Override
    public int getPositionOfButtonInMenu() {
        return 3;
    }

    @Override
    public void createAndStartLocationSearchFragment(LocationInputData data, int id, boolean allowDistricts) {
        ViewGroup v = findViewById(R.id.fragment_container);
        LocationSearchFragment locationSearchFragment = (LocationSearchFragment) getSupportFragmentManager().findFragmentByTag(LocationSearchFragment.class.getName());
        if (locationSearchFragment == null){
            locationSearchFragment = LocationSearchFragment.
                    newInstance(allowDistricts,
                            data.getHint(),
                            data.getText(),
                            data.getKey(),
                            id,
                            ISBaseConstant.getTag(),
                            data.getValue() == null ? -1 : data.getValue(),
                            -1,
                            BaseFormViewModel.InputFormType.ADD_AD);

            Ui.addToFragment(getSupportFragmentManager(),locationSearchFragment);
        }

        BazarUtil.createBlurredImageAndSet(getActivityContext(), locationSearchFragment, v);
    }

    @Override
    public Class<MyReportersActivityViewModel> getViewModelClass() {
        return MyReportersActivityViewModel.class;
    }

    @Override
    public void setToolbarLabel(BaseSearchFieldInteractionListener.ToolbarLabel label) {
        // Only SEARCH_FIELD clears the title. TEXT_LABEL and any other label leave the current
        // title untouched.
        if (label == BaseSearchFieldInteractionListener.ToolbarLabel.SEARCH_FIELD) {
            getToolbar().setTitle("");
        }

    }

    @Override
    protected boolean isRootActivity() {
        return !SignedUser.isLoggedIn();
    }

    @Override
    public void myReporterDestroyView() {
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) frameLayout.getLayoutParams();
        marginLayoutParams.bottomMargin = Utils.dpToPx(getBaseContext(),64);
        frameLayout.setLayoutParams(marginLayoutParams);
    }

    @Override
    public void myReporterViewCreated() {
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) frameLayout.getLayoutParams();
        marginLayoutParams.bottomMargin = 0;
        frameLayout.setLayoutParams(marginLayoutParams);
    }

    @Override
    public void myReportersFragmentsFragmentOnCreated() {
        setBottomBarVisibility(!SignedUser.isLoggedIn());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The list fragment is created, and the reporter id read, only when no instance exists
        // under its tag. After a recreation the fragment manager already holds the fragment, so a
        // second copy is not stacked.
        super.onCreate(savedInstanceState);
        setModelView(this);
        MyReportersFragment myReportersFragment = (MyReportersFragment) getSupportFragmentManager().findFragmentByTag(MyReportersFragment.class.getName());
        if (myReportersFragment == null){
            myReportersFragment = MyReportersFragment.newInstance();
            idAgentUpdated = getIntent().getLongExtra(REPORTER_ID,-1);
            Ui.switchToFragment(getSupportFragmentManager(),myReportersFragment,true);

        }
        // The toolbar setup runs on every creation, including recreation, because the toolbar is
        // not kept by the fragment manager.
        setToolbarLabel(BaseSearchFieldInteractionListener.ToolbarLabel.TEXT_LABEL);
        setToolbarTitle(R.string.title_my_agent);

        showAllCategoryButtonFlag = getIntent().getBooleanExtra(SHOW_ALL_CATEGORY_BUTTON_TAG,true);
    }

    @Override
    protected void onResume(){
        super.onResume();
    }

    @Override
    public void onStart(){
        super.onStart();
        // Re-evaluated on every start because the sign-in state may have changed while the
        // activity was stopped: visible when signed out, gone when signed in.
        setBottomBarVisibility(!SignedUser.isLoggedIn());
    }

    @Override
    public void onStop(){
        super.onStop();
    }

    /**
     * GONE rather than INVISIBLE, so the hidden bar takes no layout space.
     */
    public void setBottomBarVisibility(boolean visible){
        if (visible){
            bottomMenuLayout.setVisibility(View.VISIBLE);
        }else {
            bottomMenuLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onEditReporter(long idAd) {
        AddEditReporterFragment addEditReporterFragment = AddEditReporterFragment.newInstance(idAd,true);

        Ui.switchToFragment(getSupportFragmentManager(), addEditReporterFragment,true);
    }

    @Override
    public void onEditReporter(ReportersRequest.Result.Reporter reporter) {
        ReporterDraft reporterDraft = ReporterDraft.getInstance();
        reporterDraft.setName(reporter.getName());
        reporterDraft.setEmail(reporter.getEmail());
        reporterDraft.setFrequency(reporter.getFrequency());
        onEditReporter(reporter.getId());
    }

    @Override
    public void startReporterAdsSearchFragment(ReportersRequest.Result.Reporter reporter) {
        MyReporterDetailFragment myReporterDetailFragment = MyReporterDetailFragment.newInstance(reporter);

        Ui.switchToFragment(getSupportFragmentManager(), myReporterDetailFragment, true);
    }

    /**
     * Builds an intent with a reporter id. For example, id 42 makes onReportersLoaded open the
     * detail of reporter 42 once the list has loaded.
     */
    public static Intent getIntentForActivityForResult(Context context, long reporterId) {
        Intent i = new Intent(context, MyReportersActivity.class);
        i.putExtra(REPORTER_ID,reporterId);
        return i;
    }

    @Override
    public void reporterSuccessfullyAdded() {
        // Leaves the add screen first, then refreshes the list fragment found under its tag. If
        // none is found, a new instance is refreshed instead.
        onBackPressed();
        MyReportersFragment myReportersFragment = (MyReportersFragment) getSupportFragmentManager().findFragmentByTag(MyReportersFragment.class.getName());
        AbstractItemsFragment f = myReportersFragment != null ? myReportersFragment : MyReportersFragment.newInstance();
        f.onRefresh();
    }

    @Override
    public void onReporterDeleted() {
        // Pops the detail fragment only when it is on top. Flag 1 is POP_BACK_STACK_INCLUSIVE, so
        // the detail entry itself goes too.
        if (Ui.isFragmentOnTheTop((MyReporterDetailFragment) getSupportFragmentManager().findFragmentByTag(MyReporterDetailFragment.class.getName())))
            getSupportFragmentManager().popBackStack(MyReporterDetailFragment.class.getName(), 1);

        MyReportersFragment myReportersFragment = (MyReportersFragment) getSupportFragmentManager().findFragmentByTag(MyReportersFragment.class.getName());
        if (myReportersFragment != null){
            Ui.switchToFragment(getSupportFragmentManager(),myReportersFragment);
            // Clears the list's cached ads data and ends its refresh with null. This is skipped
            // when the fragment has no view model yet.
            if (myReportersFragment.getViewModel() != null){
                ((MyReportersFragmentViewModel)myReportersFragment.getViewModel()).getAdsData().removeAdsData();
                myReportersFragment.onRefreshCompleted(null);
            }
        } else {
            myReportersFragment = MyReportersFragment.newInstance();
            // When no list fragment exists, a new one is added instead.
            Ui.addToFragment(getSupportFragmentManager(), myReportersFragment);
        }
    }

    @Override
    public void onReportersLoaded(List<ReportersRequest.Result.Reporter> reporters) {
        // Re-reads the extra on every load rather than trusting the field, because the extra is
        // removed once used.
        idAgentUpdated = getIntent().getLongExtra(REPORTER_ID, -1);

        // Both -1 (no extra) and 0 are treated as "no reporter requested".
        if (idAgentUpdated != emptyValue && idAgentUpdated != 0){
            MyReporterDetailFragment myReporterDetailFragment = (MyReporterDetailFragment) getSupportFragmentManager().findFragmentByTag(MyReporterDetailFragment.class.getName());
            if (myReporterDetailFragment == null) {
                // Creates a detail fragment for the id, or reloads the existing one with the new
                // id, so only one detail instance exists.
                myReporterDetailFragment = MyReporterDetailFragment.newInstance(idAgentUpdated, null);
            } else {
                myReporterDetailFragment.loadReporter(idAgentUpdated,null);
            }
            Ui.switchToFragment(getSupportFragmentManager(), myReporterDetailFragment,true);
            // Removing the extra makes the jump one-shot. A later reload reads -1 and stays on the
            // list.
            getIntent().removeExtra(REPORTER_ID);
        }

    }

    @Override
    public void showResultsButton() {
        // Pops the edit form inclusively, so returning from the detail does not land back on the
        // form.
        if (getSupportFragmentManager().findFragmentByTag(AddEditReporterFragment.class.getName()) != null) {
            getSupportFragmentManager().popBackStack(AddEditReporterFragment.class.getName(), 1);
        }
        MyReporterDetailFragment myReporterDetailFragment = (MyReporterDetailFragment) getSupportFragmentManager().findFragmentByTag(MyReporterDetailFragment.class.getName());
        if (myReporterDetailFragment == null ) {
            // Falls back to idAgentUpdated, which holds whatever id onCreate or onReportersLoaded
            // last read, possibly -1.
            myReporterDetailFragment = MyReporterDetailFragment.newInstance(idAgentUpdated, null);
            Ui.addToFragment(getSupportFragmentManager(), myReporterDetailFragment);
        }
        Ui.switchToFragment(getSupportFragmentManager(), myReporterDetailFragment);
    }

    @Override
    public void showMyAgents() {
             // Same inclusive pop of the edit form as in showResultsButton, here followed by
             // showing the list.
             if (getSupportFragmentManager().findFragmentByTag(AddEditReporterFragment.class.getName()) != null) {
                getSupportFragmentManager().popBackStack(AddEditReporterFragment.class.getName(), 1);
        }
        MyReportersFragment myReportersFragment = (MyReportersFragment) getSupportFragmentManager().findFragmentByTag(MyReportersFragment.class.getName());

        // Reuses the tagged list fragment if present, otherwise creates one, before adding it to
        // the container.
        myReportersFragment = myReportersFragment == null ? MyReportersFragment.newInstance() : myReportersFragment;

            Ui.addToFragment(getSupportFragmentManager(), myReportersFragment);
        }

    @Override
    public void onParameterValueClicked(long valueId, String paramText) {
        AddEditReporterFragment addEditReporterFragment = (AddEditReporterFragment) getSupportFragmentManager().findFragmentByTag(AddEditReporterFragment.class.getName());
        if (addEditReporterFragment != null) {
            addEditReporterFragment.onParameterValueClicked(valueId, paramText);
        }
    }

    @Override
    public void onLocationSelected(String tag, LocationData data, String pathCompressed) {
        // The tag from the location picker is not passed on; the edit form receives only the data
        // and compressed path.
        AddEditReporterFragment addEditReporterFragment = (AddEditReporterFragment) getSupportFragmentManager().findFragmentByTag(AddEditReporterFragment.class.getName());
        if (addEditReporterFragment != null) {
            addEditReporterFragment.onLocationSelected(data,pathCompressed);
        }
    }

    @Override
    public void onAllParametersClick(String tag) {
        AddEditReporterFragment addEditReporterFragment = (AddEditReporterFragment) getSupportFragmentManager().findFragmentByTag(AddEditReporterFragment.class.getName());
        if (addEditReporterFragment != null){
            addEditReporterFragment.onAllParametersClick(tag);
        }
    }

    @Override
    public void onCategorySelected(String tag, CategoryInputData data, String categoryName, String categoryPathLabel) {
        // Looks up the form fragment by the tag the category picker reports and casts it to
        // BaseFormFragment, so that tag must name a form fragment.
        BaseFormFragment currentFragment = (BaseFormFragment) findFragmentByTag(tag);
        currentFragment.onCategorySelected(data, categoryName, categoryPathLabel);
    }
}
