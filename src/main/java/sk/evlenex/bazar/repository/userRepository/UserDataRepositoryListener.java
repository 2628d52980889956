/*
 * Account-data source contract: read into a listener, or save and report the outcome.
 */
package sk.evlenex.bazar.repository.userRepository;

public interface UserDataRepositoryListener {
    void getUserData(UserDataListener userDataListening);
    void saveData(UserAccountData userData, FailureStatusListener userDataListening);
}
