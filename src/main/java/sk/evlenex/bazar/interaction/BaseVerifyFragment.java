/*
 * Base fragment for verification screens that shows the password-restore dialogs and reacts to the
 * soft keyboard. A confirmation dialog passes the ad id to the view model's restorePassword. The
 * other two dialogs report the outcome: a plain notice for the mail case, or a paid-SMS prompt. A
 * global-layout listener on the bound root layout estimates whether the keyboard is open. It then
 * hides or shows loginLayoutAnimator, which subclasses must assign, or keyboard changes have no
 * visible effect.
 */
package sk.evlenex.bazar.interaction;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;

import sk.evlenex.bazar.R;
import sk.evlenex.bazar.interaction.login.LoginLayoutAnimator;
import sk.evlenex.bazar.viewModel.BaseVerifyViewModel;
import sk.evlenex.bazar.viewModel.view.BaseVerifyView;
import sk.evlenex.isbase.rest.request.RestoreAdPasswordRequest;
import sk.evlenex.isbase.util.Utils;

public abstract class BaseVerifyFragment<MODEL extends BaseVerifyViewModel<VIEW>, VIEW extends BaseVerifyView> extends CoreFragment<MODEL, VIEW> {

    @BindView(R.id.root_view_fragment_verify)
    protected RelativeLayout rootViewRelativeLayoutWrapper;

    /**
     * Starts false, so a first "hidden" report causes no change, while the first "shown" report
     * hides the animated layout.
     */
    private boolean keyboardShown = false;
    protected LoginLayoutAnimator loginLayoutAnimator;

    private void updateLayoutWithKeyboard() {
        if (loginLayoutAnimator != null) {
            loginLayoutAnimator.hide();
        }
    }

    private void updateLayoutWithoutKeyboard() {
        if (loginLayoutAnimator != null) {
            loginLayoutAnimator.show();
        }
    }

    protected void createMailDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivityContext(), R.style.AlertDialogCustom);
        builder.setTitle(R.string.password_restore_dialog_title)
                .setMessage(R.string.password_restore_dialog_mail_text)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }

    /**
     * The data object supplies the dialog text, the number to send to and the prefilled message;
     * the positive button leaves the dialog to close as the SMS app opens.
     */
    protected void createSmsDialog(final RestoreAdPasswordRequest.Result.Data data) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivityContext(), R.style.AlertDialogCustom);
        builder.setTitle(R.string.password_restore_dialog_title_paid)
                .setMessage(data.getText())
                .setPositiveButton(R.string.password_restore_dialog_confirm, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Opens the SMS app with the number and text prefilled
                        Uri uri = Uri.parse("smsto:" + data.getNumber());
                        Intent smsIntent = new Intent(Intent.ACTION_SENDTO, uri);
                        // "sms_body" is the extra messaging apps read to prefill the message text.
                        smsIntent.putExtra("sms_body", data.getSmstext());
                        startActivity(smsIntent);
                    }
                })
                .setNegativeButton(R.string.password_restore_dialog_dismiss, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }

    /**
     * Global layout fires often, so only changes of state act; reports of true, true, false hide
     * the layout once and show it once.
     */
    public void onSoftKeyboardShown(boolean isShowing) {
        if (keyboardShown != isShowing) {
            if (isShowing) {
                updateLayoutWithKeyboard();
            } else {
                updateLayoutWithoutKeyboard();
            }
            keyboardShown = isShowing;
        }
    }

    /**
     * Only asks for confirmation; the request and its result are handled by the view model, which
     * a subclass is expected to answer through the mail or SMS dialog.
     */
    protected void restorePassword(final long adId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivityContext(), R.style.AlertDialogCustom);
        builder.setTitle(R.string.password_restore_dialog_title)
                .setMessage(R.string.pasword_restore_dialog_text)
                .setPositiveButton(R.string.password_restore_dialog_ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        getViewModel().restorePassword(adId);
                    }
                })
                .setNegativeButton(R.string.password_restore_dialog_dismiss, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }

    /**
     * rootViewRelativeLayoutWrapper must already be bound when this is called, as its tree
     * observer is used directly.
     */
    protected void setSoftKeyboardListener() {
        rootViewRelativeLayoutWrapper.getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    public void onGlobalLayout() {
                        // A large gap between root view and wrapper height means the keyboard is open
                        int heightDiff = rootViewRelativeLayoutWrapper.getRootView().getHeight()
                                - rootViewRelativeLayoutWrapper.getHeight();

                        // getContext() is null once the fragment is detached, and the dp
                        // conversion needs it, so such layout passes are ignored.
                        if (getContext() != null) {
                            boolean isShown = heightDiff > Utils.dpToPx(getContext(), 200);
                            onSoftKeyboardShown(isShown);
                        }
                    }
                });
    }
}
