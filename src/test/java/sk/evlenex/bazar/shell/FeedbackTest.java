package sk.evlenex.bazar.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import sk.evlenex.bazar.BazarTest;
import sk.evlenex.bazar.customComponents.FeedbackDialog;
import sk.evlenex.bazar.interaction.adsList.main.HomeActivity;
import sk.evlenex.bazar.util.AppPreferences;

/** The rate-the-app dialog on home, on the 4th start or when its 14 days are up, until the app is rated. */
public class FeedbackTest extends BazarTest {

    /** The dialog home shows 2 s after it comes up, or null. */
    private static AlertDialog dialogOnHome() {
        launch(HomeActivity.class, new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        return d != null && d.isShowing() ? d : null;
    }

    /** What App.onCreate does on each start of the app. */
    private static void nextStart() {
        FeedbackDialog.Companion.calculateStartUpValues();
    }

    private static void tap(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void askedOnTheFourthStartThenAfterTheIntervalUntilRated() {
        assertNull(dialogOnHome()); // the first start
        nextStart();
        nextStart();
        nextStart();
        AlertDialog asked = dialogOnHome();
        assertNotNull(asked);
        assertEquals("Páči sa vám aplikácia? Ohodnoťte ju alebo nám napíšte svoj názor.", shadowOf(asked).getMessage().toString());
        tap(asked, DialogInterface.BUTTON_NEUTRAL); // not now

        nextStart();
        assertNull(dialogOnHome());
        AppPreferences.Companion.setFeedbackTriggerTime(System.currentTimeMillis() - 1); // the 14 days are up
        asked = dialogOnHome();
        assertNotNull(asked);
        tap(asked, DialogInterface.BUTTON_POSITIVE); // rate
        assertEquals("market://details?id=sk.evlenex.bazar", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());

        AppPreferences.Companion.setFeedbackTriggerTime(System.currentTimeMillis() - 1);
        assertNull(dialogOnHome());
    }
}
