package sk.evlenex.bazar.shell;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import sk.evlenex.bazar.BazarTest;
import sk.evlenex.bazar.R;
import sk.evlenex.bazar.data.LocationData;
import sk.evlenex.bazar.data.itemsList.MainSearchAdsData;
import sk.evlenex.bazar.interaction.addAd.AddEditAdActivity;
import sk.evlenex.bazar.interaction.adsList.main.HomeActivity;
import sk.evlenex.bazar.interaction.adsList.search.SearchActivity;
import sk.evlenex.bazar.interaction.myAccount.MyAccountActivity;
import sk.evlenex.bazar.interaction.myAccount.myAgents.MyReportersActivity;
import sk.evlenex.isbase.core.IsBasePrefs;

/** The home feed with its bottom menu, the banners' source and the ads near the chosen location. */
public class HomeFeedTest extends BazarTest {

    private static HomeActivity home() {
        return launch(HomeActivity.class, new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
    }

    @Test
    public void feedAndBottomMenu() {
        MainSearchAdsData.getInstance().clearDataSet(); // the feed is held in a static field that outlives a test
        HomeActivity home = home();
        // the banners' source is empty: the feed stays
        waitUntil("ads of the home feed", () -> shownText(home.getWindow().getDecorView()).contains("Škoda Octavia"));

        Class<?>[] slots = {null, SearchActivity.class, AddEditAdActivity.class, MyReportersActivity.class, MyAccountActivity.class};
        for (int i = 1; i < slots.length; i++) {
            HomeActivity h = home();
            ((ViewGroup) h.findViewById(R.id.bottom_menu_container)).getChildAt(i).performClick();
            Started.next(h, (Class<? extends Activity>) slots[i]);
            assertTrue(h.isFinishing());
        }
    }

    @Test
    public void adsNearTheChosenLocation() {
        // a location chosen earlier (the location picker saves it so)
        IsBasePrefs.putSavedLocation(new Gson().toJson(new LocationData(511L, "Žilina", 20L)));
        HomeActivity home = home();
        RecyclerView feed = home.findViewById(R.id.main_recycler_view);
        waitUntil("ads near Žilina", () -> {
            feed.scrollToPosition(0); // the block goes on top of the feed
            View near = home.findViewById(R.id.location_ads_wrapper);
            return near != null && shownText(near).contains("Škoda Octavia");
        });
        String near = shownText(home.findViewById(R.id.location_ads_wrapper));
        assertTrue(near.contains("V okolí: Žilina"));
        assertFalse(near.contains("iPhone")); // Bratislava

        home.findViewById(R.id.location_show_all_btn).performClick();
        assertTrue(Started.next(home, SearchActivity.class).getBooleanExtra("request_location_search", false));
        assertTrue(home.isFinishing());
    }
}
