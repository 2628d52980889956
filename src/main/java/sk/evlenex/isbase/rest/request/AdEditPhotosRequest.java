/*
 * Loads the photos already attached to an advertisement so they can be edited. The Request reuses
 * the password-carrying parameters of AdEditDataRequest. getRequestCall sends them with the ad id
 * to the photo-edit endpoint. Result.getPhotos reads the photo list straight out of the parsed
 * Data.
 */
package sk.evlenex.isbase.rest.request;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import sk.evlenex.isbase.model.Photo;
import sk.evlenex.isbase.rest.azetAuth.BaseResult;
import sk.evlenex.isbase.rest.request.RequestParents.IsBaseAdvertisingRequest;

import retrofit2.Call;

public class AdEditPhotosRequest extends IsBaseAdvertisingRequest<AdEditPhotosRequest.Request, AdEditPhotosRequest.Result> {
    private final long id;

    public AdEditPhotosRequest(Request requestParams, long id) {
        super(requestParams, Result.class);
        this.id = id;
    }

    @Override
    public Call<Result> getRequestCall() {
        return getServiceClient().getAdPhotosForEdit(id, getParams());
    }

    public static class Request extends AdEditDataRequest.Request {
        public Request(String password) {
            super(password);
        }
    }

    public static class Result extends BaseResult<Result.Data> {
        /**
         * Reads the nested class's private field directly, which Java allows within the enclosing
         * class. The list is returned as parsed, so it is null when the response has no "photos"
         * key.
         */
        public List<Photo> getPhotos() {
            return getData().photos;
        }

        public static class Data implements Serializable {

            @SerializedName("count")
            private int count;

            @SerializedName("photos")
            private List<Photo> photos;

        }

    }
}
