/*
 * Drives the remove-ad flow in My ads to its password screen and uses "Forgot password" there.
 * With a mail contact, the app's dialog says the new password is mailed, and the password the stub
 * server recorded then deletes the ad. For an owner known only by phone, confirming the paid
 * option leads to an SMS compose intent. restore clicks the positive button of the confirmation
 * and returns the next dialog, not that one.
 */
package sk.evlenex.bazar.posting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import sk.evlenex.bazar.R;
import sk.evlenex.bazar.interaction.myAccount.DeleteAdPasswordFragment;
import sk.evlenex.bazar.interaction.myAccount.MyAccountActivity;
import stubserver.StubServer;

/** A forgotten ad password restored (by e-mail, or by a paid SMS). */
public class RestorePasswordTest extends PostingTest {

    @Test
    public void newPasswordByEmailThenDelete() {
        MyAccountActivity account = passwordScreen(DeleteAdTest.anonymousAds(myAds(fromLauncher()), "jozef@example.sk", "Lego Technic"), "Lego Technic");
        Dialog sent = restore(account);
        assertEquals(account.getString(R.string.password_restore_dialog_mail_text), ((TextView) sent.findViewById(android.R.id.message)).getText().toString());
        sent.dismiss();

        ((EditText) account.findViewById(R.id.ad_password_input)).setText(StubServer.lastAdPassword(1009));
        // Submitting the recorded password in the delete fragment removes the ad.
        press(fragmentView(account, DeleteAdPasswordFragment.class).findViewById(R.id.inner_button_two_text));
        await("ad gone", () -> !shown(account).contains("Lego Technic"));
    }

    @Test
    public void phoneOnlyOwnerGetsItByPaidSms() {
        MyAccountActivity account = myAds(fromLauncher());
        await("my ads form", () -> account.findViewById(R.id.my_ads_form_phone_input) != null);
        ((EditText) account.findViewById(R.id.my_ads_form_phone_input)).setText("0902 333 444");
        // Submits the phone in the My ads login fragment to list the ads tied to that number.
        press(fragmentView(account, sk.evlenex.bazar.interaction.myAccount.MyAdsLoginFragment.class).findViewById(R.id.inner_button_two_text));
        await("anonymous ads", () -> shown(account).contains("Šteniatka"));
        Dialog paid = restore(passwordScreen(account, "Šteniatka"));
        // Only the mention of SMS in the dialog's message is checked, not its full text.
        assertTrue(((TextView) paid.findViewById(android.R.id.message)).getText().toString().contains("SMS"));
        // The positive button of the paid-SMS dialog must start the SMS app.
        paid.findViewById(android.R.id.button1).performClick();
        await("SMS app", () -> nextScreen(account) != null);
        Intent sms = next(account);
        // ACTION_SENDTO with an smsto URI opens a compose screen; the number and body are checked
        // in full.
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals(Uri.parse("smsto:8866"), sms.getData());
        assertEquals("BAZAR HESLO 1010", sms.getStringExtra("sms_body"));
    }

    /** Remove → a reason → the ad password screen. */
    private static MyAccountActivity passwordScreen(MyAccountActivity account, String title) {
        adRow(account, title).findViewById(R.id.my_ads_item_menu_remove_container).performClick();
        await("reasons", () -> account.findViewById(R.id.delete_ad_reason_list) != null && ((ListView) account.findViewById(R.id.delete_ad_reason_list)).getChildCount() > 0);
        // A removal reason must be chosen before the password screen appears; tapRow finds the
        // view in the row that takes clicks.
        tapRow(account.findViewById(R.id.delete_ad_reason_list), "Iný dôvod");
        await("password", () -> account.findViewById(R.id.ad_password_input) != null);
        return account;
    }

    /** "Forgot password", confirmed: the dialog telling how the new one comes. */
    private static Dialog restore(MyAccountActivity account) {
        account.findViewById(R.id.restore_password_button).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(android.R.id.button1).performClick();
        // Identity comparison: only a dialog other than the confirmation counts as the answer.
        await("new password sent", () -> ShadowDialog.getLatestDialog() != confirm);
        return ShadowDialog.getLatestDialog();
    }
}
