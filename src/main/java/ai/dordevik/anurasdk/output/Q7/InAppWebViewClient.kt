package ai.dordevik.anurasdk.output.Q7

import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

/** Keeps link taps inside the in-app web page instead of handing them to a browser. */
class InAppWebViewClient : WebViewClient() {
    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean = false
}
