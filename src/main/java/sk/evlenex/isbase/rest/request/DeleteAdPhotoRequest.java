/*
 * Deletes selected photos of one ad. The Request holds the ad password and the ids of the photos
 * to remove, while the ad id travels separately. getRequestCall sends both to deleteAdPhoto.
 */
package sk.evlenex.isbase.rest.request;

import com.google.gson.annotations.SerializedName;

import java.util.LinkedList;

import sk.evlenex.isbase.rest.azetAuth.BaseResult;
import sk.evlenex.isbase.rest.azetAuth.SignedParams;
import sk.evlenex.isbase.rest.request.RequestParents.IsBaseAdvertisingRequest;

import retrofit2.Call;

public class DeleteAdPhotoRequest extends IsBaseAdvertisingRequest<DeleteAdPhotoRequest.Request, DeleteAdPhotoRequest.Result> {

    private final long id;

    public DeleteAdPhotoRequest(Request params, long id) {
        super(params, Result.class);
        this.id = id;
    }

    public static class Request extends SignedParams {
        /**
         * The list reference is stored as given, so changes made to it before serialization show
         * up in the JSON. The password is sent exactly as passed, with no encoding.
         */
        public Request(String password, LinkedList<Long> selectedIds) {
            photos = selectedIds;
            this.password = password;
        }

        @SerializedName("password")
        String password;

        @SerializedName("photos")
        private LinkedList<Long> photos;
    }

    public static class Result extends BaseResult {
    }

    @Override
    public Call<Result> getRequestCall() {
        return getServiceClient().deleteAdPhoto(id, this.getParams());
    }
}
