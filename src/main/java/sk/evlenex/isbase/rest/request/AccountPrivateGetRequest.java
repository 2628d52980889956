/*
 * Fetches the signed-in private user's account data from getPrivateAccount with an empty signed
 * request and adapts the response to AccountData. Contact fields come from the first address, each
 * guarded so that a null or empty list gives a default: "" for text, -1 for the location, false
 * for the phone flag. The name, rating and GDPR links come straight from the top-level data.
 */
package sk.evlenex.isbase.rest.request;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import sk.evlenex.isbase.auth.Address;
import sk.evlenex.isbase.model.RatingPreview;
import sk.evlenex.isbase.rest.azetAuth.BaseResult;
import sk.evlenex.isbase.rest.azetAuth.SignedParams;
import sk.evlenex.isbase.rest.request.RequestParents.IsBaseAdvertisingRequest;

import retrofit2.Call;

/**
 * Gets user information. Data related with isBase only.
 */
public class AccountPrivateGetRequest extends IsBaseAdvertisingRequest<AccountPrivateGetRequest.Request, AccountPrivateGetRequest.Result> {

	public AccountPrivateGetRequest() {
		super(new Request(), Result.class);
	}

	@Override
	public Call<Result> getRequestCall() {
		return getServiceClient().getPrivateAccount(getParams());
	}

	public static class Request extends SignedParams {


	}

	public static class Result extends BaseResult<Data> implements AccountData {

		@Override
		public String getEmail() {
			// Same rule as the firm version: "" unless a non-null first address exists.
			return (this.data.getAddresses() != null && !this.data.getAddresses().isEmpty() && this.data.getAddresses().get(0) != null) ?
					this.data.getAddresses().get(0).getEmailAndDecode() : "";
		}

		@Override
		public String getGdprExportUrl() {
			// Passed through unchanged, so it is null when the response has no gdprExportUrl.
			return data.gdprExportUrl;
		}

		@Override
		public String getGdprRemovePersonalDataUrl() {
			return data.gdprRemoveUrl;
		}

		@Override
		public long getLocationId() {
			// -1 marks "no location" when there is no usable first address.
			return (this.data.getAddresses() != null && !this.data.getAddresses().isEmpty() && this.data.getAddresses().get(0) != null) ?
					this.data.getAddresses().get(0).getIdLocation() : -1;
		}

		@Override
		public String getName() {
			return getData().getName();
		}

		@Override
		public String getPhone() {
			return (this.data.getAddresses() != null && !this.data.getAddresses().isEmpty() && this.data.getAddresses().get(0) != null) ?
					this.data.getAddresses().get(0).getPhone() : "";
		}

		@Override
		public int getRating() {
			// A missing rating object gives 0 stars.
			if (this.data.getRating() != null) {
				return getData().getRating().getStars();
			}
			return 0;
		}

		@Override
		public Boolean isNumberNextToAdShown() {
			// True only when a non-null first address exists and its phone is not hidden; for
			// example, an empty list gives false, and the result is never null.
			return (this.data.getAddresses() != null && !this.data.getAddresses().isEmpty() && this.data.getAddresses().get(0) != null && !this.data.getAddresses().get(0).isPhoneHidden());
		}
	}

	/**
	 * Unlike the firm request, Data sits beside Result rather than inside it.
	 */
	public static class Data implements Serializable {

		@SerializedName("name")
		private String name;
		@SerializedName("addresses")
		private List<Address> addresses;
		@SerializedName("rating")
		private RatingPreview rating;
		@SerializedName("gdprExportUrl")
		private String gdprExportUrl;
		@SerializedName("gdprRemoveUrl")
		private String gdprRemoveUrl;

		public List<Address> getAddresses() {
			return addresses;
		}

		public String getGdprExportUrl() {
			return gdprExportUrl;
		}

		public String getGdprRemoveUrl() {
			return gdprRemoveUrl;
		}

		public String getName() {
			return name;
		}

		public RatingPreview getRating() {
			return rating;
		}
	}
}
