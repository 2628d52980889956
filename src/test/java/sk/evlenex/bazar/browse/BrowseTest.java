package sk.evlenex.bazar.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import java.time.Duration;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import sk.evlenex.bazar.BazarTest;
import sk.evlenex.bazar.R;
import sk.evlenex.bazar.data.itemsList.AdvancedSearchAdsData;
import sk.evlenex.bazar.data.itemsList.MyFavoriteAdsData;
import sk.evlenex.bazar.interaction.adDetail.AdDetailActivity;
import sk.evlenex.bazar.interaction.adsList.main.HomeActivity;
import sk.evlenex.bazar.interaction.adsList.search.AdvancedSearchActivity;
import sk.evlenex.bazar.interaction.adsList.search.SearchActivity;

/** Base of the browsing jobs' tests: the app started from its launcher up to the home feed. */
public abstract class BrowseTest extends BazarTest {

    /** As BazarTest.fromLauncher, the search and the lists emptied first, until home shows its feed. */
    protected static HomeActivity home() {
        // singletons outlive a test here, unlike a new start of the app: the search and the lists start empty
        AdvancedSearchAdsData.getInstance().getSearchModel().clearSearch();
        AdvancedSearchAdsData.getInstance().setRecyclViewScrollState(0);
        AdvancedSearchAdsData.getInstance().clearDataSet();
        forget(MyFavoriteAdsData.class, "ourInstance");
        HomeActivity home = fromLauncher();
        waitUntil("home feed", () -> shownText(home.getWindow().getDecorView()).contains("€"));
        return home;
    }

    /** The next activity the given one started, checked to be of the given class. */
    protected static Intent started(Activity from, Class<? extends Activity> cls) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), next);
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Clicks the shown view with exactly this text, or its nearest clickable parent (a list row). */
    protected static void click(View root, String text) {
        View v = find(root, text);
        assertNotNull("no view shows \"" + text + "\"", v);
        while (!v.isClickable() && v.getParent() instanceof View) {
            if (v.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) v.getParent();
                int position = list.getPositionForView(v);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
            v = (View) v.getParent();
        }
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void click(Activity a, String text) {
        click(a.getWindow().getDecorView(), text);
    }

    private static View find(View v, String text) {
        if (!v.isShown()) return null;
        if (v instanceof TextView && !(v instanceof EditText) && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }

    /** Clicks a slot of the bottom menu (0 home, 1 search, 2 add, 3 messages/agents, 4 my account). */
    protected static void menu(Activity a, int slot) {
        ((ViewGroup) a.findViewById(R.id.bottom_menu_container)).getChildAt(slot).performClick();
    }

    /** Opens what the activity started (checked to be of the given class), the starting one going to the background. */
    protected static <A extends Activity> A open(Activity from, Class<A> cls) {
        Intent intent = started(from, cls);
        ActivityController<?> c = controllers.get(from);
        if (c != null) c.pause().stop();
        ActivityController<A> next = Robolectric.buildActivity(cls, intent).setup();
        controllers.put(next.get(), next);
        shadowOf(Looper.getMainLooper()).idle();
        return next.get();
    }

    /** The finished activity's result goes back to the one that started it, which comes to the front again. */
    protected static void back(Activity caller, Activity finished) {
        assertTrue(finished.isFinishing());
        Intent started = finished.getIntent();
        controllers.remove(finished).pause().stop().destroy();
        shadowOf(caller).receiveResult(started, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        ActivityController<?> c = controllers.get(caller);
        if (c != null) c.restart().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The view of the ad the pager shows. */
    protected static View page(AdDetailActivity detail) {
        ViewPager pager = detail.findViewById(R.id.fragment_container);
        PagerAdapter adapter = pager.getAdapter();
        if (adapter == null || adapter.getCount() == 0) return new View(RuntimeEnvironment.getApplication());
        View v = ((Fragment) adapter.instantiateItem(pager, pager.getCurrentItem())).getView();
        return v == null ? new View(RuntimeEnvironment.getApplication()) : v;
    }

    /** Home feed → the ad with this title → its detail, loaded. */
    protected static AdDetailActivity detailFromHome(String title) {
        HomeActivity home = home();
        click(home, title);
        AdDetailActivity detail = open(home, AdDetailActivity.class);
        waitUntil("the ad", () -> shownText(page(detail)).contains(title));
        return detail;
    }

    /** Home feed → its toolbar's search field → the search screen. */
    protected static SearchActivity searchFromHome() {
        HomeActivity home = home();
        home.findViewById(R.id.auto_text).performClick();
        later(1000); // the toolbar slides away, then the search opens
        return open(home, SearchActivity.class);
    }

    /** Home feed → bottom menu Search. */
    protected static SearchActivity searchFromMenu() {
        HomeActivity home = home();
        menu(home, 1);
        return open(home, SearchActivity.class);
    }

    /** The search's "Podrobné hľadanie" → the advanced search form. */
    protected static AdvancedSearchActivity advancedForm(SearchActivity search) {
        click(search, "Podrobné hľadanie");
        return open(search, AdvancedSearchActivity.class);
    }

    /** Home feed → search → the typed keyword chosen from the whisperer → its results, this ad among them. */
    protected static SearchActivity results(String keyword, String title) {
        SearchActivity search = searchFromHome();
        ((EditText) search.findViewById(R.id.search_field_EditText)).setText(keyword);
        waitUntil("suggestions", () -> shown(search).contains("vo všetkých inzerátoch"));
        click(search, keyword);
        later(1000);
        waitUntil("results", () -> shown(search).contains(title));
        return search;
    }

    /** Lets the main looper's clock run on (animations, delayed posts). */
    protected static void later(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    protected static String shown(Activity a) {
        return shownText(a.getWindow().getDecorView());
    }
}
