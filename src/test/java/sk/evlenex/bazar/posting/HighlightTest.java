/*
 * Tests the highlight and paid-activation screens, which load a server page in a WebView and turn
 * its links into intents for other apps. links fetches the same page over HTTP and extracts its
 * hrefs, and these are fed one by one to the view's WebViewClient; next reads each resulting
 * intent. Custom tabs binding is declared unavailable before a card link is followed, so the card
 * URL arrives nested under EXTRA_INTENT. A separate test drives the same handling through app deep
 * links opened from outside.
 */
package sk.evlenex.bazar.posting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import sk.evlenex.bazar.R;
import sk.evlenex.bazar.data.itemsList.MyAdsData;
import sk.evlenex.bazar.addad.HighlightAdActivity;
import sk.evlenex.bazar.interaction.adsList.main.HomeActivity;
import sk.evlenex.bazar.interaction.myAccount.MyAccountActivity;

/** Highlight ("top") an ad: the server's page, its links as intents; payment stays unpaid. */
public class HighlightTest extends PostingTest {

    @Test
    public void topFromMyAdsOffersSmsAndCardPayment() throws Exception {
        HomeActivity home = fromLauncher();
        // Sign-in happens after the home screen is up, and My ads then loads for that account.
        signIn("test@bazar.sk");
        MyAccountActivity account = myAds(home);
        await("my ads", () -> shown(account).contains("iPhone 12"));
        adRow(account, "iPhone 12").findViewById(R.id.my_ads_item_menu_top_container).performClick();
        HighlightAdActivity highlight = launch(HighlightAdActivity.class, started(account, HighlightAdActivity.class));
        WebView page = highlight.findViewById(R.id.highlight_ad_web_view);
        await("highlight page", () -> shadowOf(page).getLastLoadedUrl() != null);
        String url = shadowOf(page).getLastLoadedUrl();
        // The URL is the stub server's base followed by the highlight path and the id of the
        // tapped ad.
        assertEquals(server.baseUrl() + "/zvyraznenie/1005", url);

        List<String> links = links(url);
        // Exactly three links are expected, and the indexes below assume the order SMS, card,
        // back.
        assertEquals(3, links.size());
        WebViewClient client = shadowOf(page).getWebViewClient();
        client.shouldOverrideUrlLoading(page, links.get(0)); // pay by SMS: the SMS app, ready to send
        // The SMS intent is a SENDTO to the short number, with the text in the sms_body extra.
        Intent sms = next(highlight);
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals(Uri.parse("smsto:8866"), sms.getData());
        assertEquals("TOP 1005", sms.getStringExtra("sms_body"));
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable("android.support.customtabs.action.CustomTabsService"); // no Chrome here
        client.shouldOverrideUrlLoading(page, links.get(1)); // pay by card: the payment page in a browser
        Intent browser = next(highlight);
        // With custom tabs unavailable, the card page's view intent is carried inside EXTRA_INTENT
        // of the started intent.
        assertEquals(Uri.parse(server.baseUrl() + "/platba/karta/1005"), ((Intent) browser.getParcelableExtra(Intent.EXTRA_INTENT)).getData());
        client.shouldOverrideUrlLoading(page, links.get(2)); // back to my ads
        assertEquals(MyAccountActivity.class.getName(), next(highlight).getComponent().getClassName());
    }

    @Test
    public void paidActivationKeepsTheAdInactive() {
        HomeActivity home = fromLauncher();
        signIn("firma@bazar.sk");
        MyAccountActivity account = myAds(home);
        await("my ads", () -> shown(account).contains("Ford Transit"));
        // The regex keeps only the three count lines (all, active, inactive) so they can be
        // compared after the reload; (?s) lets .* match across newlines.
        String counts = shown(account).replaceAll("(?s).*(Všetky \\d+\nAktívne \\d+\nNeaktívne \\d+).*", "$1");
        adRow(account, "Ford Transit").findViewById(R.id.my_ads_item_menu_activate_container).performClick();
        await("payment page", () -> nextScreen(account) != null);
        HighlightAdActivity payment = launch(HighlightAdActivity.class, started(account, HighlightAdActivity.class));
        WebView page = payment.findViewById(R.id.highlight_ad_web_view);
        await("activation page", () -> shadowOf(page).getLastLoadedUrl() != null);
        // Activating this ad leads to a payment page for it.
        assertEquals(server.baseUrl() + "/platba/aktivacia/1019", shadowOf(page).getLastLoadedUrl());

        forget(MyAdsData.class, "ourInstance"); // my ads read again from the server
        MyAccountActivity again = myAds(launch(HomeActivity.class, new Intent(home, HomeActivity.class)));
        await("my ads from the server", () -> shown(again).contains("Ford Transit"));
        // Identical counts after the reload show that leaving the activation unpaid changed
        // nothing.
        assertTrue(shown(again).contains(counts));
    }

    @Test
    public void paymentLinksOpenedFromOutsideTheApp() {
        // The SMS deep link carries the text and the number as query parameters; the screen starts
        // the composer and finishes itself.
        HighlightAdActivity sms = launch(HighlightAdActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("bazar://payment?text=TOP%201005&number=8866")));
        Intent composer = next(sms);
        assertEquals(Uri.parse("smsto:8866"), composer.getData());
        assertEquals("TOP 1005", composer.getStringExtra("sms_body"));
        assertTrue(sms.isFinishing());

        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable("android.support.customtabs.action.CustomTabsService"); // no Chrome here
        // The card URL is encoded into the url parameter so its colons and slashes survive as one
        // value.
        HighlightAdActivity card = launch(HighlightAdActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("bazar://payment?url=" + Uri.encode(server.baseUrl() + "/platba/karta/1005"))));
        assertEquals(Uri.parse(server.baseUrl() + "/platba/karta/1005"), ((Intent) next(card).getParcelableExtra(Intent.EXTRA_INTENT)).getData());
        assertTrue(card.isFinishing());
    }

    /** The links of the server's page, as the web view would follow them. */
    private static List<String> links(String url) throws Exception {
        String html;
        // The page is read straight from the stub server, outside the WebView.
        try (InputStream in = new URL(url).openStream()) {
            html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        List<String> links = new ArrayList<>();
        Matcher m = Pattern.compile("href=\"([^\"]+)\"").matcher(html);
        while (m.find()) links.add(m.group(1).replace("&amp;", "&"));
        return links;
    }
}
