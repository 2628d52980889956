package sk.evlenex.bazar.interaction.myAccount.idlingResource;

import java.util.concurrent.atomic.AtomicBoolean;

import x0.a_2;

public class BaseIdlingResource implements a_2 {
    private volatile a_2.a_3 mCallback;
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
    public void registerIdleTransitionCallback(a_2.a_3 callback) {
        this.mCallback = callback;
    }

    /**
     * The flag is set before the callback runs, so the callback sees isIdleNow() as true. It fires
     * on every idle set, even when already idle.
     */
    public void setIdleState(boolean isIdleNow) {
        mIsIdleNow.set(isIdleNow);
        if (isIdleNow && mCallback != null) {
            mCallback.a();
        }
    }

}
