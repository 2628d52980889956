/*
 * Covers sign-in through the app's own screens. The tests cover portal login from My account, a
 * rejected password that keeps the login screen open, Facebook login, and the sign-in prompt
 * behind the favourites row. They also cover token renewal after server.expireTokens for both
 * portal and Facebook sessions. getType tells the login kinds apart: these tests expect 1 after a
 * portal login and 21 after a Facebook one.
 */
package sk.evlenex.bazar.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import sk.evlenex.bazar.R;
import sk.evlenex.bazar.interaction.login.LoginActivity;
import sk.evlenex.bazar.interaction.myAccount.MyAccountActivity;
import sk.evlenex.bazar.viewHolder.SignInFragment;
import sk.evlenex.isbase.core.SignedUser;

/** Login with a portal account or Facebook, and the sign-in prompts. */
public class LoginTest extends AccountTest {

    @Test
    public void portalLoginFromMyAccount() {
        ActivityController<MyAccountActivity> account = myAccountSignedIn("test@bazar.sk");
        assertEquals(1, SignedUser.get().getType());
        waitForText(account.get(), "Ján Novák");
        // Fixes both the counts and their place next to their labels, in screen order.
        waitForText(account.get(), "4\nMoje inzeráty\n3\nObľúbené inzeráty");
        assertTrue(text(account.get()).contains("Odhlásiť sa"));
    }

    @Test
    public void wrongPasswordIsRejected() {
        ActivityController<MyAccountActivity> account = myAccount();
        tapButton(account.get().findViewById(R.id.inner_button_two_text));
        ActivityController<LoginActivity> login = forward(account, LoginActivity.class);
        submitLogin(login.get(), "test@bazar.sk", "zleheslo");
        waitForText(login.get(), "Zadané údaje nie sú platné");
        // A rejected login must leave the screen open and nobody signed in.
        assertFalse(login.get().isFinishing());
        assertFalse(SignedUser.isLoggedIn());
    }

    @Test
    public void facebookLogin() {
        ActivityController<MyAccountActivity> account = myAccount();
        signInWithFacebookFromMyAccount(account);
        assertEquals(21, SignedUser.get().getType());
        waitForText(account.get(), "Peter Horváth");
    }

    @Test
    public void favouritesPromptSignsIn() {
        ActivityController<MyAccountActivity> account = myAccount();
        tapRow(account.get(), "Obľúbené inzeráty");
        waitForText(account.get(), "Po prihlásení uvidíte svoje obľúbené inzeráty");
        // The button is looked up inside the prompt fragment, found by its class-name tag. My
        // account's own login button has the same id, so a lookup on the whole activity could
        // return that button instead.
        tapButton(account.get().getSupportFragmentManager().findFragmentByTag(SignInFragment.class.getName()).requireView()
                .findViewById(R.id.inner_button_two_text));
        ActivityController<LoginActivity> login = forward(account, LoginActivity.class);
        submitLogin(login.get(), "test@bazar.sk", "heslo123");
        await("login finished", login.get()::isFinishing);
        back(account, login);
        // After the result comes back, the favourites list loads for the newly signed-in user and
        // shows a seed favourite.
        waitForText(account.get(), "Škoda Octavia");
    }

    @Test
    public void expiredTokenIsRenewedWithTheStoredCode() {
        signIn("test@bazar.sk");
        server.expireTokens();
        // The count is taken before the screen opens, so the later +1 measures only the renewals
        // caused by this screen. Exactly one renewal means the screen's calls share a single
        // renewal.
        long renewals = server.calls("POST access-token.json");
        ActivityController<MyAccountActivity> account = myAccountDirectly();
        waitForText(account.get(), "Ján Novák");
        assertEquals(renewals + 1, server.calls("POST access-token.json"));
        assertTrue(SignedUser.isLoggedIn());
    }

    @Test
    public void expiredFacebookTokenIsRenewedWithTheLongTermToken() {
        signInWithFacebook();
        server.expireTokens();
        ActivityController<MyAccountActivity> account = myAccountDirectly();
        waitForText(account.get(), "Peter Horváth");
        // The count includes the sign-in's own call, so two means one renewal went through that
        // endpoint.
        assertEquals(2, server.calls("GET auth"));
        assertEquals(21, SignedUser.get().getType());
    }
}
