/*
 * Lets a visitor write the first message to an ad's seller. The activity is started through the
 * static getIntent with the ad id and URL. Each onStart fills the form from the signed-in user or
 * from the shared ThreadDraft, and each onPause writes the form back to that draft, so text
 * survives leaving the screen. Submitting validates the form, sets the button to in-progress and
 * passes the trimmed fields to the view model. The view model answers through threadCreateFailed
 * or threadCreateSucces; success clears the draft and finishes.
 */
package sk.evlenex.bazar.interaction.messaging;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.textfield.TextInputLayout;

import java.util.List;

import sk.evlenex.bazar.R;
import sk.evlenex.bazar.customComponents.waitingButton.WaitingButton;
import sk.evlenex.bazar.data.ThreadDraft;
import sk.evlenex.bazar.interaction.BaseToolbarActivity;
import sk.evlenex.bazar.util.FormUtils;
import sk.evlenex.bazar.util.GATracker;
import sk.evlenex.bazar.viewModel.NewThreadActivityViewModel;
import sk.evlenex.bazar.viewModel.view.NewThreadActivityView;
import sk.evlenex.isbase.core.SignedUser;
import sk.evlenex.isbase.rest.request.AccountData;
import sk.evlenex.isbase.rest.request.CreateThreadRequest;
import sk.evlenex.isbase.util.Logger;
import sk.evlenex.isbase.util.NotificationMessage;

