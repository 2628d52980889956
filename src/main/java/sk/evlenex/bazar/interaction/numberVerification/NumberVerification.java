/*
 * Drives phone number verification through three REST requests, each run by its own
 * RetrofitManager held in a field so it can be cancelled. verifyNumber starts verification for a
 * number. responseToVerification sends the number with an SMS code and, on success, stores the
 * returned verify crypt in VerifyCryptBank. verifyIfNumberIsVerified checks a number with that
 * stored crypt. The first two report to a listener passed with each call, while the check reports
 * to a callback set beforehand, as a Resource holding a NumberIsVerified; stopVerification cancels
 * whichever of the three are running.
 */
package sk.evlenex.bazar.interaction.numberVerification;

import sk.evlenex.bazar.BaseObject;
import sk.evlenex.isbase.core.Callable;
import sk.evlenex.isbase.core.SignedUser;
import sk.evlenex.isbase.rest.SimpleRequestListener;
import sk.evlenex.isbase.rest.general.Resource;
import sk.evlenex.isbase.rest.request.MobNumberVerificationRequest;
import sk.evlenex.isbase.rest.request.ResponseToMobNumberVerificationRequest;
import sk.evlenex.isbase.rest.request.RetrofitManager;
import sk.evlenex.isbase.rest.request.VerificationIfMobNumIsVerifiedRequest;
import sk.evlenex.isbase.util.Logger;

public class NumberVerification extends BaseObject{

    /**
     * Receives the results of verifyIfNumberIsVerified only; the request listeners check it for
     * null and just log when it is missing.
     */
    private Callable<NumberIsVerified> numberVerificationCallback;
    /**
     * Each of these fields holds the last request of its kind and is replaced on every new call,
     * so the cancel methods reach only the latest one.
     */
    private RetrofitManager<MobNumberVerificationRequest.Result> mobNumberVerificationRequest;
    private RetrofitManager<ResponseToMobNumberVerificationRequest.Result> responseToMobNumberVerificationRequest;
    private RetrofitManager<VerificationIfMobNumIsVerifiedRequest.Result> verificationIfMobNumIsVerifiedRequest;

    /**
     * Cancels only the verifyNumber request, and only while it is running.
     */
    public void cancelRequest() {
        if (mobNumberVerificationRequest != null) {
            if (mobNumberVerificationRequest.isExecuting()) {
                mobNumberVerificationRequest.cancelRequest();
            }
        }
    }

    /**
     * After this, a check result that arrives later is only logged.
     */
    public void removeNumberVerificationCallback() {
        this.numberVerificationCallback = null;
    }

    /**
     * The phone is sent in the form formatNumber returns, with any crypt already stored for it
     * attached; the caller's listener gets the raw response on both success and failure.
     */
    public void responseToVerification(final String phone, String smsCode, final SimpleRequestListener<ResponseToMobNumberVerificationRequest.Result> listener) {
        final VerifyCryptBank bank = VerifyCryptBank.getInstance();
        ResponseToMobNumberVerificationRequest.Request request = new ResponseToMobNumberVerificationRequest.Request();
        request.setPhone(VerifyCryptBank.formatNumber(phone));
        request.setSmsCode(smsCode);
        // getCrypt formats the number itself, so the raw phone finds the same entry as its
        // formatted form.
        String crypt = bank.getCrypt(phone);
        if(crypt != null){
            request.setVerifyCrypt(crypt);
        }
        responseToMobNumberVerificationRequest = new RetrofitManager<>(new ResponseToMobNumberVerificationRequest(request));

        responseToMobNumberVerificationRequest.execute(new SimpleRequestListener<ResponseToMobNumberVerificationRequest.Result>() {
            @Override
            public void onRequestFailure(Throwable error, ResponseToMobNumberVerificationRequest.Result response) {
                listener.onRequestFailure(error, response);
            }

            @Override
            public void onRequestSuccess(ResponseToMobNumberVerificationRequest.Result response) {
                // Only code 0 stores the new crypt, replacing any older one under the same
                // formatted number; other codes are logged, yet the listener still gets
                // onRequestSuccess and must check the code itself.
                if (response.getCode() == 0) {
                    bank.addCrypt(phone, response.getData().getVerifyCrypt());
                } else {
                    logNonSuccessRequest(NumberVerification.this.getLogTag(), response.getCode());
                }
                listener.onRequestSuccess(response);
            }
        });

    }

    public void setNumberVerificationCallback(Callable<NumberIsVerified> numberVerificationCallback) {
        this.numberVerificationCallback = numberVerificationCallback;
    }

