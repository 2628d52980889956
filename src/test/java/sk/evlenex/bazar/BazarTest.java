package sk.evlenex.bazar;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import sk.evlenex.bazar.interaction.adsList.main.HomeActivity;
import sk.evlenex.bazar.interaction.login.LoginActivity;
import sk.evlenex.bazar.interaction.welcome.WelcomeActivity;
import sk.evlenex.bazar.util.AppPrefs;
import sk.evlenex.isbase.core.SignedUser;
import sk.evlenex.isbase.rest.azetAuth.request.RenewAccessToken;
import stubserver.StubServer;

/** Base of the app's tests: a fresh stub server (seed data) on the port the app's setting names. */
@RunWith(BazarTestRunner.class)
public abstract class BazarTest {
    public static final int PORT = 8765;
    /** The controller of each activity launched in this test, to move it through its lifecycle. */
    protected static final Map<Activity, ActivityController<?>> controllers = new HashMap<>();
    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        server = startServerWhenFree();
        controllers.clear();
        RenewAccessToken.resetSingleton(); // a token renewal left in flight by an earlier test would hold every call
        SignedUser.delete(); // the signed user is cached statically: a sign-in of an earlier test must not leak
    }

    /** Another run on this machine may hold the port: wait for it. */
    public static StubServer startServerWhenFree() throws Exception {
        long end = System.currentTimeMillis() + 600_000;
        while (true) {
            try {
                return StubServer.start(PORT);
            } catch (java.net.BindException e) {
                if (System.currentTimeMillis() > end) throw e;
                Thread.sleep(200);
            }
        }
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper until the condition holds (network replies arrive on it). */
    public static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("timed out waiting for " + what);
    }

    /** As waitUntil, but the app's clock runs too (animations, easing and delayed posts happen as on a device). */
    public static void await(String what, BooleanSupplier condition) {
        waitUntil(what, () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.getAsBoolean();
        });
    }

    /** Drops a singleton the app keeps for the life of its process (tests of one run share a process). */
    protected static void forget(Class<?> cls, String field) {
        try {
            java.lang.reflect.Field f = cls.getDeclaredField(field);
            f.setAccessible(true);
            f.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Launcher → on-boarding → home, with the lookup tables loaded as the launcher loads them. */
    public static HomeActivity fromLauncher() {
        WelcomeActivity welcome = launch(WelcomeActivity.class, new Intent(RuntimeEnvironment.getApplication(), WelcomeActivity.class));
        waitUntil("on-boarding", () -> welcome.findViewById(R.id.onboarding_enter_button) != null);
        welcome.findViewById(R.id.onboarding_enter_button).performClick();
        waitUntil("lookup tables", () -> AppPrefs.getInstance().getLookupTablesVersion() > 0);
        return launch(HomeActivity.class, shadowOf(welcome).getNextStartedActivity());
    }

    /** Signs a seed account in through the app's own login screen. */
    public static void signIn(String login) {
        signIn(screen -> submitLogin(screen, login, "heslo123"));
        assertTrue(SignedUser.isLoggedIn());
    }

    /** Opens the login screen as My account opens it, signs in there the given way, and waits until it closes. */
    protected static void signIn(Consumer<Activity> how) {
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class).putExtra(LoginActivity.LOGIN_FORM_ID, 1)).setup();
        shadowOf(Looper.getMainLooper()).idle();
        how.accept(login.get());
        await("login", login.get()::isFinishing);
        login.pause().stop().destroy();
    }

    /** Fills the login form as a user does (focusing the empty login field asks Smart Lock for saved credentials first). */
    public static void submitLogin(Activity login, String name, String password) {
        login.findViewById(R.id.login_login).requestFocus();
        ((EditText) login.findViewById(R.id.login_login)).setText(name);
        ((EditText) login.findViewById(R.id.login_pass)).setText(password);
        tapButton(login.findViewById(R.id.inner_button_two_text));
    }

    /** A user's tap: the view must be shown and take clicks. */
    public static void tap(View v) {
        assertTrue("shown: " + v, v.isShown());
        assertTrue("clickable: " + v, v.isClickable());
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a WaitingButton (its inner layout takes the clicks). */
    public static void tapButton(View waitingButton) {
        tap(waitingButton.findViewById(R.id.inner_button_two_text_relative_button));
    }

    protected static <A extends Activity> A launch(Class<A> cls, Intent intent) {
        ActivityController<A> c = Robolectric.buildActivity(cls, intent).setup();
        controllers.put(c.get(), c);
        shadowOf(Looper.getMainLooper()).idle();
        return c.get();
    }

    /** The texts shown under the view, one a line. */
    public static String shownText(View v) {
        StringBuilder sb = new StringBuilder();
        collect(v, sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        if (!v.isShown()) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) sb.append(((TextView) v).getText()).append('\n');
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), sb);
    }
}
