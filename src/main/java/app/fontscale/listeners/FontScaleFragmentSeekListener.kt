package app.fontscale.listeners

import android.content.Context
import android.widget.SeekBar
import com.dalladex.zoomlens.ui.fontscale.FontScaleFragment

class FontScaleFragmentSeekListener(
    val fragment: FontScaleFragment
) : SeekBar.OnSeekBarChangeListener {

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        fragment.apply {
            // Progress 0..100 maps linearly onto minScale..maxScale. For example, progress 25 with
            // min 1.0 and max 3.0 gives 1.5.
            val newScale = ((maxScale - minScale) * (progress / 100f) + minScale).coerceIn(minScale, maxScale)
            // Only the user's moves set the scale: the progress updateViews sets is truncated to whole
            // steps and would pull the scale off the value shown (1.0 gives 33, read back as 0.995).
            if (fromUser && newScale != currentScale) {
                currentScale = newScale
                // The !! throws if _binding is null.
                _binding!!.percentText.setText("放大 ${(currentScale * 100).toInt()}%")
                _binding!!.previewText.textSize = baseFontSize * currentScale
                if (fromUser) {
                    val context = requireContext()
                    val sharedPreferences = context.getSharedPreferences("zoomhelper_prefs", Context.MODE_PRIVATE)
                    sharedPreferences.edit().putFloat("font_user_scale", currentScale).apply()
                }
            }
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {}
    /**
     * Saves even when the scale did not change. requireContext throws if the fragment is detached.
     */
    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        val context = fragment.requireContext()
        val sharedPreferences = context.getSharedPreferences("zoomhelper_prefs", Context.MODE_PRIVATE)
        sharedPreferences.edit().putFloat("font_user_scale", fragment.currentScale).apply()
    }
}
