package sk.evlenex.isbase.model;

import f8.c_2;

import java.io.Serializable;

/**
 * The fields are boxed and stay null until set, so check them before unboxing.
 */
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
	@c_2("count")
	private Integer count;
	@c_2("percentage")
	private Float percentage;
	@c_2("stars")
	private Integer stars;
}
