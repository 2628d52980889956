/*
 * Tests the agent list of a signed-out device. Before each test the reporters hash is stored, the
 * home screen is opened, and the fourth bottom-menu item leads to MyReportersActivity, whose list
 * must show the seeded agent. The tests read the first row, compare it with the server through
 * ReportersRequest, and tap the row's controls. When the screen is relaunched, agents is replaced,
 * so content and row always read the current instance.
 */
package sk.evlenex.bazar.messaging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import sk.evlenex.bazar.BazarTest;
import sk.evlenex.bazar.R;
import sk.evlenex.bazar.interaction.adsList.main.HomeActivity;
import sk.evlenex.bazar.interaction.myAccount.myAgents.MyReportersActivity;
import sk.evlenex.isbase.core.IsBasePrefs;
import sk.evlenex.isbase.rest.request.ReportersRequest;

/** The search agents of a signed-out user (kept under the reporters hash of this device). */
public class ReportersTest extends BazarTest {
    private MyReportersActivity agents;

    @Before
    public void openAgentsFromTheBottomMenu() {
        // The hash is set before fromLauncher, so the app already has it when the list loads.
        IsBasePrefs.setReportersHash("777000111");
        HomeActivity home = fromLauncher();
        ((ViewGroup) home.findViewById(R.id.bottom_menu_container)).getChildAt(3).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(MyReportersActivity.class.getName(), next.getComponent().getClassName());
        agents = launch(MyReportersActivity.class, next);
        waitUntil("the agent list", () -> shownText(content()).contains("Bicykle Košice"));
    }

    @Test
    public void agentShowsItsNewAdsCountAndItsAds() {
        // The shown text is passed as the assertion message, so a failure prints what the screen
        // held.
        assertTrue(shownText(content()), shownText(content()).contains("1 nových inzerátov"));
        // showing the list changes nothing on the server (its switch is set, not tapped)
        ReportersRequest.Request mine = new ReportersRequest.Request();
        mine.setHash("777000111");
        // The first agent stored under this hash must still have frequency 1 on the server.
        assertEquals(1, Api.call(new ReportersRequest(mine)).getItems().get(0).getFrequency());
        row().findViewById(R.id.my_agents_main_wrapper).performClick();
        waitUntil("the agent's ads", () -> shownText(content()).contains("Horský bicykel Author"));
    }

    @Test
    public void switchingOffAndDeletingReachTheServer() {
        CompoundButton toggle = row().findViewById(R.id.my_agents_toggle_button);
        assertTrue(toggle.isChecked());
        toggle.performClick();
        // Idling lets the toggle's request finish before a fresh screen is built.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // a fresh list from the server shows the agent switched off
        MyReportersActivity again = launch(MyReportersActivity.class, new Intent(agents, MyReportersActivity.class));
        // Swapping the field makes content and row read the new screen instead of the old one.
        agents = again;
        // row returns null until the list view exists, hence the null check before the toggle is
        // read.
        waitUntil("the agent switched off", () -> row() != null && !((CompoundButton) row().findViewById(R.id.my_agents_toggle_button)).isChecked());

        row().findViewById(R.id.my_agents_remove_item_menu_container).performClick();
        // The empty-list text is the signal that the delete reached the list.
        waitUntil("the agent deleted", () -> shownText(content()).contains("Zatiaľ nemáte žiadneho agenta"));
        assertFalse(shownText(content()).contains("Bicykle Košice"));
    }

    private View content() {
        return agents.findViewById(R.id.fragment_container);
    }

    private View row() {
        ViewGroup list = agents.findViewById(R.id.my_ads_list);
        // Returns null while the list is missing; the first child is the first agent's row.
        return list == null ? null : list.getChildAt(0);
    }
}
