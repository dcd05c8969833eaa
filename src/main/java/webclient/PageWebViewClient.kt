package webclient

import android.content.ActivityNotFoundException
import android.content.Intent
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.dalladex.zoomlens.ui.webview.WebViewActivity

/**
 * Keeps web links (http, https, file) in the WebView and hands any other scheme (tel:, mailto:, ...)
 * to the app that handles it.
 */
class PageWebViewClient(private val activity: WebViewActivity) : WebViewClient() {

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        val uri = request.url
        return when (uri.scheme?.lowercase()) {
            "http", "https", "file", "about", "data" -> false
            else -> {
                try {
                    activity.startActivity(Intent(Intent.ACTION_VIEW, uri))
                } catch (_: ActivityNotFoundException) {
                }
                true
            }
        }
    }
}
