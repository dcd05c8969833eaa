/*
 * Sizes the header, its background image and an optional overlay to a fixed offset plus the status
 * bar's top inset, then returns the insets unchanged.
 */
package app.tts

import android.view.View
import android.widget.ImageView
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

class InsetsHeightListener(
    val headerOffset: Int,
    val image: ImageView,
    val extraView: View?,
    val header: View
) : OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(
        view: View,
        insets: WindowInsetsCompat
    ): WindowInsetsCompat {
        // Header views grow by the status bar height
        val topInset = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
        // For example, an offset of 200px and a 60px status bar give all three views a height of
        // 260px.
        val newHeight = headerOffset + topInset
        fun setHeight(v: View, h: Int) {
            val lp = v.layoutParams
            // Assigning layoutParams again triggers a relayout, which setting height in place
            // would not.
            lp.height = h
            v.layoutParams = lp
        }
        setHeight(image, newHeight)
        extraView?.let { setHeight(it, newHeight) }
        setHeight(header, newHeight)
        return insets
    }
}
