package sk.evlenex.bazar.shell;

import static org.robolectric.Shadows.shadowOf;
import static sk.evlenex.bazar.BazarTest.waitUntil;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import sk.evlenex.bazar.R;
import sk.evlenex.bazar.interaction.adsList.main.HomeActivity;
import sk.evlenex.bazar.interaction.login.LoginActivity;
import sk.evlenex.bazar.interaction.myAccount.MyAccountActivity;

/** My account reached from home's bottom menu, signed in with a seed account on its login screen. */
final class MyAccount {
    private MyAccount() {
    }

    static ActivityController<MyAccountActivity> signedInAs(String login) {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)).setup().get();
        ((ViewGroup) home.findViewById(R.id.bottom_menu_container)).getChildAt(4).performClick();
        ActivityController<MyAccountActivity> account = Robolectric.buildActivity(MyAccountActivity.class, Started.next(home, MyAccountActivity.class)).setup();
        tapButton(account.get().findViewById(R.id.inner_button_two_text));
        Intent loginIntent = Started.next(account.get(), LoginActivity.class);
        account.pause().stop();
        ActivityController<LoginActivity> screen = Robolectric.buildActivity(LoginActivity.class, loginIntent).setup();
        ((EditText) screen.get().findViewById(R.id.login_login)).setText(login);
        ((EditText) screen.get().findViewById(R.id.login_pass)).setText("heslo123");
        tapButton(screen.get().findViewById(R.id.inner_button_two_text));
        waitUntil("login of " + login, screen.get()::isFinishing);
        // back on my account, with the login screen's result
        account.restart();
        shadowOf(account.get()).receiveResult(loginIntent, shadowOf(screen.get()).getResultCode(), shadowOf(screen.get()).getResultIntent());
        account.resume();
        screen.pause().stop().destroy();
        return account;
    }

    /** A WaitingButton takes clicks on its inner layout. */
    static void tapButton(android.view.View waitingButton) {
        waitingButton.findViewById(R.id.inner_button_two_text_relative_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
