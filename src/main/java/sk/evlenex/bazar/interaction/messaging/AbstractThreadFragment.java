/*
 * Base fragment for the messaging lists, adding a host listener and search-bar toggling on top of
 * AbstractItemsFragment. onAttach demands that the host context implement ThreadFragmentListener
 * and stores it. hideSearchBar and showSearchBar then drive the toolbar through that listener, so
 * they only work after attach. Subclasses supply the pager, search-cross, push-message and
 * selection-mode reactions. onPrepareOptionsMenu shows the choose action whenever the menu
 * contains it.
 */
package sk.evlenex.bazar.interaction.messaging;

import android.content.Context;
import android.view.Menu;
import android.view.MenuItem;

import sk.evlenex.bazar.R;
import sk.evlenex.bazar.interaction.adsList.AbstractItemsFragment;
import sk.evlenex.bazar.interaction.adsList.search.BaseSearchFieldInteractionListener;
import sk.evlenex.bazar.viewModel.AdBaseListViewModel;
import sk.evlenex.bazar.viewModel.view.BaseAdListView;
import sk.evlenex.isbase.model.LoadableItem;

public abstract class AbstractThreadFragment<VIEW extends BaseAdListView<ITEM>,
MODEL extends AdBaseListViewModel<VIEW, ITEM>,
ITEM extends LoadableItem> extends AbstractItemsFragment<VIEW, MODEL, ITEM>
{
    /**
     * Assigned only in onAttach, so it is null before the fragment is attached.
     */
    protected ThreadFragmentListener listener;

    protected boolean isSelectMode;

    // PAGER METHODS _______________________________________________________________________________
    protected abstract void onFragmentNotVisibleInPager();

    protected void hideSearchBar()
    {
        // Returns the toolbar to its text label but does not re-enable the home button that
        // showSearchBar disabled.
        listener.setToolbarLabel(BaseSearchFieldInteractionListener.ToolbarLabel.TEXT_LABEL);
    }

    protected abstract void onSearchCrossClicked();

    public abstract void onPushMessageReceived();

    public abstract void onDisableSelectionModeClicked();

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);

        // An incompatible host fails at attach time with its own name in the message, instead of
        // failing later at the first listener call.
        if(context instanceof ThreadFragmentListener) {
            listener = (ThreadFragmentListener) context;
        }
        else{
            throw new RuntimeException(context.toString() + " must implement ThreadFragmentListener");
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu)
    {
        super.onPrepareOptionsMenu(menu);

        if(menu != null) {
            MenuItem choose = menu.findItem(R.id.action_choose);
            // findItem returns null when the inflated menu has no choose action, so the visibility
            // change is skipped then.
            if(choose != null) choose.setVisible(true);
        }
    }

    protected void showSearchBar() {

        listener.setToolbarLabel(BaseSearchFieldInteractionListener.ToolbarLabel.SEARCH_FIELD);
        // The home button is disabled while the search field replaces the label.
        listener.setToolbarHomeButtonEnabled(false);
    }

    /**
     * Host callbacks. setToolbarLabel and setToolbarHomeButtonEnabled, used above, come from
     * BaseSearchFieldInteractionListener.
     */
    public interface ThreadFragmentListener extends BaseSearchFieldInteractionListener {

        void setToolbarTitle(int i);

        /**
         * Nastavim toolbar
         *
         * @param toolbarLabel
         */
        void setCustomToolbarLabel(String toolbarLabel);

        /**
         * BlockedContactsFragment passes false in onStart and true when a load, refresh or failure
         * completes.
         */
        void onAsyncTaskStateChanged(boolean status);

        /**
         * Refresh threads
         */
        void refreshThreadFragments();

        /**
         * Refresh blocked fragment
         */
        void refreshBlockedFragment();

        /**
         * Refresh trash fragment
         */
        void refreshTrashFragment();

        boolean startNewActivity(int manageType);
    }
}
