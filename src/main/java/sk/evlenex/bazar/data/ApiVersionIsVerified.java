/*
 * Wraps one of three API version check states; the setter lets a single instance move between
 * those states.
 */
package sk.evlenex.bazar.data;

public class ApiVersionIsVerified {

	private API_CHECKED api_checked;

	public ApiVersionIsVerified(API_CHECKED api_checked) {
		this.api_checked = api_checked;
	}

	public API_CHECKED getApi_checked() {
		return api_checked;
	}

	public void setApi_checked(API_CHECKED api_checked) {
		this.api_checked = api_checked;
	}

	public enum API_CHECKED {
		IS_UP_TO_DATE, NEED_TO_BE_CHECKED, NEED_UPDATE
	}
}
