/*
 * Listener type that RenewAccessToken notifies directly; onRenewFailure receives an exception with
 * code 108.
 */
package sk.evlenex.isbase.rest.azetAuth.request;

import sk.evlenex.isbase.rest.BaseRequestListener;
import sk.evlenex.isbase.rest.IsBaseException;

public interface RenewAccessTokenCallback extends BaseRequestListener {
	void onRenewSuccess();

	void onRenewFailure(IsBaseException e);
}
