/*
 * Walks from an ad to its seller's profile and the ratings view, then checks what that view keeps
 * across the rating form, a back press and a lost connection. neutralRatingsOfTheSeller is the
 * shared start. It opens the seller from the Octavia detail and checks the profile lists that
 * seller's ads and not another seller's. It then opens the ratings and selects tab 3, where the
 * positive rating text must be absent. The back-press test also counts NetworkChangeReceiver
 * registrations before and after leaving the ratings.
 */
package sk.evlenex.bazar.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import sk.evlenex.bazar.R;
import sk.evlenex.bazar.interaction.adDetail.AdDetailActivity;
import sk.evlenex.bazar.interaction.sellerDetail.SellerDetailActivity;
import sk.evlenex.bazar.util.internet.NetworkChangeReceiver;

/** The seller's profile with the seller's ads, and the overview of the seller's ratings. */
public class SellerJobTest extends BrowseTest {

    @Test
    public void sellerProfileWithAdsAndRatings() {
        SellerDetailActivity seller = neutralRatingsOfTheSeller();
        assertTrue(shown(seller).contains("Tovar zodpovedal popisu"));
    }

    @Test
    public void ratingsKeepTheirTabAfterTheRatingFormAndLetGoOfTheirReceiverOnBack() {
        SellerDetailActivity seller = neutralRatingsOfTheSeller();
        // The rating form is opened and closed with back; afterwards tab 3 must still be selected
        // and the positive text still hidden, so the tab's filter survives the form.
        tapButton(seller.findViewById(R.id.add_rating_linearlayout_wrapper));
        waitUntil("the rating form", () -> seller.findViewById(R.id.seller_add_rating_content) != null);
        seller.onBackPressed();
        waitUntil("the ratings again", () -> shown(seller).contains("Tovar zodpovedal popisu"));
        assertEquals(3, ((TabLayout) seller.findViewById(R.id.tabs_container)).getSelectedTabPosition());
        assertFalse(shown(seller).contains("Všetko prebehlo v poriadku"));

        // Leaving the ratings with back must unregister exactly one NetworkChangeReceiver, so the
        // count drops by one.
        long receivers = networkReceivers();
        seller.onBackPressed();
        waitUntil("the seller's ads again", () -> shown(seller).contains("Zimná bunda Columbia veľkosť M"));
        assertEquals(receivers - 1, networkReceivers());
    }

    @Test
    public void lostNetworkAfterAnEmptyTabOffersTheRefreshButton() {
        SellerDetailActivity seller = neutralRatingsOfTheSeller();
        ((TabLayout) seller.findViewById(R.id.tabs_container)).getTabAt(2).select();
        await("no negative ratings", () -> shown(seller).contains("Predajca zatiaľ nemá žiadne hodnotenia"));

        ConnectivityManager network = (ConnectivityManager) seller.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network plus a CONNECTIVITY_ACTION broadcast makes the app see a lost
        // connection. On the empty negative tab (index 2) the view must then offer the "Obnoviť"
        // button.
        shadowOf(network).setActiveNetworkInfo(null);
        seller.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        await("the refresh button", () -> shown(seller).contains("Obnoviť"));
    }

    /** Home → an ad → its seller's ads → the seller's ratings, neutral tab. */
    private static SellerDetailActivity neutralRatingsOfTheSeller() {
        AdDetailActivity detail = detailFromHome("Škoda Octavia 1.9 TDI Elegance");
        click(page(detail), "Inzeráty predajcu: 6");
        SellerDetailActivity seller = open(detail, SellerDetailActivity.class);
        waitUntil("the seller's ads", () -> shown(seller).contains("Zimná bunda Columbia veľkosť M"));
        assertTrue(shown(seller).contains("Mária Kováčová"));
        assertFalse(shown(seller).contains("Toyota Yaris"));

        click(seller, "Hodnotenia predajcu");
        waitUntil("ratings", () -> shown(seller).contains("Všetko prebehlo v poriadku, odporúčam."));
        TabLayout tabs = seller.findViewById(R.id.tabs_container);
        tabs.getTabAt(3).select();
        waitUntil("neutral ratings only", () -> !shown(seller).contains("Všetko prebehlo v poriadku"));
        return seller;
    }

    private static long networkReceivers() {
        // Reads the receivers registered on the application through Robolectric's shadow and
        // counts those that are NetworkChangeReceiver instances.
        return shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                .filter(wrapper -> wrapper.broadcastReceiver instanceof NetworkChangeReceiver).count();
    }
}
