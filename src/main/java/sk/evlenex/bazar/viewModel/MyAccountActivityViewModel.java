/*
 * Sends the user's three stored push notification choices to the server and reacts only to a GDPR
 * refusal. On an ERROR status caused by GdprException, a non-empty link goes to the view so it can
 * show it. With no view or no link, a debug notification is shown instead. Every other outcome,
 * success included, is ignored.
 */
package sk.evlenex.bazar.viewModel;

import sk.evlenex.bazar.App;
import sk.evlenex.bazar.util.AppPrefs;
import sk.evlenex.bazar.util.firebase.PushNotificationManager;
import sk.evlenex.bazar.viewModel.view.MyAccountActivityView;
import sk.evlenex.isbase.rest.GdprException;
import sk.evlenex.isbase.rest.general.Resource;
import sk.evlenex.isbase.rest.general.Status;

public class MyAccountActivityViewModel extends BaseViewModel<MyAccountActivityView> {
    public void postPushNotificationSettings() {

        PushNotificationManager pushNotificationManager = new PushNotificationManager(resource -> {
            if(resource!=null){
                if(resource.status.equals(Status.ERROR)){
                    Throwable throwable = resource.e;
                    // Errors of any other type are dropped without notice.
                    if(throwable!=null && throwable instanceof GdprException){
                        GdprException exception = (GdprException) throwable;
                        String url = exception.getUrlLink();

                        if(getView()!=null && url!=null && !url.equals("")){
                            getView().onGdprException(url);
                        } else {
                            App.makeNotificationDebug("url na gdpr nie je k dispozicii");
                        }
                    }
                }
            }
        });

        // The values are read from preferences when the call is made, so they must be saved before
        // this method is called.
        pushNotificationManager.postPushNotificationSettings(
                AppPrefs.getInstance().getPrefObserverPushNotification(),
                AppPrefs.getInstance().getPrefReporterPushNotification(),
                AppPrefs.getInstance().getPrefMessagingPushNotification());
    }
}
