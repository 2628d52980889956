/*
 * Walks a signed-in seed account through the profile form. The test edits the name, picks a
 * location in the search screen and hands it back as a result, then saves. Saving asks for an SMS
 * verification code from the stub server before the data is stored, and the stored values are then
 * read back through SignedUser. A second test checks that the data-deletion row opens
 * WebViewActivity at the stub server's path. Screen changes go through forward and back, which
 * step the controllers through their lifecycle and deliver results by hand.
 */
package sk.evlenex.bazar.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import sk.evlenex.bazar.R;
import sk.evlenex.bazar.interaction.form.locationSearchActivity.LocationSearchActivity;
import sk.evlenex.bazar.interaction.myAccount.MyAccountActivity;
import sk.evlenex.bazar.interaction.WebViewActivity;
import sk.evlenex.isbase.core.SignedUser;
import sk.evlenex.isbase.rest.general.Status;
import sk.evlenex.isbase.rest.request.AccountData;
import stubserver.StubServer;

/** Edit the account details, with the location and phone verification hand-offs, and the GDPR links. */
public class AccountDetailTest extends AccountTest {

    @Test
    public void editNameAndLocationAfterPhoneVerification() {
        signIn("test@bazar.sk");
        // Going through the launcher syncs the lookup tables, which include the locations the
        // search screen needs.
        ActivityController<MyAccountActivity> account = myAccount(launcher());
        waitForText(account.get(), "Ján Novák");
        tapRow(account.get(), "Môj profil");
        waitForText(account.get(), "Uložiť");
        View form = account.get().findViewById(R.id.my_account_detail_list);
        EditText name = field(form, "Meno");
        name.requestFocus();
        name.setText("Ján Nováček");
        field(form, "E-mail").requestFocus(); // leaving the field keeps its text

        tap(account.get().findViewById(R.id.location_input_container));
        ActivityController<LocationSearchActivity> location = forward(account, LocationSearchActivity.class);
        ((EditText) location.get().findViewById(R.id.input_text_view_edit_text_field)).setText("Žili");
        // Typing part of a name starts a search; the result row shows the place with its district.
        waitForText(location.get(), "Žilina (Okres: Žilina)");
        tapText(location.get().getWindow().getDecorView(), "Žilina (Okres: Žilina)");
        // Confirming finishes the search screen with a result, and back then delivers that result
        // to My account.
        tapText(location.get().getWindow().getDecorView(), "Hotovo");
        back(account, location);
        waitForText(account.get(), "Lokalita\nŽilina");

        // Saving starts phone verification instead of storing the data at once; nothing is stored
        // until the code is entered.
        tapButton(form.findViewById(R.id.inner_button_two_text));
        // The stub server keeps the last code sent to each number, so a non-null code means the
        // send request has arrived.
        await("verification code sent", () -> StubServer.lastSmsCode("+421905123456") != null);
        View verification = account.get().findViewById(R.id.blurry_layout_container);
        ((EditText) verification.findViewById(R.id.phone_verify_input_text_field)).setText(StubServer.lastSmsCode("+421905123456"));
        tapButton(verification.findViewById(R.id.inner_button_two_text));
        waitForText(account.get(), "Údaje boli uložené");

        // The one-element array lets the lambda store the reply. It stays null on a failed status,
        // so a failed reload ends in the await's time-out.
        AccountData[] saved = new AccountData[1];
        SignedUser.get().loadUserData(r -> saved[0] = r.status == Status.SUCCESS ? r.data : null);
        await("account reloaded", () -> saved[0] != null);
        assertEquals("Ján Nováček", saved[0].getName());
        // Must match the id the stub server's seed data gives to the chosen search result.
        assertEquals(511L, saved[0].getLocationId());
    }

    @Test
    public void gdprLinksOpenTheServersPagesInTheWebScreen() {
        signIn("test@bazar.sk");
        ActivityController<MyAccountActivity> account = myAccountDirectly();
        waitForText(account.get(), "Ján Novák");
        tapRow(account.get(), "Môj profil");
        waitForText(account.get(), "Požiadať o vymazanie osobných údajov");
        tapText(account.get().findViewById(R.id.my_account_detail_list), "Požiadať o vymazanie osobných údajov");
        ActivityController<WebViewActivity> web = forward(account, WebViewActivity.class);
        WebView page = web.get().findViewById(R.id.web_view_activity_web_view);
        // The URL is built from the stub server's base URL, so the app's configured host is this
        // local server.
        assertEquals(server.baseUrl() + "/gdpr/remove", shadowOf(page).getLastLoadedUrl());
    }
}
