/*
 * Makes the stub server report an API version this build does not accept, then checks three
 * things. The welcome screen finishes into UpdateBazarActivity. On that screen, the update button
 * opens the store link and the no-thanks button finishes it. Finally, a HomeActivity launched
 * afterwards is also redirected to the update screen, so the outcome outlives the first check.
 */
package sk.evlenex.bazar.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import sk.evlenex.bazar.BazarTest;
import sk.evlenex.bazar.R;
import sk.evlenex.bazar.interaction.adsList.main.HomeActivity;
import sk.evlenex.bazar.interaction.updateBazarActivity.UpdateBazarActivity;
import sk.evlenex.bazar.interaction.welcome.WelcomeActivity;

/** A server API version this build does not speak sends the start, and any later screen, to the update screen. */
public class UpdateTest extends BazarTest {

    @Test
    public void outdatedVersionOpensTheUpdateScreen() {
        // This must be set before any launch so that the very first version check sees it.
        server.setApiVersion("2");
        Application app = RuntimeEnvironment.getApplication();
        WelcomeActivity welcome = launch(WelcomeActivity.class, new Intent(app, WelcomeActivity.class));
        Intent update = Started.next(welcome, UpdateBazarActivity.class);
        assertTrue(welcome.isFinishing());

        // Built from the intent the welcome screen sent, so any extras it carries reach the
        // screen.
        ActivityController<UpdateBazarActivity> screen = Robolectric.buildActivity(UpdateBazarActivity.class, update).setup();
        assertTrue(shownText(screen.get().getWindow().getDecorView()).contains("Aktualizovať"));
        screen.get().findViewById(R.id.activity_update_bazar_button_update).findViewById(R.id.inner_button_two_text_relative_button).performClick();
        // The update button opens a market-scheme link naming the app's own package.
        assertEquals("market://details?id=sk.evlenex.bazar", shadowOf(screen.get()).getNextStartedActivity().getDataString());
        screen.get().findViewById(R.id.activity_update_bazar_button_no_thanks).performClick();
        assertTrue(screen.get().isFinishing());
        // Releases the update screen before HomeActivity is launched for the final check.
        screen.destroy();

        // the answer is kept: a screen opened later goes to the update screen too
        Started.next(launch(HomeActivity.class, new Intent(app, HomeActivity.class)), UpdateBazarActivity.class);
    }
}
