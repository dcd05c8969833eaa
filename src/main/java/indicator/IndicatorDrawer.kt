/*
 * Abstract indicator drawer that holds an anti-aliased paint, radius and offset values, and an
 * ArgbEvaluator that stays null unless the options' type calls for one.
 */
package indicator

import android.animation.ArgbEvaluator
import android.graphics.Paint
import options.IndicatorOptions

abstract class IndicatorDrawer(val mIndicatorOptions: IndicatorOptions) : Indicator {
    val paint: Paint = Paint()
    val cache: Cache = Cache()
    var radius: Float = 0f
    var offset: Float = 0f
    var argbEvaluator: ArgbEvaluator? = null

    init {
        paint.isAntiAlias = true

        val type = mIndicatorOptions.type
        // An ArgbEvaluator is only needed for types 4 and 5
        if (type == 4 || type == 5) {
            argbEvaluator = ArgbEvaluator()
        }
    }

    open fun getIndicatorWidth(): Int {
        // Truncates the width to an Int and adds 3, so 10.7f gives 13.
        return mIndicatorOptions.indicatorWidth.toInt() + 3
    }

    inner class Cache
}
