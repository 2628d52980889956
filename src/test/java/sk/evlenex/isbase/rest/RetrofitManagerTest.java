/*
 * Drives RetrofitManager with real requests against the stub server, recording each listener call
 * in Outcome. start fires a request without waiting, while run polls until either callback has
 * arrived. The access token kept in Ids carries over from call to call. Server switches such as
 * expireTokens and forgeNextTokenHash set up renewal and refused-answer cases, so each case reads
 * or resets the token in a fixed order.
 */
package sk.evlenex.isbase.rest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.List;
import java.util.stream.Collectors;

import okhttp3.OkHttpClient;

import org.junit.Test;

import sk.evlenex.bazar.BazarTest;
import sk.evlenex.isbase.model.AdPreview;
import sk.evlenex.isbase.model.search.Search;
import sk.evlenex.isbase.rest.azetAuth.BaseResult;
import sk.evlenex.isbase.rest.azetAuth.Ids;
import sk.evlenex.isbase.rest.request.AdDetailRequest;
import sk.evlenex.isbase.rest.request.RequestParents.CoreRequest;
import sk.evlenex.isbase.rest.request.RetrofitManager;
import sk.evlenex.isbase.rest.request.SearchRequest;
import sk.evlenex.isbase.rest.request.WatchedAdsRequest;
import stubserver.StubServer;

/** The REST client's signed calls against the stub server: hand-shake, renewal, answer hashes, error codes. */
public class RetrofitManagerTest extends BazarTest {

    /** What a request's listener was told. */
    static final class Outcome<R> extends SimpleRequestListener<R> {
        /**
         * These fields are written by the callbacks and read by the waitUntil polls.
         */
        R result;
        Throwable failure;
        /**
         * Set by both callbacks, so a wait on it ends on success and on failure alike.
         */
        boolean done;

        @Override
        public void onRequestSuccess(R r) {
            result = r;
            done = true;
        }

        @Override
        public void onRequestFailure(Throwable t, R r) {
            failure = t;
            // A failure can still carry a result; the inactive-ad case below reads the ad from it.
            result = r;
            done = true;
        }

        /**
         * Only meaningful after a failure: the cast needs failure to be an IsBaseException.
         */
        int code() {
            return ((IsBaseException) failure).getCode();
        }
    }

    /**
     * Returns at once, so the caller can check state while the call is still pending.
     */
    static <R extends BaseResult> Outcome<R> start(CoreRequest<R> request) {
        Outcome<R> o = new Outcome<>();
        new RetrofitManager<>(request).execute(o);
        return o;
    }

    static <R extends BaseResult> Outcome<R> run(CoreRequest<R> request) {
        Outcome<R> o = start(request);
        waitUntil("the answer to " + request.getClass().getSimpleName(), () -> o.done);
        return o;
    }

    static List<Long> ids(SearchRequest.Result result) {
        // Sorted so the comparison does not depend on the order the server returns.
        return result.getItems().stream().map(AdPreview::getId).sorted().collect(Collectors.toList());
    }

    @Test
    public void signedSearchAfterHandshakeReturnsOnlyMatchingAds() {
        // The case depends on there being no token yet: the search itself must trigger the
        // hand-shake.
        assertNull(Ids.getAccessToken());
        Search search = new Search();
        search.setCategoryToFilter(1L);              // Auto
        search.setFilterValue("param7", 10702L);     // fuel: diesel
        Outcome<SearchRequest.Result> o = run(new SearchRequest(search, 0));
        assertNull(o.failure);
        assertNotNull(Ids.getAccessToken());
        assertEquals(List.of(1001L, 1002L), ids(o.result)); // 1003 runs on petrol, 1019 is inactive
    }

    @Test
    public void expiredTokenIsRenewedAndTheCallRepeated() {
        run(new SearchRequest(new Search(), 0));
        String expired = Ids.getAccessToken();
        // The server now refuses the old token; renewing it and repeating the call both happen
        // inside one execute, invisible to the listener.
        server.expireTokens();
        Outcome<SearchRequest.Result> o = run(new SearchRequest(new Search(), 0));
        assertNull(o.failure);
        assertFalse(o.result.getItems().isEmpty());
        assertNotEquals(expired, Ids.getAccessToken());
    }

    @Test
    public void accessTokenWithWrongAnswerHashIsRefused() {
        OkHttpClient http = (OkHttpClient) ServiceGenerator.createService(ServiceGenerator.Service.ACCESS).callFactory();
        // A static switch that the server clears once it has sent a forged hash; the wait below
        // needs the flag cleared and no running call on the access client, so the forged answer
        // has been fully handled.
        StubServer.forgeNextTokenHash = true;
        Outcome<SearchRequest.Result> first = start(new SearchRequest(new Search(), 0));
        waitUntil("the forged answer", () -> !StubServer.forgeNextTokenHash && http.dispatcher().runningCallsCount() == 0);
        // Runs pending main looper callbacks; after that, done still false shows the refused
        // answer neither completed nor failed the search, so it stays queued.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(Ids.getAccessToken());
        assertFalse(first.done);
        // the next renewal, with an honest answer, serves the waiting call too
        Outcome<SearchRequest.Result> second = run(new SearchRequest(new Search(), 0));
        waitUntil("the waiting call", () -> first.done);
        assertNull(first.failure);
        assertNull(second.failure);
    }

    @Test
    public void errorsCausedByTheClientsInputReachTheListener() {
        // No ad has this id on the stub server, so the answer is the empty-result code with no
        // data.
        Outcome<AdDetailRequest.Result> unknown = run(new AdDetailRequest(99999));
        assertEquals(ApiCodes.STATUS_EMPTY_RESULT, unknown.code());
        assertNull(unknown.result.getData());
        // an inactive ad of someone else: 610, yet the ad comes with it (the detail screen shows it)
        Outcome<AdDetailRequest.Result> inactive = run(new AdDetailRequest(1006));
        assertEquals(ApiCodes.STATUS_EMPTY_RESULT, inactive.code());
        assertEquals("Notebook Lenovo ThinkPad T480", inactive.result.getData().getAdvertisements().get(0).getTitle());
        // favourites need a signed-in user
        Outcome<WatchedAdsRequest.Result> watched = run(new WatchedAdsRequest(new WatchedAdsRequest.Request()));
        // A raw HTTP-style code, checked as a number rather than through ApiCodes.
        assertEquals(412, watched.code());
    }
}
