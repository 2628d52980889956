/*
 * Saves a private user's name and a single address through putPrivateAccount. The body nests them
 * under "data" as "name" and a one-element "addresses" list. The response exposes only an untyped
 * errors field.
 */
package sk.evlenex.isbase.rest.request;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

import sk.evlenex.isbase.auth.Address;
import sk.evlenex.isbase.rest.azetAuth.BaseResult;
import sk.evlenex.isbase.rest.azetAuth.SignedParams;
import sk.evlenex.isbase.rest.request.RequestParents.IsBaseAdvertisingRequest;

import retrofit2.Call;

/**
 * Data related with isBase only.
 */
public class AccountPrivatePutRequest extends IsBaseAdvertisingRequest<AccountPrivatePutRequest.Request, AccountPrivatePutRequest.Result> {

	public AccountPrivatePutRequest(Request request) {
		super(request, Result.class);
	}

	@Override
	public Call<Result> getRequestCall() {
		return getServiceClient().putPrivateAccount(getParams());
	}

	public static class Request extends SignedParams {

		@SerializedName(value = "data")
		final RequestData data;

		public Request(String name, Address address) {
			this.data = new RequestData(name, address);
		}

		public static class RequestData {
			@SerializedName(value = "name")
			public final String name;
			@SerializedName(value = "addresses")
			public final List<Address> addresses;

			private RequestData(String name, Address address) {
				this.name = name;
				// singletonList gives a fixed-size, unmodifiable list of exactly one entry; a null
				// address becomes a list holding null.
				this.addresses = Collections.singletonList(address);
			}
		}
	}

	public static class Result extends BaseResult<Result.ResponseData> {

		public static class ResponseData implements Serializable {
			/**
			 * Typed as Object so that Gson accepts any JSON shape here.
			 */
			@SerializedName("errors")
			public Object errors;
		}

	}
}
