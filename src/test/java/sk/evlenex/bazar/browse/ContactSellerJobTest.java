/*
 * Sends a message to an ad's seller through the new-thread form and checks that it reaches the
 * seller's inbox, then checks refusals by the form and by the server. fill fills the form, and the
 * inner button of its submit control sends it. A sent message shows as the form finishing; a
 * refused one shows as an error on the field's TextInputLayout, read through error.
 */
package sk.evlenex.bazar.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import sk.evlenex.bazar.R;
import sk.evlenex.bazar.interaction.adDetail.AdDetailActivity;
import sk.evlenex.bazar.interaction.messaging.NewThreadActivity;
import sk.evlenex.bazar.interaction.messaging.ThreadsActivity;

/** Contacting the seller: a new message thread on the ad, POST internal-messaging/. */
public class ContactSellerJobTest extends BrowseTest {

    @Test
    public void messageToTheSellerIsSent() {
        AdDetailActivity detail = detailFromHome("Škoda Octavia 1.9 TDI Elegance");
        page(detail).findViewById(R.id.ad_detail_contact_mail_container).performClick();
        NewThreadActivity form = open(detail, NewThreadActivity.class);
        // The form opens with a note linking the ad, made of the test server's address and the
        // ad's number.
        assertTrue(shown(form).contains("Správa sa týka inzerátu http://127.0.0.1:8765/inzerat/1001"));
        fill(form, "Dobrý deň, je auto ešte na predaj?", "Peter", "peter@example.sk");
        form.findViewById(R.id.submit_button).findViewById(R.id.inner_button_two_text_relative_button).performClick();
        // Finishing is the only sign of success checked here; the message itself is checked in the
        // inbox.
        waitUntil("sent", form::isFinishing);

        // Signing in as the seller afterwards shows that the message reached the server under the
        // ad's owner.
        signIn("predajca@bazar.sk");
        ThreadsActivity inbox = launch(ThreadsActivity.class, new Intent(RuntimeEnvironment.getApplication(), ThreadsActivity.class));
        waitUntil("the thread in the seller's inbox", () -> shown(inbox).contains("Dobrý deň, je auto ešte na predaj?"));
    }

    /** An empty message is refused by the form itself; a field the server refuses shows its error there. */
    @Test
    public void formAndServerRefuseWhatIsWrong() {
        // Built straight from the form's own intent, so no ad detail has to load first.
        NewThreadActivity form = Robolectric.buildActivity(NewThreadActivity.class,
                NewThreadActivity.getIntent(RuntimeEnvironment.getApplication(), 1001, "http://127.0.0.1:8765/inzerat/1001")).setup().get();
        // A message of only spaces counts as empty: the error is set and the form stays open.
        fill(form, "  ", "Peter", "peter@example.sk");
        form.findViewById(R.id.submit_button).findViewById(R.id.inner_button_two_text_relative_button).performClick();
        later(500);
        assertEquals("Napíšte správu", error(form, R.id.message_text_layout));
        assertFalse(form.isFinishing());

        fill(form, "Dobrý deň", "Peter", "peter@example");
        form.findViewById(R.id.submit_button).findViewById(R.id.inner_button_two_text_relative_button).performClick();
        // The server refuses this address, so its error appears only after the answer and has to
        // be waited for.
        waitUntil("the server's answer", () -> error(form, R.id.sender_mail_layout) != null);
        assertEquals("Neplatný e-mail", error(form, R.id.sender_mail_layout));
        assertFalse(form.isFinishing());
    }

    private static void fill(NewThreadActivity form, String message, String name, String email) {
        ((EditText) form.findViewById(R.id.message_text)).setText(message);
        ((EditText) form.findViewById(R.id.message_sender_name_text)).setText(name);
        ((EditText) form.findViewById(R.id.sender_mail_text)).setText(email);
    }

    private static String error(NewThreadActivity form, int layout) {
        CharSequence error = ((TextInputLayout) form.findViewById(layout)).getError();
        // Returns null when the field has no error, so callers can wait for one to appear.
        return error == null ? null : error.toString();
    }
}
