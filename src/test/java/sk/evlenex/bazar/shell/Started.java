package sk.evlenex.bazar.shell;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import sk.evlenex.bazar.BazarTest;

/** Screens the app starts (Robolectric hands back the latest first), skipping the system's permission requests. */
final class Started {
    private Started() {
    }

    /** Waits for the latest started screen, which must be of the expected class. */
    static Intent next(Activity from, Class<? extends Activity> expected) {
        Intent[] next = new Intent[1];
        BazarTest.waitUntil(expected.getSimpleName() + " started", () -> {
            do next[0] = shadowOf(from).getNextStartedActivity();
            while (next[0] != null && next[0].getComponent() == null);
            return next[0] != null;
        });
        assertEquals(expected.getName(), next[0].getComponent().getClassName());
        return next[0];
    }
}
