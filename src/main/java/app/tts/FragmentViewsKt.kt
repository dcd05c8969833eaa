/*
 * Helpers that size a fragment's header to the window insets and fill the header's image, title,
 * subtitle and icon views by id. setupHeaderInsets attaches an InsetsHeightListener to the header
 * and then requests an inset pass. The extension functions only forward to the plain functions.
 */
package app.tts

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import com.dalladex.zoomlens.R

fun setupHeaderInsets(fragment: Fragment, root: View) {
    // A missing header or background image ends setup silently, while the overlay view is optional
    // and may be null.
    val header = root.findViewById<View>(R.id.layout_header) ?: return
    val image = header.findViewById<ImageView>(R.id.iv_header_bg) ?: return
    val extraView = header.findViewById<View>(R.id.header_overlay)
    val headerOffset = fragment.resources.getDimensionPixelSize(R.dimen.feed_header_height)
    ViewCompat.setOnApplyWindowInsetsListener(header, InsetsHeightListener(headerOffset, image, extraView, header))
    // This makes the listener run now rather than wait for the next inset dispatch.
    ViewCompat.requestApplyInsets(header)
}

fun bindCard(root: View, @DrawableRes iconRes: Int, @StringRes titleRes: Int, @StringRes subtitleRes: Int) {
    root.findViewById<ImageView>(R.id.iv_header_bg)?.setImageResource(iconRes)
    root.findViewById<TextView>(R.id.tv_header_title)?.setText(titleRes)
    root.findViewById<TextView>(R.id.tv_header_subtitle)?.apply {
        setText(subtitleRes)
        visibility = View.VISIBLE
    }
}

fun showIcon(root: View, @DrawableRes iconRes: Int?) {
    root.findViewById<ImageView>(R.id.iv_header_icon)?.apply {
        visibility = View.VISIBLE
        setImageResource(iconRes!!)
    }
}

/**
 * Each extension compiles to the same JVM signature as its plain function, so JvmName keeps them
 * from clashing.
 */
@JvmName("setupHeaderInsetsOf")
fun Fragment.setupHeaderInsets(root: View) = setupHeaderInsets(this, root)

@JvmName("bindCardOn")
fun View.bindCard(@DrawableRes iconRes: Int, @StringRes titleRes: Int, @StringRes subtitleRes: Int) =
    bindCard(this, iconRes, titleRes, subtitleRes)

@JvmName("showIconOn")
fun View.showIcon(@DrawableRes iconRes: Int?) = showIcon(this, iconRes)
