package sk.evlenex.bazar.interaction;

import android.os.Bundle;

import androidx.appcompat.app.ActionBar;

import butterknife.ButterKnife;

import eu.inloop.viewmodel.AbstractViewModel;
import eu.inloop.viewmodel.IView;

/**
 * Base for the screens without the bottom menu. It sets the layout given by getLayout and binds
 * the views, so subclasses can use their bound views once super.onCreate has returned.
 */
public abstract class BaseActivity<T extends IView, U extends AbstractViewModel<T>> extends CoreActivity<T, U>
        implements BaseInteractionListener {

    /**
     * returns layout of activity.
     *
     * @return integer layout resource id
     */
    public abstract int getLayout();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayout());
        ButterKnife.bind(this);
    }

    @Override
    public void setToolbarHomeButtonEnabled(boolean isEnabled) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeButtonEnabled(isEnabled);
        }
    }
}
