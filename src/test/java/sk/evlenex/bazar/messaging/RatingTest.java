/*
 * Takes a signed-in buyer through the seller rating form up to the server's answer, reading the
 * SMS code from the stub server to pass phone verification. fill waits until the form has
 * prefilled the phone, then picks a rating type, writes the text and taps the rules switch row.
 * send and clickWaitingButton press the form's two-text button and drain the main looper. The
 * first test reads the stored rating back through the API; the second waits for the error text the
 * form shows. clickRow and findList find an ad row in the home feed by scrolling through it.
 */
package sk.evlenex.bazar.messaging;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import sk.evlenex.bazar.BazarTest;
import sk.evlenex.bazar.R;
import sk.evlenex.bazar.interaction.adDetail.AdDetailActivity;
import sk.evlenex.bazar.interaction.adsList.main.HomeActivity;
import sk.evlenex.bazar.interaction.messaging.ThreadDetailActivity;
import sk.evlenex.bazar.interaction.sellerDetail.SellerDetailActivity;
import sk.evlenex.isbase.model.RatingsResponse;
import sk.evlenex.isbase.rest.request.RatingsRequest;
import stubserver.StubServer;

/** Rate a seller (phone checked by SMS first). */
public class RatingTest extends BazarTest {

    @Test
    public void buyerRatesTheSellerOfAnAd() {
        signIn("test@bazar.sk");
        HomeActivity home = fromLauncher();
        waitUntil("the home feed", () -> shownText(home.getWindow().getDecorView()).contains("Škoda"));
        // Rows are searched by scrolling, because a RecyclerView keeps child views only for
        // laid-out positions.
        clickRow(home, "Horský bicykel Author");
        AdDetailActivity ad = launch(AdDetailActivity.class, shadowOf(home).getNextStartedActivity());
        // The button can exist before it is shown, so the check covers both null and visibility.
        waitUntil("the ad", () -> ad.findViewById(R.id.ad_detail_rate_button) != null && ad.findViewById(R.id.ad_detail_rate_button).isShown());
        ad.findViewById(R.id.ad_detail_rate_button).performClick();
        Intent next = shadowOf(ad).getNextStartedActivity();
        assertEquals(SellerDetailActivity.class.getName(), next.getComponent().getClassName());

        SellerDetailActivity form = launch(SellerDetailActivity.class, next);
        // Index 0 selects the positive type, which is asserted against the server at the end.
        fill(form, 0, "Bicykel bol presne ako na fotkách.");
        send(form);
        // the phone is not verified yet (answer 419): the SMS code is asked for
        waitUntil("the SMS code screen", () -> form.findViewById(R.id.phone_verify_input_text_field) != null
                && StubServer.lastSmsCode("+421905123456") != null);
        ((EditText) form.findViewById(R.id.phone_verify_input_text_field)).setText(StubServer.lastSmsCode("+421905123456"));
        // The verification fragment is found by its class-name tag, and its own two-text button
        // confirms the code.
        clickWaitingButton(form.getSupportFragmentManager().findFragmentByTag(
                sk.evlenex.bazar.interaction.addAd.PhoneVerificationFragment.class.getName()).getView());
        // The form finishing is the sign that the rating went through.
        await("the rating sent", form::isFinishing);

        // Reads page 1 of this seller's ratings and expects the new rating to be the first one.
        RatingsResponse.Rating newest = Api.call(new RatingsRequest("fb000001", 1, null)).getData().getRatings().get(0);
        assertEquals("Bicykel bol presne ako na fotkách.", newest.getMessage());
        assertEquals(RatingsResponse.API_RATING_TYPE_POSITIVE, newest.getType());
    }

