/*
 * Signs in and opens the profile entry of the account menu. It then scrolls the profile form to
 * its end until the export link's row is bound, and clicks that link. Finally it builds
 * WebViewActivity from the started intent and checks the web view was pointed at the stub server's
 * export path. The steps depend on order, because each view exists only after the previous step's
 * click or scroll.
 */
package sk.evlenex.bazar.shell;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;

import sk.evlenex.bazar.BazarTest;
import sk.evlenex.bazar.R;
import sk.evlenex.bazar.account.AccountTest;
import sk.evlenex.bazar.interaction.WebViewActivity;
import sk.evlenex.bazar.interaction.myAccount.MyAccountActivity;

/** The web page screen, started by the GDPR links of my profile, loads the page it is given. */
public class WebViewTest extends BazarTest {

    @Test
    public void profileGdprLinkOpensItsPage() {
        MyAccountActivity account = AccountTest.myAccountSignedIn("test@bazar.sk").get();
        ListView menu = account.findViewById(R.id.my_account_main_content);
        waitUntil("my account menu", () -> shownText(menu).contains("Môj profil"));
        // A ListView holds views only for rows on screen; the wait above ensured the profile row
        // is among them before the click.
        for (int i = 0; i < menu.getChildCount(); i++) {
            if (shownText(menu.getChildAt(i)).contains("Môj profil")) menu.performItemClick(menu.getChildAt(i), i, i);
        }
        // A one-element array lets the polling lambda hand the found view out, since locals it
        // captures must stay effectively final.
        View[] link = new View[1];
        waitUntil("the export link of my profile", () -> {
            RecyclerView form = account.findViewById(R.id.my_account_detail_list);
            if (form == null || form.getAdapter() == null) return false;
            // RecyclerView binds only rows near the viewport, so scrolling to the last item brings
            // the link's row into being; this is redone on each poll in case layout has not yet
            // happened.
            form.scrollToPosition(form.getAdapter().getItemCount() - 1);
            for (int i = 0; i < form.getChildCount(); i++) {
                View text = form.getChildAt(i).findViewById(R.id.gdpr_textview);
                if (text != null && shownText(text).contains("Stiahnuť moje osobné údaje")) link[0] = text;
            }
            return link[0] != null;
        });
        link[0].performClick();
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, Started.next(account, WebViewActivity.class)).setup().get();
        // Lets anything the activity posted to the main looper run before the loaded URL is read.
        shadowOf(Looper.getMainLooper()).idle();
        WebView web = page.findViewById(R.id.web_view_activity_web_view);
        assertEquals(server.baseUrl() + "/gdpr/export", shadowOf(web).getLastLoadedUrl());
    }
}
