/*
 * Base activity that installs the bound toolbar as the support action bar, turns its up arrow into
 * a back press, and implements the shared listener callbacks. onCreate sets up the toolbar first
 * and then hides the up arrow on root activities. The remaining callbacks open the ad detail
 * screen from a string ad id and register or unregister a receiver for connectivity broadcasts.
 * The bottom-bar callbacks do nothing here.
 */
package sk.evlenex.bazar.interaction;

import android.content.ActivityNotFoundException;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import eu.inloop.viewmodel.AbstractViewModel;
import eu.inloop.viewmodel.IView;

import sk.evlenex.bazar.R;
import sk.evlenex.bazar.interaction.adDetail.AdDetailActivity;
import sk.evlenex.bazar.interaction.adsList.AbstractItemsFragment;
import sk.evlenex.bazar.util.internet.NetworkChangeReceiver;
import sk.evlenex.isbase.util.Logger;

public abstract class BaseToolbarActivity<T extends IView, U extends AbstractViewModel<T>> extends BaseActivity<T, U>
        implements BaseMenuInteractionListener, AbstractItemsFragment.AbstractFragmentInteractionListener {

    @BindView(R.id.toolbar)
    protected Toolbar toolbar;

    public Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    public abstract int getLayout();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setToolbar dereferences the toolbar field, so the view must already be bound when this
        // runs.
        setToolbar();
        // setToolbar always turns the up arrow on, so this call must come after it to turn it off
        // again for root activities.
        setToolbarHomeButtonEnabled(!isRootActivity());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The up arrow reports itself as android.R.id.home and is handled like the back key; any
        // other item returns false and is left for other handlers.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return false;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Empty default: activities without a bottom menu need not override this or the two bottom-bar
     * methods below.
     */
    @Override
    public void refreshBottomMenu() {
    }

    @Override
    public void hideBottomBar() {
    }

    @Override
    public void showBottomBar() {
    }


    @Override
    public void openDetailActivity(String searchDataKey, int position, String adId) {
        // Parsing happens inside the try so a bad id is logged instead of crashing, and no screen
        // opens; "42" becomes 42L, while "abc" or "" throws NumberFormatException.
        try {
            long adIdLong = Long.parseLong(adId);
            startActivity(AdDetailActivity.getAdDetailActivity(this, searchDataKey, position, adIdLong));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            Logger.e(getLogTag(), "Activity was not initialized successfully", e);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            Logger.e(getLogTag(), "Activity was not initialized successfully due to invalid uniqueId", e);
        }
    }

    @Override
    public void registerNetworkChangeReceiver(NetworkChangeReceiver networkReceiver) {
        IntentFilter intentfilter = new IntentFilter();
        // Only connectivity-change broadcasts are delivered to the receiver.
        intentfilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);

        registerReceiver(networkReceiver, intentfilter);
    }

    protected void setToolbar() {
        toolbar.showOverflowMenu();
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // The title is hidden, so the white title colour set above only shows if a subclass
            // turns the title back on.
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }
    }

    @Override
    public void setToolbarHomeButtonEnabled(boolean isEnabled) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(isEnabled);
        }
    }

    @Override
    public void unregisterNetworkChangeReceiver(NetworkChangeReceiver networkReceiver) {
        // Unregistering a receiver that was never registered, or was already removed, throws
        // IllegalArgumentException; it is caught and logged so a repeated call does not crash.
        try {
            unregisterReceiver(networkReceiver);
        } catch (IllegalArgumentException e) {
            Logger.e(new Logger.LoggerException(getLogTag(), "NetworkChangeReceiver not registred " + e.toString()));
        }
    }
}
