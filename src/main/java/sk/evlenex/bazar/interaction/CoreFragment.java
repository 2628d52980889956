/*
 * Base fragment that passes each lifecycle callback on to a FragmentBehaviour, binds its layout
 * with ButterKnife, and gives subclasses notifications, a bottom sheet menu, permission checks and
 * a blocked-user dialog. Overlay fragments close through CoreFragmentBehaviourInteractionListener.
 * When the behaviour reports that its animation ended, the fragment removes itself and pops the
 * back stack, provided the activity can still take the transaction. The view saved in
 * onViewCreated anchors notifications, and screen tracking runs once the activity is created.
 */
package sk.evlenex.bazar.interaction;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import eu.inloop.viewmodel.AbstractViewModel;
import eu.inloop.viewmodel.IView;
import eu.inloop.viewmodel.base.ViewModelBaseFragment;

import java.util.List;

import sk.evlenex.bazar.App;
import sk.evlenex.bazar.R;
import sk.evlenex.bazar.adapter.BottomSheetAdapter;
import sk.evlenex.bazar.behaviour.BaseFragmentBehaviourInteractionListener;
import sk.evlenex.bazar.behaviour.FragmentBehaviour;
import sk.evlenex.bazar.data.BottomSheetListData;
import sk.evlenex.bazar.interaction.gdprActivity.GdprActivity;
import sk.evlenex.bazar.util.GATracker;
import sk.evlenex.bazar.util.Ui;
import sk.evlenex.bazar.viewModel.view.BaseView;
import sk.evlenex.isbase.core.IsBasePrefs;
import sk.evlenex.isbase.util.Logger;
import sk.evlenex.isbase.util.NotificationMessage;

/**
 * MODEL is the view model and VIEW its view interface. Subclasses supply the layout, the
 * interaction listener and, optionally, an analytics tag and animations.
 */
public abstract class CoreFragment<MODEL extends AbstractViewModel<VIEW>, VIEW extends IView> extends ViewModelBaseFragment<VIEW, MODEL> implements BaseView {

    private final String TAG = "(Bazar.sk) " + getClass().getSimpleName();

    /**
     * Kept so showBlockedUserDialog does not stack a second dialog over one still showing.
     */
    private AlertDialog dialog;

    /**
     * Receives every lifecycle callback below. The field is protected and not final, so subclasses
     * can put their own behaviour here.
     */
    protected FragmentBehaviour behaviour = new FragmentBehaviour();
    private boolean isInBackStack = false;
    /**
     * Null until onViewCreated, so notifications sent before then have no anchor view.
     */
    private View rootView;
    /**
     * Cleared by the dismiss listener, so a click that comes after dismissal does not dismiss
     * again.
     */
    private com.google.android.material.bottomsheet.BottomSheetDialog bottomSheetDialog;

