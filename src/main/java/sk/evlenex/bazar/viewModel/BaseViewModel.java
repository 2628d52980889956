package sk.evlenex.bazar.viewModel;

import android.content.Context;

import eu.inloop.viewmodel.AbstractViewModel;

import java.util.Objects;

import sk.evlenex.bazar.App;
import sk.evlenex.bazar.R;
import sk.evlenex.bazar.repository.userRepository.SignedUserRepository;
import sk.evlenex.bazar.viewModel.view.BaseView;
import sk.evlenex.isbase.rest.GdprException;
import sk.evlenex.isbase.rest.azetAuth.BaseResult;
import sk.evlenex.isbase.rest.general.Resource;
import sk.evlenex.isbase.rest.general.Status;
import sk.evlenex.isbase.util.Logger;
import sk.evlenex.isbase.util.NotificationMessage;

/**
 * Base ViewModel which avoids duplicated code in other ViewModels
 *
 */
public abstract class BaseViewModel<T extends BaseView> extends AbstractViewModel<T> {

    /**
     * Built per instance from the runtime class, so each subclass logs under its own name.
     */
    private final String TAG = "(Bazar.sk) " + this.getClass().getSimpleName();


    /**
     * This method process response which are not error code 200 and display it as a Toast message
     *
     * @param error  Throwable which was thrown inside the request, or null
     */
    public void executeDefaultResponseToFailure(BaseResult result, Throwable error) {
        // A missing result maps to code -1. This overload only notifies; GDPR and 422 handling
        // exist only in the int overload.
        int code = result != null ? result.getCode() : -1;

        if (getView() != null)
            getView().makeNotification(code, error);
        else
            Logger.i(getLogTag(), "View is null");
    }

    protected Context getApplicationContext() {
        Context context = getContext();
        if (context == null)
            return null;
        else
            return context.getApplicationContext();
    }

    /**
     * Returns null until a view is bound. Once bound, a null activity context throws
     * NullPointerException.
     */
    protected Context getContext() {
        if (getView() == null) {
            Logger.i(getLogTag(), "You have to wait to bind view before call getContext()");
            return null;
        } else {
            Objects.requireNonNull(getView().getActivityContext(), "Overridden method getActivityContext() may be not correctly implemented...");
            return getView().getActivityContext();
        }
    }

    protected String getLogTag() {
        return TAG;
    }

    /**
     * This method process response which are not error code 200 and display it as a Toast message
     *
     * @param throwable Throwable which was thrown inside the request, or null
     */
    public void executeDefaultResponseToFailure(int code, Throwable throwable) {

        // A GdprException takes precedence over any code. Without a non-empty URL or a bound view,
        // only a debug notification is made.
        if (throwable != null && throwable instanceof GdprException) {
            String urlLink = ((GdprException) throwable).getUrlLink();
            if (getView() != null && urlLink != null && !urlLink.equals(""))
                getView().onGdprException(urlLink);
            else {
                App.makeNotificationDebug("url na gdpr nie je k dispozicii");
            }
        } else if (422 == code) {
            //deleted account
            new SignedUserRepository().logOutUser(resource -> {
                if (resource.status.equals(Status.SUCCESS)) {
                    if (getView() != null) {
                        getView().makeNotification(App.getAppContext().getString(R.string.all_account_deleted), NotificationMessage.INFO, NotificationMessage.LENGTH_LONG);
                    }
                }
            });
        } else {
            if (getView() != null)
                getView().makeNotification(code, throwable);
            else
                Logger.i(getLogTag(), "View is null");
        }
    }
}
