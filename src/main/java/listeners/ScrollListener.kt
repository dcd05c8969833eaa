package listeners

import android.animation.ValueAnimator
import com.dalladex.zoomlens.ui.ledscroll.LedScrollActivity

/**
 * Moves the activity's LED text across the board for one pass of the animator: the value runs
 * from 0 to 1, the text from the board's right edge until its own end has left on the left.
 */
class ScrollListener(
    val activity: LedScrollActivity
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        val fraction = animation.animatedValue as Float
        val start = activity.ledBoardContainer.width.toFloat()
        val end = -activity.ledText.width.toFloat()
        activity.ledText.translationX = start + (end - start) * fraction
    }
}
