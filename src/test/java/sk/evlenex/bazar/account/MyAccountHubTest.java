/*
 * Checks two states of the signed-in hub. A firm account's header shows its name, town and ad
 * count, and SignedUser reports it as a firm. A blocked account gets the blocked dialog; once that
 * dialog is confirmed, IsBasePrefs records it and the hub still shows the account.
 */
package sk.evlenex.bazar.account;

import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import sk.evlenex.bazar.interaction.myAccount.MyAccountActivity;
import sk.evlenex.isbase.core.IsBasePrefs;
import sk.evlenex.isbase.core.SignedUser;

/** The My account hub – profile header and counts, a firm account, a blocked account. */
public class MyAccountHubTest extends AccountTest {

    @Test
    public void firmAccountHeaderAndCounts() {
        signIn("firma@bazar.sk");
        ActivityController<MyAccountActivity> account = myAccount(launcher());
        waitForText(account.get(), "AutoCentrum Žilina s.r.o.\nŽilina\n4\nMoje inzeráty");
        assertTrue(SignedUser.get().isFirm());
    }

    @Test
    public void blockedAccountGetsTheBlockedDialog() {
        signIn("zablokovany@bazar.sk");
        ActivityController<MyAccountActivity> account = myAccount();
        // The dialog appears asynchronously, so the test polls until the latest dialog exists and
        // is showing before it reads its text.
        await("blocked dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(shownText(dialog.getWindow().getDecorView()).contains("Prístup k účtu je zablokovaný"));
        tap(((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE));
        // Confirming with the positive button must set the shown flag.
        assertTrue(IsBasePrefs.getBlockedUserDialogShown());
        assertTrue(text(account.get()).contains("zablokovany@bazar.sk"));
    }
}
