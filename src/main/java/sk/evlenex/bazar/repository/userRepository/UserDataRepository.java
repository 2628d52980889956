/*
 * Routes reads and saves of account data to one of three sources, chosen by the login state at the
 * moment of each call. When signed in, the signed-user source is used if present, otherwise the
 * add/edit source; when signed out, the not-signed source is used. Reads are filtered through
 * isDataEmpty and handed on as a fresh MutableUserAccountData copy. A save is forwarded to the
 * same source, and on success that source is read again and its result passed to the caller's
 * listener. Because it implements UserDataRepositoryListener itself, an instance can serve as a
 * source for another.
 */
package sk.evlenex.bazar.repository.userRepository;

import sk.evlenex.isbase.core.SignedUser;
import sk.evlenex.isbase.rest.azetAuth.BaseResult;

public class UserDataRepository implements UserDataRepositoryListener {

    /**
     * Any of these may be null. A null source is skipped, and if no source fits the login state
     * the call returns without invoking the listener.
     */
    private final UserDataRepositoryListener signedUserRepo;
    private final UserDataRepositoryListener addEditRepo;
    private final UserDataRepositoryListener notSignedRepo;


    public UserDataRepository(UserDataRepositoryListener signedUserRepository, UserDataRepositoryListener userDataRepositoryListener, UserDataRepositoryListener notSignedRepo) {
        this.signedUserRepo = signedUserRepository;
        this.addEditRepo = userDataRepositoryListener;
        this.notSignedRepo = notSignedRepo;
    }

    @Override
    public void getUserData(UserDataListener userDataListener) {
        if (SignedUser.isLoggedIn()) {
            if (signedUserRepo != null) {
                signedUserRepo.getUserData((userAccountData) -> {
                    // Empty data (null, or a null or empty name) is dropped here with no callback
                    // at all. Otherwise the caller receives its own mutable copy rather than the
                    // source's object.
                    if (!MutableUserAccountData.isDataEmpty(userAccountData))
                        userDataListener.onUserDataLoaded(MutableUserAccountData.getInstance(userAccountData));
                });
            } else if (addEditRepo != null) {
                addEditRepo.getUserData((userAccountData) -> {
                    if (!MutableUserAccountData.isDataEmpty(userAccountData))
                        userDataListener.onUserDataLoaded(MutableUserAccountData.getInstance(userAccountData));
                });
            }
        } else if (notSignedRepo != null) {
            notSignedRepo.getUserData((userAccountData) -> {
                if (!MutableUserAccountData.isDataEmpty(userAccountData))
                    userDataListener.onUserDataLoaded(MutableUserAccountData.getInstance(userAccountData));
            });
        }
    }

    @Override
    public void saveData(UserAccountData userAccountData, FailureStatusListener userDataListener) {
        if (SignedUser.isLoggedIn()) {
            if (signedUserRepo != null) {
                // The source's success argument is ignored. On success the data is read back from
                // the same source, which reports it to the caller's listener through
                // onUserDataLoaded.
                signedUserRepo.saveData(userAccountData, new FailureStatusListener() {
                    @Override
                    public void onFailure(Throwable t, BaseResult result) {
                        // Failures are passed through unchanged, with no read-back.
                        userDataListener.onFailure(t, result);
                    }

                    @Override
                    public void onUserDataLoaded(UserAccountData userAccountData) {
                        // This read-back calls the source directly, not this.getUserData, so it
                        // skips the empty-data filter and the mutable copy. A source that reports
                        // data with an empty name still reaches the caller with it.
                        signedUserRepo.getUserData(userDataListener);
                    }
                });
            } else if (addEditRepo != null) {
                addEditRepo.saveData(userAccountData, new FailureStatusListener() {
                    @Override
                    public void onFailure(Throwable t, BaseResult result) {
                        userDataListener.onFailure(t, result);
                    }

                    @Override
                    public void onUserDataLoaded(UserAccountData userAccountData) {
                        addEditRepo.getUserData(userDataListener);
                    }
                });
            }
        } else {
            if (notSignedRepo != null) {
                notSignedRepo.saveData(userAccountData, new FailureStatusListener() {
                    @Override
                    public void onFailure(Throwable t, BaseResult result) {
                        userDataListener.onFailure(t, result);
                    }

                    @Override
                    public void onUserDataLoaded(UserAccountData userAccountData) {
                        notSignedRepo.getUserData(userDataListener);
                    }
                });
            }
        }
    }
}
