package listeners

import android.view.View
import com.dalladex.zoomlens.ui.ledscroll.LedScrollActivity

/**
 * mode 6 is the LED board's back button: it closes the LedScrollActivity given as target.
 */
class ClickAction(
    val target: Any,
    val mode: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        if (mode == 6) {
            (target as LedScrollActivity).finish()
        }
    }
}
