/*
 * Sends the entered password, base64-encoded, together with the ad id to the server, and reports
 * the outcome to the attached view.
 */
package sk.evlenex.bazar.interaction.adDetail;

import sk.evlenex.bazar.viewModel.BaseVerifyViewModel;
import sk.evlenex.isbase.rest.SimpleRequestListener;
import sk.evlenex.isbase.rest.request.RetrofitManager;
import sk.evlenex.isbase.rest.service.AdEditContactsRequest;
import sk.evlenex.isbase.util.Logger;
import sk.evlenex.isbase.util.Utils;

public class EditAdPasswordFragmentViewModel extends BaseVerifyViewModel<EditAdPasswordFragmentView> {

    private RetrofitManager<AdEditContactsRequest.Result> editPassCheckRequest;

    public void checkPassword(long adID, final String pass) {
        // The request carries the encoded password, while success passes the unencoded one on, so
        // the view receives the text as typed.
        editPassCheckRequest = new RetrofitManager<>(new AdEditContactsRequest(new AdEditContactsRequest.Request(Utils.base64Encode(pass)), adID));
        editPassCheckRequest.execute(new SimpleRequestListener<AdEditContactsRequest.Result>() {
            @Override
            public void onRequestFailure(Throwable t, AdEditContactsRequest.Result result) {
                // Results that arrive after the view is gone are dropped; a failure passes on the
                // throwable's text.
                if (getView() != null) {
                    getView().onPasswordCheckFailure(t.toString());
                }
            }

            @Override
            public void onRequestSuccess(AdEditContactsRequest.Result result) {
                Logger.d(getLogTag(), "Password correct");
                if (getView() != null) {
                    getView().onPasswordCheckSuccess(adID, pass);
                }
            }
        });
    }
}
