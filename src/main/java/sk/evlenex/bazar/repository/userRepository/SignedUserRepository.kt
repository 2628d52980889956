/*
 * Logs the current signed user out on the server and reports the outcome through SignedUserResult
 * as a Resource. A user whose type is 1 goes through LogoutRequest and LogoutListener; any other
 * user, including no signed user at all, is first logged out of the Facebook LoginManager and then
 * goes through FBLogoutRequest. On success both paths delete the SignedUser, report success with
 * null data and set the analytics user property "LoginType" to "Unregistered"; on failure they
 * report an error and keep the local user.
 */
package sk.evlenex.bazar.repository.userRepository

import com.facebook.login.LoginManager
import com.google.firebase.analytics.FirebaseAnalytics

import sk.evlenex.bazar.App
import sk.evlenex.isbase.core.SignedUser
import sk.evlenex.isbase.rest.SimpleRequestListener
import sk.evlenex.isbase.rest.azetAuth.request.LogoutRequest
import sk.evlenex.isbase.rest.general.Resource
import sk.evlenex.isbase.rest.request.FBLogoutRequest
import sk.evlenex.isbase.rest.request.RetrofitManager

class SignedUserRepository {


    fun logOutUser(signedUserResponse : SignedUserResult) {

        val signedUser = SignedUser.get()
        // A null SignedUser gives a null type, which is not 1, so it takes the Facebook branch.
        if (signedUser?.type == 1)
            RetrofitManager(LogoutRequest()).execute(LogoutListener(signedUserResponse))

        else {
            // The Facebook session is cleared before the server request, so it is gone even when
            // FBLogoutRequest fails.
            LoginManager.getInstance().logOut()
            RetrofitManager(FBLogoutRequest()).execute(object : SimpleRequestListener<FBLogoutRequest.Result>(){
                override fun onRequestSuccess(response: FBLogoutRequest.Result) {
                    SignedUser.delete()
                    signedUserResponse.onResponse(Resource.success<Nothing>(null))
                    FirebaseAnalytics.getInstance(App.getAppContext()).setUserProperty("LoginType", "Unregistered")
                }

                // This path notifies the caller before calling super, whereas LogoutListener calls
                // super first.
                override fun onRequestFailure(error: Throwable, result: FBLogoutRequest.Result?) {
                    signedUserResponse.onResponse(Resource.error<Nothing>(error, null))
                    super.onRequestFailure(error, result)
                }
            })
        }
    }


    /**
     * Handles the result of LogoutRequest for type 1 users and mirrors the Facebook branch's
     * success and failure steps.
     */
    private inner class LogoutListener(val signedUserResponse: SignedUserResult) : SimpleRequestListener<LogoutRequest.Result>() {

        override fun onRequestSuccess(response: LogoutRequest.Result) {
            SignedUser.delete()
            signedUserResponse.onResponse(Resource.success<Nothing>(null))
            FirebaseAnalytics.getInstance(App.getAppContext()).setUserProperty("LoginType", "Unregistered")
        }

        override fun onRequestFailure(error: Throwable, result: LogoutRequest.Result?) {
            super.onRequestFailure(error, result)
            signedUserResponse.onResponse(Resource.error<Nothing>(error, null))
        }

    }
}
