/*
 * Turns a button press on a FontScaleActivity into a scale change or navigation, chosen by the
 * action code given at construction. Steps of 0.1 read and write the activity's currentScale,
 * clamp it to minScale or maxScale, refresh the screen through updateViews and store the result in
 * private preferences under font_user_scale.
 */
package app.fontscale.listeners

import android.content.Context
import android.view.View
import com.dalladex.zoomlens.ui.fontscale.FontScaleActivity

class FontScaleActivityClickListener(
    val activity: FontScaleActivity,
    val action: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        activity.apply {
            when (action) {
                0 -> { // Decrease
                    // Clamped at minScale: with minScale 0.5 and currentScale 0.55, 0.45 becomes
                    // 0.5. At 0.5 the result equals the current scale, so the block below skips
                    // both the redraw and the write.
                    val newScale = (currentScale - 0.1f).coerceAtLeast(minScale)
                    if (newScale != currentScale) {
                        currentScale = newScale
                        updateViews()
                        val sharedPreferences = getSharedPreferences("zoomhelper_prefs", Context.MODE_PRIVATE)
                        sharedPreferences.edit().putFloat("font_user_scale", currentScale).apply()
                    }
                }
                1 -> { // Increase
                    val newScale = (currentScale + 0.1f).coerceAtMost(maxScale)
                    if (newScale != currentScale) {
                        currentScale = newScale
                        updateViews()
                        val sharedPreferences = getSharedPreferences("zoomhelper_prefs", Context.MODE_PRIVATE)
                        sharedPreferences.edit().putFloat("font_user_scale", currentScale).apply()
                    }
                }
                2 -> {
                    checkWritePermission()
                }
                else -> { // Back
                    // Any action code other than 0, 1 or 2 acts as Back.
                    onBackPressedDispatcher.onBackPressed()
                }
            }
        }
    }
}
