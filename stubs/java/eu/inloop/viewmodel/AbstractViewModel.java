// Stand-in for eu.inloop:androidviewmodel 1.4.x (not served): a screen's view model, kept across
// configuration changes by ViewModelHelper and bound to its view while the view exists.
package eu.inloop.viewmodel;

import android.os.Bundle;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class AbstractViewModel<T extends IView> {

    private String mUniqueIdentifier;
    @Nullable
    private T mView;

    void setUniqueIdentifier(@NonNull String uniqueIdentifier) {
        mUniqueIdentifier = uniqueIdentifier;
    }

    public String getUniqueIdentifier() {
        return mUniqueIdentifier;
    }

    /**
     * Called once, when the model is created (not again after a configuration change).
     */
    public void onCreate(@Nullable Bundle arguments, @Nullable Bundle savedInstanceState) {
    }

    @CallSuper
    public void onBindView(@NonNull T view) {
        mView = view;
    }

    @Nullable
    public T getView() {
        return mView;
    }

    @CallSuper
    public void clearView() {
        mView = null;
    }

    public void onSaveInstanceState(@NonNull Bundle bundle) {
    }

    public void onStart() {
    }

    public void onStop() {
    }

    /**
     * Called once, when the model is removed for good.
     */
    public void onDestroy() {
    }
}
