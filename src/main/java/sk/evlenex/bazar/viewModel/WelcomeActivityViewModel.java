/*
 * Fetches server counters with an argument-less CountRequest, picks out the two message counters
 * by name, stores them on the App object and notifies the App's count listeners.
 */
package sk.evlenex.bazar.viewModel;

import sk.evlenex.bazar.App;
import sk.evlenex.bazar.viewModel.view.WelcomeActivityView;
import sk.evlenex.isbase.rest.CountRequest;
import sk.evlenex.isbase.rest.SimpleRequestListener;
import sk.evlenex.isbase.rest.request.RetrofitManager;
import sk.evlenex.isbase.util.Logger;

public class WelcomeActivityViewModel extends BaseViewModel<WelcomeActivityView> {
    public void loadMessagesCount() {
        RetrofitManager<CountRequest.Result> messagesCountRequest = new RetrofitManager<>(new CountRequest(null, null));
        messagesCountRequest.execute(new SimpleRequestListener<CountRequest.Result>() {
            @Override
            public void onRequestFailure(Throwable throwable, CountRequest.Result response) {
                super.onRequestFailure(throwable, response);

                // Failure is logged only, so the App keeps its previous counts.
                Logger.e(new Logger.LoggerException(getLogTag(), "Failed to get agents count! Error " + throwable.toString()));
            }

            @Override
            public void onRequestSuccess(CountRequest.Result response) {
                // Null data is only logged, so the stored counts stay untouched.
                if (response.getData() != null) {
                    Logger.d(getLogTag(), "Count of watched ads is: " + response.getData().getCounts().size());

                    // Both counts start at 0, so a counter missing from the response is stored as
                    // 0. Names other than the two shown are ignored, and if a name repeats the
                    // last entry wins.
                    int messagesMyPurchasesCount = 0;
                    int messagesMyBazarCount = 0;

                    for (CountRequest.Result.CountResp item : response.getData().getCounts()) {
                        switch (item.getName()){
                            case "messagesMyPurchases":
                                messagesMyPurchasesCount = item.getCount();
                                break;
                            case "messagesMyBazar":
                                messagesMyBazarCount = item.getCount();
                        }
                    }

                    // Without an application context nothing is stored or notified. Otherwise the
                    // context is cast to App, and both counts are set before
                    // notifyMessagesCountListeners so that listeners read consistent values.
                    if(getApplicationContext() != null){
                        App app = (App) getApplicationContext();
                        app.setMessagesMyPurchasesCount(messagesMyPurchasesCount);
                        app.setMessagesMyBazarCount(messagesMyBazarCount);
                        app.notifyMessagesCountListeners();
                    }
                }
                else{
                    Logger.d(getLogTag(), "response.getData() is null");
                }
            }
        });
    }
}
