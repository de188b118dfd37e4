/*
 * Stores review reward settings in shared preferences that are created lazily on first use; each
 * write edits and applies one key.
 */
package ai.dordevik.anurasdk.output.reviewreward

import ai.dordevik.anurasdk.output.providers.ServiceFactory
import android.content.SharedPreferences

object ReviewRewardPrefs {

    val preferencesLazy = lazy(ServiceFactory(1))
    /**
     * The lazy value is cast on every read, so a value that is not SharedPreferences throws
     * ClassCastException.
     */
    fun getPreferences(): SharedPreferences = preferencesLazy.value as SharedPreferences

    val sp: SharedPreferences get() = getPreferences()

    fun hideReviewRewardItem() {
        val preferences = getPreferences()
        val editor = preferences.edit()
        editor.putBoolean("show_review_reward_setting_item", false)
        // apply queues the write to disk asynchronously and reports no success or failure.
        editor.apply()
    }

    fun saveReviewRewardState(state: kotlin.Int) {
        val preferences = getPreferences()
        val editor = preferences.edit()
        editor.putInt("review_reward_state", state)
        editor.apply()
    }
}
