/*
 * Runs one deferred UI or camera step picked by actionType, casting the untyped target to the type
 * that step expects, so a mismatched target fails with ClassCastException only when run. Codes 0,
 * 1, 3 and 5 forward to a listener, a future, a list of views and an adapter holder. Every code
 * outside 0 to 5 rebuilds the scrolling screen of target.
 */
package app.actions

import android.graphics.Paint
import android.view.View
import android.widget.TextView
import androidx.camera.core.impl.CameraStateRegistry
import androidx.constraintlayout.helper.widget.Carousel
import androidx.core.view.isInvisible
import androidx.fragment.app.Fragment
import com.dalladex.zoomlens.R
import com.dalladex.zoomlens.ui.knowledgeguide.KnowledgeAdapter
import com.dalladex.zoomlens.ui.ledscroll.LedScrollActivity
import com.google.common.util.concurrent.ListenableFuture
import listeners.ClickAction

class QueuedAction(
    @JvmField val target: Any,
    @JvmField val actionType: Int
) : Runnable {
    override fun run() {
        when (actionType) {
            0 -> (target as CameraStateRegistry.OnOpenAvailableListener).onOpenAvailable()
            1 -> (target as ListenableFuture<*>).cancel(true)
            2 -> throw UnsupportedOperationException("Carousel's transition step is private to constraintlayout: ${target as Carousel}")
            // Each list element must be a View; it becomes INVISIBLE and keeps its layout space.
            3 -> (target as ArrayList<*>).forEach { (it as View).isInvisible = true }
            4 -> throw UnsupportedOperationException("restoring a fragment's view state is private to fragment: ${target as Fragment}")
            5 -> KnowledgeAdapter.updateHolder(target as KnowledgeAdapter.ViewHolder)
            else -> {
                // 重新加载布局并重启滚动
                val activity = target as LedScrollActivity
                // A finishing activity is left untouched, so no layout is inflated into it.
                if (!activity.isFinishing) {
                    // Replacing the content view discards the old views, so the button and text
                    // are looked up again below; either lookup may give null, which the safe calls
                    // skip.
                    activity.setContentView(R.layout.activity_led_scroll)
                    val btnBack =
                        activity.findViewById<View>(R.id.btn_back)
                    val textView =
                        activity.findViewById<TextView>(R.id.text)

                    textView?.apply {
                        setText(activity.defaultText)
                        setTextColor(currentTextColor)
                        // The OR keeps the paint flags already set and adds fake bold.
                        setPaintFlags(paintFlags or Paint.FAKE_BOLD_TEXT_FLAG)
                    }

                    btnBack?.setOnClickListener(ClickAction(activity, 6))

                    activity.restartScroll(textView)
                }
            }
        }
    }
}
