/*
 * Loads the stored data of an existing advertisement for editing. The caller supplies a Request
 * carrying a password, which becomes the signed parameters, along with the ad id. getRequestCall
 * passes both to the service client's edit-data call. The response Data uses the AdDraft nested
 * types for text, location and parameters, the same types CreateAdRequest sends when an ad is
 * created.
 */
package sk.evlenex.isbase.rest.request;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import sk.evlenex.isbase.core.AdDraft;
import sk.evlenex.isbase.rest.azetAuth.BaseResult;
import sk.evlenex.isbase.rest.azetAuth.SignedParams;
import sk.evlenex.isbase.rest.request.RequestParents.IsBaseAdvertisingRequest;

import retrofit2.Call;

public class AdEditDataRequest extends IsBaseAdvertisingRequest<AdEditDataRequest.Request, AdEditDataRequest.Result> {
    private final String TAG = "AdEditDataRequest";
    private final long id;

    /**
     * Unlike the detail and after-insert requests, the caller builds the parameter object here,
     * because it must carry the password.
     */
    public AdEditDataRequest(Request editRequest, long id) {

        super(editRequest, Result.class);
        this.id = id;
    }

    @Override
    public Call getRequestCall() {
        return getServiceClient().getAdDataForEdit(id, getParams());
    }

    /**
     * Signed parameters extended with a field serialized as "password".
     * AdEditPhotosRequest.Request subclasses this type, so any field added here is also sent with
     * the photo edit request.
     */
    public static class Request extends SignedParams {
        @SerializedName("password")
        String password;

        public Request(String password) {
            this.password = password;
        }


    }
 public static class Result extends sk.evlenex.isbase.rest.azetAuth.BaseResult<AdEditDataRequest.Result.Data> {
     public static class Data implements Serializable {
         @SerializedName("idAdvertisement")
         long idAdvertisement;

         @SerializedName("price")
         String price;

         @SerializedName("idFirm")
         long idFirm;
         @SerializedName("idAddress")
         long idAddress;
         /**
          * Boxed Long, so a missing "priceOptions" key leaves this null, while the primitive id
          * fields above fall back to 0 when their keys are missing.
          */
         @SerializedName("priceOptions")
         Long priceOptions;

         @SerializedName("agreementChk")
         boolean agreementChk;

         @SerializedName("category")
         long category;

         @SerializedName("parameters")
         AdDraft.Params parameters;

         @SerializedName("text")
         AdDraft.Text text;


         @SerializedName("location")
         AdDraft.Location location;

         /**
          * Kept exactly as the response delivers it; no decoding is applied on this side.
          */
         @SerializedName("verify_crypt")
         String verify_crypt;

         public long getCategory() {
             return category;
         }

         public long getIdAddress() {
             return idAddress;
         }

         public long getIdAdvertisement() {
             return idAdvertisement;
         }

         public long getIdFirm() {
             return idFirm;
         }

         public AdDraft.Location getLocation() {
             return location;
         }

         public AdDraft.Params getParameters() {
             return parameters;
         }

         public String getPrice() {
             return price;
         }

         public Long getPriceOptions() {
             return priceOptions;
         }

         public AdDraft.Text getText() {
             return text;
         }

         public String getVerify_crypt() {
             return verify_crypt;
         }

         public boolean isAgreementChk() {
             return agreementChk;
         }
     }

 }
}
