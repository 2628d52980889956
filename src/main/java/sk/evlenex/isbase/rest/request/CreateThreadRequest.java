/*
 * Sends a new message to the advertiser of an ad. The Request wraps the ad id and the sender's
 * phone, email, message text and name in a Data object that is serialized under the "data" key.
 * getRequestCall passes the Request to the service client's createThread call. The reply's Data
 * may carry a list of per-field errors, each one naming a field and its error text.
 */
package sk.evlenex.isbase.rest.request;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

import sk.evlenex.isbase.rest.azetAuth.BaseResult;
import sk.evlenex.isbase.rest.azetAuth.SignedParams;
import sk.evlenex.isbase.rest.request.RequestParents.IsBaseAdvertisingRequest;

import retrofit2.Call;

public class CreateThreadRequest extends IsBaseAdvertisingRequest<CreateThreadRequest.Request, CreateThreadRequest.Result> {

    public CreateThreadRequest(Request params) {
        super(params, Result.class);
    }
    
    public static class Request extends SignedParams {

        @SerializedName("data")
        private Data data;

        /**
         * Builds the nested Data right away, so every Request carries a non-null data object.
         */
        public Request(long idAdvertisement, String senderPhone, String senderEmail, String messageText, String senderName) {
            data = new Data(idAdvertisement, senderPhone, senderEmail, messageText, senderName);
        }

        public static class Data {
            /**
             * These keys are what the server reads; for example, the message body goes out as
             * "text" and the sender's name as "name".
             */
            @SerializedName("idAdvertisement")
            private long idAdvertisement;
            @SerializedName("phone")
            private String senderPhone;
            @SerializedName("email")
            private String senderEmail;
            @SerializedName("text")
            private String messageText;
            @SerializedName("name")
            private String senderName;

            public Data(long idAdvertisement, String senderPhone, String senderEmail, String messageText, String senderName) {
                this.idAdvertisement = idAdvertisement;
                this.senderPhone = senderPhone;
                this.senderEmail = senderEmail;
                this.messageText = messageText;
                this.senderName = senderName;
            }
        }
    }

    public static class Result extends BaseResult<Result.Data> {
        public static class Data implements Serializable {

            /**
             * This field has no SerializedName, so under Gson's default naming the JSON keys
             * "errors", "fieldName" and "errorText" are matched by field name. Renaming these
             * fields changes which keys are read.
             */
            private ArrayList<NewThreadError> errors;

            public ArrayList<NewThreadError> getErrors() {
                return errors;
            }
        }

        public static class NewThreadError {
            private String fieldName;
            private String errorText;

            public String getErrorText() {
                return errorText;
            }

            public String getFieldName() {
                return fieldName;
            }
        }
    }

    @Override
    public Call<Result> getRequestCall() {
        return getServiceClient().createThread(this.getParams());
    }

}
