/*
 * Drives the search-agent screens: creating an agent from the agents list, editing one, rejecting
 * an invalid e-mail, and the server's cap on agents. The agent form is a RecyclerView whose rows
 * hold text fields, with the save button in its last row. field, type, saveButton and save scroll
 * that list and idle the main looper so the rows are attached before being searched. type fills a
 * field as a user does, because the form takes the value when the field loses focus.
 */
package sk.evlenex.bazar.messaging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import sk.evlenex.bazar.BazarTest;
import sk.evlenex.bazar.R;
import sk.evlenex.bazar.interaction.addReporter.AddReporterActivity;
import sk.evlenex.bazar.interaction.adsList.main.HomeActivity;
import sk.evlenex.bazar.interaction.myAccount.myAgents.MyReportersActivity;
import sk.evlenex.isbase.model.search.Search;
import sk.evlenex.isbase.rest.request.CreateReporterRequest;

/** Create and edit a search agent. */
public class AddReporterTest extends BazarTest {

    @Test
    public void agentIsCreatedFromTheAgentsScreen() {
        HomeActivity home = fromLauncher();
        ((ViewGroup) home.findViewById(R.id.bottom_menu_container)).getChildAt(3).performClick();
        MyReportersActivity agents = launch(MyReportersActivity.class, shadowOf(home).getNextStartedActivity());
        waitUntil("no agents yet", () -> shownText(agents.getWindow().getDecorView()).contains("Zatiaľ nemáte žiadneho agenta"));
        shadowOf(agents).clickMenuItem(R.id.action_create_agent);
        Intent next = shadowOf(agents).getNextStartedActivity();
        assertEquals(AddReporterActivity.class.getName(), next.getComponent().getClassName());

        AddReporterActivity form = launch(AddReporterActivity.class, next);
        // the count preview of the (empty) search: every active ad
        waitUntil("the count preview", () -> saveButtonText(form).equals("Počet výsledkov: 18"));
        type(form, 0, "Všetko nové");
        type(form, 1, "cyklista@example.sk");
        save(form);
        await("the confirmation", () -> shownText(form.getWindow().getDecorView()).contains("Agent bol uložený"));
        form.findViewById(R.id.register_button).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());

