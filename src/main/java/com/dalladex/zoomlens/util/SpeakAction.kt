/*
 * Synthesizes a text with the manager's TTS engine and then plays it, blocking inside invoke for
 * both stages. Each stage is reported through the manager's handler: TtsModeTask with codes 4 to
 * 7, TtsSynthesisTask for progress, and TtsErrorTask on failure. The manager's state and
 * isSpeaking fields are written directly on the calling thread. displayText only appears in logs,
 * while text is what gets spoken.
 */
package com.dalladex.zoomlens.util

import android.util.Log
import app.tts.TtsErrorTask
import app.tts.TtsModeTask
import app.tts.TtsSynthesisTask

/** 文本转语音：合成并播放 */
internal class SpeakAction(
    private val displayText: String,
    private val manager: ChineseTtsManager,
    private val text: String
) : () -> Unit {
    override fun invoke() {
        try {
            Log.d("ChineseTtsManager", "speak: 开始合成朗读: ${displayText.take(50)}...")
            // If there is no engine, the state is set to ERROR, mode code 4 is posted, and the
            // method returns without synthesizing.
            val tt = manager.tts
            if (tt == null) {
                Log.e("ChineseTtsManager", "speak: tts 引擎为空")
                manager.state = ChineseTtsManager.State.ERROR
                manager.handler.post(TtsModeTask(manager,4))
                return
            }

            // 使用带进度回调的完整方法
            var totalGenerated = 0
            // Each chunk adds its sample count, and progress is the total divided by 1000, capped
            // at 50. For example, 23,000 samples gives 23 and 80,000 gives 50. The flag 1 marks
            // synthesis progress, and the chunk size is returned to the engine.
            val audio = tt.generateWithCallback(text, 0, 1.0f) { samples ->
                totalGenerated += samples.count()
                val progress = (totalGenerated / 1000).coerceAtMost(50)
                manager.handler.post(TtsSynthesisTask(manager, progress,1))
                samples.count()
            }

            Log.d("ChineseTtsManager", "speak: 合成完成，共 ${audio.samples.count()} 个采样点")
            manager.handler.post(TtsModeTask(manager,5))

            // 播放音频
            manager.isSpeaking = true
            manager.state = ChineseTtsManager.State.SPEAKING
            manager.handler.post(TtsModeTask(manager, 6))

            manager.playAudio(audio.samples, audio.sampleRate) { progress ->
                manager.handler.post(TtsSynthesisTask(manager, progress,0))
            }

            // These lines run only once playAudio has returned, so the mode moves from 6 to 7
            // after playback.
            manager.isSpeaking = false
            manager.state = ChineseTtsManager.State.IDLE
            manager.handler.post(TtsModeTask(manager,7))
        } catch (e: Exception) {
            // Any exception from synthesis or playback clears isSpeaking, sets ERROR, and posts
            // TtsErrorTask with code 0.
            Log.e("ChineseTtsManager", "speak: 合成失败: ${e.message}", e)
            manager.isSpeaking = false
            manager.state = ChineseTtsManager.State.ERROR
            manager.handler.post(TtsErrorTask(manager, e, 0))
        }
    }
}
