/*
 * Read view that the private and firm account results both implement, so callers can handle either
 * kind alike.
 */
package sk.evlenex.isbase.rest.request;

public interface AccountData {
	String getEmail();

	long getLocationId();

	String getName();

	String getPhone();

	int getRating();

	Boolean isNumberNextToAdShown();

	String getGdprExportUrl();

	String getGdprRemovePersonalDataUrl();

}
