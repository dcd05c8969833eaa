package listeners

import android.widget.SeekBar
import com.dalladex.zoomlens.ui.ledscroll.LedScrollActivity

/**
 * The speed slider (0 to 2) sets the activity's speedLevel, shows its label and restarts the
 * scroll at the new speed.
 */
class SpeedChangeListener(
    val activity: LedScrollActivity
) : SeekBar.OnSeekBarChangeListener {

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        activity.speedLevel = progress
        activity.speedValue.text = when (progress) {
            0 -> "慢速"
            2 -> "快速"
            else -> "中速"
        }
        activity.startScroll()
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {}

    override fun onStopTrackingTouch(seekBar: SeekBar?) {}
}
