/*
 * Watches ads while signed out. Each attempt must go through the login screen first and leave the
 * ad watched afterwards, as seen in My account's favourites list. The first case also opens a
 * favourite's change history and unwatches an ad from its detail; the second watches from a search
 * result's heart.
 */
package sk.evlenex.bazar.browse;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Test;

import sk.evlenex.bazar.R;
import sk.evlenex.bazar.interaction.adDetail.AdDetailActivity;
import sk.evlenex.bazar.interaction.adsList.main.HomeActivity;
import sk.evlenex.bazar.interaction.adsList.search.SearchActivity;
import sk.evlenex.bazar.interaction.login.LoginActivity;
import sk.evlenex.bazar.interaction.myAccount.MyAccountActivity;

/** Watching an ad asks for sign-in first; the favourites list, an ad's change history, unwatching from the detail. */
public class FavouritesJobTest extends BrowseTest {

    @Test
    public void watchAfterSignInThenListHistoryAndUnwatch() {
        HomeActivity home = home();
        row(home.findViewById(R.id.main_recycler_view), "Lego Technic").findViewById(R.id.nav_ads_watch_added).performClick();
        // The watch tap while signed out opened the login screen; after signing in, the ad must
        // end up watched without a second tap.
        signInThenBack(home);

        menu(home, 4);
        MyAccountActivity account = open(home, MyAccountActivity.class);
        click(account, "Obľúbené inzeráty");
        waitUntil("favourites", () -> shown(account).contains("Lego Technic"));
        // This opens the change menu of another favourite than the one just watched, so it must
        // already be in the list.
        row(account.findViewById(R.id.my_ads_list), "Škoda Octavia").findViewById(R.id.my_favorite_ads_item_menu_change_container).performClick();
        later(500);
        // The expected history entry is a price drop from 4 900 € to 4 500 €, that is 400 €.
        waitUntil("change history", () -> shown(account).contains("Zníženie ceny z 4 900 € na 4 500 €"));
        account.onBackPressed();
        later(500);

        click(account, "Lego Technic 42083 Bugatti Chiron");
        AdDetailActivity detail = open(account, AdDetailActivity.class);
        waitUntil("the ad", () -> shownText(page(detail)).contains("Inzerát číslo:\n1009"));
        page(detail).findViewById(R.id.ad_detail_favorite).performClick();
        later(500);
        detail.onBackPressed();
        // Back hands the detail's result to the list, which must then drop the unwatched ad and
        // keep the other one.
        back(account, detail);
        waitUntil("unwatched", () -> !shown(account).contains("Lego Technic"));
        assertTrue(shown(account).contains("Škoda Octavia"));
    }

    /** The heart of a search result, tapped signed out, asks for sign-in; after it the ad is watched. */
    @Test
    public void heartInSearchResultsWatchesAfterSignIn() {
        SearchActivity search = results("toyota", "Toyota Yaris 1.33 VVT-i");
        View results = search.findViewById(R.id.advanced_recyclerview);
        row(results, "Toyota Yaris").findViewById(R.id.add_to_favorite).performClick();
        signInThenBack(search);
        // The heart is checked by the drawable resource it was created from; the filled one means
        // watched.
        await("the heart filled", () -> shadowOf(((ImageView) row(results, "Toyota Yaris").findViewById(R.id.add_to_favorite)).getDrawable())
                .getCreatedFromResId() == R.drawable.ic_like_filled);

        MyAccountActivity account = launch(MyAccountActivity.class, new Intent(search, MyAccountActivity.class));
        click(account, "Obľúbené inzeráty");
        await("the ad watched on the server", () -> shown(account).contains("Toyota Yaris"));
    }

    /** The login screen the activity opened: the seed user signs in, and the result goes back. */
    private static void signInThenBack(Activity from) {
        LoginActivity login = open(from, LoginActivity.class);
        submitLogin(login, "test@bazar.sk", "heslo123");
        // The login screen finishing is the sign that sign-in succeeded.
        waitUntil("signed in", login::isFinishing);
        back(from, login);
        later(500);
    }

    /** The row of the list that shows this text. */
    private static View row(View list, String text) {
        ViewGroup rows = (ViewGroup) list;
        for (int i = 0; i < rows.getChildCount(); i++)
            if (shownText(rows.getChildAt(i)).contains(text)) return rows.getChildAt(i);
        // The message includes all the list's shown text, so a failure shows what was there.
        throw new AssertionError("no row shows " + text + " in\n" + shownText(list));
    }
}
