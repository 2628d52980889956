// Stand-in for eu.inloop:androidviewmodel 1.4.x (not served): an androidx Fragment that owns the
// view model class named by getViewModelClass(), kept across configuration-change recreation.
package eu.inloop.viewmodel.base;

import android.os.Bundle;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import eu.inloop.viewmodel.AbstractViewModel;
import eu.inloop.viewmodel.IView;
import eu.inloop.viewmodel.ViewModelHelper;
import eu.inloop.viewmodel.binding.ViewModelBindingConfig;

public abstract class ViewModelBaseFragment<T extends IView, R extends AbstractViewModel<T>> extends Fragment implements IView {

    private final ViewModelHelper<T, R> mViewModelHelper = new ViewModelHelper<>();

    @CallSuper
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mViewModelHelper.onCreate(requireActivity(), savedInstanceState, getViewModelClass(), getArguments());
    }

    /**
     * Binds the view to the view model (calls its onBindView).
     */
    protected void setModelView(@NonNull T view) {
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
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        mViewModelHelper.onSaveInstanceState(outState);
    }

    @CallSuper
    @Override
    public void onStart() {
        super.onStart();
        mViewModelHelper.onStart();
    }

    @CallSuper
    @Override
    public void onStop() {
        super.onStop();
        mViewModelHelper.onStop();
    }

    @CallSuper
    @Override
    public void onDestroyView() {
        mViewModelHelper.onDestroyView(this);
        super.onDestroyView();
    }

    @CallSuper
    @Override
    public void onDestroy() {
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
        mViewModelHelper.removeViewModel(requireActivity());
    }

    @Nullable
    @Override
    public ViewModelBindingConfig getViewModelBindingConfig() {
        return null;
    }
}