    public void stopVerification() {
        if (mobNumberVerificationRequest != null) {
            if (mobNumberVerificationRequest.isExecuting()) {
                mobNumberVerificationRequest.cancelRequest();
            }
        }
        if (responseToMobNumberVerificationRequest != null) {
            if (responseToMobNumberVerificationRequest.isExecuting()) {
                responseToMobNumberVerificationRequest.cancelRequest();
            }
        }
        if (verificationIfMobNumIsVerifiedRequest != null) {
            if (verificationIfMobNumIsVerifiedRequest.isExecuting()) {
                verificationIfMobNumIsVerifiedRequest.cancelRequest();
            }
        }
    }

    public void verifyIfNumberIsVerified(final String phone) {
        // A check still running is cancelled first, so a new check replaces the one in flight.
        if (verificationIfMobNumIsVerifiedRequest != null) {
            if (verificationIfMobNumIsVerifiedRequest.isExecuting()) {
                verificationIfMobNumIsVerifiedRequest.cancelRequest();
            }
        }

        String verifyCrypt = VerifyCryptBank.getInstance().getCrypt(phone);

        // A request is sent when a crypt is stored or a user is signed in; a signed-in user with
        // no crypt gets a request without one. With neither, the callback gets success with false
        // at once and no request is made.
        if (verifyCrypt != null || SignedUser.isLoggedIn()) {

            VerificationIfMobNumIsVerifiedRequest.Request request = new VerificationIfMobNumIsVerifiedRequest.Request();
            // Unlike responseToVerification, the phone is sent as given, not passed through
            // formatNumber.
            request.setPhone(phone);
            if (verifyCrypt != null) {
                request.setVerifyCrypt(verifyCrypt);
            } else {
                Logger.i(getLogTag(), "No verify crypt stored for number: " + phone + ", request for verification is sent");
            }

            verificationIfMobNumIsVerifiedRequest = new RetrofitManager<>(new VerificationIfMobNumIsVerifiedRequest(request));

            verificationIfMobNumIsVerifiedRequest.execute(new SimpleRequestListener<VerificationIfMobNumIsVerifiedRequest.Result>() {
                @Override
                public void onRequestFailure(Throwable error, VerificationIfMobNumIsVerifiedRequest.Result response) {
                    //We want to ignore errors cause of logic in code (419, 421)
                    if(response != null){
                        // Codes 419 and 421 skip the base listener's failure handling, and any
                        // other code goes to it; a null response skips both that handling and the
                        // callback.
                        if (response.getCode() != 419) {
                            if (response.getCode() != 421) {
                                super.onRequestFailure(error, response);
                            }
                        }
                    }

                    Logger.d(NumberVerification.this.getLogTag(), "Number: " + phone + " wasn't verified yet, or problem with verify crypt");
                    // Only 419 and 421 reach the callback: 419 gives success with false and 421
                    // gives an error with false. A failure with code 500, for example, goes to the
                    // base handling and the callback hears nothing.
                    if (numberVerificationCallback != null) {
                        if(response != null){
                            if (response.getCode() == 419) {
                                numberVerificationCallback.onResponse(Resource.success(new NumberIsVerified(false)));
                            } else if (response.getCode() == 421) {
                                numberVerificationCallback.onResponse(Resource.error(error, new NumberIsVerified(false)));
                            }
                        }

                    } else {
                        Logger.d(NumberVerification.this.getLogTag(), "Cant notify about request result because numberVerificationCallback i equal to null");
                    }
                }

                @Override
                public void onRequestSuccess(VerificationIfMobNumIsVerifiedRequest.Result response) {
                    response.getCode();
                    Logger.d(NumberVerification.this.getLogTag(), "Verify crypt for number: " + phone + " was successfully verified");
                    if (numberVerificationCallback != null) {
                        // Any successful response counts as verified, whatever its code.
                        numberVerificationCallback.onResponse(Resource.success(new NumberIsVerified(true)));
                    } else {
                        Logger.d(NumberVerification.this.getLogTag(), "Cant notify about request result because numberVerificationCallback i equal to null");
                    }
                }
            });
        } else {
            Logger.i(getLogTag(), "No verify crypt stored for number: " + phone);
            NumberIsVerified numberIsVerified = new NumberIsVerified(false);
            numberVerificationCallback.onResponse(Resource.success(numberIsVerified));
        }
    }

    /**
     * Stores the new request before running it, so cancelRequest and stopVerification can reach
     * it; the phone is sent unformatted and the listener gets results directly.
     */
    public void verifyNumber(final String phone, final SimpleRequestListener<MobNumberVerificationRequest.Result> listener){

        MobNumberVerificationRequest.Request request = new MobNumberVerificationRequest.Request();
        request.setPhone(phone);

        mobNumberVerificationRequest = new RetrofitManager<>(new MobNumberVerificationRequest(request));

        mobNumberVerificationRequest.execute(listener);
    }

    public interface NumberVerifyCallback {

        void onNumberVerify(boolean numberVerified);
    }
}
