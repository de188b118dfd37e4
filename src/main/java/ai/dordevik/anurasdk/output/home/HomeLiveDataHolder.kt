package ai.dordevik.anurasdk.output.home

import ai.dordevik.anurasdk.output.review.ReviewRewardInfo
import ai.dordevik.anurasdk.output.review.VipInfo
import androidx.lifecycle.MutableLiveData

/**
 * App-wide values the screens observe. The four system-bar insets, in pixels, are posted by the
 * window-insets listener (converters/Converter) whenever the window applies them; screens size
 * their status-bar spacers from insetTop and pad their bottom bars by insetBottom.
 */
object HomeLiveDataHolder {
    @JvmField val insetLeft = MutableLiveData<Int>()
    @JvmField val insetTop = MutableLiveData<Int>()
    @JvmField val insetRight = MutableLiveData<Int>()
    @JvmField val insetBottom = MutableLiveData<Int>()

    // True when the user's membership has just changed to paid; screens with member-only parts
    // reload or close on it
    @JvmField val onVipModelChanged = MutableLiveData<Boolean>()

    // Watched by the complaint form, which closes when either is posted (history cleared, or a
    // complaint state set)
    @JvmField val bloodPressureHistory = MutableLiveData<Any?>()
    @JvmField val complaintState = MutableLiveData<Any?>()

    // Posted when the notification setting may have changed; the settings screen re-reads its
    // switch on it
    @JvmField val settingsState = MutableLiveData<Any?>()

    // Points for the back-camera pulse report's chart (PulseResultReportFragment)
    @JvmField val chart = MutableLiveData<PulseChartData?>()

    // The member's VIP info and the review reward the server granted, posted together when either
    // is refreshed; the review-reward screen turns to "claimed" on it
    @JvmField val liveData = MutableLiveData<Pair<VipInfo?, ReviewRewardInfo?>>()

    // The back home's reload signal: second names the category that changed ("Pulse" or
    // "Blood Pressure"), first says whether the other chart reloads too
    @JvmField val backHomeReload = MutableLiveData<Pair<Boolean, String>>()
}
