/*
 * Signs in a seed account that has no account type. My account then shows the type chooser, and
 * choosing private closes it and sends exactly one request that sets the type. The profile
 * afterwards shows the account's name.
 */
package sk.evlenex.bazar.account;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import sk.evlenex.bazar.R;
import sk.evlenex.bazar.interaction.myAccount.MyAccountActivity;

/** An account without a type (code 414) gets the chooser; choosing private sets the type on the server. */
public class AccountTypeTest extends AccountTest {

    @Test
    public void noTypeOpensChooserAndPrivateIsSet() {
        signIn("novy@bazar.sk");
        ActivityController<MyAccountActivity> account = myAccount();
        waitForText(account.get(), "Vyberte typ účtu\nSúkromná osoba\nFirma");
        tapButton(account.get().findViewById(R.id.account_type_private));
        // The chooser counts as closed whether it is removed from the screen or only hidden.
        await("chooser closed", () -> {
            View chooser = account.get().findViewById(R.id.account_type_private);
            return chooser == null || !chooser.isShown();
        });
        // Exactly one call rules out a retried or repeated request.
        assertEquals(1, server.calls("POST users/account/private/"));
        tapRow(account.get(), "Môj profil");
        waitForText(account.get(), "Nový používateľ");
    }
}
