/*
 * Hosts the reporter creation flow. onCreate places an AddEditReporterFragment tagged with its
 * class name, unless one already exists after recreation. The activity then listens to that form
 * and to the category, select, location and confirmation fragments it opens. Picker results go
 * back to the form by looking it up by tag, and for parameter clicks the picker is popped first.
 * After a save a confirmation fragment is shown; its choices either just finish the activity or
 * finish it with RESULT_OK.
 */
package sk.evlenex.bazar.interaction.addReporter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;

import sk.evlenex.bazar.R;
import sk.evlenex.bazar.data.LocationData;
import sk.evlenex.bazar.interaction.BaseToolbarActivity;
import sk.evlenex.bazar.interaction.adsList.search.BaseFormFragment;
import sk.evlenex.bazar.interaction.adsList.search.BaseSearchFieldInteractionListener;
import sk.evlenex.bazar.interaction.adsList.search.inputForms.data.CategoryInputData;
import sk.evlenex.bazar.interaction.adsList.search.inputForms.data.LocationInputData;
import sk.evlenex.bazar.interaction.form.CategoryWhispererFragment;
import sk.evlenex.bazar.interaction.form.LocationSearchFragment;
import sk.evlenex.bazar.interaction.form.SelectSearchFragment;
import sk.evlenex.bazar.util.BazarUtil;
import sk.evlenex.bazar.util.Ui;
import sk.evlenex.bazar.viewModel.AddReporterActivityViewModel;
import sk.evlenex.bazar.viewModel.BaseFormViewModel;
import sk.evlenex.bazar.viewModel.view.AddReporterActivityView;
import sk.evlenex.isbase.util.ISBaseConstant;
import sk.evlenex.isbase.util.Logger;

