package sk.evlenex.bazar.repository.userRepository.subRepos;

import sk.evlenex.isbase.core.SignedUser;

/**
 * A null user is never treated as a Facebook user.
 */
public class IsFacebookUserRepository {
    private SignedUser user;

    public IsFacebookUserRepository(SignedUser user) {
        this.user = user;

    }

    public boolean isFacebookUser(){
        return (user != null && user.getType() == 21);
    }
}
