/*
 * Checks My ads for the seed account. The count lines for all, active and inactive ads must follow
 * each activate or deactivate tap, both at once and after the list is read again from the server.
 * The tests also cover the inactive tab with long-press selection and the toolbar action, and
 * e-mail access for an anonymous owner, which must list only that owner's ads. signedInMyAds signs
 * in, opens My ads and waits for the initial counts of 4 ads, 3 active and 1 inactive.
 */
package sk.evlenex.bazar.posting;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.daimajia.swipe.SwipeLayout;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;

import sk.evlenex.bazar.R;
import sk.evlenex.bazar.data.itemsList.MyAdsData;
import sk.evlenex.bazar.interaction.adsList.main.HomeActivity;
import sk.evlenex.bazar.interaction.myAccount.MyAccountActivity;
import sk.evlenex.bazar.interaction.myAccount.MyAdsLoginFragment;

/** My ads with their counts, activate and deactivate, anonymous access. */
public class MyAdsTest extends PostingTest {

    @Test
    public void countsActivateAndDeactivate() {
        HomeActivity home = fromLauncher();
        MyAccountActivity account = signedInMyAds(home);
        // The same menu item toggles the ad's state: on the active iPhone it deactivates, so the
        // counts go from 3/1 to 2/2.
        adRow(account, "iPhone 12").findViewById(R.id.my_ads_item_menu_activate_container).performClick();
        await("iPhone deactivated", () -> shown(account).contains("Aktívne 2\nNeaktívne 2"));
        // On the inactive notebook the same item activates it, giving 3 active and 1 inactive.
        adRow(account, "Notebook Lenovo").findViewById(R.id.my_ads_item_menu_activate_container).performClick();
        await("notebook activated", () -> shown(account).contains("Aktívne 3\nNeaktívne 1"));

        forget(MyAdsData.class, "ourInstance"); // my ads read again from the server
        MyAccountActivity again = myAds(launch(HomeActivity.class, new android.content.Intent(home, HomeActivity.class)));
        await("my ads from the server", () -> shown(again).contains("Notebook Lenovo"));
        ((TabLayout) again.findViewById(R.id.tabs_container)).getTabAt(2).select();
        await("inactive ads", () -> !shown(again).contains("Notebook Lenovo"));
        assertTrue(shown(again).contains("iPhone 12"));
    }

    /** On the inactive tab, an ad chosen with a long press is activated from the toolbar. */
    @Test
    public void chosenInactiveAdActivatedFromTheInactiveTab() {
        MyAccountActivity account = signedInMyAds(fromLauncher());
        ((TabLayout) account.findViewById(R.id.tabs_container)).getTabAt(2).select();
        await("inactive ads", () -> !shown(account).contains("iPhone 12"));
        ((SwipeLayout) adRow(account, "Notebook Lenovo").findViewById(R.id.swipe)).getSurfaceView().performLongClick();
        shadowOf(account).clickMenuItem(R.id.action_activate);
        // One activation moves the counts from 3/1 to 4/0.
        await("notebook activated", () -> shown(account).contains("Aktívne 4\nNeaktívne 0"));
    }

    @Test
    public void anonymousAccessByEmail() {
        MyAccountActivity account = myAds(fromLauncher());
        await("my ads form", () -> account.findViewById(R.id.my_ads_form_mail_input) != null);
        ((EditText) account.findViewById(R.id.my_ads_form_mail_input)).setText("jozef@example.sk");
        press(fragmentView(account, MyAdsLoginFragment.class).findViewById(R.id.inner_button_two_text));
        await("anonymous ads", () -> shown(account).contains("Lego Technic"));
        // An ad that belongs to another owner must not appear in this owner's anonymous list.
        assertFalse(shown(account).contains("Šteniatka"));
    }

    /** Signed in as the seed user, My ads with its counts (4 ads, 3 of them active). */
    private static MyAccountActivity signedInMyAds(HomeActivity home) {
        signIn("test@bazar.sk");
        MyAccountActivity account = myAds(home);
        await("my ads", () -> shown(account).contains("Všetky 4\nAktívne 3\nNeaktívne 1"));
        return account;
    }
}
