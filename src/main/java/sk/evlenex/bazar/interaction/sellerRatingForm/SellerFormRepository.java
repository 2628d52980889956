package sk.evlenex.bazar.interaction.sellerRatingForm;

import androidx.lifecycle.o_2;

import sk.evlenex.bazar.interaction.numberVerification.NumberIsVerified;
import sk.evlenex.isbase.core.Callable;
import sk.evlenex.isbase.rest.general.Resource;
import sk.evlenex.isbase.rest.request.AddRatingRequest;

/**
 * Data source for the seller rating form: the result of submitting a rating, the prefilled user
 * contact data, and phone number verification.
 */
public interface SellerFormRepository {
    o_2<Resource<AddRatingRequest.Result>> getResultData();

    o_2<SellerFormUserData> getUserAccountData();

    void executeAddRatingRequest(String rateType, String message, String phoneCall, String phoneProduct, String title,
                                 Long userId, Long adId, boolean shouldBePublic);

    void verifyPhoneNumber(String validatedPhone, Callable<NumberIsVerified> numberIsVerifiedCallable);
}
