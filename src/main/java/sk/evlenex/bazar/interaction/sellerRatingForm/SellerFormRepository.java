/*
 * Defines what the seller rating form needs from its data layer: observable holders for the rating
 * result and the prefilled sender contact data, a call that submits a rating, and a phone-number
 * verification check answered through a callback.
 */
package sk.evlenex.bazar.interaction.sellerRatingForm;

import androidx.lifecycle.MutableLiveData;

import sk.evlenex.bazar.interaction.numberVerification.NumberIsVerified;
import sk.evlenex.isbase.core.Callable;
import sk.evlenex.isbase.rest.general.Resource;
import sk.evlenex.isbase.rest.request.AddRatingRequest;

public interface SellerFormRepository {
    MutableLiveData<Resource<AddRatingRequest.Result>> getResultData();

    MutableLiveData<SellerFormUserData> getUserAccountData();

    void executeAddRatingRequest(String rateType, String message, String phoneCall, String phoneProduct, String title,
                                 Long userId, Long adId, boolean shouldBePublic);

    void verifyPhoneNumber(String validatedPhone, Callable<NumberIsVerified> numberIsVerifiedCallable);
}
