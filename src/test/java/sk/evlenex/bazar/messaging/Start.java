package sk.evlenex.bazar.messaging;

import static org.robolectric.Shadows.shadowOf;
import static sk.evlenex.bazar.BazarTest.waitUntil;

import android.content.Intent;
import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import sk.evlenex.bazar.R;
import sk.evlenex.bazar.interaction.adsList.main.HomeActivity;
import sk.evlenex.bazar.interaction.welcome.WelcomeActivity;
import sk.evlenex.bazar.util.AppPrefs;

/** The app's start: the launcher syncs the catalogue (the agent form is built from it), on-boarding enters home. */
final class Start {
    private Start() {
    }

    static HomeActivity home() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WelcomeActivity.class)).setup().get();
        waitUntil("on-boarding and the catalogue", () -> welcome.findViewById(R.id.onboarding_enter_button) != null
                && AppPrefs.getInstance().getAvailableLookupTablesVersion() > 0);
        welcome.findViewById(R.id.onboarding_enter_button).performClick();
        return Robolectric.buildActivity(HomeActivity.class, shadowOf(welcome).getNextStartedActivity()).setup().get();
    }

    /** waitUntil with the clock running, for what waits on animations and delayed posts (blurred overlays). */
    static void waitWithClock(String what, BooleanSupplier condition) {
        waitUntil(what, () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.getAsBoolean();
        });
    }
}
