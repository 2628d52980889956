/*
 * Toggles one e-mail and one push notification switch and checks that leaving the settings screen
 * saves both. The push choice goes to the server under the device's Firebase token and into
 * AppPrefs, and the e-mail choice goes with exactly one PUT. Reopening the screen must show both
 * switches in their new states.
 */
package sk.evlenex.bazar.account;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;

import com.google.firebase.iid.FirebaseInstanceId;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import sk.evlenex.bazar.R;
import sk.evlenex.bazar.interaction.myAccount.MyAccountActivity;
import sk.evlenex.bazar.util.AppPrefs;

/** Notification settings – the e-mail ones kept on the server, the push ones sent with the device's token. */
public class SettingsTest extends AccountTest {

    @Test
    public void emailAndPushSettingsAreSaved() {
        signIn("test@bazar.sk");
        ActivityController<MyAccountActivity> account = myAccount();
        waitForText(account.get(), "Ján Novák");
        tapRow(account.get(), "Nastavenia");
        waitForText(account.get(), "E-mailové upozornenia\nUpozornenia na nové správy\nInformácie o mojich inzerátoch\nNovinky a ponuky");
        View settings = account.get().findViewById(R.id.settings_recycler_view);
        // The switch starts off, so finding it on after reopening proves the tap was saved.
        assertFalse(switchOf(settings, "Novinky a ponuky").isChecked());
        tapText(settings, "Novinky a ponuky");
        tapText(settings, "Zmeny obľúbených inzerátov");

        account.get().onBackPressed(); // leaving the screen saves
        String token = FirebaseInstanceId.getInstance().getToken();
        // pushSettings may return null; String.valueOf turns that into the text null, so the wait
        // keeps polling instead of throwing.
        await("push settings stored", () -> String.valueOf(server.pushSettings(token)).contains("\"observers\":false"));
        await("e-mail settings sent", () -> server.calls("PUT users/notifications/") == 1);
        await("kept on the device", () -> !AppPrefs.getInstance().getPrefObserverPushNotification());

        tapRow(account.get(), "Nastavenia");
        waitForText(account.get(), "Novinky a ponuky");
        View reopened = account.get().findViewById(R.id.settings_recycler_view);
        assertTrue(switchOf(reopened, "Novinky a ponuky").isChecked());
        assertFalse(switchOf(reopened, "Zmeny obľúbených inzerátov").isChecked());
    }

    /** The switch in the settings row with this label. */
    private static Checkable switchOf(View settings, String label) {
        ViewGroup list = (ViewGroup) settings;
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Matching on the start of the row's text lets a row show more text after its label;
            // the first row that matches wins.
            if (shownText(row).startsWith(label)) return row.findViewById(R.id.input_switch_view_switch_button);
        }
        // Failing with the label, instead of returning null, names the missing setting in the test
        // report.
        throw new AssertionError("no setting " + label);
    }
}
