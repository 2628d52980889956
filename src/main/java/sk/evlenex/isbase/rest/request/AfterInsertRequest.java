/*
 * Fetches what to show after an advertisement has been inserted, using the new ad's id. An empty
 * signed parameter object is sent with that id to the after-insert endpoint. The result carries a
 * name, a text, a subscription URL and an ordered list of action buttons.
 */
package sk.evlenex.isbase.rest.request;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.LinkedList;

import sk.evlenex.isbase.model.AfterInsertButton;
import sk.evlenex.isbase.rest.azetAuth.BaseResult;
import sk.evlenex.isbase.rest.azetAuth.SignedParams;
import sk.evlenex.isbase.rest.request.RequestParents.IsBaseAdvertisingRequest;

import retrofit2.Call;

public class AfterInsertRequest extends IsBaseAdvertisingRequest<AfterInsertRequest.Request, AfterInsertRequest.Result> {

    /**
     * Advertisement id placed in the endpoint path; it is set once per request object.
     */
    private final long id;

    public AfterInsertRequest(long idAdvertisement) {
        super(new Request(), Result.class);
        this.id = idAdvertisement;
    }

    @Override
    public Call<Result> getRequestCall() {
        return getServiceClient().afterInsert(id, getParams());
    }

    public static class Request extends SignedParams {
    }
    public static class Result extends BaseResult<Result.Data> {

        public static class Data implements Serializable {

            @SerializedName("name")
            private String name;

            @SerializedName("subscriptionUrl")
            private String subscriptionUrl;
            @SerializedName("text")
            private String text;

            /**
             * Declared as LinkedList, so Gson builds that concrete type and keeps the buttons in
             * the order the response lists them.
             */
            @SerializedName("buttons")
            private LinkedList<AfterInsertButton> buttons;

            public LinkedList<AfterInsertButton> getButtons() {
                return buttons;
            }

            public String getName() {
                return name;
            }

            public String getSubscriptionUrl() {
                return subscriptionUrl;
            }

            public String getText() {
                return text;
            }
        }

    }
}
