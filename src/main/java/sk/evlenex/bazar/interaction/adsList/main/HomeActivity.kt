/*
 * Home screen of the menu activities: it hosts the main category fragment, adds a loaded banner to
 * that fragment's list, checks the app version through remote config, and records the user's login
 * type in analytics. The fragment reports list scrolls back here, and this class moves the
 * floating toolbar card up or down to match. A tap on the search field animates the toolbar to a
 * fixed hidden offset while scrolling the list, then opens the search screen and finishes. The
 * toolbar card's translationY is the shared state that both paths read and write. Both paths need
 * onCreate to run first, because it assigns the lateinit views and the fragment.
 */
package sk.evlenex.bazar.interaction.adsList.main

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import androidx.cardview.widget.CardView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputEditText
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import it.sephiroth.android.library.easing.Cubic
import it.sephiroth.android.library.easing.EasingManager
import sk.evlenex.bazar.App
import sk.evlenex.bazar.R
import sk.evlenex.bazar.customComponents.FeedbackDialog
import sk.evlenex.bazar.data.BannerItem
import sk.evlenex.bazar.interaction.BaseMenuActivity
import sk.evlenex.bazar.interaction.adsList.search.SearchActivity
import sk.evlenex.bazar.interaction.updateBazarActivity.UpdateBazarActivity
import sk.evlenex.bazar.repository.userRepository.subRepos.IsFacebookUserRepository
import sk.evlenex.bazar.util.Ui
import sk.evlenex.bazar.viewModel.HomeActivityViewModel
import sk.evlenex.bazar.viewModel.view.HomeActivityView
import sk.evlenex.isbase.core.SignedUser
import sk.evlenex.isbase.util.Logger
import sk.evlenex.isbase.util.Utils
import updatecenter.UpdateCenter
import updatecenter.UpdateCenterListener
import updateconfig.RemoteConfigVersionSource
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

/**
 * Acts as its own view for the view model (registered in onCreate through setModelView) and as the
 * listener for both fragment interfaces, so banner, scroll and search-tap callbacks all arrive
 * here.
 */
