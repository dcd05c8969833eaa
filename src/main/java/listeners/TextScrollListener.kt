package listeners

import android.animation.ValueAnimator
import android.widget.TextView
import com.dalladex.zoomlens.ui.ledscroll.LedScrollActivity

/**
 * The same pass as ScrollListener, applied to the given text view: from the right edge of the
 * activity's board until the text has left on the left.
 */
class TextScrollListener(
    val activity: LedScrollActivity,
    val target: TextView
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        val fraction = animation.animatedValue as Float
        val start = activity.ledBoardContainer.width.toFloat()
        val end = -target.width.toFloat()
        target.translationX = start + (end - start) * fraction
    }
}
