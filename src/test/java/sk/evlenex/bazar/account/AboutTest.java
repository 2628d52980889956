/*
 * Drives the About section of My account through real taps, with BazarTest's per-test stub server
 * behind it. One test opens three info pages and checks that each loads the server's HTML into the
 * embedded web view before going back to the list. The other test checks the rows that leave the
 * app (mail, store rating, conditions) by reading the intents they start, which Robolectric
 * records instead of opening.
 */
package sk.evlenex.bazar.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import sk.evlenex.bazar.R;
import sk.evlenex.bazar.interaction.myAccount.MyAccountActivity;

/** About the app – the info pages the server serves, and the links that leave the app. */
public class AboutTest extends AccountTest {

    @Test
    public void infoPagesShowTheServersText() {
        ActivityController<MyAccountActivity> account = myAccount();
        tapRow(account.get(), "O aplikácii");
        // The expected text is the list labels and the version line, joined by newlines as
        // shownText joins them, so the whole list must be shown in this order before any page is
        // opened.
        waitForText(account.get(), "Rady a tipy\nPodmienky používania\nAko inzerovať\nZvýhodnenie inzerátu\nKontakt\nBazar\nVerzia 3.14.3");
        assertPage(account, "Ako inzerovať", "Vyberte kategóriu, vyplňte názov");
        assertPage(account, "Zvýhodnenie inzerátu", "Zvýraznený inzerát sa zobrazuje farebne");
        assertPage(account, "Kontakt", "Zákaznícka podpora: podpora@bazar.sk");
    }

    /** Opens the page from the info list, waits for the server's HTML in its web view and goes back to the list. */
    private static void assertPage(ActivityController<MyAccountActivity> account, String item, String text) {
        tapText(account.get().findViewById(R.id.my_account_detail_list), item);
        // await also advances the app clock, so the fragment transition and any delayed load can
        // finish. The web view is looked up inside the loop because it exists only once the page
        // fragment is attached.
        await(item + " loaded", () -> {
            WebView web = account.get().findViewById(R.id.web_view_fragment_web_view);
            // The shadow records the HTML string that was passed to loadDataWithBaseURL without
            // rendering it, so the check searches that string.
            return web != null && shadowOf(web).getLastLoadDataWithBaseURL() != null
                    && shadowOf(web).getLastLoadDataWithBaseURL().data.contains(text);
        });
        account.get().onBackPressed();
        // tapText only finds shown views, so the next page's row can be tapped only after the list
        // is visible again.
        waitForText(account.get(), item);
    }

    @Test
    public void mailStoreAndConditionsLeaveTheApp() {
        // Opened directly, without home, so the only started activities recorded are those from
        // these taps.
        ActivityController<MyAccountActivity> account = myAccountDirectly();
        tapRow(account.get(), "O aplikácii");
        waitForText(account.get(), "Rady a tipy");

        tapText(account.get().findViewById(R.id.my_account_detail_list), "Rady a tipy");
        // The mail row starts a chooser, and the mail intent itself travels inside it as
        // EXTRA_INTENT.
        Intent mail = shadowOf(account.get()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("podpora@classifieds.example", mail.getData().getSchemeSpecificPart());

        // getNextStartedActivity removes each recorded start as it reads it, so each assertion
        // sees the intent of the tap just before it.
        tapText(account.get().findViewById(R.id.my_account_detail_list), "Ohodnotiť aplikáciu");
        assertEquals("market://details?id=sk.evlenex.bazar", shadowOf(account.get()).getNextStartedActivity().getData().toString());

        tapText(account.get().findViewById(R.id.my_account_detail_list), "Podmienky používania");
        Intent conditions = shadowOf(account.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, conditions.getAction());
        // Only the prefix is checked, so both http and https pass.
        assertTrue(conditions.getData().toString().startsWith("http"));
    }
}
