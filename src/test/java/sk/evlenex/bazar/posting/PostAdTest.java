/*
 * Covers posting a new ad against the stub server: every field filled, the phone verified by SMS,
 * the page opened after insertion, and the ad found in My ads. Other tests check that a draft
 * survives a fresh process and that a missing phone stops submission before any SMS. They also
 * check that the server's field errors appear under their own rows and that the contact loaded in
 * an anonymous ad's editor fills the next new ad. The last one checks that text typed after a
 * server error is kept. error reads a row's error label only when it is visible and not empty.
 */
package sk.evlenex.bazar.posting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import sk.evlenex.bazar.R;
import sk.evlenex.bazar.addad.HighlightAdActivity;
import sk.evlenex.bazar.interaction.adDetail.EditAdPasswordFragment;
import sk.evlenex.bazar.interaction.addAd.AddEditAdActivity;
import sk.evlenex.bazar.interaction.adsList.main.HomeActivity;
import sk.evlenex.bazar.interaction.adsList.search.SearchActivity;
import sk.evlenex.bazar.interaction.myAccount.MyAccountActivity;
import sk.evlenex.bazar.interaction.welcome.WelcomeActivity;
import sk.evlenex.isbase.core.AdDraft;

/** Post a new ad, and the rules of its form. */
public class PostAdTest extends PostingTest {

    @Test
    public void postNewAdFromHome() {
        AddEditAdActivity add = addForm(fromLauncher());
        title(add, "Zjazdové lyže Atomic Redster", "Šport / Zimné športy"); // "lyže" is found as typed, "lyze"
        // The parameter row's label and options come back joined by newlines; this exact string
        // shows the category picked in the whisperer brought its own parameter row into the form.
        assertEquals("Stav\nNové\nZánovné\nPoužívané\nPoškodené\n", texts(row(add, "param4").findViewById(R.id.select_input_flow_container)));
        type(add, "content", "Zjazdové lyže, dĺžka 170 cm, málo jazdené.");
        type(add, "param1", "350");
        place(add, "Senec", "Senec (");
        type(add, "name", "Peter Bicyklista");
        type(add, "phone", "0907 111 222");
        type(add, "password", "bicykel1");
        // The agreement row holds a switch, so it is clicked rather than typed.
        row(add, "agreementChk").findViewById(R.id.input_switch_view_switch_button).performClick();
        submitWithSms(add, "0907 111 222");

        await("after-insert screen", () -> nextScreen(add) != null);
        Intent next = started(add, HighlightAdActivity.class);
        // A missing extra yields -1, which then fails the URL check below.
        long id = next.getLongExtra(HighlightAdActivity.ARGUMENT_AD_ID, -1);
        HighlightAdActivity done = launch(HighlightAdActivity.class, next);
        WebView page = done.findViewById(R.id.highlight_ad_web_view);
        await("after-insert page", () -> shadowOf(page).getLastLoadedUrl() != null);
        // For an id of 42 the page must be the server's base URL followed by "/zvyraznenie/42".
        assertEquals(server.baseUrl() + "/zvyraznenie/" + id, shadowOf(page).getLastLoadedUrl());

        // The app-scheme link is fed to the web view's client directly, as a tap on the page
        // would; the client must start My account.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "bazar://myadverts"); // the page's "My ads"
        MyAccountActivity myAds = launch(MyAccountActivity.class, started(done, MyAccountActivity.class));
        await("the new ad in my ads", () -> shown(myAds).contains("Zjazdové lyže Atomic Redster"));
    }

    @Test
    public void draftKeptAcrossRestart() {
        HomeActivity home = fromLauncher();
        ((android.view.ViewGroup) home.findViewById(R.id.bottom_menu_container)).getChildAt(2).performClick();
        // Built from the intent instead of launched so the controller is kept and the form can be
        // paused, stopped and destroyed like a closed app.
        ActivityController<AddEditAdActivity> form = Robolectric.buildActivity(AddEditAdActivity.class, started(home, AddEditAdActivity.class)).setup();
        AddEditAdActivity add = form.get();
        await("form", () -> shown(add).contains("Názov inzerátu"));
        title(add, "Zimná bunda Columbia", "Oblečenie");
        type(add, "content", "Teplá zimná bunda, nosená jednu sezónu.");
        // The teardown gives the form its lifecycle callbacks, the point where it can store its
        // draft.
        form.pause().stop().destroy();

        // Clearing the draft singleton means the next form can only get the title and description
        // from what the app stored.
        forget(AdDraft.class, "INSTANCE"); // a new process: only what the app stored is left

        AddEditAdActivity again = addForm(launch(HomeActivity.class, new Intent(add, HomeActivity.class)));
        assertTrue(texts(row(again, "title")).contains("Zimná bunda Columbia"));
        assertTrue(texts(row(again, "content")).contains("Teplá zimná bunda"));
    }

