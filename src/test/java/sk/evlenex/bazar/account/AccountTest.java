package sk.evlenex.bazar.account;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.function.Consumer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import sk.evlenex.bazar.BazarTest;
import sk.evlenex.bazar.R;
import sk.evlenex.bazar.interaction.adsList.main.HomeActivity;
import sk.evlenex.bazar.interaction.login.LoginActivity;
import sk.evlenex.bazar.interaction.myAccount.MyAccountActivity;
import sk.evlenex.bazar.interaction.welcome.WelcomeActivity;
import sk.evlenex.bazar.util.AppPrefs;

/** Account jobs: steps through the app's own screens. */
public abstract class AccountTest extends BazarTest {

    static ActivityController<HomeActivity> home() {
        return open(HomeActivity.class, new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
    }

    static <A extends Activity> ActivityController<A> open(Class<A> cls, Intent intent) {
        ActivityController<A> c = Robolectric.buildActivity(cls, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return c;
    }

    /** The launcher, on-boarding seen before: the catalogue (locations, categories) is synced, then home comes. */
    static ActivityController<HomeActivity> launcher() {
        AppPrefs.getInstance().setPrefWelcomeScreen();
        ActivityController<WelcomeActivity> welcome = open(WelcomeActivity.class, new Intent(RuntimeEnvironment.getApplication(), WelcomeActivity.class));
        await("lookup tables stored", () -> AppPrefs.getInstance().getAvailableLookupTablesVersion() > 0);
        await("home started", () -> {
            Intent next = shadowOf(welcome.get()).peekNextStartedActivity();
            return next != null && next.getComponent() != null && next.getComponent().getClassName().equals(HomeActivity.class.getName());
        });
        return forward(welcome, HomeActivity.class);
    }

    /** Home → bottom menu slot 4 → My account. */
    static ActivityController<MyAccountActivity> myAccount() {
        return myAccount(home());
    }

    static ActivityController<MyAccountActivity> myAccount(ActivityController<HomeActivity> home) {
        tap(((ViewGroup) home.get().findViewById(R.id.bottom_menu_container)).getChildAt(4));
        return forward(home, MyAccountActivity.class);
    }

    /** My account as the bottom menu opens it (for the branches: without the home feed's calls). */
    static ActivityController<MyAccountActivity> myAccountDirectly() {
        return open(MyAccountActivity.class, new Intent(RuntimeEnvironment.getApplication(), MyAccountActivity.class));
    }

    /** Home → My account, a seed account signed in with its login button. */
    public static ActivityController<MyAccountActivity> myAccountSignedIn(String login) {
        ActivityController<MyAccountActivity> account = myAccount();
        signInFromMyAccount(account, screen -> submitLogin(screen, login, "heslo123"));
        return account;
    }

    /** The same with the login screen's Facebook button. */
    static void signInWithFacebookFromMyAccount(ActivityController<MyAccountActivity> account) {
        signInFromMyAccount(account, AccountTest::tapFacebook);
    }

    /** My account's login button → login screen (signed in there the given way) → back to My account. */
    private static void signInFromMyAccount(ActivityController<MyAccountActivity> account, Consumer<Activity> how) {
        tapButton(account.get().findViewById(R.id.inner_button_two_text));
        ActivityController<LoginActivity> login = forward(account, LoginActivity.class);
        how.accept(login.get());
        await("login", login.get()::isFinishing);
        back(account, login);
    }

    static void signInWithFacebook() {
        signIn(AccountTest::tapFacebook);
    }

    /** The Facebook stand-in signs its seed user in at once. */
    static void tapFacebook(Activity login) {
        tapButton(login.findViewById(R.id.facebook_login_button));
    }

    /** The caller goes to the background and the screen it started (the last of that class) comes up. */
    static <A extends Activity> ActivityController<A> forward(ActivityController<?> caller, Class<A> cls) {
        Intent intent = started(caller.get(), cls);
        caller.pause().stop();
        return open(cls, intent);
    }

    /** The finished screen's result reaches its caller, which comes back to the front. */
    static void back(ActivityController<?> caller, ActivityController<?> finished) {
        assertTrue(finished.get().getLocalClassName() + " finished", finished.get().isFinishing());
        caller.restart();
        shadowOf(caller.get()).receiveResult(finished.get().getIntent(), shadowOf(finished.get()).getResultCode(),
                shadowOf(finished.get()).getResultIntent());
        caller.resume();
        finished.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The activity of this class that the given one started most recently (other starts, e.g. permission requests, are skipped). */
    static Intent started(Activity from, Class<?> cls) {
        Intent found = null;
        for (Intent i; (i = shadowOf(from).getNextStartedActivity()) != null; ) {
            if (found == null && i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName())) found = i;
        }
        assertNotNull(cls.getSimpleName() + " started", found);
        return found;
    }

    /** Taps the shown text (its nearest clickable view: the row or button that holds it). */
    static void tapText(View root, String text) {
        View v = shownTextView(root, text);
        if (v == null) throw new AssertionError("no \"" + text + "\" in\n" + shownText(root));
        while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        tap(v);
    }

    private static View shownTextView(View v, String text) {
        if (!v.isShown()) return null;
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = shownTextView(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The form field with this hint (its start: required fields add " *"). */
    static EditText field(View v, String hint) {
        if (v instanceof EditText && ((EditText) v).getHint() != null && ((EditText) v).getHint().toString().startsWith(hint)) return (EditText) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                EditText found = field(((ViewGroup) v).getChildAt(i), hint);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps the row of the My account menu with this label. */
    static void tapRow(Activity account, String label) {
        clickRow(account, label);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the row, leaving what the tap posts to the main thread unhandled. */
    static void clickRow(Activity account, String label) {
        ListView list = account.findViewById(R.id.my_account_main_content);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shownText(list.getChildAt(i)).contains(label)) {
                list.performItemClick(list.getChildAt(i), i, i);
                return;
            }
        }
        throw new AssertionError("no row " + label + " in\n" + shownText(list));
    }

    /** Waits until the screen shows this text (lines joined by \n); on time-out the failure tells what it shows. */
    static void waitForText(Activity a, String expected) {
        try {
            await("\"" + expected + "\"", () -> text(a).contains(expected));
        } catch (AssertionError e) {
            throw new AssertionError(e.getMessage() + ", shown:\n" + text(a));
        }
    }

    static String text(Activity a) {
        return shownText(a.getWindow().getDecorView());
    }
}
