/*
 * Sends the user's push notification choices to the server and saves the states the server
 * returns. postPushNotificationSettings builds a request from the stored reporters hash, the
 * Firebase token and the reporters flag, and adds the observers and messaging flags only for a
 * signed-in user. On success the returned states are written to AppPrefs first, then the optional
 * callable gets Resource.success. On failure the base listener's handling runs, then the callable
 * gets Resource.error.
 */
package sk.evlenex.bazar.util.firebase

import com.google.firebase.iid.FirebaseInstanceId

import sk.evlenex.bazar.BaseObject
import sk.evlenex.bazar.util.AppPrefs
import sk.evlenex.isbase.core.Callable
import sk.evlenex.isbase.core.IsBasePrefs
import sk.evlenex.isbase.core.SignedUser
import sk.evlenex.isbase.rest.SimpleRequestListener
import sk.evlenex.isbase.rest.general.Resource
import sk.evlenex.isbase.rest.request.PushNotificationSettingsRequest
import sk.evlenex.isbase.rest.request.RetrofitManager

class PushNotificationManager @JvmOverloads constructor(private val callable: Callable<PushNotificationSettingsRequest.Result>? = null) : BaseObject() {

  fun postPushNotificationSettings(observers: Boolean, reporters: Boolean, messaging: Boolean) {

    val dataRequest = PushNotificationSettingsRequest.Request()

    dataRequest.setHash(IsBasePrefs.getReportersHash())
    dataRequest.setReg_gcm(FirebaseInstanceId.getInstance().getToken())
    dataRequest.setReporters(reporters)

    // For a signed-out user the observers and messaging fields are left unset on the request.
    if (SignedUser.isLoggedIn()) {
      dataRequest.setObservers(observers)
      dataRequest.setMessaging(messaging)
    }

    RetrofitManager(PushNotificationSettingsRequest(dataRequest)).execute(
        object : SimpleRequestListener<PushNotificationSettingsRequest.Result>() {
          override fun onRequestSuccess(result: PushNotificationSettingsRequest.Result) {
            // Saving runs before the callable is notified, so a callable that reads AppPrefs sees
            // the new states.
            savePushNotificationSettings(result.data!!)
            callable?.onResponse(Resource.success(result))
          }

          override fun onRequestFailure(
            error: Throwable,
            result: PushNotificationSettingsRequest.Result?
          ) {
            super.onRequestFailure(error, result)
            callable?.onResponse(Resource.error(error, result))
          }
        })
  }

  private fun savePushNotificationSettings(data: PushNotificationSettingsRequest.Data) {
    AppPrefs.getInstance().setPrefReporterPushNotification(data.reportersState)

    // Mirrors the request: only a signed-in user's observer and messaging preferences are
    // overwritten.
    if (SignedUser.isLoggedIn()) {
      AppPrefs.getInstance().setPrefObserverPushNotification(data.observersState)
      AppPrefs.getInstance().setPrefMessagingPushNotification(data.massegesState)
    }
  }
}
