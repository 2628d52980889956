/*
 * Fragment navigation and soft-keyboard helpers. addFragment and the CoreFragment switchToFragment
 * overloads build a transaction on the given FragmentManager that targets R.id.fragment_container
 * and applies the fragment's own four animations. When the fragment goes on the back stack, they
 * also mark it with setInBackStack(true), a mark that getLastBackStackFragment later reads back.
 * The shorter overloads only fill in defaults: back stack on, and a tag equal to the fragment's
 * full class name. The keyboard methods fetch the InputMethodManager from the given context and do
 * nothing when the context or the view is null.
 */
package sk.evlenex.bazar.util;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import sk.evlenex.bazar.R;
import sk.evlenex.bazar.interaction.CoreFragment;
import sk.evlenex.isbase.util.Logger;
import sk.evlenex.isbase.util.UiBase;
import sk.evlenex.isbase.util.Utils;

public class Ui extends UiBase {

    public static void addFragment(@NonNull FragmentManager fm, @NonNull CoreFragment newFragment, boolean addToBackstack, @NonNull String tag) {
        // FragmentManager rejects adding an instance that is already added, so this case is logged
        // as an error and skipped instead.
        if (newFragment.isAdded()) {
            Logger.e(new Logger.LoggerException("Ui bazar " + Ui.class.getSimpleName(), "Fragment was already added " + newFragment.getClass().getSimpleName()));
            return;
        }

        Logger.i("Ui bazar " + Ui.class.getSimpleName(), "Fragment to add state: " + newFragment.isAdded());
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        // The arguments go in the order enter, exit, pop-enter, pop-exit, and they apply only to
        // operations added after this call, so this must come before add.
        fragmentTransaction.setCustomAnimations(newFragment.getEnterAnimation(),newFragment.getExitAnimation(),newFragment.getPopEnterAnimation(),newFragment.getPopExitAnimation());
        // add keeps whatever already sits in the container and stacks the new fragment over it,
        // unlike the replace used by switchToFragment.
        fragmentTransaction.add(R.id.fragment_container, newFragment, tag);
        if (addToBackstack) {
            // The back-stack entry is named with the same tag that findFragment looks up, so one
            // string serves both.
            fragmentTransaction.addToBackStack(tag);
            newFragment.setInBackStack(true);
        }
        // commit only schedules the transaction, so isAdded stays false until it runs; commit also
        // throws if the activity has already saved its state.
        fragmentTransaction.commit();
    }

    public static void addToFragment(@NonNull FragmentManager fm, @NonNull CoreFragment newFragment) {
        // Always goes on the back stack, tagged with the fully qualified class name, so two
        // instances of one class share a tag.
        addFragment(fm, newFragment, true, newFragment.getClass().getName());
    }

    public static void addToFragment(@NonNull FragmentManager fm, @NonNull CoreFragment newFragment, @NonNull String tag) {
        addFragment(fm, newFragment, true, tag);
    }

    /**
     * Switches to desired fragment and adds it to the back stack.
     *
     * @param fm Fragment Manager use to switch fragments
     * @param newFragment fragment that will be shown.
     */
    public static void switchToFragment(@NonNull FragmentManager fm, @NonNull CoreFragment newFragment) {
        switchToFragment(fm, newFragment, true, newFragment.getClass().getName());
    }

    /**
     * Switches to desired fragment and adds it to the back stack.
     *
     * @param fm Fragment Manager use to switch fragments
     * @param newFragment fragment that will be shown.
     */
    public static void switchToFragment(@NonNull FragmentManager fm, @NonNull Fragment newFragment) {
        switchToFragment(fm, newFragment, true, newFragment.getClass().getName());
    }

    public static void switchToFragment(@NonNull FragmentManager fm, @NonNull CoreFragment newFragment, @NonNull String tag) {
        switchToFragment(fm, newFragment, true, tag);
    }

