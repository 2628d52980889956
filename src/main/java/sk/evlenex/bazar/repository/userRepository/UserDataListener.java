/*
 * Callback receiving account data once a repository has read it.
 */
package sk.evlenex.bazar.repository.userRepository;

public interface UserDataListener {
    void onUserDataLoaded(UserAccountData userAccountData);
}
