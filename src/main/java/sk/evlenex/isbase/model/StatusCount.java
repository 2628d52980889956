/*
 * Keeps active and inactive counts that start at 0 and are moved by one as items change state;
 * nothing here keeps either count from going below zero.
 */
package sk.evlenex.isbase.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class StatusCount implements Serializable {
	public StatusCount() {
	}

	public void decreaseActive() {
		active -= 1;
	}

	public void decreaseInactive() {
		inactive -= 1;
	}

	public Integer getActive() {
		return active;
	}

	public Integer getInactive() {
		return inactive;
	}

	/**
	 * Moves one item from inactive to active, e.g. 3 active and 2 inactive become 4 and 1.
	 */
	public void increaseActiveDecreaseInactiveCount(){
		active += 1;
		inactive -= 1;
	}
	/**
	 * Moves one item from active to inactive, e.g. 4 active and 1 inactive become 3 and 2.
	 */
	public void increaseInactiveDecreaseInactiveCount(){
		active -= 1;
		inactive += 1;
	}
	@SerializedName("active")	private Integer active = 0;
	@SerializedName("inactive")	private Integer inactive = 0;
}
