/*
 * Base activity for the app's screens. Each instance registers itself with the shared permission
 * request queue, checks whether the app version may continue, and sends back presses through the
 * fragment back-stack rules below. requestPermission splits the wanted permissions so that
 * phone-state gets its own request code. onRequestPermissionsResult then reports the outcome to
 * the request queue or to the permission manager. Fragments use the activity for notifications,
 * toolbar title and icon, and for adding overlay fragments over a blurred copy of the screen.
 * Registration happens in onCreate and again in onStart; onDestroy clears it only if no later
 * activity has taken over.
 */
package sk.evlenex.bazar.interaction;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import eu.inloop.viewmodel.IView;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

import sk.evlenex.bazar.App;
import sk.evlenex.bazar.R;
import sk.evlenex.bazar.behaviour.BaseBlurryBehaviour;
import sk.evlenex.bazar.interaction.adDetail.reportAd.ReportFragment;
import sk.evlenex.bazar.interaction.addAd.PhoneVerificationFragment;
import sk.evlenex.bazar.interaction.addReporter.ConfirmReportFragment;
import sk.evlenex.bazar.interaction.adsList.search.BaseSearchFieldInteractionListener;
import sk.evlenex.bazar.interaction.form.CategoryWhispererFragment;
import sk.evlenex.bazar.interaction.form.LocationSearchFragment;
import sk.evlenex.bazar.interaction.form.WordWhispererFragment;
import sk.evlenex.bazar.interaction.gdprActivity.GdprActivity;
import sk.evlenex.bazar.interaction.myAccount.AccountTypeChooserFragment;
import sk.evlenex.bazar.interaction.myAccount.DeleteAdPasswordFragment;
import sk.evlenex.bazar.interaction.myAccount.DeleteAdReasonFragment;
import sk.evlenex.bazar.interaction.myAccount.FavoriteAdChangesFragment;
import sk.evlenex.bazar.interaction.myAccount.idlingResource.BaseIdlingResource;
import sk.evlenex.bazar.interaction.updateBazarActivity.UpdateBazarActivity;
import sk.evlenex.bazar.interaction.welcome.WelcomeActivity;
import sk.evlenex.bazar.repository.VersionRepository;
import sk.evlenex.bazar.util.AppPrefs;
import sk.evlenex.bazar.util.BazarUtil;
import sk.evlenex.bazar.util.PermissionManager;
import sk.evlenex.bazar.util.Ui;
import sk.evlenex.bazar.viewModel.view.BaseView;
import sk.evlenex.isbase.rest.OnRequestPermission;
import sk.evlenex.isbase.rest.RequestQueue;
import sk.evlenex.isbase.util.NotificationMessage;

import headless.HeadlessFragment;

/**
 * T is the view interface and U its view model. Subclasses only have to say through isRootActivity
 * whether they are the start screen, which changes both back handling and whether the toolbar back
 * button shows.
 */
public abstract class CoreActivity<T extends IView, U extends eu.inloop.viewmodel.AbstractViewModel<T>> extends eu.inloop.viewmodel.base.ViewModelBaseActivity<T, U> implements BaseView, OnRequestPermission {

    /**
     * Constants for permission grant request
     */
    private static final int MY_PERMISSIONS_REQUEST_READ_PHONE_STATE = 1;
    /**
     * onRequestPermissionsResult uses these codes to tell the phone-state request (1) apart from
     * every other request (2), so the two values must stay distinct.
     */
    private static final int MY_PERMISSIONS_REQUEST_OTHERS = 2;

    /**
     * Service name passed to getSystemService in getUserSerial; the object it returns is then
     * queried by reflection.
     */
    private static final String USER_NAME = "user";

    /**
     * Built from the runtime class, so each subclass logs under its own simple name.
     */
    private final String TAG = "(Bazar.sk) " + getClass().getSimpleName();

    /**
     * Set in onCreate from the RequestQueue singleton and null before that, so permission
     * callbacks must not arrive earlier.
     */
    private RequestQueue requestQueue;
    private PermissionManager permissionManager;
    /**
     * Static so every activity sees which one registered last. Example: A opens B, B registers
     * itself, and when A is destroyed later it finds B here and leaves the queue's handler alone.
     */
    private static OnRequestPermission registeredHandler;

    /**
     * Created lazily by getIdlingResource; until then setIdlingResourceState does nothing.
     */
    protected BaseIdlingResource mIdlingResource;

