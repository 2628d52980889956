/*
 * Asks the backend for data about an ad and, on success, hands a web page URL to the attached view
 * through onUrlLoaded. One flow sends an after-insert request and takes the URL from the
 * response's subscription data. The other sends an SMS action request and, once it succeeds, shows
 * the URL the caller supplied. Both pass failures to the base class's default failure handling,
 * and both log instead of calling the view when it is detached.
 */
package sk.evlenex.bazar.viewModel;

import sk.evlenex.bazar.viewModel.view.HighlightAdFragmentView;
import sk.evlenex.isbase.rest.SimpleRequestListener;
import sk.evlenex.isbase.rest.request.AfterInsertRequest;
import sk.evlenex.isbase.rest.request.RequestParents.SmsActionRequest;
import sk.evlenex.isbase.rest.request.RetrofitManager;
import sk.evlenex.isbase.util.Logger;

public class HighlightAdFragmentViewModel extends BaseViewModel<HighlightAdFragmentView> {

    public void loadAfterInsertScreen(long adId){
        // A fresh listener carries adId so the success handler can name the ad in its log line
        // when the response has no data.
        new RetrofitManager<>(new AfterInsertRequest(adId)).execute(new AfterInsertListener(adId));
    }

    public void loadHighlightAdScreen(long adId, final String webViewUrl) {
        new RetrofitManager<>(new SmsActionRequest(adId))
                .execute(new SimpleRequestListener<SmsActionRequest.Result>() {

                    @Override
                    public void onRequestFailure(Throwable error, SmsActionRequest.Result result) {
                        super.onRequestFailure(error, result);
                        executeDefaultResponseToFailure(result, error);
                    }

                    @Override
                    public void onRequestSuccess(SmsActionRequest.Result result) {
                        // The response body is not read; success alone releases the caller's
                        // webViewUrl to the view.
                        if (getView() != null) {
                            getView().onUrlLoaded(webViewUrl);
                        } else {
                            Logger.i(getLogTag(), "webview url is not set");
                        }
                    }
                });
    }

    private class AfterInsertListener extends SimpleRequestListener<AfterInsertRequest.Result> {
        private long adId;

        AfterInsertListener(long adId) {
            this.adId = adId;
        }

        @Override
        public void onRequestFailure(Throwable error, AfterInsertRequest.Result result) {
            super.onRequestFailure(error, result);
            executeDefaultResponseToFailure(result, error);
        }

        @Override
        public void onRequestSuccess(AfterInsertRequest.Result result) {
            // A null result, null data, null URL or detached view each ends in a log line instead
            // of a view call.
            if (result != null && result.getData() != null) {
                String subscriptionUrl = result.getData().getSubscriptionUrl();
                if (subscriptionUrl != null && getView() != null) {
                    getView().onUrlLoaded(subscriptionUrl);
                } else {
                    Logger.i(getLogTag(), "webview subscriptionUrl is not valid");
                }
            } else {
                Logger.i(getLogTag(), "after insert data are null, ad: " + adId);
            }
        }
    }
}
