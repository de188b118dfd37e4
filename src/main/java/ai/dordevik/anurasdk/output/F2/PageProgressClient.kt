package ai.dordevik.anurasdk.output.F2

import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.ProgressBar
import com.midator.pulse.feature.web.ui.activity.WebViewActivity

/** Shows the page's load progress in the web page screen's bar, hiding the bar once loaded. */
class PageProgressClient(private val activity: WebViewActivity, private val kind: Int) : WebChromeClient() {
    override fun onProgressChanged(view: WebView, newProgress: Int) {
        val bar = activity.binding?.d as ProgressBar? ?: return
        bar.progress = newProgress
        bar.visibility = if (newProgress >= 100) View.GONE else View.VISIBLE
    }
}
