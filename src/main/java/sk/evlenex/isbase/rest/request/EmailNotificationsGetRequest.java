/*
 * Fetches the user's email notification settings. The Request has no fields of its own, and the
 * reply's Data is a list of Notifications, each holding a type, an on/off flag and a text.
 * Notifications implements LoadableItem, and both its identity check and its content check rest on
 * one string built from all three fields.
 */
package sk.evlenex.isbase.rest.request;

import android.content.Context;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

import sk.evlenex.isbase.model.LoadableItem;
import sk.evlenex.isbase.rest.azetAuth.BaseResult;
import sk.evlenex.isbase.rest.azetAuth.SignedParams;
import sk.evlenex.isbase.rest.request.RequestParents.IsBaseAdvertisingRequest;

import retrofit2.Call;

public class EmailNotificationsGetRequest extends IsBaseAdvertisingRequest<EmailNotificationsGetRequest.Request, EmailNotificationsGetRequest.Result> {

    public EmailNotificationsGetRequest(Context context) {
        super(new Request(context), Result.class);
    }

    public static class Request extends SignedParams {

        /**
         * The context is accepted but not used.
         */
        public Request(Context context) {
        }

    }

    public static class Result extends BaseResult<Result.Data> {
        public static class Data implements Serializable {

            @SerializedName("notifications")
            private ArrayList<Notifications> notifications;

            public ArrayList<Notifications> getNotifications() {
                return notifications;
            }
        }
    }

    public static class Notifications implements LoadableItem {

        @SerializedName("type")
        private int type;

        @SerializedName("notify")
        private boolean notify;

        @SerializedName("text")
        private String text;

        public String getText() {
            return text;
        }

        public int getType() {
            return type;
        }

        public boolean isNotify() {
            return notify;
        }

        @Override
        public boolean compareContentTo(LoadableItem other) {
            // The unique id is the identifier itself, so this method and compareIdTo always agree.
            // Two items match only when their type, flag and text all match.
            return this.getIdentifier().equals(other.getIdentifier());
        }

        @Override
        public boolean compareIdTo(LoadableItem other) {
            return this.getUniqueId().equals(other.getUniqueId());
        }

        @Override
        public String getIdentifier() {
            // Plain concatenation of type, flag and text. For example, type 2, notify true and
            // text "Offers" give "2trueOffers", and a null text appends "null".
            return String.valueOf(type) + notify + text;
        }

        @Override
        public String getUniqueId() {
            return getIdentifier();
        }
    }

    @Override
    public Call<Result> getRequestCall() {
        return getServiceClient().getEmailNotifications(this.getParams());
    }
}
