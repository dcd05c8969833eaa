package listeners

import android.view.View
import com.dalladex.zoomlens.R
import com.dalladex.zoomlens.ui.ledscroll.LedScrollActivity

/**
 * index 0 to 3 picks the red, green, blue or yellow swatch; the colour is applied through the
 * swatch's id, the key of the activity's colorMap.
 */
class LedClickListener(
    val activity: LedScrollActivity,
    val index: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        val swatchIds = intArrayOf(R.id.colorRed, R.id.colorGreen, R.id.colorBlue, R.id.colorYellow)
        activity.applyColor(swatchIds[index])
    }
}
