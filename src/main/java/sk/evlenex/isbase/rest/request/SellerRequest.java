/*
 * Fetches a seller's detail: the hash is passed to getSellerDetail as its own argument next to
 * Search-derived params extended with an advertisement id. The ordering value is read from the
 * order_default integer resource through the configured application context. That context must
 * therefore be available when the request is constructed.
 */
package sk.evlenex.isbase.rest.request;

import com.google.gson.annotations.SerializedName;

import sk.evlenex.isbase.R;
import sk.evlenex.isbase.core.IsbaseConfiguration;
import sk.evlenex.isbase.model.SellerResponse;
import sk.evlenex.isbase.model.search.Search;
import sk.evlenex.isbase.rest.request.RequestParents.AbstractAdsRequest;

import retrofit2.Call;

public class SellerRequest extends AbstractAdsRequest<SellerRequest.Request, SellerRequest.Result> {

    /**
     * Not part of the serialized params; only used as the first argument of getSellerDetail.
     */
    private final String hash;

    public SellerRequest(String hash, SellerRequest.Request params) {
        super(params, Result.class, IsbaseConfiguration.getApplicationContext().getResources()
                .getInteger(R.integer.order_default));
        this.hash = hash;
    }

    @Override
    public Call<SellerRequest.Result> getRequestCall() {
        return getServiceClient().getSellerDetail(hash, getParams());
    }

    public static class Result extends SellerResponse {
    }

    public static class Request extends Search {
        @SerializedName("idAdvertisement")
        private long idAdvertisement;

        public long getIdAdvertisement() {
            return idAdvertisement;
        }

        public void setIdAdvertisement(long idAdvertisement) {
            this.idAdvertisement = idAdvertisement;
        }
    }
}
