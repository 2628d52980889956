/*
 * Runs one CoreRequest asynchronously through Retrofit and turns the server's result code into a
 * success or failure callback on a SimpleRequestListener. execute first checks the network, hands
 * login requests to RenewAccessToken, and fetches an access token when none is stored. It then
 * enqueues the call, and the response callback either reports the result or schedules another pass
 * through execute. Passes share isExecuting, isCancelled, tryCount and the last response.
 * cancelRequest sets isCancelled so that pending delayed retries stop. Requests whose params are
 * invalid are parked in RequestQueue, and continueExecuting later re-runs them with the stored
 * listener.
 */
package sk.evlenex.isbase.rest.request;

import android.os.AsyncTask;
import android.os.Handler;

import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.Arrays;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import retrofit2.Converter;
import retrofit2.Response;
import retrofit2.Retrofit;

import sk.evlenex.isbase.core.CoreObject;
import sk.evlenex.isbase.core.IsBasePrefs;
import sk.evlenex.isbase.core.SignedUser;
import sk.evlenex.isbase.rest.GdprException;
import sk.evlenex.isbase.rest.IsBaseException;
import sk.evlenex.isbase.rest.RequestQueue;
import sk.evlenex.isbase.rest.ServerErrorException;
import sk.evlenex.isbase.rest.SimpleRequestListener;
import sk.evlenex.isbase.rest.azetAuth.BaseResult;
import sk.evlenex.isbase.rest.azetAuth.Ids;
import sk.evlenex.isbase.rest.azetAuth.request.AccessTokenRequest;
import sk.evlenex.isbase.rest.azetAuth.request.InstanceKeyRequest;
import sk.evlenex.isbase.rest.azetAuth.request.LoginRequest;
import sk.evlenex.isbase.rest.azetAuth.request.NonceRequest;
import sk.evlenex.isbase.rest.azetAuth.request.RenewAccessToken;
import sk.evlenex.isbase.rest.azetAuth.request.RenewAccessTokenCallback;
import sk.evlenex.isbase.rest.request.RequestParents.CoreRequest;
import sk.evlenex.isbase.util.ISBaseConstant;
import sk.evlenex.isbase.util.Logger;
import sk.evlenex.isbase.util.Utils;

import retrofit2.Call;
import retrofit2.Callback;

public class RetrofitManager<RESULT extends BaseResult> extends CoreObject {
    // result codes after which the access token is renewed and the request is repeated
    static Integer[] statusCodeForRepeatRequest = new Integer[]{106, 201, 202, 203, 301, 302};
    // result codes after which the stored access token and instance id/key are removed
    static Integer[] statusCodeForClearIds = new Integer[]{106, 201, 202, 203, 302};
    /**
     * Stored on each full pass so that continueExecuting can re-run the request with the same
     * listener.
     */
    private SimpleRequestListener<RESULT> callbackListener;
    private RequestType typeOfRequest;
    private long startTime;
    private RequestQueue requestQueue;
    private Call<RESULT> requestCall;
    /**
     * Raw Retrofit response of the latest attempt, assigned in onResponse before parsing and
     * exposed through getResponse.
     */
    Response<RESULT> response = null;
    /**
     * Set true when execute gets past the network check and cleared on each terminal callback
     * path; after a cancel, CancelTask clears it once the call has been cancelled.
     */
    boolean isExecuting = false;
    /**
     * Read by the delayed retry runnables, so a cancel that arrives during the one-second wait
     * stops the next attempt.
     */
    private boolean isCancelled = false;

    CoreRequest<RESULT> request;
    /**
     * Attempts left, decremented on each pass that reaches the enqueue stage, including passes
     * parked for invalid params. With the default 3, the first call leaves 2. A repeated 301 is
     * retried while it stays above 0, so the third 301 arrives with 0 and is reported as a renewal
     * failure.
     */
    int tryCount;
    private RenewAccessToken accessRequest;

    public RetrofitManager(CoreRequest<RESULT> request) {
        this(request, 3);
    }

    public RetrofitManager(CoreRequest<RESULT> request, int tryCount) {
        this.request = request;
        this.tryCount = tryCount;
        requestQueue = RequestQueue.getInstance();
    }

    /**
     * Builds a fallback result through the result class's no-argument constructor and marks it
     * with code -1. Returns null when no result class is set or instantiation fails, so listeners
     * can receive a null result.
     */
    final RESULT getDefaultResponse() {
        RESULT response = null;
        Class<RESULT> resultClass = request.getResultClass();
        if (resultClass != null) {
            try {
                response = resultClass.newInstance();
                response.setCode(-1);
            } catch (InstantiationException e) {
                Logger.e(getLogTag(), "default request is null, request body was not set", new NullPointerException());
            } catch (IllegalAccessException e) {
                e.printStackTrace();
                Logger.e(getLogTag(), e.getMessage(), new NullPointerException());
            }
        } else {
            Logger.e(getLogTag(), "default request is null, request body was not set", new NullPointerException());
        }
        return response;
    }

