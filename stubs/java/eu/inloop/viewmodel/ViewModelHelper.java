// Stand-in for eu.inloop:androidviewmodel 1.4.x (not served): creates the view model a screen
// names, keeps it in a process-wide map under an id saved in the screen's state (so a screen
// recreated after a configuration change gets the same model), and forwards the lifecycle.
package eu.inloop.viewmodel;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class ViewModelHelper<T extends IView, R extends AbstractViewModel<T>> {

    private static final String STATE_ID = "eu.inloop.viewmodel.identifier";
    /**
     * The library keeps models in a provider owned by each activity and kept across configuration
     * changes; this stub shares one map across the whole process, so a model stays in it until
     * removeViewModel drops it.
     */
    private static final Map<String, AbstractViewModel<?>> MODELS = new HashMap<>();

    @Nullable
    private R mViewModel;
    private String mScreenId;

    /**
     * The view model class a screen names in its type arguments (the first one that extends
     * AbstractViewModel, looking from the screen class up), or null.
     */
    @Nullable
    public static Class<?> getGenericViewModelClass(@NonNull Class<?> screenClass) {
        for (Class<?> c = screenClass; c != null; c = c.getSuperclass()) {
            if (c.getGenericSuperclass() instanceof ParameterizedType) {
                for (Type argument : ((ParameterizedType) c.getGenericSuperclass()).getActualTypeArguments()) {
                    Type raw = argument instanceof ParameterizedType ? ((ParameterizedType) argument).getRawType() : argument;
                    if (raw instanceof Class && AbstractViewModel.class.isAssignableFrom((Class<?>) raw)) {
                        return (Class<?>) raw;
                    }
                }
            }
        }
        return null;
    }

    /**
     * The activity argument is never read here; the library gets its model provider from the
     * activity and throws when the activity does not implement IViewModelProvider.
     */
    @SuppressWarnings("unchecked")
    public void onCreate(@NonNull Activity activity, @Nullable Bundle savedInstanceState,
                         @Nullable Class<? extends AbstractViewModel<T>> viewModelClass, @Nullable Bundle arguments) {
        if (viewModelClass == null) {
            return;
        }
        mScreenId = savedInstanceState != null ? savedInstanceState.getString(STATE_ID) : null;
        if (mScreenId == null) {
            mScreenId = UUID.randomUUID().toString();
        }
        mViewModel = (R) MODELS.get(mScreenId);
        if (mViewModel == null) {
            try {
                mViewModel = (R) viewModelClass.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException("Cannot create " + viewModelClass, e);
            }
            mViewModel.setUniqueIdentifier(mScreenId);
            MODELS.put(mScreenId, mViewModel);
            mViewModel.onCreate(arguments, savedInstanceState);
        }
    }

    public void setView(@NonNull T view) {
        if (mViewModel == null) {
            throw new IllegalStateException("No view model: getViewModelClass() returned null");
        }
        mViewModel.onBindView(view);
    }

    @Nullable
    public R getViewModel() {
        return mViewModel;
    }

    public void onStart() {
        if (mViewModel != null) {
            mViewModel.onStart();
        }
    }

    public void onStop() {
        if (mViewModel != null) {
            mViewModel.onStop();
        }
    }

    public void onSaveInstanceState(@NonNull Bundle outState) {
        if (mScreenId != null) {
            outState.putString(STATE_ID, mScreenId);
        }
        if (mViewModel != null) {
            mViewModel.onSaveInstanceState(outState);
        }
    }

    public void onDestroyView(@NonNull Fragment fragment) {
        if (mViewModel != null) {
            mViewModel.clearView();
            if (fragment.requireActivity().isFinishing()) {
                removeViewModel(fragment.requireActivity());
            }
        }
    }

    public void onDestroy(@NonNull Fragment fragment) {
        Activity activity = fragment.requireActivity();
        if (activity.isFinishing() || (fragment.isRemoving() && !activity.isChangingConfigurations())) {
            removeViewModel(activity);
        }
    }

    public void onDestroy(@NonNull Activity activity) {
        if (mViewModel != null) {
            mViewModel.clearView();
            if (activity.isFinishing()) {
                removeViewModel(activity);
            }
        }
    }

    /** As in the library, the removed model stays the screen's getViewModel() (onDetach code still reads it). */
    public void removeViewModel(@NonNull Activity activity) {
        if (mViewModel != null && MODELS.remove(mScreenId) != null) {
            mViewModel.clearView();
            mViewModel.onDestroy();
        }
    }
}
