/*
 * Fetches an ad's contact name and addresses for editing: the caller supplies the ad id and a
 * signed Request carrying the ad-management password, and getRequestCall passes both to
 * getContactWhileEditing on the advertising service, with the reply mapped into Result.Data.
 */
package sk.evlenex.isbase.rest.service;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import sk.evlenex.isbase.auth.Address;
import sk.evlenex.isbase.rest.azetAuth.BaseResult;
import sk.evlenex.isbase.rest.azetAuth.SignedParams;
import sk.evlenex.isbase.rest.request.RequestParents.IsBaseAdvertisingRequest;

import retrofit2.Call;

public class AdEditContactsRequest
        extends IsBaseAdvertisingRequest<AdEditContactsRequest.Request, AdEditContactsRequest.Result>
{
    private final long id;
    private final String TAG = "AdEditDataRequest";

    public AdEditContactsRequest(Request request, long adId)
    {
        super(request, Result.class);
        id = adId;
    }

    @Override
    public Call<Result> getRequestCall()
    {
        return getServiceClient().getContactWhileEditing(id, getParams());
    }

    public static class Request
            extends SignedParams
    {
        /**
         * The Gson key password is the field name the server sees, next to the fields SignedParams
         * contributes.
         */
        @SerializedName("password")
        String password;

        /**
         * @param password
         *         password used for ad management
         */
        public Request(String password)
        {
            this.password = password;
        }
    }

    // result
    public static class Result
            extends BaseResult<Result.Data>
    {
        /**
         * There are no setters, so name and addresses are filled only by Gson through their
         * SerializedName keys; Serializable lets a parsed contact set be passed where Java
         * serialization is needed.
         */
        public static class Data
                implements Serializable
        {
            @SerializedName("name")
            private String name;
            @SerializedName("addresses")
            private List<Address> addresses;

            /**
             * Returns the list as parsed, which is null when the response has no addresses key.
             */
            public List<Address> getAddresses()
            {
                return addresses;
            }

            public String getName()
            {
                return name;
            }
        }

    }
}
