/*
 * Fetches the detail of one advertisement by its numeric id. The constructor pairs an empty signed
 * parameter object with the Result class. getRequestCall passes the stored id and those parameters
 * to the service client's ad detail call. Gson then fills Result.Data from the response body,
 * matching each field by its serialized name.
 */
package sk.evlenex.isbase.rest.request;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import sk.evlenex.isbase.model.AdDetail;
import sk.evlenex.isbase.model.BaseData;
import sk.evlenex.isbase.rest.azetAuth.BaseResult;
import sk.evlenex.isbase.rest.azetAuth.SignedParams;
import sk.evlenex.isbase.rest.request.RequestParents.IsBaseAdvertisingRequest;

import retrofit2.Call;

public class AdDetailRequest extends IsBaseAdvertisingRequest<AdDetailRequest.Request, AdDetailRequest.Result> {
    private final String TAG = "AdDetailRequest";
    /**
     * Advertisement id used by getRequestCall; it is fixed at construction, so each request object
     * targets one ad.
     */
    private final long id;

    public AdDetailRequest(long id) {
        super(new Request(), Result.class);
        this.id = id;
    }

    @Override
    public Call<Result> getRequestCall() {
        return getServiceClient().getAdDetail(id, getParams());
    }

    public static class Request extends SignedParams {
    }

    public static class Result extends BaseResult<Result.Data> {

        /**
         * The payload holds a list of advertisements rather than a single one, with icon, button
         * and subscription URL strings returned beside it.
         */
        public static class Data extends BaseData {
            @SerializedName("advertisements")
            private List<AdDetail> advertisements;

            @SerializedName("icon")
            private String icon;

            @SerializedName("subscriptionUrl")
            private String subscriptionUrl;


            @SerializedName("button")
            private String button;

            public List<AdDetail> getAdvertisements() {
                return advertisements;
            }

            public String getButton() {
                return button;
            }

            public String getIcon() {
                return icon;
            }

            public String getSubscriptionUrl() {
                return subscriptionUrl;
            }
        }
    }
}
