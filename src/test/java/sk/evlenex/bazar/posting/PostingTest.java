package sk.evlenex.bazar.posting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import java.util.List;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;

import sk.evlenex.bazar.BazarTest;
import sk.evlenex.bazar.R;
import sk.evlenex.bazar.data.itemsList.MyAdsData;
import sk.evlenex.bazar.adapter.BaseFormRecyclerViewAdapter;
import sk.evlenex.bazar.interaction.addAd.AddEditAdActivity;
import sk.evlenex.bazar.interaction.addAd.PhoneVerificationFragment;
import sk.evlenex.bazar.interaction.addAd.camera.CameraActivity;
import sk.evlenex.bazar.interaction.adsList.search.inputForms.data.InputData;
import sk.evlenex.bazar.interaction.form.CategoryWhispererFragment;
import sk.evlenex.bazar.interaction.form.LocationSearchFragment;
import sk.evlenex.bazar.interaction.adsList.main.HomeActivity;
import sk.evlenex.bazar.interaction.myAccount.MyAccountActivity;
import sk.evlenex.isbase.core.AdDraft;
import sk.evlenex.bazar.interaction.numberVerification.VerifyCryptBank;
import sk.evlenex.isbase.core.SignedUser;
import stubserver.StubServer;

/** Base of the posting jobs' tests: the app started from its launcher up to the home feed, signed out, no draft. */
public abstract class PostingTest extends BazarTest {

