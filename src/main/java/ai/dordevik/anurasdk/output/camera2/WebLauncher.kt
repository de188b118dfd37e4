package ai.dordevik.anurasdk.output.camera2

import android.content.Context
import android.content.Intent
import com.midator.pulse.feature.web.ui.activity.WebViewActivity

/** Opens [url] in the in-app web page screen, under the title [title]. */
object WebLauncher {
    fun open(context: Context, url: String, title: String) {
        context.startActivity(
            Intent(context, WebViewActivity::class.java)
                .putExtra("web_url", url)
                .putExtra("web_title", title)
        )
    }
}