    /**
     * Skipped on the welcome screen and while the update screen is already open, so the update
     * screen cannot be opened twice. Otherwise the repository answers through a callback, and a
     * false answer opens the update screen on top of this one.
     */
    private void checkVersion() {
        if (!(this instanceof WelcomeActivity) && !UpdateBazarActivity.Companion.isActive()) {
            new VersionRepository().canContinue(response -> {
                if (!response) {
                    UpdateBazarActivity.Companion.start(this);
                }
            });
        }
    }

    /**
     * Set by the first back press on a root screen and cleared again 1700 ms later by
     * handleBackPressed; a second press inside that window exits.
     */
    private boolean doubleBackToExitPressedOnce = false;


    /**
     * We take into account some fragment is counted in backstack but doesn't really exist.
     * For example when we are 'closing' Blurred fragment.
     * <p>
     * Those fragments should not be counted
     *
     * @return number of fragments in backstack we should care about
     */
    private int getRealBackStackEntryCount() {
        int count = 0;
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            // Fragments with no UI and fragments already being removed, such as a closing blurred
            // overlay, are skipped. Example: three fragments, one removing and one headless, count
            // as 1.
            if (fragment == null || fragment.isRemoving() || fragment instanceof HeadlessFragment)
                continue;
            count++; // if fragment is not being removed
        }
        return count;
    }

    /**
     * Returns the serial number of the current user profile as text, or an empty string when the
     * service or any reflective step is unavailable.
     */
    private String getUserSerial() {
        final Object userManager = getSystemService(USER_NAME);

        if (userManager == null)
            return "";

        try {
            // myUserHandle is static, so the object passed as receiver is ignored by invoke.
            final Object myUserHandle = android.os.Process.class.getMethod("myUserHandle").invoke(android.os.Process.class);
            // The method is looked up by the runtime class of the handle, because the handle is
            // only known as Object here.
            final Long userSerial = (Long) userManager.getClass().getMethod("getSerialNumberForUser", myUserHandle.getClass()).invoke(userManager, myUserHandle);
            if (userSerial != null)
                return String.valueOf(userSerial);
            else
                return "";
        } catch (NoSuchMethodException | IllegalArgumentException | InvocationTargetException | IllegalAccessException e) {
            // Every reflection failure ends here, so callers never see an exception from this
            // lookup.
            return "";
        }
    }

    /**
     * Request call user again when just landed to strart screen
     * If confirmed - exit app
     * If disconfirmed - stay in app
     */
    private void handleBackPressed() {
        // On API 16 and later, finishAffinity also closes the activities below this one that share
        // its affinity; older versions can only finish this one.
        if (doubleBackToExitPressedOnce && Build.VERSION.SDK_INT >= 16) {
            finishAffinity();
        } else if (doubleBackToExitPressedOnce) {
            finish();
        } else {
            this.doubleBackToExitPressedOnce = true;
            makeNotification(getResources().getString(R.string.action_exit_application), NotificationMessage.CONFIRM, NotificationMessage.LENGTH_SHORT);
            // The Handler uses the calling thread's looper. If no second press comes within 1700
            // ms, the flag is reset and the next press only shows the message again.
            new Handler().postDelayed(() -> doubleBackToExitPressedOnce = false, 1700);
        }
    }

    /**
     * Convert ArrayList of String to String array
     *
     * @param list ArrayList of string
     * @return String array
     */
    public String[] arrayListToStringArray(ArrayList<String> list) {

        // Copies the list in order. An empty list gives an empty array; a null list throws
        // NullPointerException at size().
        String[] arrayList = new String[list.size()];

        for (int it = 0; it < list.size(); it++) {
            arrayList[it] = list.get(it);
        }

        return arrayList;
    }


    /*
     * Opens Huawei's protected apps screen for the current user
     */
    private void huaweiProtectedApps() {
        // Opens the vendor's protected-apps screen by running an "am start" shell command instead
        // of an intent. An IOException from exec is swallowed, so a failure shows nothing to the
        // user.
        try {
            String cmd;
            // From API 17 the command adds --user with the profile serial, so the screen opens for
            // the profile the app runs in.
            if (Build.VERSION.SDK_INT >= 17) {
                cmd = "am start -n com.huawei.systemmanager/.optimize.process.ProtectActivity --user " +
                        getUserSerial();
            } else {
                cmd = "am start -n com.huawei.systemmanager/.optimize.process.ProtectActivity";
            }
            Runtime.getRuntime().exec(cmd);
        } catch (IOException ignored) {
        }
    }

    /**
     * True when at least one activity resolves for the intent with default-category matching; used
     * to detect whether the device offers that screen at all.
     */
    private boolean isCallable(Intent intent) {
        List<ResolveInfo> list = getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return list.size() > 0;
    }

    /*
     * Shows notification over the window's root view
     */
    private void makeNotification(Context context, String message, int messageType, int dismissTime) {
        // The decor view's root spans the whole window, so activity-level notifications are laid
        // over everything, fragments included.
        View rootView = getWindow().getDecorView().getRootView();
        ((App) context.getApplicationContext()).makeNotification(message, messageType, dismissTime, rootView);

    }


    /**
     * On a touch-down outside the focused text field, clears its focus and hides the keyboard 100
     * ms later. The delay lets the touch reach its target first, so a tap on another field can
     * take focus and be left alone. The event is always passed on to super, so the tapped view
     * still gets it.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {

        if (event.getAction() == MotionEvent.ACTION_DOWN) {

            View v = getCurrentFocus();
            if (v instanceof EditText) {
                Rect outRect = new Rect();
                v.getGlobalVisibleRect(outRect);
                // Compares the raw touch point with the field's visible rectangle; a tap inside
                // the field itself changes nothing.
                if (!outRect.contains((int) event.getRawX(), (int) event.getRawY())) {
                    final View focusedView = v;
                    new Handler().postDelayed(() -> {

                        View newFocus = getCurrentFocus();
                        if (newFocus instanceof EditText) {
                            //this could mean that new focus is created
                            if (focusedView != newFocus) {
                                // Focus has moved to a different text field, so that field and its
                                // keyboard are left untouched.
                                return;
                            }
                        }
                        focusedView.clearFocus();
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (imm != null) {
                            imm.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
                        }

                    }, 100L);
                }
            }

        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * @return fragment added to the activity with specific tag, or null if there is none.
     */
    @Nullable
    protected CoreFragment findFragmentByTag(String tag) {
        // The result is cast to CoreFragment, so a tag that belongs to any other kind of fragment
        // throws ClassCastException.
        return (CoreFragment) getSupportFragmentManager().findFragmentByTag(tag);
    }

    /**
     * Espresso idling resource, created on first request so tests can wait while the activity is
     * busy.
     */
    public androidx.test.espresso.IdlingResource getIdlingResource() {
        if (mIdlingResource == null)
            mIdlingResource = new BaseIdlingResource();
        return mIdlingResource;
    }

    protected String getLogTag() {
        return TAG;
    }

    public RequestQueue getRequestQueue() {
        return requestQueue;
    }

    protected abstract boolean isRootActivity();

    /**
     * Runs only until the user opts out. If the device has the protected-apps screen, a dialog
     * with a checkbox is shown and OK opens that screen. If the screen does not exist, the opt-out
     * is stored so the check is not repeated.
     */
    protected void ifHuaweiAlert() {
        if (!AppPrefs.getInstance().getSkipProtectedAppsPref()) {
            final Intent intent = new Intent();
            intent.setClassName("com.huawei.systemmanager", "com.huawei.systemmanager.optimize.process.ProtectActivity");
            if (isCallable(intent)) {
                View dialogView = View.inflate(this, R.layout.dialog_checkbox, null);

                CheckBox dialogcheckbox = dialogView.findViewById(R.id.checkbox);
                dialogcheckbox.setText(R.string.huawei_dialog_checkbox_text);
                // The checkbox saves its state as soon as it changes, whichever dialog button
                // closes the dialog.
                dialogcheckbox.setOnCheckedChangeListener((buttonView, isChecked) -> AppPrefs.getInstance().setSkipProtectedAppsPref(isChecked));

                new androidx.appcompat.app.AlertDialog.Builder(this, R.style.AlertDialogCustom)
                        .setTitle(R.string.huawei_dialog_title)
                        .setMessage(getString(R.string.huawei_dialog_text))
                        .setView(dialogView)
                        .setPositiveButton(R.string.huawei_dialog_ok_button, (dialogInterface, i) -> huaweiProtectedApps())
                        .setNegativeButton(android.R.string.cancel, null)
                        .show();
            } else {
                // The screen is missing on this device, so the preference makes later calls skip
                // the lookup.
                AppPrefs.getInstance().setSkipProtectedAppsPref(true);
            }
        }
    }

    // This event is called everytime back is pressed

    @Override
    public void onBackPressed() {
        // Cases are checked in order. A root activity with 0 or 1 entries uses double-press exit;
        // a non-root activity with no entries uses the default. Otherwise the top fragment
        // decides: listed overlays close through their behaviour, other fragments are removed and
        // popped when more than one entry exists, and a single remaining entry finishes the
        // activity. Example: a non-root activity with one ordinary fragment finishes.
        int localBackStackEntryCount = getSupportFragmentManager().getBackStackEntryCount();
        if ((localBackStackEntryCount == 0 || localBackStackEntryCount == 1) && isRootActivity()) {
            handleBackPressed();
        } else if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            super.onBackPressed();
        } else {
            CoreFragment coreFragment = Ui.getLastBackStackFragment(this);
            // List of blurry fragments that are closed by pressing back button
            if (coreFragment != null &&
                    coreFragment instanceof DeleteAdReasonFragment ||
                    coreFragment instanceof PhoneVerificationFragment ||
                    coreFragment instanceof DeleteAdPasswordFragment ||
                    coreFragment instanceof FavoriteAdChangesFragment ||
                    coreFragment instanceof LocationSearchFragment ||
                    coreFragment instanceof ReportFragment ||
                    coreFragment instanceof ConfirmReportFragment ||
                    coreFragment instanceof AccountTypeChooserFragment  ||
                    coreFragment instanceof CategoryWhispererFragment  ||
                    coreFragment instanceof WordWhispererFragment) {
                // Close blurry fragment
                BaseBlurryBehaviour fragmentBehaviour = (BaseBlurryBehaviour) coreFragment.getBehaviour();
                // The cast requires each listed overlay to carry a BaseBlurryBehaviour; onClose
                // then runs that behaviour's closing step instead of popping at once.
                fragmentBehaviour.onClose();
            } else if (coreFragment != null && getSupportFragmentManager().getBackStackEntryCount() > 1) {
                getSupportFragmentManager().beginTransaction().remove(coreFragment).commit();
                // The immediate pop runs synchronously, so the back stack is already updated when
                // onBackPressed returns.
                getSupportFragmentManager().popBackStackImmediate();
            } else {
                if (getSupportFragmentManager().getBackStackEntryCount() == 1) {
                    finish();
                } else {
                    super.onBackPressed();
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Sets the fade transition used when this activity enters.
        overridePendingTransition(R.anim.fade_in_fragment_animation, R.anim.fade_out_fragment_animation);

        // Creating request queue for permissions
        requestQueue = RequestQueue.getInstance();
        // The queue is shared between activities, so each activity registers itself as the
        // permission handler here and again in onStart, and in onDestroy clears the handler
        // only if it is still this activity.
        requestQueue.setOnRequestPermission(this);
        // Remembered so onDestroy can tell whether a later activity has registered since.
        registeredHandler = this;
        // permission manager initialization
        permissionManager = PermissionManager.getInstance();
        // Runs on every creation, recreation included.
        checkVersion();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the queue's handler only if no other activity registered after this one.
        if (registeredHandler == this) {
            requestQueue.setOnRequestPermission(null);
            registeredHandler = null;
        }
    }

    @Override
    public void onGdprException(String gdprUrl) {
        // Opens the GDPR screen from the base context with the URL it was given.
        GdprActivity.Companion.starter(getBaseContext(), gdprUrl);
    }

    /**
     * Manage response after request permission dialog is closed
     * Specifically to specific permission request
     *
     * @param requestCode  Type of request - READ_PHONE_STATE or everything else
     * @param permissions  array of requested permission
     * @param grantResults results of the request
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // Only the first grant result is read for code 1, because requestPermission sends
        // phone-state alone under that code. Request codes other than 1 and 2 are ignored.
        switch (requestCode) {

            case MY_PERMISSIONS_REQUEST_READ_PHONE_STATE:

                // If permission is granted
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // Permission was granted - notify request queue
                    requestQueue.onPermissionGranted();

                } else {

                    // Permission is denied - cancel request queue
                    requestQueue.setState(RequestQueue.RequestQueueState.CANCELED);
                    // A denial cancels the queued requests and closes the activity, because those
                    // requests cannot go on without the permission.
                    finish();
                }

                break;

            case MY_PERMISSIONS_REQUEST_OTHERS:
                // Notify result to PermssionManager
                permissionManager.notifyForResult(permissions);
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering again here makes a returning activity the permission handler once more,
        // since another activity may have registered in between.
        requestQueue.setOnRequestPermission(this);
        registeredHandler = this;
    }

    /**
     * Request permissions
     *
     * @param needPermissions permissions
     */
    @Override
    public void requestPermission(String[] needPermissions) {
        // Phone-state is requested first and alone. When both kinds are present, only that request
        // is sent in this call. Example: {READ_PHONE_STATE, CAMERA} sends one request with code 1
        // containing only READ_PHONE_STATE.
        ArrayList<String> phoneStatePermissions = new ArrayList<>();
        ArrayList<String> remainingPermissions = new ArrayList<>();

        for (String permission : needPermissions) {
            if (permission.equals(Manifest.permission.READ_PHONE_STATE)) {
                phoneStatePermissions.add(permission);
            } else {
                remainingPermissions.add(permission);
            }
        }

        if (!phoneStatePermissions.isEmpty()) {
            // Use Read Phone State Permission code everytime ONLY for phone state permission
            // to handle result correctly
            ActivityCompat.requestPermissions(
                    this,
                    arrayListToStringArray(phoneStatePermissions),
                    MY_PERMISSIONS_REQUEST_READ_PHONE_STATE
            );
        } else if (!remainingPermissions.isEmpty()) {
            ActivityCompat.requestPermissions(
                    this,
                    arrayListToStringArray(remainingPermissions),
                    MY_PERMISSIONS_REQUEST_OTHERS
            );
        }
    }

    public void setIdlingResourceState(boolean isIdle) {
        if (mIdlingResource != null)
            mIdlingResource.setIdleState(isIdle);
    }

    public void setToolbarIcon(BaseSearchFieldInteractionListener.ToolbarIcon useIcon) {
        if (getSupportActionBar() != null) {
            // CROSS selects the close icon; any other value selects the back arrow.
            getSupportActionBar().setHomeAsUpIndicator(useIcon == BaseSearchFieldInteractionListener.ToolbarIcon.CROSS ? R.drawable.ic_toolbar_close : R.drawable.ic_toolbar_back_button);
        }
    }


    public void setToolbarTitle(int toolbarTitleResourceId) {
        setToolbarTitle(getResources().getString(toolbarTitleResourceId));
    }

    public void setToolbarTitle(CharSequence toolbarTitle) {
        androidx.appcompat.app.ActionBar ab = getSupportActionBar();
        if (ab != null) {
            // The title is enabled explicitly, because a layout may have hidden it.
            ab.setDisplayShowTitleEnabled(true);
            ab.setTitle(toolbarTitle);
        }
    }

    public boolean shouldShowToolbarBackButton() {
        // A root activity's first fragment is its start screen, so it needs more than one counted
        // fragment; other activities need at least one. Example: a root activity with one fragment
        // gives false, a non-root activity with one gives true.
        return getRealBackStackEntryCount() > (isRootActivity() ? 1 : 0);
    }

    /**
     * Helper methods for creating Blurry fragment in specific activity
     */
    protected void startBlurryFragment(CoreFragment coreFragment, int containerId) {
        // First child of the content view, taken before the transaction, is what gets blurred
        // behind the overlay.
        ViewGroup screen = (ViewGroup) ((ViewGroup) this.findViewById(android.R.id.content)).getChildAt(0);

        FragmentTransaction mFragmentTransaction = getSupportFragmentManager().beginTransaction();
        // Zero animations, so the overlay appears at once over its blurred background.
        mFragmentTransaction.setCustomAnimations(0, 0);
        // The class name serves as both tag and back-stack name, so findFragmentByTag with the
        // class name finds it again.
        mFragmentTransaction.replace(containerId, coreFragment, coreFragment.getClass().getName());
        mFragmentTransaction.addToBackStack(coreFragment.getClass().getName());
        // The fragment is marked as part of the back stack; the flag is read through
        // isFragmentInBackStack.
        coreFragment.setInBackStack(true);
        // Committing with state loss allowed lets the overlay open even after state is saved, but
        // it will not be restored.
        mFragmentTransaction.commitAllowingStateLoss();

        BazarUtil.createBlurredImageAndSet(getActivityContext(), coreFragment, screen);
    }

    /**
     * Create notification at specified duration
     *
     * @param message        message to be shown
     * @param messageType    type of the message
     * @param dismissTimeout time it will be shown
     */
    @Override
    public void makeNotification(String message, int messageType, int dismissTimeout) {
        // Passes this activity as context to the private overload.
        makeNotification(this, message, messageType, dismissTimeout);
    }

    @Override
    public void failure(int statusCode, Throwable throwable) {

    }

    /**
     * Create notification using status code.
     *
     * @param statusCode status code
     * @param throwable  exception
     */
    @Override
    public void makeNotification(int statusCode, Throwable throwable) {
        // The status code and error are turned into text by StatusCodeResponser and shown as a
        // short alert.
        makeNotification(StatusCodeResponser.getStatusMessage(getBaseContext(), statusCode, throwable), NotificationMessage.ALERT, NotificationMessage.LENGTH_SHORT);
    }

    @Override
    public Context getActivityContext() {
        return this;
    }
}
