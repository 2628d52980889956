/*
 * Fills the seller rating form with the signed-in user's account details or the signed-off user's
 * saved draft, and sends ratings to the server. Contact data is set in the constructor, sometimes
 * followed by an asynchronous refresh, and is published through a LiveData holder. Submitting a
 * rating logs a tracking event and builds the request with an encoded and an encrypted form of the
 * caller's phone. A listener then writes the outcome into the result holder. Phone verification
 * goes to a helper that is created on first use and kept.
 */
package sk.evlenex.bazar.interaction.sellerRatingForm;

import androidx.lifecycle.MutableLiveData;

import tracking.TrackingContextProvider;

import sk.evlenex.bazar.App;
import sk.evlenex.bazar.data.SignedOffUserDraft;
import sk.evlenex.bazar.interaction.numberVerification.NumberIsVerified;
import sk.evlenex.bazar.interaction.numberVerification.NumberVerification;
import sk.evlenex.bazar.interaction.numberVerification.VerifyCryptBank;
import sk.evlenex.bazar.util.AppPrefs;
import sk.evlenex.bazar.util.FBTracker;
import sk.evlenex.isbase.core.Callable;
import sk.evlenex.isbase.core.SignedUser;
import sk.evlenex.isbase.rest.SimpleRequestListener;
import sk.evlenex.isbase.rest.general.Resource;
import sk.evlenex.isbase.rest.general.Status;
import sk.evlenex.isbase.rest.request.AccountData;
import sk.evlenex.isbase.rest.request.AddRatingRequest;
import sk.evlenex.isbase.rest.request.RetrofitManager;
import sk.evlenex.isbase.util.Logger;
import sk.evlenex.isbase.util.Utils;

public class SellerFormSourceRepository implements SellerFormRepository {

    /**
     * Gets a success or error Resource from the request listener after each submission, and holds
     * no value until the first response arrives.
     */
    private MutableLiveData<Resource<AddRatingRequest.Result>> result = new MutableLiveData<>();
    private MutableLiveData<SellerFormUserData> sellerFormUserData;
    private NumberVerification numberVerification;
    private final static String APP_VERSION_NAME = "3.14.3";

    public SellerFormSourceRepository() {
        initSellerFormUserData();
    }

    private void initSellerFormUserData() {
        sellerFormUserData = new MutableLiveData<>();
        // Starts with an empty name, phone and email so observers get a value even when the
        // branches below set nothing, as for a signed-in user with no account type.
        sellerFormUserData.setValue(new SellerFormUserData("", "", ""));
        if (SignedUser.isLoggedIn()) {
            SignedUser user = SignedUser.get();
            if (user != null && user.getUserAccountType() != null) {
                    // Cached account data fills the form at once. Without it, the data is fetched
                    // and the holder is updated later, when the callback arrives.
                    if (user.getAccountData() != null && user.getAccountData().data != null) {
                        AccountData accountData = (AccountData) user.getAccountData().data;
                        SellerFormUserData userData = new SellerFormUserData(user.getAzetLogin(), accountData.getPhone(), accountData.getEmail());
                        sellerFormUserData.setValue(userData);
                    } else {
                        loadUserData();
                    }
            }

        } else {
            Logger.d(App.getLogTag(), "User is not signed in");
            // A signed-off user gets the name, phone and email kept in the preferences draft.
            SignedOffUserDraft signedOffUserDraft = AppPrefs.getInstance().getSignedOffUserDraft();
            SellerFormUserData userData = new SellerFormUserData(signedOffUserDraft.getName(), signedOffUserDraft.getPhone(), signedOffUserDraft.getEmail());
            sellerFormUserData.setValue(userData);
        }
    }

    /**
     * Asks the signed user to load account data if needed. On success, the form takes name, phone
     * and email from the response, or from the cached account data when the response carries none.
     */
    private void loadUserData() {
        sk.evlenex.isbase.core.Callable<AccountData> resourceCallback = resource -> {
            if (resource != null) {
                if (resource.status == Status.SUCCESS) {
                    AccountData accountData = (AccountData) resource.data;
                    // fall back to the already cached account data of the signed user
                    if (accountData == null) {
                        if (SignedUser.get() != null && SignedUser.get().getAccountData() != null) {
                            accountData = (AccountData) SignedUser.get().getAccountData().data;
                        }
                    }
                    SellerFormUserData userData = new SellerFormUserData(accountData.getName(), accountData.getPhone(), accountData.getEmail());
                    sellerFormUserData.setValue(userData);
                }
                if (resource.status == Status.ERROR) App.makeNotificationDebugMethodNotImplemented();
            }
        };

        // Reached only from the signed-in branch, after a non-null user was seen.
        SignedUser.get().loadUserDataIfItIsNecessary(resourceCallback);
    }

    @Override
    public void executeAddRatingRequest(String rateType, String message, String phoneCall, String phoneProduct, String title,
                                        Long userId, Long adId, boolean shouldBePublic) {

        FBTracker.logEventRated(TrackingContextProvider.getContext(), rateType);
        // The call phone is sent twice: encrypted by the shared crypt bank, and Base64-encoded in
        // the request data.
        String cryptedNumber = VerifyCryptBank.getInstance().getCrypt(phoneCall);

        AddRatingRequest.RequestData requestData = new AddRatingRequest.RequestData(userId, adId, phoneProduct,
                Utils.base64Encode(phoneCall), message, title,
                APP_VERSION_NAME, shouldBePublic, cryptedNumber);
        AddRatingRequest.Request requestBody = new AddRatingRequest.Request(requestData);
        RetrofitManager<AddRatingRequest.Result> addRetrofitManager =
                new RetrofitManager<>(new AddRatingRequest(rateType, requestBody));
        // The request runs asynchronously and its outcome arrives only through the listener.
        // Callers must therefore observe getResultData rather than expect a return value.
        addRetrofitManager.execute(new AddRatingRequestListener());
    }

    @Override
    public MutableLiveData<Resource<AddRatingRequest.Result>> getResultData() {
        return result;
    }

    @Override
    public MutableLiveData<SellerFormUserData> getUserAccountData() {
        return sellerFormUserData;
    }

    @Override
    public void verifyPhoneNumber(String validatedPhone, Callable<NumberIsVerified> numberIsVerifiedCallable) {
        // Created on first use and reused after that. The callback is set before each check, so
        // the latest caller's callback is the one given to the helper.
        if (numberVerification == null)
            numberVerification = new NumberVerification();
        numberVerification.setNumberVerificationCallback(numberIsVerifiedCallable);
        numberVerification.verifyIfNumberIsVerified(validatedPhone);
    }


    /**
     * Turns request outcomes into Resource values in the shared result holder. Failures keep the
     * base listener's handling before the error is published with its server data.
     */
    private class AddRatingRequestListener extends SimpleRequestListener<AddRatingRequest.Result> {

        @Override
        public void onRequestFailure(Throwable failure, AddRatingRequest.Result errorData) {
            super.onRequestFailure(failure, errorData);
            result.setValue(Resource.error(failure, errorData));
        }

        @Override
        public void onRequestSuccess(AddRatingRequest.Result data) {
            result.setValue(Resource.success(data));
            Logger.d(App.getLogTag(), "Add rating was succesful");
        }
    }
}
