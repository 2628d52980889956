/*
 * Drives the My account screen through three sign-outs the user starts and one forced sign-out,
 * and checks each against the test server's record. Every case the user starts first waits until
 * the server holds push settings for the device's Firebase token. It then requires those settings
 * to disappear, so a logout that leaves push registered fails. The sign-out is checked both in the
 * screen's text and in SignedUser's state.
 */
package sk.evlenex.bazar.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Instrumentation;
import android.view.ViewGroup;

import androidx.test.platform.app.InstrumentationRegistry;

import com.google.firebase.iid.FirebaseInstanceId;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import sk.evlenex.bazar.R;
import sk.evlenex.bazar.interaction.adsList.main.HomeActivity;
import sk.evlenex.bazar.interaction.myAccount.MyAccountActivity;
import sk.evlenex.isbase.core.SignedUser;

/** Logout of a portal or Facebook account, and the forced logout of a cancelled account. */
public class LogoutTest extends AccountTest {

    @Test
    public void portalLogout() {
        ActivityController<MyAccountActivity> account = myAccountSignedIn("test@bazar.sk");
        String token = FirebaseInstanceId.getInstance().getToken();
        // Waiting here, before the logout, gives the later check meaning: otherwise the settings
        // could be absent just because registration had not finished yet.
        await("push registered", () -> server.pushSettings(token) != null);
        tapRow(account.get(), "Odhlásiť sa");
        waitForText(account.get(), "Prihlásiť sa\nMoje inzeráty");
        assertFalse(SignedUser.isLoggedIn());
        // Exactly one portal logout request is expected; a doubled call makes this 2.
        assertEquals(1, server.calls("POST logout.json"));
        await("push registration dropped", () -> server.pushSettings(token) == null);

        // the home feed, emptied for the signed-out user, loads again from its first page
        tap(((ViewGroup) account.get().findViewById(R.id.bottom_menu_container)).getChildAt(0));
        ActivityController<HomeActivity> home = forward(account, HomeActivity.class);
        waitForText(home.get(), "Škoda Octavia");
    }

    @Test
    public void logoutAnsweredAfterMyAccountIsClosedStillSignsOut() {
        ActivityController<MyAccountActivity> account = myAccountSignedIn("test@bazar.sk");
        String token = FirebaseInstanceId.getInstance().getToken();
        await("push registered", () -> server.pushSettings(token) != null);
        // The test goes on at once, without waiting for the signed-out screen, so the server's
        // answer can come only after the lifecycle calls below.
        clickRow(account.get(), "Odhlásiť sa");
        // the screen closes before the main thread handles the server's answer
        account.get().finish();
        // Pause, stop and destroy are called by hand, in Android's order, so the activity is
        // already destroyed when the answer is handled.
        Instrumentation screens = InstrumentationRegistry.getInstrumentation();
        screens.callActivityOnPause(account.get());
        screens.callActivityOnStop(account.get());
        screens.callActivityOnDestroy(account.get());
        await("signed out", () -> !SignedUser.isLoggedIn());
        await("push registration dropped", () -> server.pushSettings(token) == null);
    }

    @Test
    public void facebookLogout() {
        ActivityController<MyAccountActivity> account = myAccount();
        signInWithFacebookFromMyAccount(account);
        String token = FirebaseInstanceId.getInstance().getToken();
        await("push registered", () -> server.pushSettings(token) != null);
        waitForText(account.get(), "Peter Horváth");
        tapRow(account.get(), "Odhlásiť sa");
        waitForText(account.get(), "Prihlásiť sa\nMoje inzeráty");
        assertFalse(SignedUser.isLoggedIn());
        // A Facebook session is closed with DELETE auth instead of the portal's POST logout.json,
        // and exactly once.
        assertEquals(1, server.calls("DELETE auth"));
        await("push registration dropped", () -> server.pushSettings(token) == null);
    }

    @Test
    public void cancelledAccountIsSignedOut() {
        signIn("test@bazar.sk");
        // The account is removed on the server after sign-in, so the app still holds a signed-in
        // user when My account opens.
        server.deleteAccount("test@bazar.sk");
        ActivityController<MyAccountActivity> account = myAccountDirectly();
        waitForText(account.get(), "Prihlásiť sa\nMoje inzeráty");
        assertFalse(SignedUser.isLoggedIn());
        waitForText(account.get(), "Váš účet bol zrušený");
    }
}
