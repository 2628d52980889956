/*
 * Drives the new-ad form through SMS phone verification against the stub server: first a wrong
 * code, then a correct code the server has expired, then a newly requested code that is accepted.
 * Each step types into the verification fragment through the PostingTest helpers. It then waits on
 * the fragment's information text, or on the fragment leaving, before the next step.
 */
package sk.evlenex.bazar.posting;


import android.widget.TextView;

import org.junit.Test;

import sk.evlenex.bazar.R;
import sk.evlenex.bazar.interaction.addAd.AddEditAdActivity;
import sk.evlenex.bazar.interaction.addAd.PhoneVerificationFragment;
import stubserver.StubServer;

/** The phone number verified by an SMS code; wrong and expired codes. */
public class PhoneVerificationTest extends PostingTest {

    private static final String PHONE = "0907 555 666";

    @Test
    public void wrongThenExpiredThenNewCode() {
        AddEditAdActivity add = addForm(fromLauncher());
        type(add, "phone", PHONE);
        press(row(add, "SUBMIT_ADD_BUTTON_KEY_102"));
        await("SMS code sent", () -> StubServer.lastSmsCode(PHONE) != null);
        String first = StubServer.lastSmsCode(PHONE);

        // The wrong code always differs from the one sent: if the server sent "11111" the test
        // types "22222", otherwise "11111".
        smsCode(add, first.equals("11111") ? "22222" : "11111");
        await("wrong code", () -> info(add).equals(add.getString(R.string.phone_verify_wrong_code_warning)));

        // With the server's codes expired, the right first code must now give the expired warning,
        // not the wrong-code one.
        server.expireSmsCodes();
        smsCode(add, first);
        await("expired code", () -> info(add).equals(add.getString(R.string.phone_verify_expired_code_warning)));

        fragmentView(add, PhoneVerificationFragment.class).findViewById(R.id.register_button).performClick();
        // Waits until the server holds a different code for this phone than the first, so the code
        // typed next is the new one.
        await("new SMS code", () -> !first.equals(StubServer.lastSmsCode(PHONE)));
        smsCode(add, StubServer.lastSmsCode(PHONE));
        // Verification counts as done once no fragment is left under the verification fragment's
        // class-name tag.
        await("verified", () -> add.getSupportFragmentManager().findFragmentByTag(PhoneVerificationFragment.class.getName()) == null);
        await("phone shown as verified", () -> texts(row(add, "phone")).contains(add.getString(R.string.phone_verify_information_confirmed)));
    }

    /**
     * Reads the verification fragment's information text; the fragment must still be shown, since
     * its view is taken without a null check.
     */
    private static String info(AddEditAdActivity add) {
        return ((TextView) fragmentView(add, PhoneVerificationFragment.class).findViewById(R.id.phone_verify_information_text)).getText().toString();
    }
}