    private void onPostExecutedLog(Response<RESULT> response, RESULT result) {
        // Elapsed time is measured from startTime, which execute sets just before enqueueing.
        long took = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startTime);
        String tag = "RM " + request.getClass().getSimpleName();

        // Braces in the logged URL are percent-encoded as %7B and %7D.
        Logger.d(tag, "   ---> " + response.raw().request().method() + " " + response.raw().request().url().toString()
                .replace("{", "%7B")
                .replace("}", "%7D"));
        Logger.d(tag, "   ---> with body: " + request.getRequestParams().toString());
        Logger.d(tag, "   <--- " + response.raw().protocol().toString() + " code: " + response.raw().code() + " " + response.raw().message() + " (" + took + " ms)");
        Logger.d(tag, "   <--- " + (result != null ? result.toString() : "null"));
        Logger.d(tag, "   END HTTP");
    }


    /**
     * Converts the non-2xx error body with Retrofit's converter for the request's result class.
     * IO, IllegalState and JSON syntax failures all become an IsBaseException with code 107.
     */
    final RESULT parseError(Response<RESULT> response, Retrofit retrofit) throws IsBaseException {
        Converter errorConverter =
                retrofit.responseBodyConverter(request.getResultClass(), new Annotation[0]);
        try {
            return (RESULT) errorConverter.convert(response.errorBody());
        } catch (IOException e) {
            Logger.e(new Logger.LoggerException(getLogTag(), e.getMessage()));
            throw new IsBaseException(107, e);
        } catch (IllegalStateException e) {
            Logger.e(new Logger.LoggerException(getLogTag(), "IllegalStateException" + ": " + e.getMessage()));
            throw new IsBaseException(107, e);
        } catch (JsonSyntaxException e) {
            Logger.e(new Logger.LoggerException(getLogTag(), "JsonSyntaxException" + ": " + e.getMessage()));
            throw new IsBaseException(107, e);
        }
    }


    /**
     * Chooses the renewal path from the signed user. An Azet account renews with its stored login
     * and code and a null password, any other signed user goes through FBrenew, and no signed user
     * uses the plain renew. The renewal object is kept so that cancelRequest can stop it.
     */
    final void renewAccessToken(RenewAccessTokenCallback callbackListener) {
        SignedUser signedUser = SignedUser.get();
        accessRequest = RenewAccessToken.getInstance();

        if (signedUser != null) {
            if (signedUser.getType() == ISBaseConstant.AZET_ACCOUNT_AUTH_TYPE) {
                accessRequest.renew(signedUser.getAzetLoginBase64(), null, signedUser.getCode(), callbackListener);
            } else {
                accessRequest.FBrenew(callbackListener);
            }
        } else {
            accessRequest.renew(callbackListener);
        }
    }

    /**
     * isCancelled is set before anything else so that retries already scheduled see it. The
     * Retrofit call is cancelled on a background task, and isExecuting is only cleared when that
     * task finishes.
     */
    public void cancelRequest() {
        String tag = "RM " + request.getClass().getSimpleName();
        Logger.i(tag, "   ---> Canceling executing request: " + request.getClass().getSimpleName());
        Logger.i(tag, "   ---> With body: " + request.getRequestParams().toString());

        isCancelled = true;
        new CancelTask(tag).execute(requestCall);
        requestQueue.removeFromQueue(this);
        if (accessRequest != null) {
            accessRequest.cancelExecute();
        }
    }

    /**
     * Cancels the Call off the calling thread. requestCall is still null when execute never
     * reached the enqueue stage, for example while waiting on a token or parked for invalid
     * params, and that case is only logged.
     */
    private class CancelTask extends AsyncTask<Call, Void, Void> {
        private String tag;

        CancelTask(String tag) {
            this.tag = tag;
        }

        @Override
        protected Void doInBackground(Call... params) {
            Call call = params[0];
            if (call != null) {
                call.cancel();
            } else {
                Logger.e(getLogTag(), "Call could not be cancelled, params is null",
                        new NullPointerException());
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            isExecuting = false;
            Logger.i(tag, "   <--- Canceling complete...");
        }
    }

    /**
     * Only valid after a pass of execute has set typeOfRequest; before that the field is null and
     * this throws.
     */
    public void continueExecuting() {
        if (typeOfRequest != RequestType.ASYNC_WITH_LISTENER) {
            throw new IllegalStateException("Continue executing request is allowed only for async requests.");
        }
        execute(callbackListener);
    }

    public void execute(final SimpleRequestListener<RESULT> requestListener) {

        // With no network the listener fails at once with code -2. isExecuting and tryCount are
        // left unchanged.
        if (!Utils.isNetworkAvailable()) {
            RESULT result = getDefaultResponse();
            if (result != null) {
                result.setCode(-2);
            } else {
                Logger.d(getLogTag(), "Result could not be casted");
            }
            requestListener.onRequestFailure(new IsBaseException("\u017diadne pripojenie", -2), result);
            return;
        }
        isExecuting = true;
        isCancelled = false;
        // Login requests never enqueue their own call; the listener is passed straight to the
        // token renewal, which reports the outcome.
        if (request.isItLoginRequest()) {
            LoginRequest.Request loginParams = (LoginRequest.Request) request.getRequestParams();
            RenewAccessToken.getInstance().renew(loginParams.getLoginBase64(), loginParams.getPassword(), loginParams.getPswCode(), requestListener);
            return;
        }

        // The token-bootstrapping requests (with the Facebook sign-in that FBrenew sends) are
        // exempt, otherwise fetching a token would itself wait for a token. After renewal the params
        // are refreshed so the new token is included, then the whole check sequence runs again.
        if (Ids.getAccessToken() == null && !(request instanceof InstanceKeyRequest) && !(request instanceof NonceRequest)
                && !(request instanceof AccessTokenRequest) && !(request instanceof FBLoginRequest)) {
            RenewAccessToken.getInstance().renew(null, null, null, new SimpleRequestListener<AccessTokenRequest.Result>() {
                @Override
                public void onRequestSuccess(AccessTokenRequest.Result result) {
                    request.getRequestParams().refreshAccessData();
                    execute(requestListener);
                }

                @Override
                public void onRequestFailure(Throwable throwable, AccessTokenRequest.Result result) {
                    isExecuting = false;
                    // A failed token fetch reports a default result, not the token response.
                    requestListener.onRequestFailure(throwable, getDefaultResponse());
                }
            });
            return;
        }

        // Decremented before the params check, so a parked request that is later continued spends
        // another attempt.
        tryCount--;
        typeOfRequest = RequestType.ASYNC_WITH_LISTENER;
        callbackListener = requestListener;

        if (!request.isRequestParamValid()) { // invalid parameters: leave the request in the queue for later
            requestQueue.addRequest(this);
            return;
        }

        startTime = System.nanoTime();
        // Kept so that cancelRequest can cancel the in-flight call.
        requestCall = request.getRequestCall();
        requestCall.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                RetrofitManager.this.response = response;

                RESULT result;
                // Non-2xx responses are read from the error body; if that cannot be parsed, the
                // listener gets the 107 exception and a default result.
                if (!RetrofitManager.this.response.isSuccessful()) {
                    try {
                        result = parseError(RetrofitManager.this.response, request.getRetrofit());
                    } catch (IsBaseException e) {
                        Logger.e(getLogTag(), "Failed to parse request response!", e);
                        e.printStackTrace();
                        isExecuting = false;
                        RESULT defaultResult = getDefaultResponse();
                        requestListener.onRequestFailure(e, defaultResult);
                        return;
                    }
                } else {
                    result = RetrofitManager.this.response.body();
                }

                // An empty or mismatched body ends here as a ServerErrorException carrying the
                // HTTP status and message.
                if (result == null) {
                    Logger.e(new Logger.LoggerException(getLogTag(), "Result is null(probably wrong response format)," +
                            " forced return.. Response: " + response.code() + " Message: " + response.message()));
                    isExecuting = false;
                    RESULT defaultResult = getDefaultResponse();
                    requestListener.onRequestFailure(new ServerErrorException(response.code(), response.message()), defaultResult);
                    return;
                }


                // Runs before the branch selection, so the retry and failure paths below both see
                // the ids removed. 301 is not in this list, so its ids stay stored while it is
                // renewed.
                if (Arrays.asList(statusCodeForClearIds).contains(result.getCode())) {
                    Ids.removeAccessToken();
                    Ids.removeInstanceIdAndKey();
                }


                // Retried after one second without checking tryCount (a 405 LIMIT_EXCEEDED, the
                // agents limit, goes to the listener). The Handler binds to the
                // looper of the thread running this callback, so execute runs back on that thread
                // and not on the Timer's thread.
                if (result.getCode() == 405 && !"LIMIT_EXCEEDED".equals(result.getStatus())) {
                    Logger.i(getLogTag(), "Access rate limit was exceeded! Going to execute "
                            + request.getClass().getSimpleName() + " request again after one second.");
                    final Handler handler = new Handler();
                    final Timer timer = new Timer();
                    // One-shot timer: it cancels itself when it fires, which ends the Timer
                    // thread.
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            timer.cancel();
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (!isCancelled) {
                                        execute(requestListener);
                                    }
                                }
                            });
                        }
                    }, 1000);
                } else if (Arrays.asList(statusCodeForRepeatRequest).contains(result.getCode()) && tryCount > 0) {
                    renewAccessToken(new RenewAccessTokenCallback() {
                        @Override
                        public void onRenewSuccess() {
                            request.refreshRequestParams();
                            final Handler handler = new Handler();
                            final Timer timer = new Timer();
                            timer.schedule(new TimerTask() {
                                @Override
                                public void run() {
                                    timer.cancel();
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (!isCancelled) {
                                                execute(requestListener);
                                            }
                                        }
                                    });
                                }
                            }, 1000);
                        }

                        @Override
                        public void onRenewFailure(IsBaseException exception) {
                            isExecuting = false;
                            // A renewal failure passes the server's result rather than a default
                            // one.
                            requestListener.onRequestFailure(exception, result);
                        }
                    });
                } else if (result.getCode() == 306) {
                    isExecuting = false;
                    Logger.e(new Logger.LoggerException(getLogTag(), "Failed to renew FACEBOOK access token two times" +
                            " in the row for request: " + ""));
                    requestListener.onRequestFailure(new
                            IsBaseException("Failed to renew FACEBOOK access token!", 306, result), result);

                } else if (result.getCode() == 301 && tryCount == 0) {
                    isExecuting = false;
                    Logger.e(new Logger.LoggerException(getLogTag(), "Failed to renew access token two times" +
                            " in the row for request: " + ""));
                    requestListener.onRequestFailure(new
                            IsBaseException("Failed to renew access token!", 108, result), result);

                } else if (result.getCode() == 203) {
                    Logger.e(new Logger.LoggerException(getLogTag(), "Unauthorized api access"));
                    isExecuting = false;
                    requestListener.onRequestFailure(new
                            IsBaseException("Unauthorized api access", 203, result), result);

                } else if (result.getCode() == 302) {
                    Logger.e(new Logger.LoggerException(getLogTag(), "Unauthorized api access"));
                    // Drafts, the renewal singleton, the request queue and the signed user are all
                    // cleared before the retry decision.
                    IsBasePrefs.clearAuthenticationDraftJson();
                    IsBasePrefs.clearAdvertisementDraftJson();
                    RenewAccessToken.resetSingleton();
                    RequestQueue.reset();
                    SignedUser.delete();
                    if (tryCount == 0) {
                        execute(requestListener);
                    } else {
                        isExecuting = false;
                        requestListener.onRequestFailure(new
                                IsBaseException("Unauthorized api access", 302, result), result);
                    }

                } else if (result.getCode() != 0) {
                    isExecuting = false;
                    IsBaseException exception;
                    if (result.getCode() == IsBaseException.STATUS_GDPR_ERROR_CODE) {
                        String url = "";
                        if (result.getError() != null && result.getError().getRedirectUrl() != null) {
                            url = result.getError().getRedirectUrl();
                        }
                        exception = new GdprException("Unsuccessful request",
                                result.getCode(), result, url);
                    } else {
                        exception = new IsBaseException("Unsuccessful request",
                                result.getCode(), result);
                    }
                    requestListener.onRequestFailure(exception, result);
                } else {
                    isExecuting = false;
                    requestListener.onRequestSuccess(result);
                }
            }

            @Override
            public void onFailure(Call call, Throwable throwable) {
                throwable.printStackTrace();
                isExecuting = false;
                RESULT result = getDefaultResponse();
                requestListener.onRequestFailure(throwable, result);
            }
        });
    }

    public String getPermission() {
        return request.getRequiredPermission();
    }


    public CoreRequest<RESULT> getRequest() {
        return request;
    }

    public Response<RESULT> getResponse() {
        return response;
    }

    public boolean isExecuting() {
        return isExecuting;
    }

    /**
     * Only ASYNC_WITH_LISTENER is ever assigned, by execute; continueExecuting rejects every other
     * value, including the initial null.
     */
    private enum RequestType {
        SYNC_WITHOUT_LISTENER, SYNC_WITH_LISTENER, ASYNC_WITH_LISTENER
    }
}
