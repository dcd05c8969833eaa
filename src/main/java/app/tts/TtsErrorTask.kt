/*
 * Reports a TTS failure through the manager's optional callbacks. Mode 0 is a speak error. Any
 * other mode is an initialization failure, which also clears the initializing flag.
 */
package app.tts

import com.dalladex.zoomlens.util.ChineseTtsManager

class TtsErrorTask(
    val manager: ChineseTtsManager,
    val error: Exception,
    val mode: Int
) : Runnable {
    override fun run() {
        when (mode) {
            0 -> {
                manager.onMessage?.invoke("朗读失败: ${error.message}")
                manager.onSpeakError?.invoke(error.message ?: error.toString())
            }
            else -> {
                manager.onInitResult?.invoke(false)
                manager.onInitializingChanged?.invoke(false)
                manager.onMessage?.invoke("TTS初始化异常: ${error.message}")
            }
        }
    }
}
