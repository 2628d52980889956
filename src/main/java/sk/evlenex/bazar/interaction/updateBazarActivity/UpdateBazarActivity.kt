/*
 * Shows a screen that asks the user to update the app and sends them to the store listing. Callers
 * open it through start, which puts the update type into an intent extra and launches nothing
 * while the companion flag activeInstance is true. onCreate sets that flag and onDestroy clears
 * it. onCreate reads the type before setUpLayout because the button labels, the button actions and
 * the back-press handling all depend on whether the type is MUST_UPDATE. In that mode, leaving
 * closes the whole task stack instead of only this screen.
 */
package sk.evlenex.bazar.interaction.updateBazarActivity

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.widget.Button
import android.widget.Toast

import butterknife.BindView
import butterknife.ButterKnife

import androidx.appcompat.app.AppCompatActivity

import sk.evlenex.bazar.R
import sk.evlenex.bazar.customComponents.waitingButton.WaitingButton
import sk.evlenex.bazar.util.GATracker
import sk.evlenex.isbase.util.Logger

/**
 * Activita start with dat paremeter [EXTRA_UPDATE_TYPE]
 * is possible set type which control function of button
 * For all types [SHOULD_UPDATE] and [MUST_UPDATE] - update button is the same
 * For [MUST_UPDATE] - "Not now" button finish aplication
 */
class UpdateBazarActivity : AppCompatActivity() {

    /**
     * These values travel in EXTRA_UPDATE_TYPE. Only MUST_UPDATE changes behavior in this class,
     * so NO_UPDATE, SHOULD_UPDATE and any other number all give the same dismissible screen.
     */
    companion object {
        const val NO_UPDATE = -1
        const val SHOULD_UPDATE = 0
        const val MUST_UPDATE = 1

        /**
         * A process-wide flag read by start. It is true from onCreate until onDestroy, so a start
         * call in that window is only logged.
         */
        var activeInstance = false
        val isActive: Boolean
            get() = activeInstance

        const val EXTRA_UPDATE_TYPE = "EXTRA_UPDATE_TYPE"

        fun start(context: Context, type: Int) {
            if (!activeInstance) {
                val intent = Intent(context, UpdateBazarActivity::class.java)
                intent.putExtra(EXTRA_UPDATE_TYPE, type)
                context.startActivity(intent)
            } else
                Logger.d(
                    UpdateBazarActivity::class.java.simpleName,
                    "Activity was not start,because only one instance is allowed"
                )
        }

        /**
         * Tries the market: URI first, which resolves only when a store app can handle it. On
         * ActivityNotFoundException it falls back to the https listing for the same package id.
         * The flags ask for a separate document task that keeps no history entry once the user
         * leaves it.
         */
        fun updateOnPlayStore(context: Context) {
            val uri = Uri.parse("market://details?id=sk.evlenex.bazar")
            val goToMarket = Intent(Intent.ACTION_VIEW, uri)
            goToMarket.addFlags(
                Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_NEW_DOCUMENT or Intent.FLAG_ACTIVITY_MULTIPLE_TASK
                )
            try {
                context.startActivity(goToMarket)
            } catch (e: ActivityNotFoundException) {
                context.startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=sk.evlenex.bazar")
                    )
                )
            }
        }

        /**
         * Passes -1, which equals NO_UPDATE, so this overload always opens the dismissible
         * variant.
         */
        fun start(context: Context) {
            start(context, -1)
        }

    }

    /**
     * Starts at -1 and is replaced in onCreate by the intent extra, which also falls back to -1
     * when it is absent.
     */
    private var type: Int = -1


    @BindView(R.id.activity_update_bazar_button_update)
    lateinit var buttonUpdateBazar: WaitingButton

    @BindView(R.id.activity_update_bazar_button_no_thanks)
    lateinit var buttonNoThanks: Button

    /**
     * Set by a first back press in MUST_UPDATE mode. exitRunnable clears it after the delay posted
     * in onBackPressed, so only a second press inside that delay counts.
     */
    private var doubleBackToExitPressedOnce: Boolean = false
    private val exitHandler = Handler()
    private val exitRunnable = Runnable { doubleBackToExitPressedOnce = false }

    private fun setUpLayout() {
        buttonUpdateBazar.setText(R.string.update)
        buttonUpdateBazar.setOnClickListener {
            updateOnPlayStore(this)
            GATracker.trackEvent(
                "development",
                "update-activita-kliknutie-na-update-playstore",
                "default",
                null
            )
        }

        // Only MUST_UPDATE relabels the dismiss button, to match its listener closing the whole
        // app.
        if (type == MUST_UPDATE) {
            buttonNoThanks.text = getString(R.string.update_bazar_activity__finish_aplication)
        }

        buttonNoThanks.setOnClickListener {
            GATracker.trackEvent(
                "development",
                "update-activita-kliknutie-zrusenie-updatu",
                "default",
                null
            )

            // finishAffinity closes this activity and the activities below it in the task that
            // share its affinity. The other types only close this screen and return to whatever
            // started it.
            if (type == MUST_UPDATE)
                finishAffinity()
            else
                finish()
        }
    }

    /**
     * Example in MUST_UPDATE mode: a press at 0 ms sets the flag and shows a toast. A press at
     * 1500 ms finds the flag set and closes the app. A press at 2500 ms comes after exitRunnable
     * cleared the flag, so it only shows the toast again. The other types keep the default back
     * behavior.
     */
    override fun onBackPressed() {
        if (type == MUST_UPDATE) {
            if (doubleBackToExitPressedOnce) {
                finishAffinity()
                return
            }

            doubleBackToExitPressedOnce = true
            Toast.makeText(this, getString(R.string.action_exit_application), Toast.LENGTH_SHORT).show()

            exitHandler.postDelayed(exitRunnable, 2000)
        } else
            super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The flag is set at creation, so start calls made while this screen exists are ignored.
        activeInstance = true
        setContentView(R.layout.activity_update_bazar)

        ButterKnife.bind(this)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // This must be read before setUpLayout, which branches on type.
        type = intent.getIntExtra(EXTRA_UPDATE_TYPE, -1)

        GATracker.trackScreenView("aktualizacia-bazar-app")
        GATracker.trackEvent("development", "update-activita-otvorena", "default", null)

        setUpLayout()
    }

    override fun onDestroy() {
        super.onDestroy()
        activeInstance = false
    }
}
