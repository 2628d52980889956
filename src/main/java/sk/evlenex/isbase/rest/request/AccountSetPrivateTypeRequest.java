/*
 * Switches the signed-in account to private type with an empty signed request, refusing to build
 * the call when no user is signed in. The response reuses the errors-only data type of
 * AccountPrivatePutRequest.
 */
package sk.evlenex.isbase.rest.request;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import sk.evlenex.isbase.core.SignedUser;
import sk.evlenex.isbase.rest.azetAuth.BaseResult;
import sk.evlenex.isbase.rest.azetAuth.SignedParams;
import sk.evlenex.isbase.rest.request.RequestParents.IsBaseAdvertisingRequest;

import retrofit2.Call;

/**
 * Sets account as private. Has no parameters.
 */
public class AccountSetPrivateTypeRequest extends IsBaseAdvertisingRequest<AccountSetPrivateTypeRequest.RequestPrivate, AccountSetPrivateTypeRequest.Result> {

	public AccountSetPrivateTypeRequest() {
		super(new RequestPrivate(), Result.class);
	}

	@Override
	public Call<Result> getRequestCall() {
		// The check runs when the call is built, so the exception comes from getRequestCall before
		// any request is sent.
		if (!SignedUser.isLoggedIn()) {
			throw new IllegalArgumentException("Signed user required.");
		}
		return getServiceClient().setPrivateAccount(getParams());
	}

	public static class RequestPrivate extends SignedParams {

	}


	/**
	 * The type argument is AccountPrivatePutRequest's ResponseData, so the response is parsed into
	 * that class.
	 */
	public static class Result extends BaseResult<AccountPrivatePutRequest.Result.ResponseData> {

		private static class ResponseData implements Serializable {
			@SerializedName("errors")
			public Object errors;
		}

	}
}
