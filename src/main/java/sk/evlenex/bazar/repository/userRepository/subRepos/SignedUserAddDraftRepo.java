/*
 * Adapts a caller-owned ad draft to the account-data contract for a signed-in user adding or
 * editing an ad. Reading builds a UserDataDraft from whichever draft fields are set and reports it
 * synchronously. Saving writes name, password, location, phone and email into that same draft
 * object, so every holder of the draft sees the change.
 */
package sk.evlenex.bazar.repository.userRepository.subRepos;

import sk.evlenex.bazar.repository.userRepository.FailureStatusListener;
import sk.evlenex.bazar.repository.userRepository.UserAccountData;
import sk.evlenex.bazar.repository.userRepository.UserDataListener;
import sk.evlenex.bazar.repository.userRepository.UserDataRepositoryListener;
import sk.evlenex.isbase.core.AdDraft;

public class SignedUserAddDraftRepo implements UserDataRepositoryListener {
    private AdDraft adDraft;

    public SignedUserAddDraftRepo(AdDraft adDraft) {
        this.adDraft = adDraft;
    }

    private static boolean isNecessaryDataFullfilled(UserAccountData contributorAction) {
        return contributorAction == null || contributorAction.getName() == null || contributorAction.getName().equals("") || contributorAction.getPhone() == null || contributorAction.getPhone().equals("");
    }

    @Override
    public void getUserData(UserDataListener userDataListener) {
        UserDataDraft prevUserDataDraft = new UserDataDraft();

        // Each field is copied only when the draft's checked getter gives a non-empty value;
        // otherwise the UserDataDraft default stays, for example an empty name and a location of
        // -1.
        if (!adDraft.getNameWithCheck().equals(""))
            prevUserDataDraft.setName(adDraft.getUser().getName());

        if (!"".equals(adDraft.getPhoneWithCheck()))
            prevUserDataDraft.setPhone(adDraft.getAddress().getPhone());

        if (!"".equals(adDraft.getEmailWithCheck()))
            prevUserDataDraft.setEmail(adDraft.getAddress().getEmailAndDecode());

        if (adDraft.getLocation() != null && adDraft.getLocation().getIdLocation() != null)
            prevUserDataDraft.setIdLocation(adDraft.getLocation().getIdLocation());

        if (adDraft.getPassword() != null)
            prevUserDataDraft.setPassword(adDraft.getPassword());

        userDataListener.onUserDataLoaded(prevUserDataDraft);
    }

    @Override
    public void saveData(UserAccountData userData, FailureStatusListener userDataListening) {
        // The hidden-phone flag is read before the address is updated, so the new phone number
        // keeps its previous visibility. With no address the flag is false.
        boolean isPhoneHidden = adDraft.getAddress() != null ? adDraft.getAddress().isPhoneHidden() : false;

        adDraft.setUser(new AdDraft.User(userData.getName()));
        adDraft.setPassword(userData.getPassword());
        // The same location id goes both into the address id and into a fresh Location object that
        // replaces the draft's previous one.
        adDraft.setIdAddress(userData.getLocationId());
        AdDraft.Location adDraftLocation = new AdDraft.Location();
        adDraftLocation.setIdLocation(userData.getLocationId());
        adDraft.setLocation(adDraftLocation);
        adDraft.getAddress().setPhoneMobile(userData.getPhone(), isPhoneHidden, null);
        adDraft.getAddress().setAndEncodeEmail(userData.getEmail());
    }
}
