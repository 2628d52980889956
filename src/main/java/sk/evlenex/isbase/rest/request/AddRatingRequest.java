/*
 * Submits a rating of a seller, who is addressed by a hash, together with the id of an
 * advertisement. The caller fills a RequestData, wraps it in a Request that nests it under one
 * "data" key, and getRequestCall sends that with the hash to the user-rating endpoint. The
 * response Data holds an Errors object with one string per field, keyed like the submitted fields.
 * A caller can therefore see which inputs were rejected.
 */
package sk.evlenex.isbase.rest.request;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import sk.evlenex.isbase.rest.azetAuth.BaseResult;
import sk.evlenex.isbase.rest.azetAuth.SignedParams;
import sk.evlenex.isbase.rest.request.RequestParents.IsBaseAdvertisingRequest;

import retrofit2.Call;

public class AddRatingRequest extends IsBaseAdvertisingRequest<AddRatingRequest.Request, AddRatingRequest.Result> {

    /**
     * Path key for the seller being rated. The advertisement id travels separately, inside the
     * request body.
     */
    private String sellerHash;

    public AddRatingRequest(String sellerHash, Request request) {
        super(request, Result.class);
        this.sellerHash = sellerHash;
    }

    @Override
    public Call<Result> getRequestCall() {
        return getServiceClient().addUserRating(sellerHash, getParams());
    }

    public static class Request extends SignedParams {

        /**
         * The rating fields are nested under a "data" object in the serialized parameters instead
         * of sitting at the top level.
         */
        @SerializedName("data")
        private RequestData data;

        public Request(RequestData data) {
            this.data = data;
        }

    }

    /**
     * The Request stores this object by reference, not as a copy. Setters called after the Request
     * is built therefore still change what gets sent.
     */
    public static class RequestData implements Serializable {
        @SerializedName("idAdvertisement")
        private long idAdvertisement;

        @SerializedName("cisRatingType")
        private long cisRatingType;

        @SerializedName("email")
        private String email;


        @SerializedName("phone")
        private String phone;

        @SerializedName("name")
        private String name;

        @SerializedName("content")
        private String content;

        @SerializedName("appVersionName")
        private String appVersionName;

        /**
         * Boxed Boolean, so it can stay null. Under Gson's default settings a null field is left
         * out instead of being sent as false.
         */
        @SerializedName("rules")
        private Boolean rules;

        /**
         * The Java name differs from the wire key; the annotation decides the key that is sent,
         * "verify_crypt".
         */
        @SerializedName("verify_crypt")
        private String verifyCrypt;

        /**
         * Takes every field in declaration order. The two long parameters come first and share a
         * type, so swapping idAdvertisement and cisRatingType still compiles.
         */
        public RequestData(long idAdvertisement, long cisRatingType, String email, String phone, String name, String content, String appVersionName, Boolean rules, String verifyCrypt) {
            this.idAdvertisement = idAdvertisement;
            this.cisRatingType = cisRatingType;
            this.email = email;
            this.phone = phone;
            this.name = name;
            this.content = content;
            this.appVersionName = appVersionName;
            this.rules = rules;
            this.verifyCrypt = verifyCrypt;
        }

        public String getAppVersionName() {
            return appVersionName;
        }

        public long getCisRatingType() {
            return cisRatingType;
        }

        public String getContent() {
            return content;
        }

        public String getEmail() {
            return email;
        }

        public long getIdAdvertisement() {
            return idAdvertisement;
        }

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public Boolean getRules() {
            return rules;
        }

        public String getVerifyCrypt() {
            return verifyCrypt;
        }

        public void setAppVersionName(String appVersionName) {
            this.appVersionName = appVersionName;
        }

        public void setCisRatingType(long cisRatingType) {
            this.cisRatingType = cisRatingType;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public void setIdAdvertisement(long idAdvertisement) {
            this.idAdvertisement = idAdvertisement;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setRules(Boolean rules) {
            this.rules = rules;
        }

        public void setVerifyCrypt(String verifyCrypt) {
            this.verifyCrypt = verifyCrypt;
        }
    }

    public static class Result extends BaseResult<Result.Data> {


        public static class Data implements Serializable {

            @SerializedName("errors")
            private Errors errors;

            public Errors getErrors() {
                return errors;
            }
        }

        /**
         * Each field is a string under the same key as a RequestData field, and fields the
         * response does not mention stay null. Only six keys are mapped here, so error entries for
         * content, idAdvertisement or verify_crypt are ignored during parsing.
         */
        public static class Errors implements Serializable {
            @SerializedName("appVersionName")
            private String appVersionName;
            @SerializedName("cisRatingType")
            private String cisRatingType;
            @SerializedName("email")
            private String email;
            @SerializedName("name")
            private String name;
            @SerializedName("phone")
            private String phone;
            @SerializedName("rules")
            private String rules;

            public String getAppVersionName() {
                return appVersionName;
            }

            public String getCisRatingType() {
                return cisRatingType;
            }

            public String getEmail() {
                return email;
            }

            public String getName() {
                return name;
            }

            public String getPhone() {
                return phone;
            }

            public String getRules() {
                return rules;
            }
        }

    }
}
