/*
 * Models a paged ratings reply whose payload, carried by BaseResult as RatingsResponse.Data, holds
 * a total count, the page number, per-type group counts, owner and active-rating flags and a list
 * of ratings. Each Rating can carry a list of RatingResponse replies. Rating and GroupCount both
 * hold an integer type field, and the constants declared here name three such codes. The nested
 * classes have no setters, so their values come from deserialization through the SerializedName
 * keys.
 */
package sk.evlenex.isbase.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import sk.evlenex.isbase.rest.azetAuth.BaseResult;

public class RatingsResponse extends BaseResult<RatingsResponse.Data> {



	/**
	 * Rating type codes as plain integers; only these three are declared here.
	 */
	public static final int API_RATING_TYPE_NEGATIVE = 1;
	public static final int API_RATING_TYPE_NEUTRAL = 2;
	public static final int API_RATING_TYPE_POSITIVE = 3;
	/**
	 * Number of ratings for one type code, as listed in Data.getGroupCount.
	 */
	public static class GroupCount implements Serializable {
		public int getCount() {
			return count;
		}

		public int getType() {
			return type;
		}

		@SerializedName("type")private int type;
		@SerializedName("count")private int count;
	}
	/**
	 * A reply attached to a Rating, with its own author name, text and timestamp.
	 */
	public static class RatingResponse implements Serializable {
		public String getMessage() {
			return message;
		}

		public long getTimestamp() {
			return timestamp;
		}

		public String getUsername() {
			return username;
		}

		@SerializedName("message") private String message;
		@SerializedName("timestamp") private long timestamp;
		@SerializedName("username") private String username;
	}

	public static class Rating implements Serializable {
		public String getMessage() {
			return message;
		}

		/**
		 * Returns the deserialized list itself, not a copy; it is null when the JSON had no
		 * responses key.
		 */
		public ArrayList<RatingResponse> getResponses() {
			return responses;
		}

		public long getTimestamp() {
			return timestamp;
		}

		public int getType() {
			return type;
		}

		public String getUsername() {
			return username;
		}

		@SerializedName("message") private String message;
		@SerializedName("responses") private ArrayList<RatingResponse> responses;
		@SerializedName("timestamp") private long timestamp;
		@SerializedName("type") private int type;
		@SerializedName("username") private String username;
	}

	public static class Data implements Serializable {
		public int getCount() {
			return count;
		}

		public List<GroupCount> getGroupCount() {
			return groupCount;
		}

		/**
		 * Boxed Booleans stay null when their key is missing, whereas the int fields such as count
		 * and page default to 0.
		 */
		public Boolean getHasActiveRating() {
			return hasActiveRating;
		}

		public Boolean getOwner() {
			return isOwner;
		}

		public int getPage() {
			return page;
		}

		public List<Rating> getRatings() {
			return ratings;
		}

		@SerializedName("count")private int count;
		@SerializedName("groupCount")private List<GroupCount> groupCount;
		@SerializedName("hasActiveRating")private Boolean hasActiveRating;
		@SerializedName("isOwner")private Boolean isOwner;
		@SerializedName("page")private int page;
		@SerializedName("ratings")private List<Rating> ratings;
	}
}