public class AddReporterActivity extends BaseToolbarActivity<AddReporterActivityView, AddReporterActivityViewModel> implements AddReporterActivityView,
        AddEditReporterFragment.OnAddReporterFragmentInteractionListener,
        CategoryWhispererFragment.OnCategoryWhispererFragmentInteractionListener,
        SelectSearchFragment.OnSelectSearchFragmentInteractionListener,
        LocationSearchFragment.OnLocationSearchFragmentInteractionListener,
        ConfirmReportFragment.OnConfirmFragmentInteractionListener {

    @BindView(R.id.toolbar_search_field) protected RelativeLayout toolbarSearchField;
    public static final String KEY_USE_REPORTER_SEARCH_FILTERS = "key_use_reporter_search_filters";

    @Override
    public void onBackPressed() {
        // If the form is visible it is popped at once, and the activity finishes when one entry
        // remains; for example, 2 entries pop to 1 and the activity closes. Another fragment is
        // popped when more than one entry exists; otherwise the activity finishes.
        Ui.hideKeyboardAndClearFocus(this);
        AddEditReporterFragment reporterFragment = (AddEditReporterFragment) getSupportFragmentManager().findFragmentByTag(AddEditReporterFragment.class.getName());

        if (reporterFragment != null && reporterFragment.isVisible()) {
            getSupportFragmentManager().popBackStackImmediate();
            if (getSupportFragmentManager().getBackStackEntryCount() == 1) {
                finish();
            }
        } else if (Ui.getLastBackStackFragment(this) != null && getSupportFragmentManager().getBackStackEntryCount() > 1) {
            getSupportFragmentManager().popBackStack();
        } else {
            finish();
        }
    }

    @Override
    protected boolean isRootActivity() {
        return false;
    }

    @Override
    public void onCategorySelected(String calledFromFragmentTag, CategoryInputData data, String key, String text) {
        // The tag must name a form fragment present in the manager. The cast and the call assume
        // it is found.
        BaseFormFragment caller = (BaseFormFragment) findFragmentByTag(calledFromFragmentTag);
        caller.onCategorySelected(data, key, text);
    }

    @Override
    public void myReporterViewCreated() {
    }

    @Override
    public Class<AddReporterActivityViewModel> getViewModelClass() {
        return AddReporterActivityViewModel.class;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setModelView(this);

        setToolbarLabel(BaseSearchFieldInteractionListener.ToolbarLabel.TEXT_LABEL);
        setToolbarText(getString(R.string.create_reporter));
        // The lookup by tag stops a second form being added when the fragment manager has restored
        // the old one after recreation.
        AddEditReporterFragment reporter_fragment = (AddEditReporterFragment) getSupportFragmentManager().findFragmentByTag(AddEditReporterFragment.class.getName());
        if (reporter_fragment == null) {
            // The extra defaults to false when the intent was not built by getAddReporterIntent.
            boolean use_reporter_filters = getIntent().getBooleanExtra(KEY_USE_REPORTER_SEARCH_FILTERS, false);
            reporter_fragment = AddEditReporterFragment.newInstance(use_reporter_filters);
            Ui.switchToFragment(getSupportFragmentManager(), reporter_fragment);
        }
    }

    public static Intent getAddReporterIntent(Context context) {
        return getAddReporterIntent(context, false);
    }

    public static Intent getAddReporterIntent(Context context, boolean use_reporter_search) {
        Intent intent = new Intent(context, AddReporterActivity.class);
        intent.putExtra(KEY_USE_REPORTER_SEARCH_FILTERS, use_reporter_search);
        return intent;
    }

    @Override
    public void setToolbarText(String text) {
        getToolbar().setTitle(text);
    }

    @Override
    public void setToolbarLabel(BaseSearchFieldInteractionListener.ToolbarLabel label) {
        // TEXT_LABEL hides the search field. SEARCH_FIELD shows it and clears the title. Any other
        // label changes nothing.
        if (label == BaseSearchFieldInteractionListener.ToolbarLabel.TEXT_LABEL) {
            toolbarSearchField.setVisibility(View.GONE);
        } else if (label == BaseSearchFieldInteractionListener.ToolbarLabel.SEARCH_FIELD) {
            toolbarSearchField.setVisibility(View.VISIBLE);
            getToolbar().setTitle("");
        }
    }

    @Override
    public int getLayout() {
        return R.layout.add_reporter_layout;
    }

    @Override
    public void showMyAgents() {
        // RESULT_OK lets the caller tell this choice apart from showResultsButton, which finishes
        // without setting a result.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void createAndStartLocationSearchFragment(LocationInputData data, int level, boolean useReporter) {
        ViewGroup container_view_group = findViewById(R.id.fragment_container);
        LocationSearchFragment locationSearchFragment = (LocationSearchFragment) getSupportFragmentManager().findFragmentByTag(LocationSearchFragment.class.getName());
        // An existing picker is reused. A new one starts from the row's current value, or -1 when
        // the value is null, and always with REPORTER_SEARCH as the form type.
        if (locationSearchFragment == null) {
            locationSearchFragment = LocationSearchFragment.newInstance(useReporter, data.getHint(), data.getText(), data.getKey(),
                    level, ISBaseConstant.getTag(), data.getValue() != null ? data.getValue() : -1 ,-1, BaseFormViewModel.InputFormType.REPORTER_SEARCH);
            Ui.addToFragment(getSupportFragmentManager(), locationSearchFragment);
        }
        // The blurred background is set whether the picker was new or reused.
        BazarUtil.createBlurredImageAndSet(getActivityContext(), locationSearchFragment, container_view_group);
    }

    @Override
    public void onWhispererFragmentHidden(String calledFromFragmentTag) {
    }

    @Override
    public void onLocationSelected(String calledFromFragmentTag, LocationData data, String s) {
        AddEditReporterFragment fragment = (AddEditReporterFragment) getSupportFragmentManager().findFragmentByTag(AddEditReporterFragment.class.getName());
        if (fragment != null) {
            fragment.onLocationSelected(data, s);
        }
    }

    @Override
    public void onAllParametersClick(String s) {
        // The immediate pop runs synchronously, so the picker is gone and the form is back on top
        // before it gets the click.
        getSupportFragmentManager().popBackStackImmediate();
        AddEditReporterFragment fragment = (AddEditReporterFragment) getSupportFragmentManager().findFragmentByTag(AddEditReporterFragment.class.getName());
        if (fragment != null) {
            fragment.onAllParametersClick(s);
        }
    }

    @Override
    public void onParameterValueClicked(long itemId, String s) {
        getSupportFragmentManager().popBackStackImmediate();
        AddEditReporterFragment fragment = (AddEditReporterFragment) getSupportFragmentManager().findFragmentByTag(AddEditReporterFragment.class.getName());
        if (fragment != null) {
            fragment.onParameterValueClicked(itemId, s);
        } else {
            // Only this path logs a missing form; onAllParametersClick and onLocationSelected drop
            // the result silently.
            Logger.e(new Logger.LoggerException(getLogTag(), "Fragment AddEditReporterFragment wasn't found"));
        }
    }

    @Override
    public void showResultsButton() {
        // Finishes without setting a result.
        finish();
    }

    @Override
    public void showBottomBar() {

    }

    @Override
    public void hideBottomBar() {

    }

    @Override
    public void reporterSuccessfullyAdded() {
        // The confirmation offers the results (finish) or my agents (showMyAgents: RESULT_OK).
        startBlurryFragment(ConfirmReportFragment.newInstance(getString(R.string.reporter_saved)), R.id.fragment_container);
    }
}
