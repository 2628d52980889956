/*
 * Tells whether a signed-in user authenticated through Facebook by comparing the user's type with
 * the Facebook auth type constant. A null user gives false.
 */
package sk.evlenex.bazar.repository.userRepository.subRepos;

import sk.evlenex.isbase.core.SignedUser;
import sk.evlenex.isbase.util.ISBaseConstant;

public class IsFacebookUserRepository {
    private SignedUser user;

    public IsFacebookUserRepository(SignedUser user) {
        this.user = user;

    }

    public boolean isFacebookUser(){
        return (user != null && user.getType() == ISBaseConstant.FB_ACCOUNT_AUTH_TYPE);
    }
}