    @Test
    public void sellerRatedBeforeGetsTheAnswerFromAConversation() {
        signIn("test@bazar.sk");
        ThreadDetailActivity conversation = launch(ThreadDetailActivity.class,
                ThreadDetailActivity.newConversationIntent(RuntimeEnvironment.getApplication(), "Mária Kováčová", 4001, true, 1, false));
        waitUntil("the rate button", () -> conversation.findViewById(R.id.messages_header_rate_btn).isShown());
        conversation.findViewById(R.id.messages_header_rate_btn).performClick();
        // the ad of the thread is fetched first, then the form opens
        waitUntil("the rating form", () -> shadowOf(conversation).peekNextStartedActivity() != null);
        SellerDetailActivity form = launch(SellerDetailActivity.class, shadowOf(conversation).getNextStartedActivity());
        // Index 2 selects the negative type.
        fill(form, 2, "Druhé hodnotenie.");
        send(form);
        waitUntil("the SMS code screen", () -> StubServer.lastSmsCode("+421905123456") != null && form.findViewById(R.id.phone_verify_input_text_field) != null);
        ((EditText) form.findViewById(R.id.phone_verify_input_text_field)).setText(StubServer.lastSmsCode("+421905123456"));
        clickWaitingButton(form.getSupportFragmentManager().findFragmentByTag(
                sk.evlenex.bazar.interaction.addAd.PhoneVerificationFragment.class.getName()).getView());
        // In this case the form does not close; the expected text is the general error string
        // followed by a space and the server's code.
        String answer = form.getString(R.string.err_general) + " 420";
        await("the answer", () -> shownText(form.getWindow().getDecorView()).contains(answer));
    }

    /** Picks a rating (0 positive, 1 neutral, 2 negative), writes the text, accepts the rules; the phone comes from the account. */
    private static void fill(SellerDetailActivity form, int rating, String text) {
        // The phone field is filled asynchronously from the account, so nothing on the form is
        // touched until the field holds text.
        waitUntil("the form with the account's phone", () -> form.findViewById(R.id.seller_add_rating_phone) != null
                && ((EditText) form.findViewById(R.id.seller_add_rating_phone)).getText().length() > 0);
        ((ViewGroup) form.findViewById(R.id.seller_rating_form_rating_type_container)).getChildAt(rating).findViewById(R.id.button_name_layout).performClick();
        ((EditText) form.findViewById(R.id.seller_add_rating_content)).setText(text);
        // The whole switch row is clicked, not the switch view inside it.
        form.findViewById(R.id.switch_container).performClick();
    }

    private static void send(SellerDetailActivity form) {
        // The send button sits inside the rating wrapper's two-text button layout.
        clickWaitingButton(form.findViewById(R.id.seller_rating_wrapper));
    }

    private static void clickWaitingButton(View under) {
        // The clickable view is the inner relative button, two levels below the given view.
        under.findViewById(R.id.inner_button_two_text).findViewById(R.id.inner_button_two_text_relative_button).performClick();
        // Idling the main looper runs the work the click posted before the caller checks any
        // result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Scrolls the first list of the screen until a row shows the text, and taps that row. */
    private static void clickRow(Activity a, String text) {
        RecyclerView list = findList(a.getWindow().getDecorView());
        // For each position up to the item count, the list scrolls there and the looper is idled
        // so the row is laid out before the children are read.
        for (int pos = 0; pos < list.getAdapter().getItemCount(); pos++) {
            list.scrollToPosition(pos);
            shadowOf(Looper.getMainLooper()).idle();
            // Only the currently attached children are searched, which is why the loop scrolls to
            // each position first.
            for (int i = 0; i < list.getChildCount(); i++) {
                if (shownText(list.getChildAt(i)).contains(text)) {
                    list.getChildAt(i).performClick();
                    return;
                }
            }
        }
        // Reaching this line means no laid-out row ever contained the text.
        throw new AssertionError("no row with " + text);
    }

    private static RecyclerView findList(View v) {
        // The feed is taken to be the first RecyclerView, in depth-first order, whose adapter has
        // more than three items; smaller lists are skipped.
        if (v instanceof RecyclerView && ((RecyclerView) v).getAdapter() != null && ((RecyclerView) v).getAdapter().getItemCount() > 3) return (RecyclerView) v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            RecyclerView r = findList(((ViewGroup) v).getChildAt(i));
            if (r != null) return r;
        }
        return null;
    }
}
