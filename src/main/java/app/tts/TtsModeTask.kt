/*
 * Maps a numeric mode to one TTS status event on the manager's optional callbacks. The events
 * cover init start, status messages, synthesis and playback progress, speech start, completion and
 * init success. Each callback may be null and is then skipped.
 */
package app.tts

import android.util.Log
import com.dalladex.zoomlens.util.ChineseTtsManager

class TtsModeTask(
    val manager: ChineseTtsManager,
    val mode: Int
) : Runnable {
    override fun run() {
        when (mode) {
            0 -> {
                manager.onInitializingChanged?.invoke(true)
            }
            1 -> {
                manager.onMessage?.invoke("TTS正在初始化，请稍候...")
            }
            2 -> {
                manager.onMessage?.invoke("TTS引擎初始化失败，无法朗读")
            }
            3 -> {
                manager.onMessage?.invoke("TTS未初始化，请稍候")
            }
            4 -> {
                manager.onMessage?.invoke("TTS引擎未初始化")
            }
            5 -> {
                // Synthesis stops at 50 because playback progress fills 50 to 100 (see
                // TtsSynthesisTask).
                manager.onProgress?.invoke("synthesize", 50)
            }
            6 -> {
                manager.onSpeakStart?.invoke()
            }
            7 -> {
                manager.onProgress?.invoke("play", 100)
                manager.onSpeakComplete?.invoke()
                manager.onSpeakDone?.invoke()
            }
            else -> {
                // Any mode not matched above, including negatives, counts as init success.
                manager.onInitResult?.invoke(true)
                manager.onInitializingChanged?.invoke(false)
                // 检查有没有在初始化期间缓存的待播请求
                manager.pendingText?.let { pendingText ->
                    Log.d("ChineseTtsManager", "init: 执行初始化期间缓存的朗读请求")
                    // Clearing the cached text before speak ensures that this task replays it only
                    // once.
                    manager.pendingText = null
                    manager.speak(pendingText)
                }
            }
        }
    }
}
