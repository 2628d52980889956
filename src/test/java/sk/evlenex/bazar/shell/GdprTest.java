/*
 * Signs in with an account set aside for this case, waits until the account screen starts
 * GdprActivity, then builds that activity from the very intent it was started with and checks that
 * its web view loaded the stub server's terms page.
 */
package sk.evlenex.bazar.shell;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import sk.evlenex.bazar.BazarTest;
import sk.evlenex.bazar.R;
import sk.evlenex.bazar.account.AccountTest;
import sk.evlenex.bazar.interaction.gdprActivity.GdprActivity;
import sk.evlenex.bazar.interaction.myAccount.MyAccountActivity;

/** An account call answered 421 opens the new-terms page it names. */
public class GdprTest extends BazarTest {

    @Test
    public void newTermsAnswerOpensTheTermsPage() {
        MyAccountActivity account = AccountTest.myAccountSignedIn("podmienky@bazar.sk").get();
        // Started.next waits for the started intent and fails if it names any class other than
        // GdprActivity.
        Intent terms = Started.next(account, GdprActivity.class);
        // setup runs the activity through its whole start so its web view has loaded before the
        // URL is read; the destroy below releases the activity again.
        ActivityController<GdprActivity> page = Robolectric.buildActivity(GdprActivity.class, terms).setup();
        WebView web = page.get().findViewById(R.id.activity_gdpr__webview);
        assertEquals(server.baseUrl() + "/gdpr/podmienky", shadowOf(web).getLastLoadedUrl());
        page.destroy();
    }
}
