/*
 * Runs a two-step phone verification: request an SMS code, then submit the code the user received.
 * A persisted flag in AppPrefs records that an SMS was sent. While the flag is set,
 * startPhoneValidation skips the request and reports success at once. It is set when sending
 * succeeds. It is cleared by a verified code, by an expired code with a view bound, and by an
 * unexpected failure code. A wrong code leaves it set. On success the verify crypt returned by the
 * server is stored per phone number in VerifyCryptBank.
 */
package sk.evlenex.bazar.viewModel;

import sk.evlenex.bazar.interaction.numberVerification.NumberVerification;
import sk.evlenex.bazar.interaction.numberVerification.VerifyCryptBank;
import sk.evlenex.bazar.util.AppPrefs;
import sk.evlenex.bazar.viewModel.view.PhoneVerificationFragmentView;
import sk.evlenex.isbase.rest.ApiCodes;
import sk.evlenex.isbase.rest.SimpleRequestListener;
import sk.evlenex.isbase.rest.request.MobNumberVerificationRequest;
import sk.evlenex.isbase.rest.request.ResponseToMobNumberVerificationRequest;
import sk.evlenex.isbase.util.Logger;

public class PhoneVerificationFragmentViewModel extends BaseViewModel<PhoneVerificationFragmentView> {

    /**
     * Created lazily by whichever public path runs first, reused by both, and stopped in onDestroy
     * if it was created.
     */
    private NumberVerification numberVerification;

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (numberVerification != null) {
            numberVerification.stopVerification();
        }
    }

    public void sendVerifyCode(String phoneNumber, String verificationCode) {
        sendVerifyCode(phoneNumber, verificationCode, false);
    }

    /**
     * The silent variant suppresses all failure handling, including the default listener handling
     * and any change to the sent flag.
     */
    public void sendVerifyCodeSilently(String phoneNumber, String verificationCode) {
        sendVerifyCode(phoneNumber, verificationCode, true);
    }

    public void startPhoneValidation(final String phoneNumber) {
        Logger.d(getLogTag(), "Sending request for verify phone: " + phoneNumber);

        if (numberVerification == null) {
            numberVerification = new NumberVerification();
        }
        // The flag is persisted, so reopening the screen after a sent SMS does not send another
        // until the flag is cleared.
        if (AppPrefs.getInstance().isVerifySmsSent()) {
            if (getView() != null) {
                getView().onVerifyRequestResult(true);
            }
        } else {
            numberVerification.verifyNumber(phoneNumber, new SimpleRequestListener<MobNumberVerificationRequest.Result>() {
                @Override
                public void onRequestFailure(Throwable throwable, MobNumberVerificationRequest.Result result) {
                    super.onRequestFailure(throwable, result);
                    if (getView() != null) {
                        getView().onVerifyRequestResult(false);
                    }
                }

                @Override
                public void onRequestSuccess(MobNumberVerificationRequest.Result result) {
                    if (getView() != null) {
                        getView().onVerifyRequestResult(true);
                    }
                    // Set only on success, so a failed send leaves the next call free to retry.
                    AppPrefs.getInstance().setVerifySmsSent(true);
                }
            });
        }
    }

    /**
     * Send request for verify crypt
     * @param phoneNumber phone number of logged user
     * @param verificationCode sms code, that user get on his phone number
     * @param isSilently TRUE, request should be without interaction
     */
    private void sendVerifyCode(final String phoneNumber, String verificationCode, final boolean isSilently) {
        Logger.d(getLogTag(), "Sending request for verify phone: " + phoneNumber);

        if (numberVerification == null) {
            numberVerification = new NumberVerification();
        }

        numberVerification.responseToVerification(phoneNumber, verificationCode, new SimpleRequestListener<ResponseToMobNumberVerificationRequest.Result>() {
            @Override
            public void onRequestFailure(Throwable throwable, ResponseToMobNumberVerificationRequest.Result result) {
                // Returns before the default failure handling and before any view call or flag
                // change.
                if (isSilently) {
                    return;
                }

                super.onRequestFailure(throwable, result);
                // With a null result only the default failure handling has run.
                if (result != null) {
                    switch (result.getCode()) {
                        case ApiCodes.STATUS_VERIFY_CODE_EXPIRED:
                            if (getView() != null) {
                                getView().smsCodeExpired();
                                // The flag is cleared only while a view is bound, since the reset
                                // sits inside the view check; afterwards the next start sends a
                                // fresh SMS.
                                AppPrefs.getInstance().setVerifySmsSent(false);
                            }
                            break;
                        // A wrong code keeps the flag, so the user can retry with the same SMS and
                        // no new one is sent.
                        case ApiCodes.STATUS_VERIFY_CODE_WRONG:
                            if (getView() != null) {
                                getView().smsCodeWrong();
                            }
                            break;
                        default:
                            // Any other code clears the flag so a new SMS will be requested, and
                            // is logged as a warning.
                            AppPrefs.getInstance().setVerifySmsSent(false);
                            String msg = "Unexpected result code in onRequestFailure() method for ResponseToMobNumberVerificationRequest result listener. Code: "
                                + result.getCode();
                            Logger.w(getLogTag(), msg);
                            break;
                    }
                }
            }

            @Override
            public void onRequestSuccess(ResponseToMobNumberVerificationRequest.Result result) {
                // Only code 0 counts as verified. Any other code on the success path is only
                // logged and leaves the flag unchanged.
                if (result.getCode() == 0) {
                    AppPrefs.getInstance().setVerifySmsSent(false);
                    String verifyCrypt = result.getData().getVerifyCrypt();
                    // An empty crypt is not stored, and a non-empty one is stored only while a
                    // context is available; the view is notified either way.
                    if (!verifyCrypt.equals("")) {
                        if (getContext() != null) {
                            VerifyCryptBank.getInstance().addCrypt(phoneNumber, verifyCrypt);
                        }
                    }

                    if (getView() != null) {
                        getView().smsSuccessfullyVerified(verificationCode);
                    }
                } else {
                    String msg = "Unexpected result code in onRequestSuccess() method for ResponseToMobNumberVerificationRequest result listener. Code: "
                        + result.getCode();
                    Logger.w(getLogTag(), msg);
                }
            }
        });
    }
}
