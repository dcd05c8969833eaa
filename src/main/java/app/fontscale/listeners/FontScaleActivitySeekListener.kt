package app.fontscale.listeners

import android.content.Context
import android.widget.SeekBar
import com.dalladex.zoomlens.ui.fontscale.FontScaleActivity

class FontScaleActivitySeekListener(
    val activity: FontScaleActivity
) : SeekBar.OnSeekBarChangeListener {

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        activity.apply {
            // Progress 0..100 maps linearly onto minScale..maxScale. For example, min 0.8, max 2.0
            // and progress 50 give 1.4. The coerceIn keeps out-of-range progress inside the
            // bounds.
            val newScale = ((maxScale - minScale) * (progress / 100f) + minScale).coerceIn(minScale, maxScale)
            // Only the user's moves set the scale: the progress updateViews sets is truncated to whole
            // steps and would pull the scale off the value shown (1.0 gives 33, read back as 0.995).
            if (fromUser && newScale != currentScale) {
                currentScale = newScale
                binding.percentText.text = "放大 ${(currentScale * 100).toInt()}%"
                binding.previewText.textSize = baseFontSize * currentScale
                // The final value is saved again when a drag stops.
                if (fromUser) {
                    val sharedPreferences = getSharedPreferences("zoomhelper_prefs", Context.MODE_PRIVATE)
                    sharedPreferences.edit().putFloat("font_user_scale", currentScale).apply()
                }
            }
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {}

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        val sharedPreferences = activity.getSharedPreferences("zoomhelper_prefs", Context.MODE_PRIVATE)
        sharedPreferences.edit().putFloat("font_user_scale", activity.currentScale).apply()
    }
}