    @Before
    public void freshUser() {
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true); // a phone's screen
        SignedUser.delete();
        AdDraft.getInstance().reset();
        VerifyCryptBank.getInstance().reset();
        forget(MyAdsData.class, "ourInstance");
    }

    /** Home → My account → My ads. */
    protected static MyAccountActivity myAds(Activity home) {
        MyAccountActivity account = menu(home, 4, MyAccountActivity.class);
        pick(account.findViewById(R.id.my_account_main_content), "Moje inzeráty");
        return account;
    }

    /** Signed in as the seed seller: home → My ads → the editor of the ad with this title. */
    protected static AddEditAdActivity ownersEditor(String title) {
        HomeActivity home = fromLauncher();
        signIn("test@bazar.sk");
        MyAccountActivity account = myAds(home);
        await("my ads", () -> shown(account).contains(title));
        adRow(account, title).findViewById(R.id.my_ads_item_menu_edit_container).performClick();
        return launch(AddEditAdActivity.class, started(account, AddEditAdActivity.class));
    }

    /** The row of My ads that shows the ad with this title, once the list has drawn it. */
    protected static View adRow(Activity account, String title) {
        RecyclerView list = account.findViewById(R.id.my_ads_list);
        View[] row = new View[1];
        await("a row of My ads with " + title, () -> {
            for (int i = 0; i < list.getChildCount(); i++) if (texts(list.getChildAt(i)).contains(title)) row[0] = list.getChildAt(i);
            return row[0] != null;
        });
        return row[0];
    }

    /** Clicks the bottom menu slot and launches the screen it starts. */
    protected static <A extends Activity> A menu(Activity from, int slot, Class<A> cls) {
        ((ViewGroup) from.findViewById(R.id.bottom_menu_container)).getChildAt(slot).performClick();
        return launch(cls, started(from, cls));
    }

    /** The next intent the activity started, past the system's permission dialogs (null if none). */
    protected static Intent nextScreen(Activity from) {
        Intent next;
        while ((next = shadowOf(from).peekNextStartedActivity()) != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(next.getAction()))
            shadowOf(from).getNextStartedActivity();
        return next;
    }

    /** The next intent the activity started, past the system's permission dialogs. */
    protected static Intent next(Activity from) {
        nextScreen(from);
        return shadowOf(from).getNextStartedActivity();
    }

    /** The next activity the given one started, checked to be of the given class. */
    protected static Intent started(Activity from, Class<? extends Activity> cls) {
        Intent next = next(from);
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), next);
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return next;
    }

    /** The form row of the input with this key, scrolled into view. */
    protected static View row(Activity a, String key) {
        RecyclerView list = a.findViewById(R.id.addAdRecyclerView);
        List<? extends InputData> items = ((BaseFormRecyclerViewAdapter<?>) list.getAdapter()).getItemList();
        int i = 0;
        while (i < items.size() && !key.equals(items.get(i).getKey())) i++;
        assertTrue("no form input " + key, i < items.size());
        list.scrollToPosition(i);
        int at = i;
        waitUntil("row " + key, () -> list.findViewHolderForAdapterPosition(at) != null);
        return list.findViewHolderForAdapterPosition(at).itemView;
    }

    /** Types into the row's text field as a user does: focus, text, focus elsewhere. */
    protected static void type(Activity a, String key, String text) {
        EditText field = row(a, key).findViewById(R.id.input_text_view_edit_text_field);
        field.requestFocus();
        field.setText(text);
        field.clearFocus();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the first list row that shows this text. */
    protected static void pick(ListView list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (texts(list.getAdapter().getView(i, null, list)).contains(text)) {
                shadowOf(list).performItemClick(i);
                return;
            }
        }
        throw new AssertionError("no row " + text + " in\n" + shownText(list));
    }

    /** Taps the shown list row with this text where it takes taps (the row or a view in it). */
    protected static void tapRow(ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (texts(row).contains(text)) {
                clickable(row).performClick();
                return;
            }
        }
        throw new AssertionError("no row " + text + " in\n" + shownText(list));
    }

    private static View clickable(View v) {
        if (v.hasOnClickListeners()) return v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View c = clickable(((ViewGroup) v).getChildAt(i));
            if (c != null) return c;
        }
        return v instanceof ViewGroup && v.getParent() instanceof ListView ? v : null;
    }

    /** All texts under a view, shown or not (list rows too). */
    protected static String texts(View v) {
        if (v instanceof ListView) {
            StringBuilder sb = new StringBuilder();
            ListView list = (ListView) v;
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) sb.append(texts(list.getAdapter().getView(i, null, list)));
            return sb.toString();
        }
        if (v instanceof TextView) return ((TextView) v).getText() + "\n";
        StringBuilder sb = new StringBuilder();
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) sb.append(texts(((ViewGroup) v).getChildAt(i)));
        return sb.toString();
    }

    /** Taps the inner area of the app's WaitingButton. */
    protected static void press(View waitingButton) {
        waitingButton.findViewById(R.id.inner_button_two_text_relative_button).performClick();
    }

    /** The view of the fragment the activity shows under that class's name. */
    protected static View fragmentView(FragmentActivity a, Class<?> cls) {
        return a.getSupportFragmentManager().findFragmentByTag(cls.getName()).getView();
    }

    /** Bottom menu "Add" → the new-ad form. */
    protected static AddEditAdActivity addForm(Activity from) {
        AddEditAdActivity add = menu(from, 2, AddEditAdActivity.class);
        await("form", () -> shown(add).contains("Názov inzerátu"));
        return add;
    }

    /** Types the title into the category whisperer and picks the suggested category. */
    protected static void title(AddEditAdActivity add, String title, String category) {
        row(add, "title").findViewById(R.id.keyword_input_container).performClick();
        await("category whisperer", () -> add.findViewById(R.id.keyword_whisperer_list) != null);
        ((EditText) fragmentView(add, CategoryWhispererFragment.class).findViewById(R.id.input_text_view_edit_text_field)).setText(title);
        ListView list = add.findViewById(R.id.keyword_whisperer_list);
        await("category suggestions", () -> list.getAdapter().getCount() > 1);
        pick(list, category);
        await("whisperer closed", () -> add.findViewById(R.id.keyword_whisperer_list) == null);
    }

    /** Searches the location picker and picks a place. */
    protected static void place(AddEditAdActivity add, String search, String name) {
        row(add, "idLocation").findViewById(R.id.location_input_container).performClick();
        await("location picker", () -> add.findViewById(R.id.location_list) != null);
        ((EditText) fragmentView(add, LocationSearchFragment.class).findViewById(R.id.input_text_view_edit_text_field)).setText(search);
        ListView places = add.findViewById(R.id.location_list);
        await("places", () -> places.getAdapter() != null && texts(places).contains(name));
        pick(places, name);
        shadowOf(add).clickMenuItem(R.id.action_finish);
        await("location picker closed", () -> add.findViewById(R.id.location_list) == null);
    }

    /** Submits the form; the phone is not verified yet, so the app asks for the SMS code: it is typed in. */
    protected static void submitWithSms(AddEditAdActivity add, String phone) {
        press(row(add, "SUBMIT_ADD_BUTTON_KEY_102"));
        await("SMS code sent", () -> StubServer.lastSmsCode(phone) != null);
        smsCode(add, StubServer.lastSmsCode(phone));
    }

    /** Types a code into the phone verification screen and confirms it. */
    protected static void smsCode(AddEditAdActivity add, String code) {
        View verify = fragmentView(add, PhoneVerificationFragment.class);
        ((EditText) verify.findViewById(R.id.phone_verify_input_text_field)).setText(code);
        press(verify);
    }

    /** A photo taken with the camera screen, which hands it back to the form. */
    protected static void takePhoto(AddEditAdActivity add) {
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo()); // the phone has a camera
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        offer(add, "Nová fotka");
        ActivityController<CameraActivity> camera = Robolectric.buildActivity(CameraActivity.class, started(add, CameraActivity.class)).setup();
        camera.get().findViewById(R.id.camera_take_photo_button).performClick();
        await("photo taken", () -> ((RecyclerView) camera.get().findViewById(R.id.camera_photo_samples_list)).getAdapter().getItemCount() > 0);
        await("camera done", () -> { // while the photo is processed the screen asks to wait: the user taps again
            camera.get().findViewById(R.id.camera_submit_text).performClick();
            return camera.get().isFinishing();
        });
        returnTo(add, camera.get());
    }

    /** The photo row's "add" offers a sheet of sources: this one is tapped. */
    protected static void offer(AddEditAdActivity add, String source) {
        row(add, "PHOTO_VIEW_FORM_KEY_AddEditAdActivity").findViewById(R.id.input_photo_add_button).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        RecyclerView sources = sheet.findViewById(R.id.recyclerView);
        await("sources", () -> sources.getChildCount() > 0);
        tapRow(sources, source);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    protected static void returnTo(AddEditAdActivity add, android.app.Activity finished) {
        shadowOf(add).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }

    /** How many photos the form's photo row holds. */
    protected static int photos(AddEditAdActivity add) {
        RecyclerView strip = row(add, "PHOTO_VIEW_FORM_KEY_AddEditAdActivity").findViewById(R.id.input_photo_recycler_view);
        return strip.getAdapter().getItemCount() - 1; // the last one adds more
    }

    protected static String shown(Activity a) {
        return shownText(a.getWindow().getDecorView());
    }
}
