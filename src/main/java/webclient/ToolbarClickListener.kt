package webclient

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.Toast
import com.dalladex.zoomlens.R
import com.dalladex.zoomlens.ui.webview.WebViewActivity

/**
 * 0 goes back through the page history and leaves the screen at its first page; 1 copies the
 * page's address to the clipboard.
 */
class ToolbarClickListener(
    private val activity: WebViewActivity,
    private val which: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        val web = activity.binding.web
        when (which) {
            0 -> {
                if (web.canGoBack()) web.goBack() else activity.finish()
            }
            else -> {
                val url = web.url ?: return
                val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                clipboard.setPrimaryClip(ClipData.newPlainText("url", url))
                Toast.makeText(activity, R.string.webview_link_copied, Toast.LENGTH_SHORT).show()
            }
        }
    }
}
