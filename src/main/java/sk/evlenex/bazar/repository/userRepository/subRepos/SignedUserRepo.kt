/*
 * Loads and saves the account data of a signed-in user as a UserDataRepositoryListener.
 * getUserData waits for SignedUser.loadUserDataIfItIsNecessary and, on success, fills a
 * UserDataDraft from the account data and its first address for private accounts, or hands back an
 * empty draft for firm or untyped accounts. On ERROR only a listener that is also a
 * FailureStatusListener hears about it. saveData checks that name and phone are present, sends an
 * AccountPrivatePutRequest with the name and a built Address, and on success reloads the user data
 * and reruns getUserData, so the listener receives a draft built from the reloaded data.
 */
package sk.evlenex.bazar.repository.userRepository.subRepos

import sk.evlenex.bazar.App
import sk.evlenex.bazar.repository.userRepository.FailureStatusListener
import sk.evlenex.bazar.repository.userRepository.UserAccountData
import sk.evlenex.bazar.repository.userRepository.UserDataListener
import sk.evlenex.bazar.repository.userRepository.UserDataRepositoryListener
import sk.evlenex.isbase.auth.Address
import sk.evlenex.isbase.core.AdDraft
import sk.evlenex.isbase.core.SignedUser
import sk.evlenex.isbase.rest.general.Status
import sk.evlenex.isbase.rest.request.AccountPrivateGetRequest
import sk.evlenex.isbase.rest.request.AccountPrivatePutRequest
import sk.evlenex.isbase.rest.SimpleRequestListener
import sk.evlenex.isbase.rest.request.RetrofitManager
import sk.evlenex.isbase.util.Logger
import sk.evlenex.isbase.util.Utils

class SignedUserRepo(private val signedUser: SignedUser?) : UserDataRepositoryListener {

    override fun getUserData(userDataListener: UserDataListener) {
        // When no user is logged in the method returns without calling the listener at all.
        val draft = UserDataDraft()

        if (!SignedUser.isLoggedIn())
            return

        signedUser?.loadUserDataIfItIsNecessary {
            // A null load result ends here without calling the listener; the ERROR branch below
            // reports a failure to a FailureStatusListener.
            it ?: return@loadUserDataIfItIsNecessary

            when {
                it.status == Status.SUCCESS -> {
                    when {
                        signedUser.isPrivate -> {

                            if (signedUser.getAccountData() != null)
                                draft.name = signedUser.getAccountData()?.data?.name

                            // Phone, both contact ids and email all come from the first address of
                            // the private account result.
                            val firstAddress = (signedUser.getAccountData()?.data as AccountPrivateGetRequest.Result).data.addresses[0]
                            draft.phone = firstAddress.getPhone()
                            draft.idOfPhone = firstAddress.getPhoneContact()?.getIdContact()
                            draft.idOfEmail = firstAddress.getMailContact()?.getIdContact()
                            draft.email = firstAddress.emailAndDecode
                            draft.setIdLocation(signedUser.getAccountData()?.data?.locationId)
                            draft.setShowNumberNextToAd(signedUser.getAccountData()?.data?.isNumberNextToAdShown)
                            draft.gdprExportUrl = signedUser.getAccountData()?.data?.gdprExportUrl
                            draft.setGdprRemoveUrl(signedUser.getAccountData()?.data?.gdprRemovePersonalDataUrl)
                            userDataListener.onUserDataLoaded(draft)
                        }

                        signedUser.isFirm -> {
                            // Firm accounts receive an empty draft with no fields filled.
                            userDataListener.onUserDataLoaded(UserDataDraft())
                        }

                        else -> {
                            // An account that is neither private nor firm is logged as an error
                            // with its login, and the listener still receives an empty draft.
                            Logger.e(
                                Logger.LoggerException(
                                    App.getLogTag(),
                                    "Azet account: " + signedUser.getAzetLogin() + " doesn't have set type"
                                )
                            )
                            userDataListener.onUserDataLoaded(UserDataDraft())
                        }
                    }
                }
                it.status == Status.ERROR -> {
                    (userDataListener as? FailureStatusListener)?.onFailure(null, null)
                }
            }

        }
    }

    /**
     * Only name and phone must be non-null and non-empty; email and location are not checked, so a
     * name of "" fails while a missing email passes.
     */
    private fun isNecessaryDataFullfilled(data: UserAccountData?): Boolean {
        data ?: return false
        return data.name != null && data.name != "" && data.phone != null && data.phone != ""
    }

    override fun saveData(userAccountData: UserAccountData, userDataListener: FailureStatusListener) {

        // A validation failure passes null for both error and result, whereas a failed request
        // passes its Throwable.
        if (!isNecessaryDataFullfilled(userAccountData)) {
            userDataListener.onFailure(null, null)
            return
        }

        val address = Address()
        // The email is passed through Utils.base64Encode together with its contact id.
        address.setEmail(Utils.base64Encode(userAccountData.email), userAccountData.idOfEmail)
        // The second argument is the negation of isNumberNextToAdShown.
        address.setPhoneMobile(userAccountData.phone, !userAccountData.isNumberNextToAdShown, userAccountData.idOfPhone)
        address.setIdLocation(userAccountData.locationId.toLong())
        AdDraft.Location().setIdLocation(userAccountData.locationId)

        val request = AccountPrivatePutRequest.Request(userAccountData.name, address)

        RetrofitManager(AccountPrivatePutRequest(request)).execute(object : SimpleRequestListener<AccountPrivatePutRequest.Result>() {

            override fun onRequestSuccess(response: AccountPrivatePutRequest.Result) {
                Logger.d(App.getLogTag(), "Account data was successfully updated")
                // Both SUCCESS and ERROR rerun getUserData, so the listener gets a draft built
                // from whatever account data SignedUser then holds; a null reload result calls
                // nothing.
                signedUser?.loadUserData {
                    if (it?.status == Status.SUCCESS)
                        getUserData(userDataListener)

                    if (it?.status == Status.ERROR)
                        getUserData(userDataListener)

                }
            }


            // super runs before the listener is told about the failure.
            override fun onRequestFailure(error: Throwable, result: AccountPrivatePutRequest.Result?) {
                super.onRequestFailure(error, result)
                userDataListener.onFailure(error, result)

            }


        })
    }
}
