/*
 * Rating summary read from JSON as a count, a percentage and a star value, each boxed so that it
 * stays null when its key is absent.
 */
package sk.evlenex.isbase.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RatingPreview implements Serializable {
	public RatingPreview() {
	}
	public Integer getCount() {
		return count;
	}
	public Float getPercentage() {
		return percentage;
	}
	public Integer getStars() {
		return stars;
	}
	@SerializedName("count")
	private Integer count;
	@SerializedName("percentage")
	private Float percentage;
	@SerializedName("stars")
	private Integer stars;
}