    @Test
    public void requiredPhoneThenServerErrorsShownOnTheirFields() {
        AddEditAdActivity add = addForm(fromLauncher());
        // Submitting with no phone must be stopped locally: the phone row shows its missing
        // message and no verification fragment is added.
        press(row(add, "SUBMIT_ADD_BUTTON_KEY_102"));
        await("phone marked as missing", () -> texts(row(add, "phone")).contains(add.getString(R.string.phone__not_filled)));
        assertEquals(null, fragmentOrNull(add));

        type(add, "phone", "0907 333 444");
        // The mail and password get values the server turns down, as the assertions below show.
        type(add, "mail", "jan@");
        type(add, "password", "kniha");
        submitWithSms(add, "0907 333 444");
        // The password error is the sign that the server's answer has been shown on the form.
        await("field errors", () -> error(add, "password") != null);
        assertEquals("Je potrebný súhlas s podmienkami", error(add, "agreementChk"));
        assertEquals("Heslo musí mať aspoň 7 znakov", error(add, "password"));
        assertEquals("Neplatný e-mail", error(add, "mail"));
        assertEquals("Zadajte meno", error(add, "name"));
        assertEquals("Vyberte lokalitu", error(add, "idLocation"));
        assertEquals("Popis musí mať aspoň 10 znakov", error(add, "content"));
        assertEquals("Zadajte názov inzerátu (aspoň 3 znaky)", error(add, "title"));
        assertEquals("Vyberte kategóriu", error(add, "category"));
        // Checked again after scrolling through the other rows, since the row view may have been
        // rebound and must still show its error.
        assertEquals("Je potrebný súhlas s podmienkami", error(add, "agreementChk")); // its row may now be a recycled one
        // With the errors shown, the form started no other screen.
        assertEquals(null, nextScreen(add));
    }

    /** Signed out, the contact an anonymous owner's ad editor loaded fills the next new ad, a search in between; the password stays empty. */
    @Test
    public void contactOfTheEditedAnonymousAdFillsTheNextNewAd() {
        HomeActivity home = fromLauncher();
        MyAccountActivity account = DeleteAdTest.anonymousAds(myAds(home), "jozef@example.sk", "Lego Technic");
        adRow(account, "Lego Technic").findViewById(R.id.my_ads_item_menu_edit_container).performClick();
        await("password", () -> account.findViewById(R.id.ad_password_input) != null);
        ((EditText) account.findViewById(R.id.ad_password_input)).setText("tajne123");
        // The ad's password confirmed in the password fragment opens the editor for that ad.
        press(fragmentView(account, EditAdPasswordFragment.class).findViewById(R.id.inner_button_two_text));
        await("editor", () -> nextScreen(account) != null);
        AddEditAdActivity edit = launch(AddEditAdActivity.class, started(account, AddEditAdActivity.class));
        await("the ad's contact", () -> texts(row(edit, "mail")).contains("jozef@example.sk"));

        // a search (it stores the home feed's category priorities)
        WelcomeActivity link = launch(WelcomeActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.classifieds.example/reality/"), home, WelcomeActivity.class));
        // The view link opens WelcomeActivity, which must start the search screen.
        SearchActivity flats = launch(SearchActivity.class, started(link, SearchActivity.class));
        await("a search", () -> shown(flats).contains("2-izbový byt"));

        // A new home screen and a new-ad form, the contact expected from the earlier editor.
        AddEditAdActivity add = addForm(launch(HomeActivity.class, new Intent(home, HomeActivity.class)));
        await("contact filled", () -> texts(row(add, "mail")).contains("jozef@example.sk"));
        assertTrue(texts(row(add, "name")).contains("Jozef"));
        // The mail and name carry over, but the password must stay empty.
        assertEquals("", ((EditText) row(add, "password").findViewById(R.id.input_text_view_edit_text_field)).getText().toString());
    }

    /** After the server refused the description, typing on keeps what is typed. */
    @Test
    public void descriptionTypedAfterItsErrorIsKept() {
        AddEditAdActivity add = addForm(fromLauncher());
        type(add, "phone", "0907 333 444");
        submitWithSms(add, "0907 333 444");
        await("description refused", () -> error(add, "content") != null);
        EditText content = row(add, "content").findViewById(R.id.input_text_view_edit_text_field);
        // Focus, then text, then draining the main looper runs any pending rebind of the errored
        // row; the check proves it did not overwrite what was typed.
        content.requestFocus();
        content.setText("Krátky popis");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Krátky popis", content.getText().toString());
    }

    private static Object fragmentOrNull(AddEditAdActivity add) {
        // Returns the verification fragment by its class-name tag, or null when it is not shown.
        return add.getSupportFragmentManager().findFragmentByTag(sk.evlenex.bazar.interaction.addAd.PhoneVerificationFragment.class.getName());
    }

    /** The error shown under the form input, null if none. */
    private static String error(AddEditAdActivity add, String key) {
        TextView error = row(add, key).findViewById(R.id.error_text);
        // Null when the row has no error label, the label is not visible, or its text is empty.
        return error == null || error.getVisibility() != View.VISIBLE || error.getText().length() == 0 ? null : error.getText().toString();
    }
}
