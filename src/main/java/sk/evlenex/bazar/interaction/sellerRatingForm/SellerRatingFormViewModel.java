/*
 * Holds all rating form input in one SellerViewModelState behind LiveData, and passes it to the
 * repository to submit a seller rating. Each setter changes the current state object in place and
 * then sets it again, so observers get the same instance back with new fields.
 * executeAddRatingRequestAndDataCheck validates the input first. It then starts a phone check
 * through the repository or sends the rating. The result and user account LiveData come straight
 * from the repository, so its updates reach this model's observers.
 */
package sk.evlenex.bazar.interaction.sellerRatingForm;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import sk.evlenex.bazar.App;
import sk.evlenex.bazar.interaction.numberVerification.NumberIsVerified;
import sk.evlenex.isbase.core.Callable;
import sk.evlenex.isbase.rest.general.Resource;
import sk.evlenex.isbase.rest.general.Status;
import sk.evlenex.isbase.rest.request.AddRatingRequest;
import sk.evlenex.isbase.util.Logger;

public class SellerRatingFormViewModel extends ViewModel {

    private SellerFormRepository mDataSource;

    /**
     * This is the repository's own LiveData instance, so values the repository posts after a
     * request show up in getResult.
     */
    private MutableLiveData<Resource<AddRatingRequest.Result>> result;
    private MutableLiveData<SellerViewModelState> modelState;
    private MutableLiveData<SellerFormUserData> userAccountData;

    public SellerRatingFormViewModel(SellerFormRepository dataSource) {
        mDataSource = dataSource;

        result = dataSource.getResultData();
        userAccountData = dataSource.getUserAccountData();
        // Starts from a default state, so the null checks below pass from the first call on.
        modelState = new MutableLiveData<>();
        modelState.setValue(new SellerViewModelState());
    }

    /**
     * Needs a chosen rating type, because getApiValue is called on it; inputsAreFulfilledCorrectly
     * checks for that.
     */
    public void executeAddRatingRequest() {
        SellerViewModelState state = modelState.getValue();
        if (state!= null) {
            mDataSource.executeAddRatingRequest(state.getUserHash(),
                    state.getUserAccountData().getName(),
                    state.getUserAccountData().getPhone(),
                    state.getUserAccountData().getEmail(),
                    state.getContent(),
                    state.getAdvertisementID(),
                    state.getRatingsTypes().getApiValue(),
                    state.getRulesAccepted());
        }
    }

    /**
     * With the default flag FALSE, the first valid call only starts verifyPhoneNumber, which
     * updates the flag and does not send anything. A later call with the flag TRUE sends the
     * rating. If the flag is null, nothing happens. Invalid input re-emits the state so views can
     * show errors.
     */
    public void executeAddRatingRequestAndDataCheck() {
        if(inputsAreFulfilledCorrectly()) {
            if (getModelState().getValue() != null
                    && getModelState().getValue().getPhoneNumberIsVerified() != null) {
                if(!getModelState().getValue().getPhoneNumberIsVerified()) {
                    verifyPhoneNumber();
                } else {
                    Logger.d(App.getLogTag(),"Number is already verified");
                    executeAddRatingRequest();
                }
            }
        } else {
            notifyViews();
        }
    }

    public LiveData<SellerViewModelState> getModelState() {
        return modelState;
    }

    public LiveData<Resource<AddRatingRequest.Result>> getResult() {
        return result;
    }

    public LiveData<SellerFormUserData> getUserAccountData() {
        return userAccountData;
    }


    /**
     * Email is not checked. Name, phone and content fail only when they are exactly empty; for
     * example, a single space passes. rulesAccepted is unboxed here.
     */
    public boolean inputsAreFulfilledCorrectly() {
        SellerViewModelState state = modelState.getValue();
        return state != null
                && state.getRatingsTypes() != null
                && !state.getUserAccountData().getName().equals("")
                && !state.getUserAccountData().getPhone().equals("")
                && !state.getContent().equals("")
                && state.getRulesAccepted();
    }

    // Re-emits the current state so observers refresh
    public void notifyViews() {
        modelState.setValue(modelState.getValue());
    }

