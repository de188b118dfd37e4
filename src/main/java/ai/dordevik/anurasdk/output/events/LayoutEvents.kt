package ai.dordevik.anurasdk.output.events

import androidx.lifecycle.MutableLiveData

/** Layout values of the main screen: the space, in pixels, the bottom navigation bar takes. */
object LayoutEvents {
    @JvmField val heightLiveData = MutableLiveData<Int>()
}
