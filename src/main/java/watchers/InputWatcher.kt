package watchers

import android.text.Editable
import android.text.TextWatcher
import com.dalladex.zoomlens.ui.ledscroll.LedScrollActivity

/**
 * mode 2 is the LED text input: the typed text goes on the board (blank input shows the
 * activity's defaultText) and the scroll starts again from the right.
 */
class InputWatcher(
    val activity: LedScrollActivity,
    val mode: Int
) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        if (mode == 2) {
            val text = s?.toString().orEmpty()
            activity.ledText.text = if (text.isBlank()) activity.defaultText else text
            activity.startScroll()
        }
    }
}
