// Stand-in for sherpa-onnx's Kotlin offline TTS API (com.k2fsa.sherpa.onnx.OfflineTts, its config classes and
// GeneratedAudio), which is not served on Maven Central. Synthesis is handed to Debian's espeak-ng: the model
// config names an espeak-ng voice (cmn, Mandarin), the WAV espeak-ng writes is turned into float samples, and
// the callback is given them chunk by chunk as the real engine does.
package com.k2fsa.sherpa.onnx

import android.content.res.AssetManager
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder

/** [model] is the espeak-ng voice; [lengthScale] > 1 speaks slower, as in sherpa-onnx VITS models. */
data class OfflineTtsVitsModelConfig(
    var model: String = "",
    var lengthScale: Float = 1.0f,
)

data class OfflineTtsModelConfig(
    var vits: OfflineTtsVitsModelConfig = OfflineTtsVitsModelConfig(),
)

data class OfflineTtsConfig(
    var model: OfflineTtsModelConfig = OfflineTtsModelConfig(),
)

class GeneratedAudio(
    val samples: FloatArray,
    val sampleRate: Int,
)

class OfflineTts(
    assetManager: AssetManager? = null,
    var config: OfflineTtsConfig,
) {
    private val voice = config.model.vits.model

    init {
        // Loading fails when the engine or the voice is missing, as loading a missing model does.
        val out = run(listOf("espeak-ng", "--voices=${voice.substringBefore('-')}"))
        if (!String(out, Charsets.UTF_8).lines().drop(1).any { line -> line.split(Regex("\\s+")).contains(voice) }) {
            throw IllegalStateException("voice not found: $voice")
        }
    }

    /**
     * Synthesizes [text]; [callback] gets the samples as they come and stops the generation by returning 0.
     * [sid] selects the speaker (espeak-ng voices have one).
     */
    fun generateWithCallback(
        text: String,
        sid: Int = 0,
        speed: Float = 1.0f,
        callback: (samples: FloatArray) -> Int,
    ): GeneratedAudio {
        val wpm = (175 * speed / config.model.vits.lengthScale).toInt().coerceIn(80, 450)
        val wav = run(listOf("espeak-ng", "-v", voice, "-s", wpm.toString(), "--stdout", text))
        val (samples, rate) = parseWav(wav)
        val out = ArrayList<FloatArray>()
        var pos = 0
        while (pos < samples.size) {
            val chunk = samples.copyOfRange(pos, minOf(samples.size, pos + rate / 5))
            out.add(chunk)
            pos += chunk.size
            if (callback(chunk) == 0) break
        }
        val all = FloatArray(out.sumOf { it.size })
        var at = 0
        for (c in out) {
            c.copyInto(all, at)
            at += c.size
        }
        return GeneratedAudio(all, rate)
    }

    fun release() {}

    private fun run(cmd: List<String>): ByteArray {
        val p = ProcessBuilder(cmd).redirectError(ProcessBuilder.Redirect.DISCARD).start()
        val bytes = ByteArrayOutputStream().also { p.inputStream.copyTo(it) }.toByteArray()
        val rc = p.waitFor()
        if (rc != 0) throw IllegalStateException("${cmd[0]} exited with $rc")
        return bytes
    }

    /** 16-bit PCM WAV to floats. espeak-ng writing to a pipe leaves the RIFF and data sizes unset: clamp them. */
    private fun parseWav(wav: ByteArray): Pair<FloatArray, Int> {
        val bb = ByteBuffer.wrap(wav).order(ByteOrder.LITTLE_ENDIAN)
        if (wav.size < 12 || String(wav, 0, 4, Charsets.US_ASCII) != "RIFF") throw IllegalStateException("not a WAV")
        var pos = 12
        var rate = 0
        while (pos + 8 <= wav.size) {
            val id = String(wav, pos, 4, Charsets.US_ASCII)
            val size = bb.getInt(pos + 4)
            val body = pos + 8
            if (id == "fmt ") {
                if (bb.getShort(body).toInt() != 1 || bb.getShort(body + 14).toInt() != 16) {
                    throw IllegalStateException("not 16-bit PCM")
                }
                rate = bb.getInt(body + 4)
            } else if (id == "data") {
                val len = if (size < 0 || body + size > wav.size) wav.size - body else size
                return FloatArray(len / 2) { i -> bb.getShort(body + 2 * i) / 32768f } to rate
            }
            pos = body + size + (size and 1)
        }
        throw IllegalStateException("no data in WAV")
    }
}
