package sk.evlenex.bazar.messaging;

import static org.junit.Assert.assertTrue;
import static sk.evlenex.bazar.BazarTest.waitUntil;

import android.content.Intent;
import android.widget.EditText;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import sk.evlenex.bazar.R;
import sk.evlenex.bazar.interaction.login.LoginActivity;
import sk.evlenex.isbase.core.SignedUser;

/** Signs a seed account in through the app's own login screen. */
final class SignIn {
    private SignIn() {
    }

    static void as(String login) {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class, new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)).setup().get();
        ((EditText) a.findViewById(R.id.login_login)).setText(login);
        ((EditText) a.findViewById(R.id.login_pass)).setText("heslo123");
        a.findViewById(R.id.inner_button_two_text).findViewById(R.id.inner_button_two_text_relative_button).performClick();
        waitUntil("login of " + login, a::isFinishing);
        assertTrue(SignedUser.isLoggedIn());
    }
}
