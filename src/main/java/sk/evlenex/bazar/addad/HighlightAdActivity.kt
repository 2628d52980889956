/*
 * Hosts HighlightAdFragment for one ad and also receives deep links that come back into the
 * screen. onCreate picks one of three paths. A link with a url query parameter opens that address
 * in the external browser. A link with both text and number sends an SMS through the fragment's
 * helper. Otherwise the fragment is built from the intent extras that the companion factories
 * write. The factories and onCreate share the ARGUMENT_ keys, so both sides must change together.
 */
package sk.evlenex.bazar.addad

import android.content.Context
import android.content.Intent
import android.os.Bundle

import sk.evlenex.bazar.R
import sk.evlenex.bazar.interaction.BaseMenuActivity
import sk.evlenex.bazar.util.PaymentRedirectUtil
import sk.evlenex.bazar.util.Ui
import sk.evlenex.bazar.viewModel.HighlightAdActivityViewModel
import sk.evlenex.bazar.viewModel.view.HighlightAdActivityView

class HighlightAdActivity : BaseMenuActivity<HighlightAdActivityView, HighlightAdActivityViewModel>(),
    HighlightAdActivityView, HighlightAdFragment.OnHighlightAdFragmentInteractionListener {

    override fun getViewModelClass(): Class<HighlightAdActivityViewModel> {
        return HighlightAdActivityViewModel::class.java
    }

    override fun getLayout(): Int {
        return R.layout.activity_hightlight
    }

    override fun getPositionOfButtonInMenu(): Int {
        return 2
    }

    override fun isRootActivity(): Boolean {
        return false
    }

    override fun closeHighlightAdFragment() {
        // do nothing
    }

    /**
     * Used only as the default for getLongExtra, and nothing in this class assigns it, so a
     * missing ad id extra yields 0.
     */
    private var adId: Long = 0

    override fun onBackPressed() {

        val i = Intent()
        // The fragment is looked up by its class name as tag, so the values returned reflect its
        // current state rather than the launch extras.
        val fr = supportFragmentManager.findFragmentByTag(HighlightAdFragment::class.java.name) as HighlightAdFragment
        i.putExtra(ADDED_AD_ID_KEY, fr.adId)
        i.putExtra(ADDED_AD_PHONE_KEY, fr.phone)
        i.putExtra(ADDED_AD_EMAIL_KEY, fr.email)
        // The result has to be set before super.onBackPressed finishes the activity, or the caller
        // will not receive these extras.
        setResult(23, i)

        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setModelView(this)

        // getQueryParameter yields null for an absent key, and a launch without data yields null
        // for all three, which leads to the else branch.
        val data = intent?.data
        val paymentText = data?.getQueryParameter("text")
        val paymentWebViewUrl = data?.getQueryParameter("url")
        val smsCommand = data?.getQueryParameter("number")
        // The order decides the path when keys overlap: a url parameter wins even if text and
        // number are also present, and the SMS path needs both of them.
        when {
            paymentWebViewUrl != null -> openExternalPaymentWebView(paymentWebViewUrl)
            paymentText != null && smsCommand != null -> {
                HighlightAdFragment.sendSms(this, smsCommand, paymentText)
                finish()
            }
            else -> {
                val params = intent
                val adIdentifier = params.getLongExtra(ARGUMENT_AD_ID, adId)
                val email = params.getStringExtra(ARGUMENT_EMAIL)
                val phone = params.getStringExtra(ARGUMENT_PHONE)
                val afterInsert = params.getBooleanExtra(ARGUMENT_AFTER_INSERT, false)
                val webViewUrl = params.getStringExtra(ARGUMENT_WEBVIEW_URL)
                // afterInsert overrides any URL. Example: afterInsert=true with a URL gives the
                // after-insert fragment, afterInsert=false without a URL also does, and only
                // afterInsert=false with a URL passes that URL on.
                val fragment = if (afterInsert || webViewUrl == null) {
                    HighlightAdFragment.newInstanceAfterInsert(adIdentifier, email, phone)
                } else {
                    HighlightAdFragment.newInstance(adIdentifier, email, phone, webViewUrl)
                }

                Ui.switchToFragment(supportFragmentManager, fragment)
            }
        }
    }

    override fun openExternalPaymentWebView(paymentUrl: String) {
        PaymentRedirectUtil.redirectToExternalBrowser(this, paymentUrl)
        // Finishing here means the user does not return to an empty screen after leaving the
        // browser.
        finish()
    }

    override fun showAdsButton(email: String?, phone: String?, adId: Long) {
        startMyAccountActivityAndMyAdsFragment(email, phone, adId)
    }

    companion object {

        const val ARGUMENT_AFTER_INSERT = "ARGUMENT_AFTER_INSERT"
        const val ARGUMENT_AD_ID = "ARGUMENT_AD_ID"
        private const val ARGUMENT_EMAIL = "ARGUMENT_EMAIL"
        private const val ARGUMENT_WEBVIEW_URL = "ARGUMENT_WEBVIEW_URL"
        private const val ARGUMENT_PHONE = "ARGUMENT_PHONE"

        const val ADDED_AD_ID_KEY = "added_ad_id_key"
        const val ADDED_AD_EMAIL_KEY = "added_ad_email_key"
        const val ADDED_AD_PHONE_KEY = "added_ad_phone_key"


        /**
         * Private full form. The public factories below fill in the defaults for afterInsert and
         * webViewUrl, so callers only choose between the two launch modes.
         */
        private fun newInstance(
            context: Context,
            adId: Long,
            email: String? = null,
            phone: String? = null,
            afterInsert: Boolean = false,
            webViewUrl: String? = null
        ): Intent {
            val intent = Intent(context, HighlightAdActivity::class.java)
            intent.putExtra(ARGUMENT_AD_ID, adId)
            intent.putExtra(ARGUMENT_EMAIL, email)
            intent.putExtra(ARGUMENT_PHONE, phone)
            intent.putExtra(ARGUMENT_AFTER_INSERT, afterInsert)
            intent.putExtra(ARGUMENT_WEBVIEW_URL, webViewUrl)
            return intent
        }

        /**
         * email has a default but phone does not, so callers must pass phone explicitly, even as
         * null.
         */
        fun newInstanceAfterInsert(context: Context, adId: Long, email: String? = null, phone: String?): Intent {
            return newInstance(context, adId, afterInsert = true, email = email, phone = phone)
        }

        fun newInstance(context: Context, adId: Long, webViewUrl: String?): Intent {
            // afterInsert is named so that this calls the full form above, not itself.
            return newInstance(context, adId, afterInsert = false, webViewUrl = webViewUrl)
        }
    }
}
