/*
 * Keeps feedback-prompt state and arbitrary strings in one private SharedPreferences file, through
 * a companion object so callers use it without an instance. init must run with an application
 * context before any getter or setter, because every access goes through the lateinit appContext
 * and would otherwise throw UninitializedPropertyAccessException. Each getter supplies its own
 * default for a key never written. Setters use apply(), so the disk write is queued in the
 * background while a read right after it already sees the new in-memory value.
 */
package sk.evlenex.bazar.util

import android.content.Context
import android.content.SharedPreferences

class AppPreferences {
  companion object {

    private const val PREF_FEEDBACK_AFTER_ACTION_SHOWED = "pref_feedback_after_action_showed"
    private const val PREF_FEEDBACK_CHECK_NEEDED = "pref_feedback_check_needed"
    private const val PREF_FEEDBACK_STARTUP_COUNT_TO = "pref_feedback_startup_count_to"
    private const val PREF_FEEDBACK_TRIGGER_ACTION_PERFORMED = "pref_feedback_trigger_action_performed"
    private const val PREF_FEEDBACK_TRIGGER_TIME = "pref_feedback_init_time"
    const val APP_PREFERENCES = "bazarfeedback.preferences"


    /**
     * Set only by init; keeping the application context rather than an activity keeps this
     * long-lived holder from retaining a screen.
     */
    private lateinit var appContext: Context

    fun init(applicationContext: Context) {
      this.appContext = applicationContext
    }


    /*
    * PREFERENCES
    *
    */

    fun getFeedbackCheckNeeded(): Boolean =
        getSharedPreferences(
            APP_PREFERENCES,
            Context.MODE_PRIVATE
        ).getBoolean(PREF_FEEDBACK_CHECK_NEEDED, true)

    /**
     * Until this is first called, getFeedbackCheckNeeded reports true, so a fresh install starts
     * with the check enabled.
     */
    fun setFeedbackCheckNeeded(value: Boolean) = getSharedPreferences(
        APP_PREFERENCES,
        Context.MODE_PRIVATE
    )
        .edit()
        .putBoolean(PREF_FEEDBACK_CHECK_NEEDED, value)
        .apply()

    /**
     * Returns false when the flag was never stored.
     */
    fun getFeedbackAfterActionShowed(): Boolean =
        getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE)
            .getBoolean(PREF_FEEDBACK_AFTER_ACTION_SHOWED, false)

    fun setFeedbackAfterActionShowed(value: Boolean) = getSharedPreferences(
        APP_PREFERENCES,
        Context.MODE_PRIVATE
    )
        .edit()
        .putBoolean(PREF_FEEDBACK_AFTER_ACTION_SHOWED, value)
        .apply()

    /**
     * Returns 0 when no count has been stored yet.
     */
    fun getFeedbackStartUpCount(): Int =
        getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE).getInt(
            PREF_FEEDBACK_STARTUP_COUNT_TO,
            0
        )

    fun setFeedbackStartUpCount(count: Int) = getSharedPreferences(
        APP_PREFERENCES,
        Context.MODE_PRIVATE
    )
        .edit()
        .putInt(PREF_FEEDBACK_STARTUP_COUNT_TO, count)
        .apply()

    /*
    * PREFERENCES - TIME
    *
    */

    fun getFeedbackTriggerTime(): Long =
        getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE).getLong(
            PREF_FEEDBACK_TRIGGER_TIME,
            -1L
        )

    /**
     * Once stored, getFeedbackTriggerTime returns this value instead of its -1L default, so -1
     * marks a time that was never set.
     */
    fun setFeedbackTriggerTime(time: Long) =
        getSharedPreferences(
            APP_PREFERENCES,
            Context.MODE_PRIVATE
        ).edit().putLong(PREF_FEEDBACK_TRIGGER_TIME, time).apply()

    fun getFeedbackTriggerActionPerformed(): Boolean =
        getSharedPreferences(
            APP_PREFERENCES,
            Context.MODE_PRIVATE
        ).getBoolean(PREF_FEEDBACK_TRIGGER_ACTION_PERFORMED, false)

    fun setFeedbackTriggerActionPerformed(value: Boolean) = getSharedPreferences(
        APP_PREFERENCES,
        Context.MODE_PRIVATE
    )
        .edit()
        .putBoolean(PREF_FEEDBACK_TRIGGER_ACTION_PERFORMED, value)
        .apply()

    /*
   * SHARED PREFERENCES
   *
   */
    fun putString(key: String, string: String) =
        getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE).edit()
            .putString(key, string).apply()

    /**
     * Returns an empty string, not null, for a key that was never stored.
     */
    fun getString(key: String): String? =
        getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE).getString(
            key,
                    ""
        )

    /**
     * Opens preferences through the application context set in [init].
     */
    private fun getSharedPreferences(name: String, mode: Int): SharedPreferences =
        appContext.getSharedPreferences(name, mode)
  }
}
