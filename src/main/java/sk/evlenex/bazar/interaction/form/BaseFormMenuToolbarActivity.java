/*
 * Routes results from the location search and category whisperer fragments back to the form
 * fragment that opened them. Each callback receives the tag that the child fragment was given at
 * creation, looks that fragment up on this activity, casts it to BaseFormFragment and forwards the
 * call with the same data. This works only while the opening form fragment is still findable under
 * that tag.
 */
package sk.evlenex.bazar.interaction.form;

import android.os.Bundle;

import eu.inloop.viewmodel.AbstractViewModel;
import eu.inloop.viewmodel.IView;

import sk.evlenex.bazar.data.LocationData;
import sk.evlenex.bazar.interaction.BaseSearchFieldActivity;
import sk.evlenex.bazar.interaction.adsList.search.BaseFormFragment;
import sk.evlenex.bazar.interaction.adsList.search.inputForms.data.CategoryInputData;
import sk.evlenex.bazar.viewModel.view.SearchActivityView;

/**
 * Parent for activities hosting the location and category search fragments; passes their results back to the
 * form fragment that opened them
 */
public abstract class BaseFormMenuToolbarActivity<T extends IView, U extends AbstractViewModel<T>> extends BaseSearchFieldActivity<T, U> implements
        SearchActivityView,
        LocationSearchFragment.OnLocationSearchFragmentInteractionListener,
        CategoryWhispererFragment.OnCategoryWhispererFragmentInteractionListener,
        SelectSearchFragment.OnSelectSearchFragmentInteractionListener
{
    @Override
    public void onCategorySelected(String parentFragmentTag, CategoryInputData selectedItem, String inputDataKey, String lastUserInput)
    {
        // The tag must resolve to a BaseFormFragment. Otherwise the cast, or the call on a missing
        // fragment, fails.
        BaseFormFragment formFragment = (BaseFormFragment) this.findFragmentByTag(parentFragmentTag);
        // selectedItem is null when the user confirmed typed text without picking a list item.
        // lastUserInput lets the form reopen the whisperer with the same search text.
        formFragment.onCategorySelected(selectedItem, inputDataKey, lastUserInput);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onLocationSelected(String parentFragmentTag, LocationData locationData, String inputDataKey)
    {
        BaseFormFragment formFragment = (BaseFormFragment) this.findFragmentByTag(parentFragmentTag);
        formFragment.onLocationSelected(locationData, inputDataKey);
    }

    @Override
    public void onWhispererFragmentHidden(String parentFragmentTag)
    {
        BaseFormFragment formFragment = (BaseFormFragment) this.findFragmentByTag(parentFragmentTag);
        // The category whisperer calls this from its onPause, so the form is told each time the
        // whisperer leaves the foreground.
        formFragment.onWhispererHidden();
    }
}
