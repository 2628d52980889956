/*
 * Launches WelcomeActivity with plain intents, VIEW links and push extras, and follows what it
 * starts through Started.next, which reads the started screens latest first. Two pieces of state
 * carry across launches. The on-boarding flag in AppPrefs decides whether a start passes through
 * on-boarding. The AdvancedSearchAdsData singleton carries a link's category into the search
 * screen. Each case builds its own intents and asserts on the queue of the activity that started
 * them, so the order of the Started.next calls mirrors the reverse of the start order.
 */
package sk.evlenex.bazar.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import sk.evlenex.bazar.BazarTest;
import sk.evlenex.bazar.data.itemsList.AdvancedSearchAdsData;
import sk.evlenex.bazar.interaction.adDetail.AdDetailActivity;
import sk.evlenex.bazar.interaction.adsList.main.HomeActivity;
import sk.evlenex.bazar.interaction.adsList.search.SearchActivity;
import sk.evlenex.bazar.interaction.myAccount.myAgents.MyReportersActivity;
import sk.evlenex.bazar.interaction.welcome.WelcomeActivity;
import sk.evlenex.bazar.util.AppPrefs;

/** Start, on-boarding on the first run, straight to home later; links and push extras routed. */
public class StartTest extends BazarTest {

    /**
     * Builds a new intent on each call, so the action, data or extras set in one case never leak
     * into another.
     */
    private static Intent welcome() {
        return new Intent(RuntimeEnvironment.getApplication(), WelcomeActivity.class);
    }

    @Test
    public void firstRunShowsOnBoardingThenHome() {
        // This case expects the on-boarding flag to be unset; the later start in the same test
        // skips on-boarding, so passing through it here is what changes the start path.
        WelcomeActivity welcome = launch(WelcomeActivity.class, welcome());
        waitUntil("on-boarding", () -> welcome.findViewById(sk.evlenex.bazar.R.id.onboarding_enter_button) != null);
        assertTrue(shownText(welcome.getWindow().getDecorView()).contains("Pridajte inzerát"));
        welcome.findViewById(sk.evlenex.bazar.R.id.onboarding_enter_button).performClick();
        // Reads the queue directly: the enter button starts exactly one screen, and it must be
        // home.
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        HomeActivity home = launch(HomeActivity.class, next);
        waitUntil("ads of the home feed", () -> shownText(home.getWindow().getDecorView()).contains("Škoda"));

        // a later start skips the on-boarding
        WelcomeActivity again = launch(WelcomeActivity.class, welcome());
        // Started.next polls, so the jump to home may come after a delay; the null check that
        // follows shows the on-boarding layout was never inflated.
        Started.next(again, HomeActivity.class);
        assertNull(again.findViewById(sk.evlenex.bazar.R.id.onboarding_enter_button));
    }

    @Test
    public void adAndCategoryLinksAreRouted() {
        // A path with a numeric id before the slug resolves to that ad; here it is ad 1001,
        // confirmed by its full title on the detail screen.
        Intent adLink = welcome().setAction(Intent.ACTION_VIEW).setData(Uri.parse("https://www.classifieds.example/auto/1001-skoda-octavia"));
        WelcomeActivity w = launch(WelcomeActivity.class, adLink);
        AdDetailActivity detail = launch(AdDetailActivity.class, Started.next(w, AdDetailActivity.class));
        assertTrue(w.isFinishing());
        waitUntil("the linked ad", () -> shownText(detail.getWindow().getDecorView()).contains("Škoda Octavia 1.9 TDI Elegance"));

        // A path with only a category segment opens search instead of an ad.
        Intent categoryLink = welcome().setAction(Intent.ACTION_VIEW).setData(Uri.parse("https://www.classifieds.example/reality/"));
        w = launch(WelcomeActivity.class, categoryLink);
        Intent search = Started.next(w, SearchActivity.class);
        // The category is set on the shared search singleton before SearchActivity is even
        // launched, and the results screen reads it from there; the missing car ads below show the
        // filter was applied.
        assertEquals(2L, (long) AdvancedSearchAdsData.getInstance().getSearchModel().getCategoryFromFilter());
        SearchActivity results = launch(SearchActivity.class, search);
        waitUntil("ads of the linked category", () -> shownText(results.getWindow().getDecorView()).contains("2-izbový byt"));
        assertFalse(shownText(results.getWindow().getDecorView()).contains("Škoda"));

        // a category sub-domain
        w = launch(WelcomeActivity.class, welcome().setAction(Intent.ACTION_VIEW).setData(Uri.parse("https://auto.classifieds.example/")));
        // A category sub-domain maps to a category the same way; here it gives category 1.
        Started.next(w, SearchActivity.class);
        assertEquals(1L, (long) AdvancedSearchAdsData.getInstance().getSearchModel().getCategoryFromFilter());
    }

    /** On a later start from an ad link, the ad stays on top: home does not follow after the splash delay. */
    @Test
    public void adLinkStaysOnTopOnALaterStart() {
        // With the flag set, the welcome screen goes to its target after a splash delay instead of
        // showing on-boarding.
        AppPrefs.getInstance().setPrefWelcomeScreen(); // the on-boarding was seen before
        WelcomeActivity w = launch(WelcomeActivity.class, welcome().setAction(Intent.ACTION_VIEW).setData(Uri.parse("https://www.classifieds.example/auto/1001-skoda-octavia")));
        Started.next(w, AdDetailActivity.class);
        // The plain start's delay was scheduled after the link's delay, so once the plain start
        // has finished, the link's delay has run too.
        WelcomeActivity plain = launch(WelcomeActivity.class, welcome()); // its splash delay runs after the link's one
        waitUntil("a plain start gone home", plain::isFinishing);
        Started.next(plain, HomeActivity.class);
        // An empty queue on w means its delay started nothing after the ad, so no home screen was
        // pushed over it.
        assertNull(shadowOf(w).getNextStartedActivity()); // no second home screen
    }

    @Test
    public void pushExtrasOpenTheAdOrTheAgent() {
        // Push extras arrive as strings: type "1" opens an ad, and type "2" opens an agent, as in
        // the second half of this case.
        WelcomeActivity w = launch(WelcomeActivity.class, welcome().putExtra("type", "1").putExtra("id", "1001"));
        // The queue is read latest first, so getting the ad detail before the two home intents
        // means it was started last and sits on top of them.
        AdDetailActivity detail = launch(AdDetailActivity.class, Started.next(w, AdDetailActivity.class)); // the top of the stack
        Started.next(w, HomeActivity.class);
        Started.next(w, HomeActivity.class);
        waitUntil("the pushed ad", () -> shownText(detail.getWindow().getDecorView()).contains("Škoda Octavia 1.9 TDI Elegance"));

        w = launch(WelcomeActivity.class, welcome().putExtra("type", "2").putExtra("id", "3001"));
        // getLongExtra returns 0 when the extra is missing or is not a long, so 3001 proves the id
        // string was parsed and passed on as a long.
        assertEquals(3001L, Started.next(w, MyReportersActivity.class).getLongExtra("reporter_id", 0));
        Started.next(w, HomeActivity.class);
    }
}
