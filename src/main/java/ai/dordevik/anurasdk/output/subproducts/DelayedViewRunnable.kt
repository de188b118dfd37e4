package ai.dordevik.anurasdk.output.subproducts

import android.view.View
import android.widget.ImageView

/**
 * The purchase page's preview image ([kind] 0), hidden once the intro video shows its first frame
 * (listeners2.VideoInfoListener posts this 300 ms after rendering starts).
 */
class DelayedViewRunnable(private val image: ImageView, private val kind: Int) : Runnable {
    override fun run() {
        image.visibility = View.GONE
    }
}
