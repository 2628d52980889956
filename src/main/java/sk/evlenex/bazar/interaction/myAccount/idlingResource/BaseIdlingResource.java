/*
 * Espresso idling resource whose idle flag is set from outside through setIdleState. It starts
 * idle, and Espresso learns of each switch to idle through the callback it registered.
 */
package sk.evlenex.bazar.interaction.myAccount.idlingResource;

import java.util.concurrent.atomic.AtomicBoolean;

import androidx.test.espresso.IdlingResource;

public class BaseIdlingResource implements IdlingResource {
    private volatile IdlingResource.ResourceCallback mCallback;
    private AtomicBoolean mIsIdleNow = new AtomicBoolean(true);

    @Override
    public String getName() {
        return this.getClass().getName();
    }

    @Override
    public boolean isIdleNow() {
        return mIsIdleNow.get();
    }

    @Override
    public void registerIdleTransitionCallback(IdlingResource.ResourceCallback callback) {
        this.mCallback = callback;
    }

    public void setIdleState(boolean isIdleNow) {
        mIsIdleNow.set(isIdleNow);
        // Only a change to idle calls the callback. Setting false just flips the flag, and an idle
        // change made before any callback is registered notifies nobody.
        if (isIdleNow && mCallback != null) {
            mCallback.onTransitionToIdle();
        }
    }

}
