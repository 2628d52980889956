/*
 * Saves the user's email notification settings. The caller passes a list of Notifications, each a
 * type with an on/off flag, and the list is sent under "notifications". getRequestCall refuses to
 * build the call when no user is signed in.
 */
package sk.evlenex.isbase.rest.request;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import sk.evlenex.isbase.R;
import sk.evlenex.isbase.core.IsbaseConfiguration;
import sk.evlenex.isbase.core.SignedUser;
import sk.evlenex.isbase.model.LoadableItem;
import sk.evlenex.isbase.rest.azetAuth.BaseResult;
import sk.evlenex.isbase.rest.azetAuth.SignedParams;
import sk.evlenex.isbase.rest.request.RequestParents.IsBaseAdvertisingRequest;

import retrofit2.Call;

public class EmailNotificationsPutRequest extends IsBaseAdvertisingRequest<EmailNotificationsPutRequest.Request, EmailNotificationsPutRequest.Result> {

    public EmailNotificationsPutRequest(ArrayList<Notifications> notificationsArrayList) {
        super(new Request(notificationsArrayList), Result.class);
    }

    public static class Request extends SignedParams {

        @SerializedName("notifications")
        private ArrayList<Notifications> notifications;

        public Request(ArrayList<Notifications> notificationsArrayList) {
            // The list reference is stored as given, so later changes to it reach the JSON if they
            // happen before serialization.
            this.notifications = notificationsArrayList;
        }
    }

    public static class Notifications implements LoadableItem {

        @SerializedName("type")
        private int type;

        @SerializedName("notify")
        private boolean notify;

        public Notifications(int type, boolean notify) {
            this.type = type;
            this.notify = notify;
        }

        @Override
        public boolean compareContentTo(LoadableItem other) {
            return this.getIdentifier().equals(other.getIdentifier());
        }

        @Override
        public boolean compareIdTo(LoadableItem other) {
            return this.getUniqueId().equals(other.getUniqueId());
        }

        @Override
        public String getIdentifier() {
            // Unlike the read side, there is no text here: type 3 with notify false gives
            // "3false", so two entries match whenever their type and flag match.
            return String.valueOf(type) + notify;
        }

        @Override
        public String getUniqueId() {
            return getIdentifier();
        }
    }

    public static class Result extends BaseResult {

    }

    @Override
    public Call<Result> getRequestCall() {
        // Checked when the call is built. With no signed user it throws IllegalStateException
        // carrying the localized access-denied text, and no request is sent.
        if (SignedUser.get() == null)
            throw new IllegalStateException(IsbaseConfiguration.getApplicationContext().getString(R.string.access_denied_error));
        return getServiceClient().putEmailNotification(this.getParams());
    }
}
