/*
 * Uploads one photo to an advertisement. The Request carries the photo string, its order, a
 * preview value and the password. getRequestCall posts these with the ad id to the add-photo
 * endpoint. The Request overrides several SignedParams hooks: it reports itself valid
 * unconditionally and does nothing on refresh. Its Result payload is empty, so only the base
 * result fields carry information.
 */
package sk.evlenex.isbase.rest.request;

import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import sk.evlenex.isbase.rest.azetAuth.BaseResult;
import sk.evlenex.isbase.rest.azetAuth.SignedParams;
import sk.evlenex.isbase.rest.request.RequestParents.IsBaseAdvertisingRequest;

import retrofit2.Call;

public class AddPhotoRequest extends IsBaseAdvertisingRequest<AddPhotoRequest.Request, AddPhotoRequest.Result> {
    private final long id;

    public AddPhotoRequest(Request request,long id) {
        super(request, Result.class);
        this.id = id;
    }

    @Override
    public Call<Result> getRequestCall() {
        return getServiceClient().addPhoto(this.id,getParams());
    }

    public static class Request extends SignedParams {
        /**
         * Because the field is transient, Gson leaves it out of the serialized request.
         */
        @Expose(serialize = false, deserialize = false)
        private transient String requiredPermission;

        @SerializedName("photo")
        String photo;

        @SerializedName("order")
         int order;

        @SerializedName("preview")
         int preview;

        @SerializedName("password")
         String password;

        public Request(String photo, int order, int preview, String password) {
            this.photo = photo;
            this.order = order;
            this.preview = preview;
            this.password = password;
        }

        @Override
        public String getRequiredPermission() {
            return this.requiredPermission;
        }

        @Override
        public String toString() {
            return new GsonBuilder().disableHtmlEscaping().create().toJson(this);
        }

        @Override
        public boolean isRequestParamValid() {
            return true;
        }

        @Override
        public void refreshAccessData() {

        }
    }


    public static class Result extends BaseResult<Result.Data> {
        public static class Data implements Serializable {
        }
    }
}
