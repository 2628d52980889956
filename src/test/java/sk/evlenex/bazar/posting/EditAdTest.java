/*
 * Exercises the ad editor for both kinds of owner. The signed-in owner changes a field, confirms
 * by SMS and lands on the highlight screen for the saved ad. The cached MyAdsData is then dropped,
 * and the reloaded list must show the new price. The anonymous owner first enters a wrong
 * password, which must show an error dialog and start nothing. The right password then starts the
 * editor with the ad's e-mail.
 */
package sk.evlenex.bazar.posting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import sk.evlenex.bazar.R;
import sk.evlenex.bazar.data.itemsList.MyAdsData;
import sk.evlenex.bazar.addad.HighlightAdActivity;
import sk.evlenex.bazar.interaction.adDetail.EditAdPasswordFragment;
import sk.evlenex.bazar.interaction.addAd.AddEditAdActivity;
import sk.evlenex.bazar.interaction.adsList.main.HomeActivity;
import sk.evlenex.bazar.interaction.myAccount.MyAccountActivity;

/** Edit an ad: its owner signed in, or an anonymous owner with the ad's password. */
public class EditAdTest extends PostingTest {

    @Test
    public void ownerEditsThePriceFromMyAds() {
        AddEditAdActivity edit = ownersEditor("Akustická gitara");
        // The editor fills asynchronously, so editing waits until the title, the phone and more
        // than one child of the photo list are shown.
        await("the ad, its contact and photo", () -> shown(edit).contains("Akustická gitara") && texts(row(edit, "phone")).contains("+421905123456")
                && ((android.view.ViewGroup) row(edit, "PHOTO_VIEW_FORM_KEY_AddEditAdActivity").findViewById(R.id.input_photo_recycler_view)).getChildCount() > 1);
        // The value 95 typed in the param1 row is expected back as "95 €" in the reloaded ad row.
        type(edit, "param1", "95");
        submitWithSms(edit, "+421905123456");
        await("saved", () -> nextScreen(edit) != null);
        Intent next = started(edit, HighlightAdActivity.class);
        // The default of -1 makes a missing ad id extra fail this assertion.
        assertEquals(1015, next.getLongExtra(HighlightAdActivity.ARGUMENT_AD_ID, -1));

        forget(MyAdsData.class, "ourInstance"); // my ads read again from the server
        // A new HomeActivity is launched from the editor's context so that My ads reopens without
        // the cached data.
        MyAccountActivity again = myAds(launch(HomeActivity.class, new Intent(edit, HomeActivity.class)));
        await("my ads from the server", () -> shown(again).contains("Akustická gitara"));
        assertTrue(texts(adRow(again, "Akustická gitara")).contains("95 €"));
    }

    @Test
    public void anonymousOwnerOpensTheEditorWithTheAdPassword() {
        MyAccountActivity account = DeleteAdTest.anonymousAds(myAds(fromLauncher()), "jozef@example.sk", "Lego Technic");
        adRow(account, "Lego Technic").findViewById(R.id.my_ads_item_menu_edit_container).performClick();
        await("password", () -> account.findViewById(R.id.ad_password_input) != null);
        ((EditText) account.findViewById(R.id.ad_password_input)).setText("zleheslo");
        press(fragmentView(account, EditAdPasswordFragment.class).findViewById(R.id.inner_button_two_text));
        // A failed password must raise a dialog whose message is compared with the error string
        // resource.
        await("wrong password", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(account.getString(R.string.ad_edit_password_error_text),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        // The failed attempt must not start any screen.
        assertEquals(null, nextScreen(account));

        ((EditText) account.findViewById(R.id.ad_password_input)).setText("tajne123");
        // The same fragment is reused, and its field is overwritten with the right password.
        press(fragmentView(account, EditAdPasswordFragment.class).findViewById(R.id.inner_button_two_text));
        await("editor", () -> nextScreen(account) != null);
        AddEditAdActivity edit = launch(AddEditAdActivity.class, started(account, AddEditAdActivity.class));
        // For an anonymous ad, the mail row carries the owner's address.
        await("the anonymous ad", () -> shown(edit).contains("Lego Technic") && texts(row(edit, "mail")).contains("jozef@example.sk"));
    }
}
