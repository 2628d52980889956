/*
 * Asks the service for ad counts using the parameters of AdCounts.CountsRequest and returns them
 * as a list of name and count pairs.
 */
package sk.evlenex.isbase.rest.request;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import sk.evlenex.isbase.model.AdCounts;
import sk.evlenex.isbase.rest.azetAuth.BaseResult;
import sk.evlenex.isbase.rest.request.RequestParents.IsBaseAdvertisingRequest;

import retrofit2.Call;

public class AdCountsRequest extends IsBaseAdvertisingRequest<AdCountsRequest.Request, AdCountsRequest.Result> {

	public AdCountsRequest(Request params) {
		super(params, Result.class);
	}

	@Override
	public Call<Result> getRequestCall() {
		return getServiceClient().getAdCount(getParams());
	}

	/**
	 * Adds nothing to AdCounts.CountsRequest; it exists to fit this request's generic type.
	 */
	public static class Request extends AdCounts.CountsRequest {

	}

	public static class Result extends BaseResult<Result.Data> {
		public static class Data implements Serializable {
			@SerializedName("counts")
			private List<CountResp> counts;

			public List<CountResp> getCounts() {
				return counts;
			}

		}

		public static class CountResp implements Serializable {
			@SerializedName("name")
			private String name;
			/**
			 * A primitive, so Gson leaves it at 0 when "count" is missing.
			 */
			@SerializedName("count")
			private int count;

			public int getCount() {
				return count;
			}

			public String getName() {
				return name;
			}
		}
	}
}
