/*
 * Drives reporting an ad through the screens and checks the mail the app hands to the system: from
 * the home screen it opens the Octavia detail, opens the report view, picks a reason, types a note
 * and presses send. The started activity must be a chooser that wraps an ACTION_SENDTO intent with
 * a mailto URI. Its text must carry the reason, the note, the ad's path and its title.
 */
package sk.evlenex.bazar.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;

import sk.evlenex.bazar.R;
import sk.evlenex.bazar.interaction.adDetail.AdDetailActivity;

/** Reporting an ad: a reason from the lookup tables, sent as an e-mail as the app sends it. */
public class ReportJobTest extends BrowseTest {

    @Test
    public void reportWithAReasonGoesOutAsAnEmail() {
        AdDetailActivity detail = detailFromHome("Škoda Octavia 1.9 TDI Elegance");
        page(detail).findViewById(R.id.report_linear_layout).performClick();
        later(500);
        View report = detail.findViewById(R.id.blurry_layout_container);
        assertTrue(shownText(report).contains("Spam alebo reklama"));
        click(report, "Podvodný inzerát");
        later(600);
        ((EditText) report.findViewById(R.id.report_fragment_reason_to_report_edittext)).setText("Chce platbu vopred.");
        report.findViewById(R.id.inner_button_two_text_relative_button).performClick();
        later(1000);
        // getNextStartedActivity returns the next intent started by the detail activity that the
        // test has not yet taken, so this reads the intent produced by the send step.
        Intent chooser = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        String body = mail.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(body.contains("Podvodný inzerát"));
        assertTrue(body.contains("Chce platbu vopred."));
        assertTrue(body.contains("/inzerat/1001"));
        assertTrue(body.contains("Škoda Octavia 1.9 TDI Elegance"));
    }
}
