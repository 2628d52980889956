/*
 * Checks the messaging inbox's tabs: moving a thread to the trash and back, blocking and
 * unblocking its contact, and opening a conversation from a web link. Before each test the user
 * signs in, opens messages from the fourth bottom-menu item, and waits for page 0 to show the
 * expected thread. Pages are read through the pager adapter's registered fragments. The tests use
 * page 0 for received threads, 2 for blocked contacts and 3 for the trash.
 */
package sk.evlenex.bazar.messaging;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import sk.evlenex.bazar.BazarTest;
import sk.evlenex.bazar.R;
import sk.evlenex.bazar.interaction.adsList.main.HomeActivity;
import sk.evlenex.bazar.interaction.messaging.ThreadDetailActivity;
import sk.evlenex.bazar.interaction.messaging.ThreadsActivity;
import sk.evlenex.bazar.interaction.messaging.ThreadsPagerAdapter;

/** The messaging inbox (received, trash and restore, blocked contacts). */
public class InboxTest extends BazarTest {
    /**
     * The inbox activity opened in the setup, read by the page and click helpers.
     */
    private ThreadsActivity threads;

    @Before
    public void openMessagesFromTheBottomMenu() {
        signIn("test@bazar.sk");
        HomeActivity home = fromLauncher();
        ((ViewGroup) home.findViewById(R.id.bottom_menu_container)).getChildAt(3).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(ThreadsActivity.class.getName(), next.getComponent().getClassName());
        threads = launch(ThreadsActivity.class, next);
        waitUntil("my bazar threads", () -> page(0).contains("Dobrý deň, dal by sa iPhone za 330 €?"));
    }

    @Test
    public void threadGoesToTrashAndIsRestored() {
        click(0, R.id.threads_item_menu_remove_container);
        // The wait needs the thread both in the trash and gone from page 0, so a move that leaves
        // a copy behind does not pass.
        waitUntil("thread in the trash", () -> page(3).contains("iPhone 12") && !page(0).contains("iPhone 12"));
        click(3, R.id.threads_item_menu_restore_user_container);
        waitUntil("thread back in my bazar", () -> page(0).contains("iPhone 12") && !page(3).contains("iPhone 12"));
    }

    @Test
    public void blockedContactIsListedAndUnblocked() {
        click(0, R.id.threads_item_menu_block_user_container);
        waitUntil("blocked contact", () -> page(2).contains("Peter Horváth"));
        click(2, R.id.blocked_users_unblock_user_button);
        waitUntil("contact unblocked", () -> !page(2).contains("Peter Horváth"));
    }

    @Test
    public void conversationLinkOpensTheThread() {
        // A VIEW intent with a conversation URL, addressed to ThreadsActivity, must at once start
        // the detail of that thread.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.classifieds.example/conversation/4001-skoda-octavia"))
                .setClass(RuntimeEnvironment.getApplication(), ThreadsActivity.class);
        ThreadsActivity opened = launch(ThreadsActivity.class, link);
        Intent detail = shadowOf(opened).getNextStartedActivity();
        ThreadDetailActivity conversation = launch(ThreadDetailActivity.class, detail);
        waitUntil("the linked conversation", () -> shownText(conversation.getWindow().getDecorView()).contains("prísť pozrieť v sobotu"));
    }

    private View pageView(int i) {
        ViewPager pager = threads.findViewById(R.id.view_pager_container);
        return ((ThreadsPagerAdapter) pager.getAdapter()).getRegisteredFragment(i).getView();
    }

    /** All texts of a tab's page, shown or not (the pager shows one page at a time). */
    private String page(int i) {
        StringBuilder sb = new StringBuilder();
        texts(pageView(i), sb);
        return sb.toString();
    }

    private static void texts(View v, StringBuilder sb) {
        // Invisible views are skipped with all their children. Each TextView adds its text and a
        // newline, and groups are walked depth first, so the result lists texts in layout order.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof android.widget.TextView) sb.append(((android.widget.TextView) v).getText()).append('\n');
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), sb);
    }

    /** Clicks a view of the first row of a tab's list (swipe-menu actions are there, under the row). */
    private void click(int tab, int id) {
        ViewGroup list = pageView(tab).findViewById(R.id.threads_recycler_view);
        list.getChildAt(0).findViewById(id).performClick();
    }
}
