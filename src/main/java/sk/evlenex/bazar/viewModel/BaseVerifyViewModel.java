/*
 * Asks the server to restore an ad's password and tells the bound view which channel was used. A
 * result of type "sms" goes to onRestoreViaSms together with its data, and any other type goes to
 * onRestoreViaMail. Failures go to the base default handler, a missing data payload is logged as
 * an error, and results that arrive with no bound view are dropped.
 */
package sk.evlenex.bazar.viewModel;

import sk.evlenex.bazar.viewModel.view.BaseVerifyView;
import sk.evlenex.isbase.rest.SimpleRequestListener;
import sk.evlenex.isbase.rest.request.RestoreAdPasswordRequest;
import sk.evlenex.isbase.rest.request.RetrofitManager;
import sk.evlenex.isbase.util.Logger;

public class BaseVerifyViewModel <T extends BaseVerifyView> extends BaseViewModel<T> {
    private RetrofitManager<RestoreAdPasswordRequest.Result> restoreAdPasswordRequest;


    public void restorePassword(long adId) {
        // A new manager is created on each call and replaces the field's previous one.
        restoreAdPasswordRequest = new RetrofitManager<>(new RestoreAdPasswordRequest(adId));
        restoreAdPasswordRequest.execute(new SimpleRequestListener<RestoreAdPasswordRequest.Result>() {

            @Override
            public void onRequestFailure(Throwable throwable, RestoreAdPasswordRequest.Result result) {
                super.onRequestFailure(throwable, result);
                executeDefaultResponseToFailure(result, throwable);
            }

            @Override
            public void onRequestSuccess(RestoreAdPasswordRequest.Result data) {
                if (getView() != null) {
                    if(data.getData() != null) {
                        // The exact string "sms" selects the SMS path; every other type falls
                        // through to mail.
                        if (data.getData().getType().equals("sms")) {
                            getView().onRestoreViaSms(data.getData());
                        } else {
                            getView().onRestoreViaMail();
                        }
                    }else{
                        Logger.e(new Logger.LoggerException(getLogTag(), "result data null"));
                    }
                }
            }
        });
    }

}
