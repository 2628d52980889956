package sk.evlenex.bazar.browse;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;

import sk.evlenex.bazar.R;
import sk.evlenex.bazar.interaction.adDetail.AdDetailActivity;
import sk.evlenex.bazar.interaction.sellerDetail.SellerDetailActivity;

/** The seller's profile with the seller's ads, and the overview of the seller's ratings. */
public class SellerJobTest extends BrowseTest {

    @Test
    public void sellerProfileWithAdsAndRatings() {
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
        assertTrue(shown(seller).contains("Tovar zodpovedal popisu"));
    }
}
