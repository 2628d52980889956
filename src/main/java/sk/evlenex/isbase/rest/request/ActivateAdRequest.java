/*
 * Activates one ad for the signed-in user: the ad id is passed to activateAd as its own argument
 * beside the signed params, and the response adds an activationUrl to the fields of BaseData.
 */
package sk.evlenex.isbase.rest.request;

import com.google.gson.annotations.SerializedName;

import sk.evlenex.isbase.core.SignedUser;
import sk.evlenex.isbase.model.BaseData;
import sk.evlenex.isbase.rest.azetAuth.BaseResult;
import sk.evlenex.isbase.rest.azetAuth.SignedParams;
import sk.evlenex.isbase.rest.request.RequestParents.IsBaseAdvertisingRequest;

import retrofit2.Call;

public class ActivateAdRequest extends IsBaseAdvertisingRequest<ActivateAdRequest.Request, ActivateAdRequest.Result> {

	/**
	 * Kept outside Request so that it goes to activateAd as a separate argument rather than in the
	 * signed params.
	 */
	private final long id;

	public ActivateAdRequest(Request request, long adId) {
		super(request, Result.class);
		id = adId;
	}

	@Override
	public Call<Result> getRequestCall() {
		// Building the call without a signed user throws before any request is sent.
		if (!SignedUser.isLoggedIn()) {
			throw new IllegalArgumentException("Signed user required.");
		}
		return getServiceClient().activateAd(id, getParams());
	}

	public static class Request extends SignedParams {
	}

	public static class Result extends BaseResult<Result.Data> {

		public static class Data extends BaseData {
			@SerializedName("activationUrl")
			private String activationUrl;

			public String getActivationUrl() {
				return activationUrl;
			}

		}
	}
}