class HomeActivity() :
    BaseMenuActivity<HomeActivityView, HomeActivityViewModel>(),
    HomeActivityView,
    MainCatFragment.OnMainCatFragmentInteractionListener,
    AbstractMainCatItemsFragment.AbstractFragmentInteractionListener {

    /**
     * Null until onCreate, and only assigned inside initAndStartMainFragment; other classes can
     * read it but not replace it.
     */
    var mainCatFragment: MainCatFragment? = null
        private set
    /**
     * Its translationY holds the toolbar state: 0 is fully shown, and negative values mean it has
     * moved up by that many pixels.
     */
    lateinit var mainToolbarLayout: CardView

    private lateinit var searchAutoTextEditText: TextInputEditText

    override fun getViewModelClass(): Class<HomeActivityViewModel> { return HomeActivityViewModel::class.java }

    override fun getLayout(): Int { return R.layout.activity_main }

    override fun getPositionOfButtonInMenu(): Int { return 0 }

    override fun isRootActivity() = true

    override fun onStart() {
        super.onStart()

        // Runs on every start, so coming back to the screen asks for banners again; the result
        // comes back through onBannerLoaded.
        viewModel.loadBanners()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setModelView(this)

        setUserProperty()

        mainToolbarLayout = findViewById(R.id.main_toolbar_card_view)

        searchAutoTextEditText = findViewById(R.id.auto_text)

        // The field cannot take focus, so a tap does not open the keyboard here; the click
        // listener set at the end of onCreate starts the hide animation and search screen instead.
        searchAutoTextEditText.isFocusable = false
        searchAutoTextEditText.isFocusableInTouchMode = false

        initAndStartMainFragment()

        initUpdateCenter()

        findViewById<TextInputEditText>(R.id.auto_text).setOnClickListener { onHalfHideToolbar() }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        val activity = this
        // Shows the feedback dialog two seconds after the window attaches; showIfNeeded decides
        // whether anything appears.
        android.os.Handler().postDelayed({
                                             FeedbackDialog(activity).showIfNeeded()

                                         }, 2000)
    }

    override fun onBannerLoaded(banner: BannerItem) {
        // Empty banner results are ignored.
        if (banner.banners.isNotEmpty()) {
            (mainCatFragment?.recyclerView?.adapter as? AdsMainCatRecyclerViewAdapter<sk.evlenex.isbase.model.LoadableItem>)?.let {
                // Only adds the banner when the first list item is not already a BannerItem, so
                // reloading on each onStart does not stack extra banner rows.
                if (it.get(0) !is BannerItem) {
                    it.onBannerLoaded(banner)
                }
            }
        }
    }

    override fun onBannerRefresh() {
        viewModel.loadBanners()
    }

    private fun initAndStartMainFragment() {
        // Reuses a fragment already registered under the class-name tag (for example after
        // recreation) instead of adding a second copy.
        mainCatFragment = supportFragmentManager.findFragmentByTag(MainCatFragment::class.java.name) as? MainCatFragment
        if (mainCatFragment == null) {
            mainCatFragment = MainCatFragment()
            Ui.switchToFragment(supportFragmentManager, mainCatFragment!!)
        }
    }

    private fun initUpdateCenter() {
        val context: Context = App.appContext

        val remoteConfig = FirebaseRemoteConfig.getInstance()

        val configInfo = RemoteConfigVersionSource(context, remoteConfig, "3.14.3")

        val listener = object : UpdateCenterListener {
            override fun mustUpdate(currentVersion: String, latestVersion: String) {
                // Forced-update path; unlike shouldUpdate it does not set the once-per-run flag.
                UpdateBazarActivity.start(this@HomeActivity, 1)

                Logger.d(getLogTag(), "Update center mustUpdate")
            }

            override fun notLatestVersion(currentVersion: String, latestVersion: String) {
                val activity = this@HomeActivity

                android.os.Handler().postDelayed({
                                                     // The flag is read inside the delayed block, so the
                                                     // snackbar appears at most once per process run and
                                                     // not at all if shouldUpdate already set the flag.
                                                     if (!App.versionCheckedInAppRun) {
                                                         val snackbar = Snackbar.make(findViewById<CoordinatorLayout>(R.id.snackbar_coordinatorLayout), R.string.all__version_not_uptodate, Snackbar.LENGTH_LONG)

                                                         snackbar.setAction(R.string.update) { view -> UpdateBazarActivity.updateOnPlayStore(activity) }

                                                         snackbar.show()

                                                         App.versionCheckedInAppRun = true
                                                     }

                                                 }, 1000)

                Logger.d(getLogTag(), "Update center notLatestVersion")
            }

            override fun onError(currentVersion: String, e: Throwable?) {
                if (e != null) {
                    Logger.e(getLogTag(), currentVersion, e)
                }

                Logger.d(getLogTag(), "Update center onError")
            }

            override fun shouldUpdate(currentVersion: String, latestVersion: String) {
                UpdateBazarActivity.start(this@HomeActivity, 0)

                // Marks the check as handled so a later notLatestVersion in the same run shows no
                // snackbar.
                App.versionCheckedInAppRun = true

                Logger.d(getLogTag(), "Update center shouldUpdate")
            }
        }

        UpdateCenter(configInfo, listener).check()
    }

    private fun setUserProperty() {
        // Sets the LoginType analytics property to one of three values: signed-in Facebook users,
        // other signed-in users, or users who are not signed in.
        if (SignedUser.isLoggedIn()) {
            if (IsFacebookUserRepository(SignedUser.get()).isFacebookUser) {
                FirebaseAnalytics.getInstance(App.appContext).setUserProperty("LoginType", "Facebook")
            } else {
                FirebaseAnalytics.getInstance(App.appContext).setUserProperty("LoginType", "Exampleportal")
            }

        } else {
            FirebaseAnalytics.getInstance(App.appContext).setUserProperty("LoginType", "Unregistered")
        }
    }

    override fun onHalfHideToolbar() {
        // Falls back to 0 (fully shown) if the card is not found.
        val startPosY: Float = (findViewById<CardView>(R.id.main_toolbar_card_view)?.getTranslationY() ?: 0f)

        val halfHightOfFakeToolbar = Utils.dpToPx(this, 48)

        // The toolbar always ends 48dp above its rest position. For example, with 48dp = 144px:
        // starting at 0 gives distance 144 and the toolbar moves up. Starting at -200 gives -56,
        // so upDown is true and it moves down by 56.
        var distance = (halfHightOfFakeToolbar.toDouble() - abs(startPosY))
        val upDown: Boolean = distance < 0

        if (upDown) {
            distance = abs(distance)
        }

        // Animates the toolbar to its hidden position, then opens the search screen
        EasingManager(object : EasingManager.EasingCallback {
            override fun onEasingStarted(currentValueDiff: Double) {

            }

            override fun onEasingFinished(currentValueDiff: Double) {
                // Snaps to exactly -48dp so easing rounding leaves no offset. It then opens
                // SearchActivity with the boolean extra and finishes this activity, removing it
                // from the back stack.
                mainToolbarLayout.setTranslationY(-Utils.dpToPx(baseContext, 48).toFloat())

                val intent = Intent(applicationContext, SearchActivity::class.java)
                intent.putExtra("request_focus_intent_key", true)
                startActivity(intent)
                finish()
            }

            // Called for each step of a 500-long Cubic ease-in-out from 0 to distance. The toolbar
            // moves away from startPosY by the eased value. The gap between the two reported
            // values becomes the list scroll amount, and in the upDown case its absolute value is
            // used so the amount is never negative.
            override fun onEasingValueChanged(currentValueDiff: Double, currentPosDiff: Double) {
                val y_translation: Float
                val recyclerScrollDistance: Int
                if (upDown) {
                    y_translation = startPosY.plus(currentValueDiff.toFloat())
                    recyclerScrollDistance = abs((currentPosDiff - currentValueDiff).toInt())
                } else {
                    y_translation = startPosY.minus(currentValueDiff.toFloat())
                    recyclerScrollDistance = (currentPosDiff - currentValueDiff).toInt()
                }

                mainToolbarLayout.setTranslationY(y_translation)

                mainCatFragment?.setRecyclerScroll(recyclerScrollDistance)
            }

        }).start(Cubic::class.java, EasingManager.EaseType.EaseInOut, 0.0, distance, 500)
    }

    /**
     * Moving up shifts the toolbar by dy, clamped to the range from -toolbar height to 0. For
     * example, with a 56px height and translation -10, dy 20 gives -30 and dy 100 gives -56.
     * Moving down subtracts dy and caps the result at 0, so t=-30 and dy=-20 give -10.
     */
    override fun onScrollBy(dy: Int, dx: Int, direction: MainCatFragment.Direction) {
        // Skipped once the toolbar is already fully hidden.
        if (direction == MainCatFragment.Direction.UP && mainToolbarLayout.getTranslationY() >= -resources.getDimension(R.dimen.home_page_toolbar_height)) {
            var translationY = (mainToolbarLayout.getTranslationY() - dy)

            translationY = max(translationY, -resources.getDimension(R.dimen.home_page_toolbar_height))

            if (translationY > 0) {
                translationY = 0f
            }

            mainToolbarLayout.setTranslationY(translationY)

        } else if (direction == MainCatFragment.Direction.DOWN && mainToolbarLayout.getTranslationY() < 0f) {
            mainToolbarLayout.setTranslationY(min(mainToolbarLayout.getTranslationY() - dy, 0f))
        } else if (direction == MainCatFragment.Direction.DOWN && mainToolbarLayout.getTranslationY() > 0f) {
            // A positive offset while moving down is reset to the rest position.
            mainToolbarLayout.setTranslationY(0f)
        }

    }

    companion object {
        private const val TOOLBAR_MARGIN_AFTER_ANIMATION_DP = 48
    }

}