    public void setAdvertisementID(Long advertisementID) {
        if (modelState.getValue() != null) {
            modelState.getValue().setAdvertisementID(advertisementID);
            modelState.setValue(modelState.getValue());
        }
    }

    /**
     * The argument is the rating type picked from the buttons, stored as ratingsTypes.
     */
    public void setButtonPosition(SellerRatingFormFragment.RatingsTypes buttonPosition) {
        if(modelState.getValue() != null) {
            modelState.getValue().setRatingsTypes(buttonPosition);
            modelState.setValue(modelState.getValue());
        }
    }

    public void setContent(String content) {
        if (modelState.getValue() != null) {
            modelState.getValue().setContent(content);
            modelState.setValue(modelState.getValue());
        }
    }

    public void setEmail(String email) {
        if (modelState.getValue() != null) {
            // create model if doesnt exist
            SellerFormUserData userAccountData  =
                                modelState.getValue().getUserAccountData();

            if (userAccountData != null) {
                userAccountData.setEmail(email);
            } else {
                userAccountData = new SellerFormUserData("","", email);
            }

            modelState.getValue().setUserAccountData(userAccountData);
            // postValue delivers to observers later on the main thread, unlike setValue. The state
            // object has already changed, so getValue shows the new email right away.
            modelState.postValue(modelState.getValue());
        }
    }

    public void setFormHasBeenValidated(boolean formHasBeenValidated) {
        if (modelState.getValue() != null) {
            modelState.getValue().setFormHasBeenValidated(formHasBeenValidated);
            modelState.setValue(modelState.getValue());
        }
    }

    /**
     * Relies on the user data object that the default state always creates.
     */
    public void setName(String name) {
        if (modelState.getValue() != null) {
            modelState.getValue().getUserAccountData().setName(name);
            modelState.setValue(modelState.getValue());
        }
    }

    public void setPhone(String phone) {
        if(modelState.getValue() != null) {
            SellerFormUserData userAccountData = modelState.getValue().getUserAccountData();

            if(userAccountData != null) {
                userAccountData.setPhone(phone);
            } else {
                userAccountData = new SellerFormUserData("", phone, "");
            }

            modelState.getValue().setUserAccountData(userAccountData);
            // Uses postValue, as setEmail does, so observers see the change on a later main-thread
            // pass.
            modelState.postValue(modelState.getValue());
        }
    }

    public void setRulesAccepted(boolean rulesAccepted) {
        if(modelState.getValue() != null) {
            modelState.getValue().setRulesAccepted(rulesAccepted);
            modelState.postValue(modelState.getValue());
        }
    }

    public void setUserHash(String userHash) {
        if (modelState.getValue() != null) {
            modelState.getValue().setUserHash(userHash);
            modelState.setValue(modelState.getValue());
        }
    }

    /**
     * Sends a request only when the phone is non-null and not empty. Only a SUCCESS response with
     * data changes the stored flag; errors and other statuses leave it as it was.
     */
    @SuppressWarnings("ConstantConditions")
    public void verifyPhoneNumber() {
        if(modelState.getValue() != null && modelState.getValue().getUserAccountData().getPhone() != null
                && (modelState.getValue().getUserAccountData().getPhone() == null
                || !modelState.getValue().getUserAccountData().getPhone().equals(""))){
            mDataSource.verifyPhoneNumber(modelState.getValue().getUserAccountData().getPhone(), new Callable<NumberIsVerified>() {

                @Override
                public void onResponse(Resource<NumberIsVerified> resourceNumberIsVerified) {
                    if (resourceNumberIsVerified.status.equals(Status.SUCCESS)
                            && resourceNumberIsVerified.data != null) {
                        Boolean verified =
                                resourceNumberIsVerified.data.getVerified();

                        if(modelState.getValue() != null) {
                            modelState.getValue().setPhoneNumberIsVerified(verified);
                            // Re-emitting lets the views show the verification status; it does not
                            // submit the rating by itself.
                            modelState.setValue(modelState.getValue());
                        }
                    }
                }
            });
        }
    }

}
