/*
 * Shows a rate-or-feedback dialog whose schedule persists in AppPreferences across launches.
 * calculateStartUpValues runs per startup: it sets a first trigger time 14 days ahead and counts
 * startups up to 6. showIfNeeded fires when the count equals 4 or the trigger time has passed, and
 * showAfterActionIfNeeded fires once after a recorded trigger action. The cancel and feedback
 * buttons move the trigger time 14 or 30 days ahead, and the rating button turns all checks off.
 */
package sk.evlenex.bazar.customComponents

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import java.util.Locale

import sk.evlenex.bazar.R
import sk.evlenex.bazar.util.AppPreferences
import sk.evlenex.bazar.util.daysToMillis

class FeedbackDialog(val activity: Activity) {



    @SuppressLint("ApplySharedPref")
    fun showIfNeeded() {
        // Skips a finishing activity, where showing a dialog window would fail.
        if (needToShow() && !activity.isFinishing) {
            AppPreferences.setFeedbackAfterActionShowed(true)
            // Setting the count to 5 moves it past the limit of 4, so the count condition cannot
            // match again. calculateStartUpValues then raises it once to 6 and stops.
            AppPreferences.setFeedbackStartUpCount(STARTUP_LIMIT + 1)
            builder.create().show()
        }
    }

    private fun needToShow(): Boolean {
        return AppPreferences.getFeedbackCheckNeeded() &&
                ((AppPreferences.getFeedbackStartUpCount() == STARTUP_LIMIT) || (System.currentTimeMillis() >= AppPreferences.getFeedbackTriggerTime()))
    }

    @SuppressLint("ApplySharedPref")
    fun showAfterActionIfNeeded() {
        // Runs at most once: the flag set below is also set by showIfNeeded, so a count- or
        // time-based showing blocks this path too.
        if (!activity.isFinishing &&
            AppPreferences.getFeedbackCheckNeeded() &&
            !AppPreferences.getFeedbackAfterActionShowed() &&
            AppPreferences.getFeedbackTriggerActionPerformed()) {
            AppPreferences.setFeedbackAfterActionShowed(true)
            AppPreferences.setFeedbackStartUpCount(STARTUP_LIMIT + 1)
            builder.create().show()
        }
    }

    private val PACKAGE_NAME = "sk.evlenex.bazar"
    private val EMAIL_ADRESS = "feedback@mail.example"

    /**
     * Built once, when the dialog object is created, using the default locale.
     */
    private val subject: String = String.format(
        Locale.getDefault(),
        activity.getString(R.string.feedback_dialog_email_subject),
        "3.14.3")

    /**
     * Kotlin runs property initializers and init blocks in declaration order, so builder has to
     * stay above the init block that configures it.
     */
    private val builder = AlertDialog.Builder(activity, R.style.Bazar_AlertDialog_white)

    private fun sendEmail() {
        val uriText = "mailto:" + EMAIL_ADRESS
        val uri = Uri.parse(uriText)
        val sendIntent = Intent(Intent.ACTION_SENDTO)
        sendIntent.data = uri
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, subject)
        // If no app handles mailto, nothing happens, but the trigger time is still pushed 30 days
        // ahead.
        try {
            activity.startActivity(sendIntent)
        } catch (ignored: ActivityNotFoundException) {
            // do nothing
        }

    }

    companion object {
        private const val STARTUP_LIMIT = 4
        private const val DEFAULT_DAYS_INTERVAL = 14
        private const val EXTENDED_DAYS_INTERVAL = 30

        @SuppressLint("ApplySharedPref")
        fun calculateStartUpValues() {
            if (AppPreferences.getFeedbackCheckNeeded()) {
                // A negative trigger time means none is set yet, so only the first checked startup
                // schedules it.
                if (AppPreferences.getFeedbackTriggerTime() < 0) {
                    AppPreferences.setFeedbackTriggerTime(System.currentTimeMillis() + DEFAULT_DAYS_INTERVAL.daysToMillis())
                }
                // Example: the count goes 3→4 on this startup, which makes needToShow true. Past 6
                // it stops rising, so it never passes 4 again.
                if (AppPreferences.getFeedbackStartUpCount() <= STARTUP_LIMIT + 1) {
                    AppPreferences.setFeedbackStartUpCount(AppPreferences.getFeedbackStartUpCount() + 1)
                }
            }
        }
    }

    init {

        /* Inflate custom title:
         * As we cannot style title text in AlertDialog, we have to provide own custom view with styled TextView */
        val dialogTitle = LayoutInflater.from(builder.context).inflate(R.layout.rating_dialog_title, null)

        // The dialog cannot be cancelled, so the user must press one of the three buttons, and
        // each one reschedules or disables the prompt.
        builder.setCancelable(false)
        builder.setCustomTitle(dialogTitle)
        builder.setMessage(R.string.feedback_dialog_message)
        builder.setNeutralButton(R.string.feedback_dialog_button_cancel) { dialog, _ ->
            AppPreferences.setFeedbackTriggerTime(System.currentTimeMillis() + DEFAULT_DAYS_INTERVAL.daysToMillis())
            dialog.dismiss()
        }
        builder.setNegativeButton(R.string.feedback_dialog_button_feedback) { dialog, _ ->
            sendEmail()
            AppPreferences.setFeedbackTriggerTime(System.currentTimeMillis() + EXTENDED_DAYS_INTERVAL.daysToMillis())
            dialog.dismiss()
        }
        builder.setPositiveButton(R.string.feedback_dialog_button_rating) { dialog, _ ->
            try {
                activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$PACKAGE_NAME")))
            } catch (anfe: android.content.ActivityNotFoundException) {
                activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=$PACKAGE_NAME")))
            }
            // After rating, both show methods return early on every later call.
            AppPreferences.setFeedbackCheckNeeded(false)
            dialog.dismiss()
        }
    }
}
