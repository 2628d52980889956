package sk.evlenex.bazar.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import sk.evlenex.bazar.BazarTest;
import sk.evlenex.bazar.interaction.adsList.main.HomeActivity;
import sk.evlenex.bazar.interaction.welcome.WelcomeActivity;

/** Job 1: start, on-boarding on the first run, straight to home later. */
public class StartTest extends BazarTest {

    @Test
    public void firstRunShowsOnBoardingThenHome() {
        WelcomeActivity welcome = launch(WelcomeActivity.class, new Intent(RuntimeEnvironment.getApplication(), WelcomeActivity.class));
        waitUntil("on-boarding", () -> welcome.findViewById(sk.evlenex.bazar.R.id.onboarding_enter_button) != null);
        assertTrue(shownText(welcome.getWindow().getDecorView()).contains("Pridajte inzerát"));
        welcome.findViewById(sk.evlenex.bazar.R.id.onboarding_enter_button).performClick();
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        HomeActivity home = launch(HomeActivity.class, next);
        waitUntil("ads of the home feed", () -> shownText(home.getWindow().getDecorView()).contains("Škoda"));
    }
}
