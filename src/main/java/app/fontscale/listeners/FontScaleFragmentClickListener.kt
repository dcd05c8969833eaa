/*
 * Uses the same step logic as the activity's listener, but against a FontScaleFragment. Actions 0
 * and 1 move currentScale by 0.1 within minScale and maxScale, redraw through updateViews and save
 * the value to private preferences under font_user_scale.
 */
package app.fontscale.listeners

import android.content.Context
import android.view.View
import com.dalladex.zoomlens.ui.fontscale.FontScaleFragment

class FontScaleFragmentClickListener(
    val fragment: FontScaleFragment,
    val action: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        fragment.apply {
            when (action) {
                0 -> { // Decrease
                    val newScale = (currentScale - 0.1f).coerceAtLeast(minScale)
                    if (newScale != currentScale) {
                        currentScale = newScale
                        updateViews()
                        // requireContext throws if the fragment is not attached, so a click after
                        // detaching fails here, after the scale and the views have already
                        // changed.
                        val context = requireContext()
                        val sharedPreferences = context.getSharedPreferences("zoomhelper_prefs", Context.MODE_PRIVATE)
                        sharedPreferences.edit().putFloat("font_user_scale", currentScale).apply()
                    }
                }
                1 -> { // Increase
                    val newScale = (currentScale + 0.1f).coerceAtMost(maxScale)
                    if (newScale != currentScale) {
                        currentScale = newScale
                        updateViews()
                        val context = requireContext()
                        val sharedPreferences = context.getSharedPreferences("zoomhelper_prefs", Context.MODE_PRIVATE)
                        sharedPreferences.edit().putFloat("font_user_scale", currentScale).apply()
                    }
                }
                else -> {
                    // Unlike the activity listener there is no Back case: every code other than 0
                    // or 1 calls checkWritePermission.
                    checkWritePermission()
                }
            }
        }
    }
}
