package ai.dordevik.anurasdk.output.concurrent

import android.view.View

import androidx.core.widget.NestedScrollView

import com.midator.pulse.feature.user.ui.fragment.SubProductsFragment

/**
 * The subscription page's one-time scroll of its content to the bottom (SubProductsFragment).
 *
 * This is the app's role of concurrent.TaskRunner (kind 4), whose other kinds are library, Alipay
 * and carrier-login internals that stay out of the build; [kind] is kept for that caller's form.
 */
class ScrollToBottomTask(val kind: Int, val first: Any?, val second: Any?) : Runnable {
    override fun run() {
        val c = this.first as SubProductsFragment
        // isReady makes the scroll happen once. A null binding skips the scroll.
        if (!c.isReady && c.binding != null) {
            c.isReady = true
            (this.second as NestedScrollView).fullScroll(View.FOCUS_DOWN)
        }
    }
}
