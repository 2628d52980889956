/*
 * Keeps account data for signed-out users in the app preferences as a draft object. Reading
 * fetches that draft and reports it synchronously through a new UserDataDraft. Saving fetches the
 * same draft, overwrites its fields from the given data and writes it back before reporting
 * success.
 */
package sk.evlenex.bazar.repository.userRepository.subRepos;

import sk.evlenex.bazar.data.SignedOffUserDraft;
import sk.evlenex.bazar.repository.userRepository.FailureStatusListener;
import sk.evlenex.bazar.repository.userRepository.UserAccountData;
import sk.evlenex.bazar.repository.userRepository.UserDataListener;
import sk.evlenex.bazar.repository.userRepository.UserDataRepositoryListener;
import sk.evlenex.bazar.util.AppPrefs;

public class SignedOffUserDraftRepo implements UserDataRepositoryListener {
    @Override
    public void getUserData(UserDataListener userDataListener) {
        UserDataDraft prevUserDataDraft = new UserDataDraft();
        SignedOffUserDraft signedOffUserDraft = AppPrefs.getInstance().getSignedOffUserDraft();

        // Only name, phone, email and password are copied. The location and both ids keep the
        // UserDataDraft default of -1, and the GDPR links stay empty.
        prevUserDataDraft.setName(signedOffUserDraft.getName());
        prevUserDataDraft.setPhone(signedOffUserDraft.getPhone());
        prevUserDataDraft.setEmail(signedOffUserDraft.getEmail());
        prevUserDataDraft.setPassword(signedOffUserDraft.getPassword());

        userDataListener.onUserDataLoaded(prevUserDataDraft);
    }

    @Override
    public void saveData(UserAccountData userData, FailureStatusListener userDataListening) {
        SignedOffUserDraft signedOffUserDraft = AppPrefs.getInstance().getSignedOffUserDraft();

        signedOffUserDraft.setName(userData.getName());
        signedOffUserDraft.setPhone(userData.getPhone());
        signedOffUserDraft.setEmail(userData.getEmail());
        signedOffUserDraft.setPassword(userData.getPassword());
        // The location id is stored here as well; the show-number flag, the ids and the GDPR links
        // are not.
        signedOffUserDraft.setLocationId(userData.getLocationId());

        // Writing the edited draft back is what persists it, since the object from
        // getSignedOffUserDraft is only changed in memory up to this point.
        AppPrefs.getInstance().setSignedOffUserDraft(signedOffUserDraft);
        // The save is done at once, so success is reported right away.
        userDataListening.onUserDataLoaded(userData);
    }
}
