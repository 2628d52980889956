/*
 * Runs with DeviceLocation as the shadow of the location client, so the device reports a fixed
 * position. It picks a place in the home feed's location picker and in the advanced search form's
 * location field by typing part of a name and choosing the suggestion. It then checks that the
 * feed's nearby block or the search results follow that place.
 */
package sk.evlenex.bazar.browse;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import sk.evlenex.bazar.R;
import sk.evlenex.bazar.interaction.adsList.main.HomeActivity;
import sk.evlenex.bazar.interaction.adsList.search.AdvancedSearchActivity;
import sk.evlenex.bazar.interaction.adsList.search.SearchActivity;
import sk.evlenex.bazar.interaction.form.locationSearchActivity.LocationSearchActivity;

/** The location picker, with the places near the device from the server and a typed place. */
@Config(shadows = DeviceLocation.class)
public class LocationJobTest extends BrowseTest {

    @Test
    public void placePickedForTheHomeFeedShowsAdsAroundIt() {
        // Granted before home starts, so the app may read the device position and show ads near
        // it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        HomeActivity home = home();
        RecyclerView feed = home.findViewById(R.id.main_recycler_view);
        // The nearby block is near the top of the feed, so the feed is scrolled back there before
        // each check.
        feed.scrollToPosition(0);
        waitUntil("ads near the device", () -> shown(home).contains("V okolí: Žilina"));
        home.findViewById(R.id.location_change_btn).performClick();
        LocationSearchActivity picker = open(home, LocationSearchActivity.class);
        later(600);
        waitUntil("places near the device", () -> shown(picker).contains("Žilina (Okres: Žilina)"));
        ((EditText) picker.findViewById(R.id.input_text_view_edit_text_field)).setText("Trna");
        waitUntil("typed place", () -> shown(picker).contains("Trnava (Okres: Trnava)"));
        click(picker, "Trnava (Okres: Trnava)");
        picker.findViewById(R.id.location_picker_done_btn).performClick();
        back(home, picker);
        feed.scrollToPosition(0);
        waitUntil("ads around the place", () -> shownText(home.findViewById(R.id.location_ads_wrapper)).contains("Lego Technic"));
        assertTrue(shownText(home.findViewById(R.id.location_ads_wrapper)).contains("V okolí: Trnava"));
    }

    /** A place typed in the search form's location field becomes the search's location filter. */
    @Test
    public void placeTypedInTheSearchFormLimitsTheResultsToIt() {
        SearchActivity search = searchFromMenu();
        AdvancedSearchActivity form = advancedForm(search);
        click(form, "Lokalita");
        later(500);
        ((EditText) form.findViewById(R.id.input_text_view_edit_text_field)).setText("Trna");
        waitUntil("typed place", () -> shown(form).contains("Trnava (Okres: Trnava)"));
        click(form, "Trnava (Okres: Trnava)");
        // The form's finish menu item confirms the chosen place.
        shadowOf(form).clickMenuItem(R.id.action_finish);
        later(1000);
        click(form, "Zobraziť inzeráty");
        back(search, form);
        waitUntil("ads in the place", () -> shown(search).contains("Lego Technic"));
        // The earlier car result must no longer appear once the place filter applies.
        assertFalse(shown(search).contains("Škoda Octavia"));
    }
}
