/*
 * Save callback: success arrives through onUserDataLoaded, failure through onFailure with the
 * error and the server result.
 */
package sk.evlenex.bazar.repository.userRepository;

import sk.evlenex.isbase.rest.azetAuth.BaseResult;

public interface FailureStatusListener extends UserDataListener {
    void onFailure(Throwable t, BaseResult result);
}