public class NewThreadActivity extends BaseToolbarActivity<NewThreadActivityView,
        NewThreadActivityViewModel> implements NewThreadActivityView {

    private static final String AD_ID_KEY = "ad_id";
    private static final String AD_URL_KEY = "ad_url";
    private static final String MESSAGE_TEXT_KEY = "message_text";

    @BindView(R.id.message_text)
    protected EditText messageEditText;
    @BindView(R.id.message_sender_name_text)
    protected EditText senderNameEditText;
    @BindView(R.id.sender_phone_text)
    protected EditText senderPhoneEditText;
    @BindView(R.id.sender_mail_text)
    protected EditText senderMailEditText;
    @BindView(R.id.sender_mail_layout)
    protected TextInputLayout senderMailLayout;
    @BindView(R.id.sender_phone_layout)
    protected TextInputLayout senderPhoneLayout;
    @BindView(R.id.message_sender_name_layout)
    protected TextInputLayout senderNameLayout;
    @BindView(R.id.message_text_layout)
    protected TextInputLayout messageTextLayout;
    @BindView(R.id.submit_button)
    protected WaitingButton waitingButton;
    @BindView(R.id.message_footer_text_view)
    protected TextView messageFooterTextView;
    @BindView(R.id.gdpr_textview)
    protected TextView gdprTextView;

    /**
     * Set only on success, so the onPause that follows finish does not write the sent form back
     * into the just-cleared draft.
     */
    private boolean finishAfterThreadCreated = false;

    /**
     * Both extras are read back later: AD_URL_KEY for the footer text, and AD_ID_KEY for the
     * request, which falls back to -1 when absent.
     */
    public static Intent getIntent(Context context, long adId, String adUrl) {
        Intent i = new Intent(context, NewThreadActivity.class);
        i.putExtra(AD_ID_KEY, adId);
        i.putExtra(AD_URL_KEY, adUrl);

        return i;
    }

    private void initGdprTextView() {
        CharSequence spanned = FormUtils.fromHtml("Vaše údaje zadané do formulára budú odoslané spoločnosti Northwind Listings s.r.o. Text správy, meno a telefón budú odoslané konkrétnemu predajcovi.<u> Bližšie informácie k ochrane osobných údajov tu.</u>");
        gdprTextView.setText(spanned);
        // Tapping anywhere on the notice opens the privacy document in whatever app handles the
        // view intent.
        gdprTextView.setOnClickListener(view -> {
            Logger.w(getLogTag(), "GDPR action has been called");
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://static.example/privacy/zasady_ochrany.pdf"));
            startActivity(browserIntent);
        });
    }

    /**
     * All errors are cleared first and every check runs without an early return, so each invalid
     * field shows its message at once. Phone is never required here.
     */
    private boolean isFormValid() {

        boolean valid = true;
        messageTextLayout.setError(null);
        senderMailLayout.setError(null);
        senderNameLayout.setError(null);
        senderPhoneLayout.setError(null);

        // The default body that preFillForm inserts counts as empty, so an untouched message is
        // rejected.
        if (messageEditText.getText().toString().trim().equals("")
                || messageEditText.getText().toString().equals(getString(R.string.ad_contact_email_body))) {
            // Only the message layout has errors explicitly enabled here; the other layouts rely
            // on setError with a non-null text to show theirs.
            messageTextLayout.setErrorEnabled(true);
            messageTextLayout.setError(getString(R.string.new_thread_form_error_no_text));
            valid = false;
        }
        if (senderMailEditText.getText().toString().trim().equals("")) {
            senderMailLayout.setError(getString(R.string.new_thread_form_error_no_mail));
            valid = false;
        }

        if (senderNameEditText.getText().toString().trim().equals("")) {
            senderNameLayout.setError(getString(R.string.new_thread_form_error_no_name));
            valid = false;
        }

        return valid;
    }

    /**
     * Message text comes from the draft, or the default body when the draft is empty. A private
     * signed-in user gets name, mail and phone from the account, and the method returns early,
     * skipping the draft sender fields. Other signed-in users get their login as the name, and
     * then any non-empty draft value overwrites it.
     */
    private void preFillForm() {

        ThreadDraft threadDraft = ThreadDraft.getInstance();
        SignedUser user = SignedUser.get();
        String presetText = threadDraft.getMessageText();
        messageFooterTextView.setText(getString(R.string.new_thread_form_footer_text,
                getIntent().getStringExtra(AD_URL_KEY)));

        // The draft getters are compared with equals directly, so they must not return null.
        if (!presetText.equals("")) {
            messageEditText.setText(presetText);
        } else {
            messageEditText.setText(getString(R.string.ad_contact_email_body));
        }

        if (user != null) {
            senderNameEditText.setText(user.getAzetLogin());
            if (user.isPrivate()) {
                senderMailEditText.setText(user.getAccountData().data.getEmail());
                senderPhoneEditText.setText(user.getAccountData().data.getPhone());
                return;
            }
        }

        String presetPhone = threadDraft.getSenderPhone();
        String presetName = threadDraft.getSenderName();
        String presetMail = threadDraft.getSenderEmail();

        if (!presetPhone.equals("")) {
            senderPhoneEditText.setText(presetPhone);
        }

        if (!presetName.equals("")) {
            senderNameEditText.setText(presetName);
        }

        if (!presetMail.equals("")) {
            senderMailEditText.setText(presetMail);
        }

    }

    private void saveFormToDraft() {
        ThreadDraft threadDraft = ThreadDraft.getInstance();
        threadDraft.setMessageText(messageEditText.getText().toString().trim());
        SignedUser user = SignedUser.get();
        // Sender fields are saved only for anonymous or firm users; for other users the next start
        // fills these fields from account data instead.
        if (user == null || user.isFirm()) {
            threadDraft.setSenderEmail(senderMailEditText.getText().toString());
            threadDraft.setSenderPhone(senderPhoneEditText.getText().toString());
            threadDraft.setSenderName(senderNameEditText.getText().toString());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setModelView(this);
        setToolbarTitle(R.string.new_thread_title);
        initGdprTextView();

    }

    @Override
    protected void onPause() {

        if (!finishAfterThreadCreated)
            saveFormToDraft();
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Refilling on every start means returning to the activity restores what onPause saved,
        // replacing whatever the fields held.
        preFillForm();
    }

    @OnClick(R.id.submit_button)
    protected void onSubmitClick() {
        if (isFormValid()) {
            waitingButton.setState(WaitingButton.WaitingButtonStates.IN_PROGRESS);
            // Every field is trimmed before sending. The button stays in progress until one of the
            // result callbacks resets it.
            getViewModel().fireCreateThreadRequest(
                    getIntent().getLongExtra(AD_ID_KEY, -1),
                    senderPhoneEditText.getText().toString().trim(),
                    senderMailEditText.getText().toString().trim(),
                    messageEditText.getText().toString().trim(),
                    senderNameEditText.getText().toString().trim()
            );
            GATracker.trackEvent("detail-inzeratu", "napisat", "odoslat-dole", null);
        }
    }

    @Override
    protected boolean isRootActivity() {
        return false;
    }

    @Override
    public int getLayout() {
        return R.layout.activity_new_thread;
    }

    @Override
    public void prefillUserData(AccountData accountData) {
        senderMailEditText.setText(accountData.getEmail());
        senderPhoneEditText.setText(accountData.getPhone());
    }

    @Override
    public void threadCreateFailed(List<CreateThreadRequest.Result.NewThreadError> errorList) {
        // The button is re-enabled before errors are shown, so the user can resubmit.
        waitingButton.setState(WaitingButton.WaitingButtonStates.ACTIVE);
        for (CreateThreadRequest.Result.NewThreadError error : errorList) {
            // Server errors are mapped to layouts by field name; unknown names are ignored.
            switch (error.getFieldName()) {
                case "name":
                    senderNameLayout.setError(error.getErrorText());
                    break;
                case "email":
                    senderMailLayout.setError(error.getErrorText());
                    break;
                case "phone":
                    senderPhoneLayout.setError(error.getErrorText());
                    break;
                case "text":
                    messageTextLayout.setError(error.getErrorText());
                    break;
            }
        }
    }

    @Override
    public void threadCreateSucces() {

        ThreadDraft.getInstance().clearText();
        waitingButton.setState(WaitingButton.WaitingButtonStates.ACTIVE);
        makeNotification(getString(R.string.new_thread_message_send_notification),
                NotificationMessage.CONFIRM, NotificationMessage.LENGTH_SHORT);
        finishAfterThreadCreated = true;
        finish();

    }
}