    private void onCloseAction() {
        // Skips the transaction when the fragment is detached, its state is saved or the activity
        // is below CREATED; the fragment then stays where it is.
        if (getActivity() != null && !isStateSaved() && getActivity().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.CREATED)) {
            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.remove(this);
            fragmentTransaction.commitAllowingStateLoss();
            // popBackStack is asynchronous, so the entry disappears only after the removal above
            // has been applied.
            fragmentManager.popBackStack();
        }
    }

    @Override
    public Context getActivityContext() {
        return getActivity();
    }

    public FragmentBehaviour getBehaviour() {
        return behaviour;
    }


    protected CoreActivity getCoreActivity() {
        // The cast throws ClassCastException if the host is not a CoreActivity.
        return (CoreActivity) getActivity();
    }

    protected abstract BaseInteractionListener getInteractionListener();

    protected abstract int getLayout();


    /**
     * All four animations default to fades; subclasses override them for other transitions.
     */
    public int getEnterAnimation() {
        return R.anim.fade_in_fragment_animation;
    }

    public int getExitAnimation() {
        return R.anim.fade_out_fragment_animation;
    }

    // Fragment tag used by Google Analytics
    protected String getScreenTagForGoogleAnalytics() {
        // Subclasses override this to name the screen; the default null is passed on as it is.
        return null;
    }


    protected String getLogTag() {
        return this.TAG;
    }

    public int getPopEnterAnimation() {
        return R.anim.fade_in_fragment_animation;
    }


    public int getPopExitAnimation() {
        return R.anim.fade_out_fragment_animation;
    }

    public boolean isFragmentInBackStack() {
        return isInBackStack;
    }


    protected boolean isPermissionGranted(String permission) {
        // Uses getActivity, so it needs the fragment to be attached.
        return androidx.core.content.ContextCompat.checkSelfPermission(getActivity(), permission) == PackageManager.PERMISSION_GRANTED;
    }


    @Override
    public void makeNotification(int statusCode, Throwable throwable) {
        makeNotification(StatusCodeResponser.getStatusMessage(getContext(), statusCode, throwable), NotificationMessage.ALERT, NotificationMessage.LENGTH_SHORT);
    }

    /*
     * Shows a bottom sheet menu built from the given list
     */
    public void showBottomSheetMenu(List<BottomSheetListData> bottomSheetListData) {
        // Each item click runs the item's own action and then dismisses the sheet.
        bottomSheetDialog = new com.google.android.material.bottomsheet.BottomSheetDialog(getActivity());
        @SuppressLint("InflateParams") View sheetView = getActivity().getLayoutInflater().inflate(R.layout.bottom_sheet_layout, null);
        //RecyclerView
        RecyclerView recyclerView = sheetView.findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(new BottomSheetAdapter(bottomSheetListData, data -> {
            data.getOnClickListener().onClick();
            if (bottomSheetDialog != null) {
                bottomSheetDialog.dismiss();
            }
        }));
        // The keyboard is hidden first so it does not cover the sheet.
        Ui.hideKeyboard(getContext(), getView());
        bottomSheetDialog.setContentView(sheetView);
        sheetView.requestLayout();
        // After setContentView the sheet view's parent is the bottom-sheet container, so the
        // behaviour is taken from that parent.
        BottomSheetBehavior<View> behavior = BottomSheetBehavior.from((View) sheetView.getParent());
        // Fewer than 5 items open fully expanded; 5 or more start in the default state.
        if ((bottomSheetListData.size() < 5)) {
            bottomSheetDialog.setOnShowListener(dialogInterface -> behavior.setState(BottomSheetBehavior.STATE_EXPANDED));
        }
        bottomSheetDialog.show();
        bottomSheetDialog.setOnDismissListener(dialog -> bottomSheetDialog = null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //after activity is created the screen is displayed -> track google analytics
        trackGoogleAnalytics();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        behaviour.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        behaviour.onCreate();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayout(), container, false);
        // Binds the annotated views to this fragment before the behaviour sees the inflated view.
        ButterKnife.bind(this, view);

        behaviour.onCreateView(view, container);

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Hands the destroyed fragment to the app's ref watcher.
        App.getRefWatcher(getActivity()).watch(this);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        behaviour.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        behaviour.onDetach();
    }

    @Override
    public void onGdprException(String gdprUrl) {
        // requireContext throws if the fragment is no longer attached.
        GdprActivity.Companion.starter(requireContext(), gdprUrl);
    }

    @Override
    public void onPause() {
        super.onPause();
        behaviour.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        behaviour.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        behaviour.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        behaviour.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Saved for the private makeNotification, which lays notifications over this fragment's
        // view.
        rootView = view;
        behaviour.onViewCreated();
    }

    /**
     * Sets the listener the behaviour calls on animation events, usually
     * CoreFragmentBehaviourInteractionListener.
     */
    public void setBlurryBehaviourListener(BaseFragmentBehaviourInteractionListener interactionListener) {
        behaviour.setInteractionListener(interactionListener);
    }

    /**
     * Tied to the enclosing fragment: when the closing animation ends, the fragment removes itself
     * unless the activity is finishing or destroyed.
     */
    public class CoreFragmentBehaviourInteractionListener implements BaseFragmentBehaviourInteractionListener {

        @Override
        public void onAnimationEnd() {
            if (getActivity() != null) {
                // isDestroyed exists only from API 17, so older versions check only isFinishing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    if (!getActivity().isFinishing() && !getActivity().isDestroyed()) {
                        onCloseAction();
                    } else
                        Logger.w(getLogTag(), "activity was finishing. It was destroyed : " + getActivity().isDestroyed());
                } else {
                    if (!getActivity().isFinishing()) {
                        onCloseAction();
                    } else
                        Logger.w(getLogTag(), "activity was finishing");
                }
            }
        }

        @Override
        public void onAnimationStart() {
        }
    }


    /**
     * Set by CoreActivity.startBlurryFragment when it adds the fragment to the back stack.
     */
    public void setInBackStack(boolean inBackStack) {
        isInBackStack = inBackStack;
    }

    /**
     * Show dialog that user is blocked.
     */
    public void showBlockedUserDialog() {
        // Shows nothing while an earlier blocked-user dialog is still visible.
        if (dialog == null || !dialog.isShowing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivityContext(), R.style.AlertDialogCustom);
            builder.setTitle(R.string.err_login_blocked_access)
                    .setMessage(R.string.err_login_blocked_access_text)
                    .setPositiveButton(android.R.string.ok, (dialog1, id) -> IsBasePrefs.setBlockedUserDialogShown(true));
            dialog = builder.create();
            dialog.show();
            // The message view exists only after show, so links in the text are made clickable at
            // this point.
            TextView view = dialog.findViewById(android.R.id.message);
            if (view != null) {
                view.setMovementMethod(LinkMovementMethod.getInstance());
            }
        }
    }

    @Override
    public void makeNotification(String message, int messageType, int dismissTimeout) {
        // The activity's application context reaches App, but the anchor is this fragment's root
        // view.
        makeNotification(getActivityContext(), message, messageType, dismissTimeout);
    }

    // Shows notification over the fragment's root view
    private void makeNotification(Context context, String message, int messageType, int dismissTimeout) {
        ((App) context.getApplicationContext()).makeNotification(message, messageType, dismissTimeout, rootView);
    }

    @Override
    public void failure(int statusCode, Throwable throwable) {

    }

    protected void trackGoogleAnalytics() {
        // Sends the subclass's screen tag to the analytics tracker.
        GATracker.trackScreenView(getScreenTagForGoogleAnalytics());
    }
}
