package ai.dordevik.anurasdk.output.home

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
}
