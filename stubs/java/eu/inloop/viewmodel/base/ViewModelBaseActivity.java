// Stand-in for eu.inloop:androidviewmodel 1.4.x (not served): an AppCompatActivity that owns the
// view model class named by getViewModelClass(), kept across configuration-change recreation.
package eu.inloop.viewmodel.base;

import android.os.Bundle;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import eu.inloop.viewmodel.AbstractViewModel;
import eu.inloop.viewmodel.IView;
import eu.inloop.viewmodel.ViewModelHelper;
import eu.inloop.viewmodel.binding.ViewModelBindingConfig;

public abstract class ViewModelBaseActivity<T extends IView, R extends AbstractViewModel<T>> extends AppCompatActivity implements IView {

    private final ViewModelHelper<T, R> mViewModelHelper = new ViewModelHelper<>();

    @CallSuper
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mViewModelHelper.onCreate(this, savedInstanceState, getViewModelClass(), getIntent().getExtras());
    }

    /**
     * Binds the view to the view model (calls its onBindView).
     */
    public void setModelView(@NonNull T view) {
        mViewModelHelper.setView(view);
    }

    /**
     * The view model class to create; by default the one named in this screen's type arguments.
     */
    @SuppressWarnings("unchecked")
    @Nullable
    public Class<R> getViewModelClass() {
        return (Class<R>) ViewModelHelper.getGenericViewModelClass(getClass());
    }

    @CallSuper
    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        mViewModelHelper.onSaveInstanceState(outState);
    }

    @CallSuper
    @Override
    protected void onStart() {
        super.onStart();
        mViewModelHelper.onStart();
    }

    @CallSuper
    @Override
    protected void onStop() {
        super.onStop();
        mViewModelHelper.onStop();
    }

    @CallSuper
    @Override
    protected void onDestroy() {
        mViewModelHelper.onDestroy(this);
        super.onDestroy();
    }

    @SuppressWarnings("ConstantConditions")
    @NonNull
    public R getViewModel() {
        return mViewModelHelper.getViewModel();
    }

    @Override
    public void removeViewModel() {
        mViewModelHelper.removeViewModel(this);
    }

    @Nullable
    @Override
    public ViewModelBindingConfig getViewModelBindingConfig() {
        return null;
    }
}
