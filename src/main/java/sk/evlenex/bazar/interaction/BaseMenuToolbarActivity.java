/*
 * Adds a Toolbar, installed as the support action bar, on top of the bottom-menu base screen.
 * onCreate first lets the parent set the layout and bind views, including the toolbar, then
 * installs the toolbar and sets the up arrow from isRootActivity.
 */
package sk.evlenex.bazar.interaction;

import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import eu.inloop.viewmodel.AbstractViewModel;
import eu.inloop.viewmodel.IView;

import sk.evlenex.bazar.R;

public abstract class BaseMenuToolbarActivity<T extends IView, U extends AbstractViewModel<T>> extends BaseMenuActivity<T, U> {

    @BindView(R.id.toolbar)
    protected Toolbar toolbar;

    /**
     * setSupportActionBar must run before getSupportActionBar can return this toolbar's action
     * bar. The up arrow enabled here is then overridden in onCreate.
     */
    private void setToolbar() {
        toolbar.showOverflowMenu();
        toolbar.setTitleTextColor(Color.WHITE);
        // setting toolbar as action bar
        setSupportActionBar(toolbar);

        ActionBar daActionBar = getSupportActionBar();

        if (daActionBar != null) {
            daActionBar.setDisplayShowTitleEnabled(false);
            daActionBar.setDisplayHomeAsUpEnabled(true);
            daActionBar.setHomeButtonEnabled(true);
        }
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs after super.onCreate because the toolbar field is bound there; the call on the next
        // line replaces the up-arrow setting made inside setToolbar.
        setToolbar();
        setToolbarHomeButtonEnabled(!isRootActivity());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return false;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Override to enable/disable toolbar home button
     *
     * @param enabled true to enable the home button, false to disable
     */
    @Override
    public void setToolbarHomeButtonEnabled(boolean enabled) {
        // getSupportActionBar can return null, and in that case the call does nothing.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(enabled);
        }

    }
}
