/*
 * Runs the app's launch screen: it decides where an incoming intent should go and then checks,
 * after a short pause, whether the installed version may continue. onCreate creates and resets the
 * version repository, lets DeepLinkRouter handle deep links, routes push notifications by their
 * type and id extras, and otherwise starts LoadingTask. LoadingTask waits about a second on a
 * background thread and then asks versionRepository.canContinue. If the check passes, the user
 * goes to HomeActivity, either directly or through a four-page onboarding fragment while the
 * welcome preference is unset on API 21 and up. If it fails, this screen closes and
 * UpdateBazarActivity opens. Extras of the launching intent are forwarded to HomeActivity.
 */
package sk.evlenex.bazar.interaction.welcome

import android.annotation.SuppressLint
import android.content.Intent
import android.os.AsyncTask
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.content.ContextCompat

import sk.evlenex.bazar.R
import sk.evlenex.bazar.data.SingleAdvertismentSearchData
import sk.evlenex.bazar.data.itemsList.AdvancedSearchAdsData
import sk.evlenex.bazar.database.LookupTables
import sk.evlenex.bazar.interaction.BaseActivity
import sk.evlenex.bazar.interaction.adDetail.AdDetailActivity
import sk.evlenex.bazar.interaction.adsList.main.DeepLinkRouter
import sk.evlenex.bazar.interaction.adsList.main.HomeActivity
import sk.evlenex.bazar.interaction.messaging.ThreadsActivity
import sk.evlenex.bazar.interaction.myAccount.myAgents.MyReportersActivity
import sk.evlenex.bazar.interaction.updateBazarActivity.UpdateBazarActivity
import sk.evlenex.bazar.repository.VersionRepository
import sk.evlenex.bazar.util.AppPrefs
import sk.evlenex.bazar.util.internet.NetworkChangeReceiver
import sk.evlenex.bazar.viewModel.WelcomeActivityViewModel
import sk.evlenex.bazar.viewModel.view.WelcomeActivityView
import sk.evlenex.isbase.core.SignedUser
import sk.evlenex.isbase.util.Logger

import com.ramotion.paperonboarding.PaperOnboardingFragment
import com.ramotion.paperonboarding.PaperOnboardingPage