        // A new MyReportersActivity loads the list again; the first row's edit menu opens the edit
        // form, whose frequency must read "Raz denne".
        MyReportersActivity list = launch(MyReportersActivity.class, new Intent(agents, MyReportersActivity.class));
        waitUntil("the new agent", () -> shownText(list.getWindow().getDecorView()).contains("Všetko nové"));
        ((ViewGroup) list.findViewById(R.id.my_ads_list)).getChildAt(0).findViewById(R.id.my_agents_edit_item_menu_container).performClick();
        waitUntil("its frequency in the edit form", () -> list.findViewById(R.id.reporter_frequency_select_input_main_text) != null);
        assertEquals("Raz denne", ((TextView) list.findViewById(R.id.reporter_frequency_select_input_main_text)).getText().toString());
    }

    @Test
    public void agentIsEditedFromTheList() {
        signIn("test@bazar.sk");
        fromLauncher();
        MyReportersActivity agents = launch(MyReportersActivity.class, MyReportersActivity.getIntentForActivityForResult(RuntimeEnvironment.getApplication()));
        waitUntil("the agent", () -> shownText(agents.getWindow().getDecorView()).contains("Octavia do 5000 €"));
        ((ViewGroup) agents.findViewById(R.id.my_ads_list)).getChildAt(0).findViewById(R.id.my_agents_edit_item_menu_container).performClick();
        // The edit form opens inside the agents activity, so fields are looked up there; field 1
        // is the e-mail, filled with the signed-in address.
        waitUntil("the edit form", () -> agents.findViewById(R.id.add_reporter_recycler_view) != null && field(agents, 0) != null);
        assertEquals("test@bazar.sk", field(agents, 1).getText().toString());
        type(agents, 0, "Octavia do 6000 €");
        save(agents);
        waitUntil("the renamed agent", () -> shownText(agents.getWindow().getDecorView()).contains("Octavia do 6000 €"));
        // A freshly launched list must also show the new name, so the rename reached the server
        // and not only the screen.
        MyReportersActivity again = launch(MyReportersActivity.class, new Intent(agents, MyReportersActivity.class));
        waitUntil("the renamed agent on the server", () -> shownText(again.getWindow().getDecorView()).contains("Octavia do 6000 €"));
    }

    @Test
    public void invalidEmailIsMarkedAtTheField() {
        fromLauncher();
        AddReporterActivity form = launch(AddReporterActivity.class, AddReporterActivity.getAddReporterIntent(RuntimeEnvironment.getApplication()));
        waitUntil("the form", () -> field(form, 1) != null);
        type(form, 0, "Bicykle");
        type(form, 1, "cyklista-bez-zavinaca");
        save(form);
        waitUntil("the e-mail error", () -> shownText(form.getWindow().getDecorView()).contains("E-mail nie je platný"));
    }

    @Test
    public void limitOfAgentsIsReported() {
        signIn("test@bazar.sk");
        // Creates agents 2 to 20 with the app's own request; with the user's existing agent this
        // makes 20. Saving one more must bring the limit toast and leave the form open.
        for (int i = 2; i <= 20; i++)
            Api.call(new CreateReporterRequest(CreateReporterRequest.createParams(0, "Agent " + i, null, 1, new Search())));
        fromLauncher();
        AddReporterActivity form = launch(AddReporterActivity.class, AddReporterActivity.getAddReporterIntent(RuntimeEnvironment.getApplication()));
        waitUntil("the form", () -> field(form, 1) != null);
        type(form, 0, "Dvadsiaty prvý");
        save(form);
        waitUntil("the limit message", () -> "Môžete mať najviac 20 agentov.".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertFalse(form.isFinishing());
    }

    /** The n-th text field of the agent form. */
    private static EditText field(Activity a, int n) {
        // Returns null while the list is absent, so wait conditions can poll it. Only rows holding
        // the text field count, so n = 1 returns the second such row even if other rows lie
        // between.
        RecyclerView list = a.findViewById(R.id.add_reporter_recycler_view);
        if (list == null) return null;
        list.scrollToPosition(0); // the save button's row may have scrolled the top rows away
        // Idling the main looper runs the layout queued by the scroll, so getChildCount covers the
        // rows now attached.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        int seen = 0;
        for (int i = 0; i < list.getChildCount(); i++) {
            EditText e = list.getChildAt(i).findViewById(R.id.input_text_view_edit_text_field);
            if (e != null && seen++ == n) return e;
        }
        return null;
    }

    /** Types as a person does: focus, text, focus leaves (the form saves on focus loss). */
    private static void type(Activity a, int n, String text) {
        EditText e = field(a, n);
        e.requestFocus();
        e.setText(text);
        e.clearFocus();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static View saveButton(Activity a) {
        RecyclerView list = a.findViewById(R.id.add_reporter_recycler_view);
        // The save button lives in the last adapter item, so the list is scrolled there first;
        // null comes back if that row is not laid out yet.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        for (int i = 0; i < list.getChildCount(); i++) {
            View b = list.getChildAt(i).findViewById(R.id.inner_button_two_text);
            if (b != null) return b;
        }
        return null;
    }

    private static String saveButtonText(Activity a) {
        View b = saveButton(a);
        // A missing button gives "", so the count-preview wait keeps polling instead of throwing.
        return b == null ? "" : String.valueOf(((TextView) b.findViewById(R.id.waiting_com__number_of_results_textview)).getText());
    }

    private static void save(Activity a) {
        saveButton(a).findViewById(R.id.inner_button_two_text_relative_button).performClick();
    }
}
