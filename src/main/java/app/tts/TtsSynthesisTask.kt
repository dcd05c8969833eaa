/*
 * Forwards an integer to a target whose type depends on mode. Mode 0 reports playback progress,
 * mode 1 reports synthesis progress, and any other mode reports a font retrieval failure.
 */
package app.tts

import androidx.core.content.res.ResourcesCompat
import com.dalladex.zoomlens.util.ChineseTtsManager

class TtsSynthesisTask(
    val target: Any,
    val value: Int,
    val mode: Int
) : Runnable {
    override fun run() {
        // In mode 0, a value of 40 becomes 50 + 40/2 = 70.
        when (mode) {
            0 -> {
                (target as ChineseTtsManager).onProgress?.invoke("play", 50 + value / 2)
            }
            1 -> {
                (target as ChineseTtsManager).onProgress?.invoke("synthesize", value)
            }
            else -> {
                (target as ResourcesCompat.FontCallback).onFontRetrievalFailed(value)
            }
        }
    }
}