class WelcomeActivity : BaseActivity<WelcomeActivityView, WelcomeActivityViewModel>(),
    WelcomeActivityView {

    companion object {
        /**
         * Sentinel for a missing type or id extra. An id equal to it means the intent is not
         * handled as a push notification.
         */
        const val NO_TYPE = "-1"
    }

    /**
     * Nullable only because it is assigned in onCreate. Every LoadingTask starts after that
     * assignment, so onPostExecute reaches canContinue.
     */
    private var versionRepository: VersionRepository? = null

    // region Life cycle
    override fun onCreate(savedInstance: Bundle?) {
        // The repository is created and setUnchecked runs before super.onCreate, so it is ready
        // before the base class setup and before any LoadingTask can query it.
        versionRepository = VersionRepository().apply {
            setUnchecked()
        }

        super.onCreate(savedInstance)
        setModelView(this)

        // Inicil LookupsTable
        LookupTables(applicationContext).checkVersion(false)

        // Resets the stored main-list scroll state to 0 on each launch through this screen.
        AppPrefs.getInstance().mainRecyclerViewScrollState = 0

        // The first callback serves category links and the second ad-detail links; both finish
        // this screen. The loading task is started on both sides of this check unless this screen
        // is already finishing, but a recognized push notification skips it.
        if (!DeepLinkRouter.isRedirectFromDeepLink(intent, { id ->
                AdvancedSearchAdsData.getInstance().searchModel.setCategoryToFilter(id)
                AdvancedSearchAdsData.getInstance().clearDataSet()
                DeepLinkRouter.redirectToSearchActivity(this@WelcomeActivity, intent)
                finish()
            }, {
                DeepLinkRouter.redirectToDetail(this@WelcomeActivity, intent)
                finish()
            })) {
            // Both extras are read as strings. For example, type "1" with id "42" opens the ad
            // detail for ad 42. A push with a type but no id takes the normal start. An id with no
            // type reaches the fallback branch of handlePushNotification.
            val type = intent?.extras?.getString("type", NO_TYPE) ?: NO_TYPE
            val id = intent?.extras?.getString("id") ?: NO_TYPE
            if (id != NO_TYPE) {
                // Handle PushNotification
                handlePushNotification(type, id)
            } else {

                loadNewMessagesCount()
                // Pokracovanie normalne
                LoadingTask().execute()
            }
        } else if (!isFinishing) {
            loadNewMessagesCount()
            LoadingTask().execute()
        }
    }
    // endregion

    override fun getLayout(): Int {
        return R.layout.activity_welcome
    }

    override fun getViewModelClass(): Class<WelcomeActivityViewModel> {
        return WelcomeActivityViewModel::class.java
    }

    /**
     * With these bodies empty, this screen registers no network-change receiver through these
     * hooks.
     */
    override fun registerNetworkChangeReceiver(networkChangeReceiver: NetworkChangeReceiver) {

    }

    override fun unregisterNetworkChangeReceiver(networkChangeReceiver: NetworkChangeReceiver) {

    }

    override fun isRootActivity(): Boolean {
        return true
    }

    /**
     * Finishing removes the welcome screen, so pressing back from HomeActivity does not return
     * here.
     */
    private fun startMainActivity() {
        val intent = getStartMainActivity()
        startActivity(intent)
        finish()
    }

    /**
     * Records the welcome preference, so later LoadingTask runs go straight to HomeActivity, and
     * then starts it.
     */
    private fun enterApp() {
        AppPrefs.getInstance().setPrefWelcomeScreen()
        startMainActivity()
    }

    /**
     * Copies every extra of the launching intent, so push or deep-link data also reaches
     * HomeActivity. With no extras, the intent is a plain one.
     */
    private fun getStartMainActivity(): Intent {
        val intent = Intent(this, HomeActivity::class.java)
        if (getIntent().extras != null)
            intent.putExtras(getIntent())
        return intent
    }

    /**
     * "2" opens the reporter screen, "1" the ad detail and "3" the conversation. Any other type
     * continues with the normal start. A non-numeric id makes toLong throw NumberFormatException.
     */
    private fun handlePushNotification(type: String, id: String) {
        if (type == "2") {
            val openIntent = MyReportersActivity.getIntentForActivityForResult(
                baseContext,
                id.toLong()
            )
            // startActivities builds a back stack with the last intent on top, so backing out of
            // the reporter screen lands on HomeActivity.
            startActivities(
                arrayOf(
                    getStartMainActivity(),
                    openIntent
                )
            )
        } else if (type == "1") {
            val mainIntent = Intent(this@WelcomeActivity, HomeActivity::class.java)
            val openPush = AdDetailActivity.getAdDetailActivity(
                this@WelcomeActivity,
                "single_ad_search",
                0
            )
            // The id goes into the SingleAdvertismentSearchData singleton, not into the detail
            // intent, and it is stored before startActivities launches the detail.
            SingleAdvertismentSearchData.getInstance().setAdId(id.toLong())

            // These three intents put two HomeActivity entries under the detail: one carrying the
            // push extras and the plain mainIntent.
            startActivities(arrayOf(getStartMainActivity(), mainIntent, openPush))
        } else if (type == "3") {
            // as the notification FirebaseMessagingService builds: the inbox opens the thread
            startActivities(arrayOf(getStartMainActivity(), Intent(this, ThreadsActivity::class.java).putExtras(intent)))
        } else {
            loadNewMessagesCount()
            LoadingTask().execute()
        }
    }

    /**
     * The four pages share one background color and differ only in their texts and icons.
     */
    private fun initWelcomeScreen() {
        val onBoardingItems: ArrayList<PaperOnboardingPage> = ArrayList()
        onBoardingItems.add(
            PaperOnboardingPage(
                resources.getString(R.string.on_boarding_advertisement_add_title),
                resources.getString(R.string.on_boarding_advertisement_add),
                ContextCompat.getColor(this, R.color.bazar_on_boarding_background),
                R.drawable.ic_on_boarding_advertisement_add,
                R.drawable.ic_on_boarding_separator_advertisement_add
            )
        )
        onBoardingItems.add(
            PaperOnboardingPage(
                resources.getString(R.string.on_boarding_searching_title),
                resources.getString(R.string.on_boarding_searching),
                ContextCompat.getColor(this, R.color.bazar_on_boarding_background),
                R.drawable.ic_on_boarding_categories,
                R.drawable.ic_on_boarding_separator_categories
            )
        )
        onBoardingItems.add(
            PaperOnboardingPage(
                resources.getString(R.string.on_boarding_favorite_ad_title),
                resources.getString(R.string.on_boarding_favorite_ad),
                ContextCompat.getColor(this, R.color.bazar_on_boarding_background),
                R.drawable.ic_on_boarding_favorites,
                R.drawable.ic_on_boarding_separator_favorites
            )
        )
        onBoardingItems.add(
            PaperOnboardingPage(
                resources.getString(R.string.on_boarding_reporter_title),
                resources.getString(R.string.on_boarding_reporter),
                ContextCompat.getColor(this, R.color.bazar_on_boarding_background),
                R.drawable.ic_on_boarding_reporter,
                R.drawable.ic_on_boarding_separator_reporter
            )
        )
        val fragment = WelcomeOnBoardingFragment.newInstance(onBoardingItems)
        // The right-out callback and the enter button both go through enterApp, so either path
        // records the preference.
        fragment.setOnRightOutListener { enterApp() }
        // With four pages, positions 0 to 2 label the button as skip and position 3 shows the
        // enter-app text.
        fragment.setOnChangeListener { oldPosition, position ->
            val enterButton =
                findViewById<TextView>(R.id.onboarding_enter_button)
            enterButton.setText(if (position == onBoardingItems.size - 1) R.string.onboarding_enter_app else R.string.onboarding_skip)
        }
        fragment.setOnEnterBtnClickListener(View.OnClickListener { enterApp() })
        // LoadingTask's callback can arrive after the screen has started finishing, so the
        // fragment is committed only while it is still active.
        if (baseContext != null) {
            if (!isFinishing) {
                val transaction =
                    supportFragmentManager.beginTransaction()
                // Zero animation resources give the fragment no enter or exit transitions.
                transaction.setCustomAnimations(0, 0, 0, 0)
                transaction.add(
                    R.id.welcome_fragment_container,
                    fragment,
                    WelcomeOnBoardingFragment::class.java.name
                )
                transaction.commit()
            } else
                Logger.d(logTag, "Activity has been destroyed during the start")
        }
    }

    /**
     * Only signed-in users have their message count requested from the view model.
     */
    private fun loadNewMessagesCount() {
        if (SignedUser.isLoggedIn())
            viewModel.loadMessagesCount()
    }

    /**
     * It is an inner class, so its callbacks can use the activity's views and fields. The lint
     * warning about holding the activity is suppressed.
     */
    @SuppressLint("StaticFieldLeak")
    private inner class LoadingTask : AsyncTask<Void?, Void?, Void?>() {

        /**
         * The progress bar is shown only if the current layout contains it, since findViewById
         * returns null otherwise.
         */
        override fun onPreExecute() {
            super.onPreExecute()
            val progressBar =
                findViewById<ProgressBar>(R.id.welcome_activity_loading_progressbar)
            if (progressBar != null)
                progressBar.visibility = View.VISIBLE
        }

        override fun doInBackground(vararg params: Void?): Void? {
            try {
                // Runs off the main thread and delays the version check by about one second. An
                // interrupt only prints its stack trace, and the check still follows.
                Thread.sleep(1000)
            } catch (e: InterruptedException) {
                e.printStackTrace()
            }

            return null
        }

        override fun onPostExecute(v: Void?) {
            super.onPostExecute(v)

            // canContinue delivers its answer through this callback.
            versionRepository?.canContinue {
                if (it) {
                    val prefs = AppPrefs.getInstance()
                    if (prefs.getPrefWelcomeScreen())
                        startMainActivity()
                    else {
                        // Onboarding appears only on API 21 or higher. Older devices go straight
                        // to HomeActivity, and the welcome preference stays unset.
                        if (android.os.Build.VERSION.SDK_INT >= 21)
                            initWelcomeScreen()
                        else
                            startMainActivity()
                    }
                } else {
                    // This screen finishes before the update screen starts. start(context) passes
                    // -1, so the update screen opens in its dismissible mode.
                    finish()
                    UpdateBazarActivity.start(this@WelcomeActivity)
                }
            }
        }
    }

    /**
     * Adds an enter button to the library's onboarding fragment. The listener passed in from the
     * activity is stored and attached once the view exists.
     */
    class WelcomeOnBoardingFragment : PaperOnboardingFragment() {

        private var onEnterBtnClickListener: View.OnClickListener? = null

        companion object {
            private const val ELEMENTS_PARAM = "elements"
            /**
             * The pages go into the arguments bundle as a serializable list, so they stay with the
             * fragment's arguments.
             */
            fun newInstance(elements: ArrayList<PaperOnboardingPage>): WelcomeOnBoardingFragment {
                val fragment = WelcomeOnBoardingFragment()
                val args = Bundle()
                args.putSerializable(ELEMENTS_PARAM, elements)
                fragment.arguments = args
                return fragment
            }
        }

        fun setOnEnterBtnClickListener(onEnterBtnClickListener: View.OnClickListener) {
            this.onEnterBtnClickListener = onEnterBtnClickListener
        }

        /**
         * The click looks up the stored listener when it happens, so a listener set after this
         * point still applies. With no listener set, the click does nothing.
         */
        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)
            (view.findViewById(R.id.onboarding_enter_button) as TextView).setOnClickListener { onEnterBtnClickListener?.onClick(view) }
        }
    }
}
