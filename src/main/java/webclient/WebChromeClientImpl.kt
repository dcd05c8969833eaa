package webclient

import android.webkit.WebChromeClient
import android.webkit.WebView
import com.dalladex.zoomlens.ui.webview.WebViewActivity

/**
 * Shows the page's own title in the toolbar when the caller passed no "extra_title".
 */
class WebChromeClientImpl(private val activity: WebViewActivity) : WebChromeClient() {

    override fun onReceivedTitle(view: WebView, title: String?) {
        super.onReceivedTitle(view, title)
        if (activity.intent.getStringExtra("extra_title").isNullOrEmpty() && !title.isNullOrEmpty()) {
            activity.binding.title.text = title
        }
    }
}
