/*
 * Shows a web page whose URL and optional title come from intent extras, in a layout drawn edge to
 * edge. onCreate inflates the layout and looks up each required child view, failing with the first
 * missing id. It then wraps the views in a SlotBinding, configures the WebView and loads the URL.
 * screenOrientation is computed lazily from the display size on first access.
 */
package com.midator.pulse.feature.web.ui.activity

import ai.dordevik.anurasdk.output.F2.PageProgressClient
import ai.dordevik.anurasdk.output.X2.SlotBinding

import android.content.pm.ActivityInfo
import android.graphics.Point
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import android.webkit.WebView
import android.widget.ProgressBar

import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.viewbinding.ViewBindings

import com.midator.pulse.R

class WebViewActivity : AppCompatActivity() {

    var binding: SlotBinding? = null
    /**
     * Landscape only when width exceeds height: a 2400x1080 display gives landscape, while a
     * square one gives portrait.
     */
    val screenOrientation: Int by lazy {
        val display = (getSystemService(WINDOW_SERVICE) as WindowManager).defaultDisplay
        val point = Point()
        display.getSize(point)
        if (point.x > point.y) ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE else ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.activity_webview, null, false)
        // Binds the required child views; the id of the first missing one is reported below
        var id = R.id.iv_back
        val ivBack = ViewBindings.findChildViewById<AppCompatImageView>(view, id)
        if (ivBack != null) {
            id = R.id.progress_bar
            val progressBar = ViewBindings.findChildViewById<ProgressBar>(view, id)
            if (progressBar != null) {
                id = R.id.tv_title
                val tvTitle = ViewBindings.findChildViewById<AppCompatTextView>(view, id)
                if (tvTitle != null) {
                    id = R.id.v_status_bar
                    val vStatusBar = ViewBindings.findChildViewById<View>(view, id)
                    if (vStatusBar != null) {
                        id = R.id.web_view
                        val webView = ViewBindings.findChildViewById<WebView>(view, id)
                        if (webView != null) {
                            // The cast assumes the layout's top element is a LinearLayoutCompat;
                            // any other type throws ClassCastException.
                            val root = view as LinearLayoutCompat
                            binding = SlotBinding(root, ivBack, progressBar, tvTitle, vStatusBar, webView, 3)
                            setContentView(root)
                            val webUrl = intent.getStringExtra("web_url")
                            // TextUtils.isEmpty treats null and an empty string alike.
                            if (TextUtils.isEmpty(webUrl)) {
                                finish()
                            }
                            val webTitle = intent.getStringExtra("web_title")
                            if (!TextUtils.isEmpty(webTitle)) {
                                (binding!!.e as AppCompatTextView).text = webTitle
                            }
                            (binding!!.g as WebView).settings.javaScriptEnabled = true
                            (binding!!.g as WebView).settings.domStorageEnabled = true
                            (binding!!.g as WebView).settings.setGeolocationEnabled(true)
                            (binding!!.g as WebView).webViewClient = ai.dordevik.anurasdk.output.Q7.InAppWebViewClient()
                            (binding!!.g as WebView).webChromeClient = PageProgressClient(this, 1)
                            // JavaScript, DOM storage and geolocation are enabled above, so they
                            // apply from the first load; the null check narrows the nullable extra
                            // for loadUrl.
                            if (webUrl != null) {
                                (binding!!.g as WebView).loadUrl(webUrl)
                            }
                            // With edge-to-edge drawing, content sits under the status bar. The
                            // listener sets one bound view's height to the top system-bar inset,
                            // for example 96 px, and returns the insets unconsumed so other views
                            // still receive them.
                            ViewCompat.setOnApplyWindowInsetsListener(
                                binding!!.b_3 as LinearLayoutCompat,
                                { _, insets -> (binding!!.f as View).layoutParams.height = insets.getInsets(WindowInsetsCompat.Type.systemBars()).top; insets }
                            )
                            (binding!!.c as AppCompatImageView).setOnClickListener {
                                finish()
                            }
                            // Returning here skips the missing-view error below, which runs only
                            // when a lookup returned null.
                            return
                        }
                    }
                }
            }
        }
        // id still holds the lookup that failed, so the message names that view, for example
        // com.midator.pulse:id/web_view.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

}