    public static void switchToFragment(@NonNull FragmentManager fm, @NonNull CoreFragment newFragment, boolean addToBackstack, @NonNull String tag) {
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        fragmentTransaction.setCustomAnimations(newFragment.getEnterAnimation(),newFragment.getExitAnimation(),newFragment.getPopEnterAnimation(),newFragment.getPopExitAnimation());
        // replace removes every fragment currently in the container before adding the new one.
        fragmentTransaction.replace(R.id.fragment_container, newFragment, tag);
        if (addToBackstack) {
            fragmentTransaction.addToBackStack(tag);
            newFragment.setInBackStack(true);
        }
        // Unlike addFragment, this tolerates being called after state save, though the change can
        // be lost if the activity is recreated.
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * A plain Fragment has neither animation getters nor a back-stack mark, so this variant sets
     * no animations and marks nothing.
     */
    public static void switchToFragment(@NonNull FragmentManager fm, @NonNull Fragment newFragment, boolean addToBackstack, @NonNull String tag) {
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        fragmentTransaction.replace(R.id.fragment_container, newFragment, tag);
        if (addToBackstack) {
            fragmentTransaction.addToBackStack(tag);
        }
        fragmentTransaction.commitAllowingStateLoss();
    }

    public static void switchToFragment(@NonNull FragmentManager fm, @NonNull CoreFragment newFragment, boolean addToBackstack) {
        switchToFragment(fm, newFragment, addToBackstack, newFragment.getClass().getName());
    }

    public static Fragment findFragment(@NonNull FragmentManager fm, @NonNull String tag) {
        // Returns null when no added or back-stacked fragment carries the tag.
        return fm.findFragmentByTag(tag);
    }

    public static void showKeyboard(Context context, View focusedView) {
        if (context != null && focusedView != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(focusedView, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void showKeyboardWithDelay(Context context, final View focusedView) {
        if (context != null && focusedView != null) {
            final InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            // The request runs on the view's message queue 100 ms later, which gives the view time
            // to finish layout and take focus first.
            focusedView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    imm.showSoftInput(focusedView, 0);
                }
            }, 100);
        }
    }

    public static void hideKeyboard(Context context, View focusedView) {
        if (context != null && focusedView != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            // The view's window token selects the window; a view that is not attached has no
            // token, and then nothing is hidden.
            imm.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
        }
    }


    /**
     * Toggle keyboard ON or OFF
     * @param context - from some activity
     * @param requester - any widget we want to toggle keyboard for
     */
    public static void toggleKeyboard(Context context, View requester) {
        if (context != null && requester != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            // The requester is only null-checked; the toggle itself acts on whatever currently
            // holds input focus.
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }
    }

    /**
     * hide keyboard and clear focus
     */
    public static void hideKeyboardAndClearFocus(View view) {
        if(view != null){
            Context context = view.getContext();
            // A view's context can be a wrapper rather than the Activity itself; in that case this
            // only logs.
            if(context instanceof Activity){
                hideKeyboardAndClearFocus((Activity) context);
            }else Logger.d("Ui hideKeyboardAndClearFocus","context is not instance of activity");
        }else Logger.d("Ui hideKeyboardAndClearFocus","view is null");


    }

    /**
     * hide keyboard and clear focus (having Activity)
     */
    public static void hideKeyboardAndClearFocus(Activity activity){
        if(activity != null) {
            View view = activity.getCurrentFocus();
            if(view != null) {
                // Clears focus from whichever view holds it, then hides the keyboard using that
                // view's window token.
                view.clearFocus();
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }else Logger.d("Ui hideKeyboardAndClearFocus","currentFocus view is null");
        }else Logger.d("Ui hideKeyboardAndClearFocus","activity view is null");
    }

    public static int getAdWidthInPix(Context context, int lateralSpacing, int numberOfColumns) {
        DisplayMetrics displayMetrics = Utils.getDisplayMatrics(context);
        // The gaps are one per column plus one, converted to pixels as a whole, and integer
        // division drops any remainder. For example, a 1080 px screen with 2 columns and 8 dp
        // spacing gives 24 dp of gaps; if that converts to 72 px, each ad is (1080 - 72) / 2 = 504
        // px. numberOfColumns must be above zero.
        return (displayMetrics.widthPixels - Utils.dpToPx(context, lateralSpacing * (numberOfColumns + 1))) / numberOfColumns;
    }

    @Nullable
    public static CoreFragment getLastBackStackFragment(FragmentActivity activity) {
        // Walks the fragment list from the newest entry to the oldest and returns the first
        // CoreFragment that was marked as back-stacked, or null if none was.
        for (int i = activity.getSupportFragmentManager().getFragments().size() - 1; i >= 0; --i) {
            Fragment fragment = activity.getSupportFragmentManager().getFragments().get(i);

            if (fragment instanceof CoreFragment) {
                CoreFragment coreFragment = (CoreFragment) fragment;

                if (coreFragment.isFragmentInBackStack()) return coreFragment;
            }
        }

        return null;
    }

    public static boolean isFragmentOnTheTop(@Nullable Fragment fragment) {
        // isVisible is true only for a fragment that is added, not hidden, and has an attached,
        // visible view.
        return fragment != null && fragment.isVisible();
    }
}
