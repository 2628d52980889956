/*
 * Opens an ad's detail from the home feed and works through its gallery, similar ads, dial and
 * share intents, and the pager to the list's next ad. It then opens detail screens from web links.
 * Each step reads the current page through page and lets the main looper's clock run before
 * checking, because paging and scrolling settle through posted work.
 */
package sk.evlenex.bazar.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.robolectric.Robolectric;

import sk.evlenex.bazar.R;
import sk.evlenex.bazar.interaction.adDetail.AdDetailActivity;

/** An ad's detail from a list: gallery, swiping through the list, similar ads, call and share; ad web links. */
public class AdDetailJobTest extends BrowseTest {

    @Test
    public void detailFromTheHomeFeed() {
        AdDetailActivity detail = detailFromHome("Škoda Octavia 1.9 TDI Elegance");
        View page = page(detail);
        assertTrue(shownText(page).contains("Palivo:\nNafta"));
        // The gallery counter is one-based: with three pictures, item 0 reads 1 / 3 and item 1
        // reads 2 / 3.
        assertEquals("1 / 3", text(page, R.id.ad_detail_gallery_pager_text));
        ((ViewPager) page.findViewById(R.id.ad_detail_gallery)).setCurrentItem(1);
        later(100);
        assertEquals("2 / 3", text(page, R.id.ad_detail_gallery_pager_text));

        // Scrolling far past the end reaches the similar-ads block at the bottom; its ads arrive
        // later, so the next check waits.
        page.findViewById(R.id.ad_detail_scroll_container).scrollTo(0, 100_000);
        later(100);
        waitUntil("similar ads", () -> shownText(page.findViewById(R.id.ad_detail_similar_ads_container)).contains("Toyota Yaris"));
        // The similar ads must not include the ad being shown.
        assertFalse(shownText(page.findViewById(R.id.ad_detail_similar_ads_container)).contains("Škoda Octavia"));

        click(page, "Zavolať");
        Intent call = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        // The dial intent carries a tel URI, and its scheme-specific part is the bare number.
        assertEquals("+421911222333", call.getData().getSchemeSpecificPart());
        page.findViewById(R.id.share_linear_layout).performClick();
        Intent share = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("/inzerat/1001"));

        ViewPager ads = detail.findViewById(R.id.fragment_container);
        // The outer pager holds the ads of the list the detail came from, so one page on must show
        // that list's next ad.
        ads.setCurrentItem(ads.getCurrentItem() + 1);
        later(500);
        waitUntil("the next ad of the list", () -> shownText(page(detail)).contains("Inzerát číslo:\n1009"));
    }

    @Test
    public void adLinkOpensItsDetailAndOtherLinksGoToTheBrowser() {
        AdDetailActivity detail = Robolectric.buildActivity(AdDetailActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.classifieds.example/detail/1017-yamaha-mt-07"))).setup().get();
        waitUntil("the linked ad", () -> shownText(page(detail)).contains("Yamaha MT-07 2019"));

        Uri other = Uri.parse("https://www.classifieds.example/detail/podmienky");
        AdDetailActivity noAd = Robolectric.buildActivity(AdDetailActivity.class, new Intent(Intent.ACTION_VIEW, other)).setup().get();
        // A link that names no ad is not shown in the app: the activity finishes at once and
        // starts another activity with the same URI.
        assertTrue(noAd.isFinishing());
        Intent browser = shadowOf(noAd).getNextStartedActivity();
        assertEquals(other, browser.getData());
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
