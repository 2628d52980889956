/*
 * Fetches the signed-in firm's account data: an empty signed request goes to getFirmAccount, and
 * Gson fills Result.Data with the firm, its address list and an isFirm flag. Result adapts this to
 * AccountData, taking the email, phone and location from the first address and the name and rating
 * from the firm object. A firm account has no GDPR links and no number-next-to-ad option, so those
 * methods return fixed values.
 */
package sk.evlenex.isbase.rest.request;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import sk.evlenex.isbase.model.FirmAddress;
import sk.evlenex.isbase.model.RatingPreview;
import sk.evlenex.isbase.rest.azetAuth.BaseResult;
import sk.evlenex.isbase.rest.azetAuth.SignedParams;
import sk.evlenex.isbase.rest.request.RequestParents.IsBaseAdvertisingRequest;

import retrofit2.Call;

/**
 * Gets company information. Data related with isBase.
 */
public class AccountFirmGetRequest extends IsBaseAdvertisingRequest<AccountFirmGetRequest.Request, AccountFirmGetRequest.Result> {

	public AccountFirmGetRequest() {
		// The request carries no fields of its own.
		super(new Request(), Result.class);
	}

	@Override
	public Call<Result> getRequestCall() {
		return getServiceClient().getFirmAccount(getParams());
	}

	public static class Request extends SignedParams {

	}

	/**
	 * Firm record filled by Gson from the JSON keys named on each field.
	 */
	public static class Firm implements Serializable {

		@SerializedName("idFirm")
		private long idFirm;
		@SerializedName("name")
		private String name;
		@SerializedName("ico")
		private String ico;
		@SerializedName("logo")
		private String logo;
		@SerializedName("url")
		private String url;
		@SerializedName("rating")
		private RatingPreview rating;

		public String getIco() {
			return ico;
		}

		public long getIdFirm() {
			return idFirm;
		}

		public String getLogo() {
			return logo;
		}

		public String getName() {
			return name;
		}

		public RatingPreview getRating() {
			return rating;
		}

		public String getUrl() {
			return url;
		}
	}

	public static class Result extends BaseResult<Result.Data> implements AccountData {
		@Override
		public String getEmail() {
			// Returns "" when the address list is null, empty or starts with null; otherwise the
			// decoded email of the first address.
			return (this.data.getAddresses() != null && !this.data.getAddresses().isEmpty() && this.data.getAddresses().get(0) != null) ?
					this.data.getAddresses().get(0).getEmailAndDecode() : "";
		}

		@Override
		public long getLocationId() {
			// Precondition: at least one address; unlike getEmail and getPhone there is no
			// default, so a null or empty list throws here.
			return this.data.getAddresses().get(0).getIdLocation();
		}

		@Override
		public String getName() {
			// Reads the firm's name field directly, so a response without a firm object throws.
			return getData().getFirm().name;
		}

		@Override
		public String getPhone() {
			return (this.data.getAddresses() != null && !this.data.getAddresses().isEmpty() && this.data.getAddresses().get(0) != null) ?
					this.data.getAddresses().get(0).getPhone() : "";
		}

		@Override
		public int getRating() {
			// A missing rating object gives 0.
			RatingPreview rating = getData().getFirm().getRating();
			return rating != null ? rating.getStars() : 0;
		}

		@Override
		public Boolean isNumberNextToAdShown() {
			// Always false for firm accounts.
			return false;
		}

		@Override
		public String getGdprExportUrl() {
			// Empty strings, not null, stand for "no link" in both GDPR getters.
			return "";
		}

		@Override
		public String getGdprRemovePersonalDataUrl() {
			return "";
		}

		public static class Data implements Serializable {

			@SerializedName("firm")
			private Firm firm;
			@SerializedName("addresses")
			private List<FirmAddress> addresses;
			/**
			 * Parsed from the response but not used by any AccountData method here.
			 */
			@SerializedName("isFirm")
			private boolean isFirm;

			public List<FirmAddress> getAddresses() {
				return addresses;
			}

			public Firm getFirm() {
				return firm;
			}

			public boolean isFirm() {
				return isFirm;
			}
		}
	}
}
