/*
 * Deletes an anonymous owner's ad from My ads. The reason list and then the password form appear,
 * and the ad's title must disappear from the shown text. anonymousAds is shared with EditAdTest:
 * it opens the anonymous list by e-mail and returns the activity once the given title is visible.
 */
package sk.evlenex.bazar.posting;


import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;

import sk.evlenex.bazar.R;
import sk.evlenex.bazar.interaction.myAccount.DeleteAdPasswordFragment;
import sk.evlenex.bazar.interaction.myAccount.MyAccountActivity;
import sk.evlenex.bazar.interaction.myAccount.MyAdsLoginFragment;

/** Delete an ad with a reason; an anonymous owner gives the ad's password. */
public class DeleteAdTest extends PostingTest {

    @Test
    public void anonymousOwnerDeletesWithReasonAndPassword() {
        MyAccountActivity account = anonymousAds(myAds(fromLauncher()), "jozef@example.sk", "Lego Technic");
        adRow(account, "Lego Technic").findViewById(R.id.my_ads_item_menu_remove_container).performClick();
        // The reason list must have child views before a row is tapped.
        await("reasons", () -> account.findViewById(R.id.delete_ad_reason_list) != null && ((ListView) account.findViewById(R.id.delete_ad_reason_list)).getChildCount() > 0);
        tapRow(account.findViewById(R.id.delete_ad_reason_list), "Predané cez Bazar");
        await("password", () -> account.findViewById(R.id.ad_password_input) != null);
        ((EditText) account.findViewById(R.id.ad_password_input)).setText("tajne123");
        // The confirm button is looked up under the password fragment's view, not across the whole
        // activity.
        press(fragmentView(account, DeleteAdPasswordFragment.class).findViewById(R.id.inner_button_two_text));
        await("ad gone", () -> !shown(account).contains("Lego Technic"));
    }

    /** My ads of an anonymous owner, opened with the owner's e-mail. */
    static MyAccountActivity anonymousAds(MyAccountActivity account, String email, String title) {
        await("my ads form", () -> account.findViewById(R.id.my_ads_form_mail_input) != null);
        ((EditText) account.findViewById(R.id.my_ads_form_mail_input)).setText(email);
        // Here too the button is taken from the login fragment's own view.
        press(fragmentView(account, MyAdsLoginFragment.class).findViewById(R.id.inner_button_two_text));
        await("anonymous ads", () -> shown(account).contains(title));
        return account;
    }
}
