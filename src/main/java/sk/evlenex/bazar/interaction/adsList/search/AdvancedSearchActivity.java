/*
 * Hosts the advanced search form. onCreate first has the view model save the current search, then
 * adds an AdvancedSearchFragment unless one with that class-name tag already exists. The form and
 * its picker fragments report back through the listener interfaces this activity implements. The
 * activity pops the back stack and forwards each choice to the AdvancedSearchFragment it finds by
 * tag. Starting the search sets result code 2 and finishes. Pressing back on the last form entry
 * tells the view model to restore the saved filter.
 */
package sk.evlenex.bazar.interaction.adsList.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;

import sk.evlenex.bazar.R;
import sk.evlenex.bazar.data.LocationData;
import sk.evlenex.bazar.data.itemsList.LoadableItems;
import sk.evlenex.bazar.interaction.BaseToolbarActivity;
import sk.evlenex.bazar.interaction.adsList.search.inputForms.data.CategoryInputData;
import sk.evlenex.bazar.interaction.adsList.search.inputForms.data.LocationInputData;
import sk.evlenex.bazar.interaction.form.CategoryWhispererFragment;
import sk.evlenex.bazar.interaction.form.LocationSearchFragment;
import sk.evlenex.bazar.interaction.form.SelectSearchFragment;
import sk.evlenex.bazar.util.BazarUtil;
import sk.evlenex.bazar.util.GATracker;
import sk.evlenex.bazar.util.Ui;
import sk.evlenex.bazar.viewModel.AdvancedSearchActivityViewModel;
import sk.evlenex.bazar.viewModel.BaseFormViewModel;
import sk.evlenex.bazar.viewModel.view.AdvancedSearchActivityView;
import sk.evlenex.isbase.util.ISBaseConstant;
import sk.evlenex.isbase.util.Logger;

/**
 * Activity for showing advanced search fragment and it's derived fragments (e.g. fragments for searches)
 */

