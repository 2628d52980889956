/*
 * Reuses the params that CreateAdRequest builds from an AdDraft, but sends them to editAd for the
 * ad with the given id.
 */
package sk.evlenex.isbase.rest.request;

import sk.evlenex.isbase.core.AdDraft;

import retrofit2.Call;

public class EditAdRequest extends CreateAdRequest {
    private final long id;

    public EditAdRequest(AdDraft adDraft, long adId) {
        super(adDraft);
        this.id = adId;
    }

    @Override
    public Call<Result> getRequestCall() {
        return getServiceClient().editAd(id, getParams());
    }
}