public class AdvancedSearchActivity extends BaseToolbarActivity<AdvancedSearchActivityView, AdvancedSearchActivityViewModel>
								implements  AdvancedSearchActivityView,
											AdvancedSearchFragment.OnAdvancedSearchFragmentInteractionListener,
											CategoryWhispererFragment.OnCategoryWhispererFragmentInteractionListener,
											LocationSearchFragment.OnLocationSearchFragmentInteractionListener,
											SelectSearchFragment.OnSelectSearchFragmentInteractionListener {

	/**
	 * Filled in by the generated view binding; setToolbarLabel shows or hides it.
	 */
	@BindView(R.id.toolbar_search_field)
	protected RelativeLayout toolbarSearchField;


	@Override
	public int getLayout() {
		return R.layout.activity_advanced_search;
	}

	@Override
	protected boolean isRootActivity() {
		return false;
	}

	@Override
	public Class<AdvancedSearchActivityViewModel> getViewModelClass() {
		return AdvancedSearchActivityViewModel.class;
	}

	/**
	 * The caller starts this with startActivityForResult and reads the result code set in
	 * startSearchFromAdvancedSearchFragment.
	 */
	public static Intent getIntentForActivityForResult(Context context) {
		return new Intent(context, AdvancedSearchActivity.class);
	}

	@Override
	public void setToolbarText(String text) {}

	@Override
	public void setToolbarLabel(BaseSearchFieldInteractionListener.ToolbarLabel label) {
		// TEXT_LABEL hides the search field. SEARCH_FIELD shows it and clears the toolbar title so
		// the title does not sit beside the field. Any other label changes nothing.
		if (label == BaseSearchFieldInteractionListener.ToolbarLabel.TEXT_LABEL) {
			toolbarSearchField.setVisibility(View.GONE);
		} else if (label == BaseSearchFieldInteractionListener.ToolbarLabel.SEARCH_FIELD) {
			toolbarSearchField.setVisibility(View.VISIBLE);
			getToolbar().setTitle("");
		}

	}

	@Override
	public void startSearchFromAdvancedSearchFragment(LoadableItems loadableItems) {
		// The result carries only code 2 and no data Intent; loadableItems is not passed back to
		// the caller.
		setResult(2);
		this.finish();
		return;
	}

	@Override
	public void createAndStartLocationSearchFragment(LocationInputData locationInputData, int resultCodeForLocation, boolean isSubLocationAllowed) {
		// The blurred background below is set on this container.
		ViewGroup container = findViewById(R.id.fragment_container);
		LocationSearchFragment fragment = (LocationSearchFragment) getSupportFragmentManager()
									.findFragmentByTag(LocationSearchFragment.class.getName());
		// An existing location fragment is reused so a second one is not stacked. When a new one
		// is built, a null value becomes -1 and a null radius becomes 20. For example, a radius of
		// null with a value of 7 passes 7 and 20.
		if (fragment == null) {
			fragment = LocationSearchFragment.newInstance(isSubLocationAllowed, locationInputData.getHint(),
					locationInputData.getText(), locationInputData.getKey(), resultCodeForLocation,
					ISBaseConstant.getTag(),
					locationInputData.getValue() == null ? -1 : locationInputData.getValue(),
					locationInputData.getRadius() == null ? 20 : locationInputData.getRadius(),
					BaseFormViewModel.InputFormType.ADD_AD);
			Ui.addToFragment(getSupportFragmentManager(), fragment);
		}
		// Runs for both a new and a reused fragment, so the blur is rebuilt each time the picker
		// opens.
		BazarUtil.createBlurredImageAndSet(getActivityContext(), fragment, container);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setModelView(this);

		// Must run before the form is shown so onBackPressed can later ask for this snapshot to be
		// restored.
		getViewModel().saveOriginalSearch();

		AdvancedSearchFragment advancedSearchFragment = (AdvancedSearchFragment) getSupportFragmentManager()
				.findFragmentByTag(AdvancedSearchFragment.class.getName());
		// Skipping creation when the tag is found keeps the fragment a recreated activity already
		// holds, instead of adding a duplicate form.
		if (advancedSearchFragment == null) {
			advancedSearchFragment = AdvancedSearchFragment.newInstance();
			Ui.switchToFragment(getSupportFragmentManager(), advancedSearchFragment, true);
		}

		setToolbarLabel(BaseSearchFieldInteractionListener.ToolbarLabel.TEXT_LABEL);
		setToolbarTitle(R.string.advanced_search_text_label);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onBackPressed() {
		// Only when one entry is left and it is the form does back leave the activity. That case
		// marks the original filter for restoring; backing out of a nested picker does not.
		if (getSupportFragmentManager().getBackStackEntryCount() == 1) {
			if (Ui.getLastBackStackFragment(this) instanceof AdvancedSearchFragment) {
				getViewModel().setShouldRestoreOriginalFilter();
			}
		}
		super.onBackPressed();
	}

	@Override
	public void onAllParametersClick(String parameterKeyword) {
		// popBackStack is queued rather than run at once, so the tag lookup below works regardless
		// of the pop.
		getSupportFragmentManager().popBackStack(); // Vyrovna frontu fragmentov.

        AdvancedSearchFragment advancedSearchFragment = (AdvancedSearchFragment) findFragmentByTag(AdvancedSearchFragment.class.getName());

		/*
			poskytnem tag pre selectSearchFragment aby som si spravne spracoval odpoved tohoto fragmentu
		 */

        if (advancedSearchFragment != null)
            advancedSearchFragment.onAllParametersClick(parameterKeyword);
        else {
            // A missing form is logged instead of thrown, so the selection is dropped without
            // crashing.
            Logger.e(new Logger.LoggerException(getLogTag(), "Fragment AddEditAdFragment wasn't found"));
        }
	}

	@Override
	public void onParameterValueClicked(long parameterId, String parameterName) {
		getSupportFragmentManager().popBackStack(); // Vyrovna frontu fragmentov.

		AdvancedSearchFragment advancedSearchFragment = (AdvancedSearchFragment) findFragmentByTag(AdvancedSearchFragment.class.getName());

		if (advancedSearchFragment != null)
			advancedSearchFragment.onSelectOptionChosen(parameterId, parameterName);
		else {
			Logger.e(new Logger.LoggerException(getLogTag(), "Fragment AddEditAdFragment wasn't found"));
		}
	}

	@Override
	public void onCategorySelected(final String callerFragmentTag, CategoryInputData basicSearchCategoryItem, String ID, String title) {
		// The caller tag must name an attached BaseFormFragment, or the cast or call throws. Any
		// form fragment can receive the category, not only the advanced search one.
		GATracker.trackScreenView("rozsirene-vyhladavanie-kategoria");
		((BaseFormFragment) findFragmentByTag(callerFragmentTag)).onCategorySelected(basicSearchCategoryItem, ID, title);
	}

	@Override
	public void onLocationSelected(String fragmentTagWhereLocationNeedsToBeStoredAfterFinished, LocationData selectedLocationData, String parentStrings) {

		// The tag argument is not used; the location always goes to the advanced search form, and
		// nothing happens if that form is absent.
		AdvancedSearchFragment advancedSearchFragment = (AdvancedSearchFragment) getSupportFragmentManager()
				.findFragmentByTag(AdvancedSearchFragment.class.getName());

		if (advancedSearchFragment != null) {
			advancedSearchFragment.onLocationSelected(selectedLocationData, parentStrings);
		}
	}

	@Override
	public void onWhispererFragmentHidden(String callerTag) {

	}
}
