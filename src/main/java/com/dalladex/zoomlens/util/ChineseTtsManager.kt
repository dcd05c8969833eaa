/*
 * Wraps a sherpa-onnx offline VITS engine loaded from the app's assets. One daemon worker thread
 * runs initialization, each speak job and playback in the order they were queued, and listener
 * events are posted to the main thread. Volatile flags (isInitializing, isReady, initFailed,
 * stopRequested, state) are shared between the worker and callers, and speak picks its branch from
 * them. So speak may come before initialize: the text waits in pendingText and loading starts.
 * stop raises stopRequested, which both a queued speak job and the playAudio loop check, and
 * release also shuts the worker down and frees the engine.
 */
package com.dalladex.zoomlens.util

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioFormat
import android.media.AudioTrack
import android.os.Handler
import android.os.Looper
import android.util.Log
import app.tts.TtsErrorTask
import app.tts.TtsModeTask
import com.k2fsa.sherpa.onnx.OfflineTts
import com.k2fsa.sherpa.onnx.OfflineTtsConfig
import com.k2fsa.sherpa.onnx.OfflineTtsModelConfig
import com.k2fsa.sherpa.onnx.OfflineTtsVitsModelConfig
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/** 离线中文TTS：后台初始化引擎，合成并播放。事件经 [handler] 在主线程发出。 */
class ChineseTtsManager(private val context: Context) {

    enum class State { IDLE, INITIALIZING, SPEAKING, ERROR }

    /**
     * Of these slots only onSpeakingStateChanged is invoked in this class's own code, always
     * through handler.post; the others are not called here.
     */
    var onInitResult: ((Boolean) -> Unit)? = null
    var onInitializingChanged: ((Boolean) -> Unit)? = null
    var onMessage: ((String) -> Unit)? = null
    var onProgress: ((String, Int) -> Unit)? = null
    var onSpeakStart: (() -> Unit)? = null
    var onSpeakComplete: (() -> Unit)? = null
    var onSpeakDone: (() -> Unit)? = null
    var onSpeakError: ((String) -> Unit)? = null
    var onSpeakingStateChanged: ((Boolean) -> Unit)? = null

    @Volatile
    var state: State = State.IDLE

    /**
     * Speech stopped before it starts stays off. Off is reported at once; on is reported when playback
     * starts, so it reaches listeners after onSpeakStart.
     */
    @Volatile
    var isSpeaking: Boolean = false
        set(value) {
            // Setting true while stopRequested is raised stores false, so speech started after
            // stop() and before the next queued speak stays off; every false assignment, even a
            // repeated one, posts a false event.
            val speaking = value && !stopRequested
            field = speaking
            if (!speaking) handler.post { onSpeakingStateChanged?.invoke(false) }
        }

    @Volatile
    var isInitializing: Boolean = false
        private set

    @Volatile
    var isReady: Boolean = false
        private set

    @Volatile
    var initFailed: Boolean = false
        private set

    /**
     * Latest text asked for before the engine is ready; a later call replaces it, and stop or a
     * failed load clears it.
     */
    @Volatile
    var pendingText: String? = null

    val handler = Handler(Looper.getMainLooper())

    @Volatile
    var tts: OfflineTts? = null
        private set

    /**
     * Raised by stop and cleared only when speak queues a job on a ready engine.
     */
    @Volatile
    private var stopRequested = false
    /**
     * A single thread, so loading and all speak jobs never overlap and run in submission order;
     * daemon so it does not keep the process alive.
     */
    private val worker: ExecutorService = Executors.newSingleThreadExecutor { r -> Thread(r, "chinese-tts").apply { isDaemon = true } }

    fun initialize() {
        // Repeated calls while loading or after success do nothing; after a failure a new attempt
        // can start, because initFailed is reset next.
        if (isInitializing || isReady) return
        isInitializing = true
        initFailed = false
        state = State.INITIALIZING
        handler.post(TtsModeTask(this, 0))
        worker.execute {
            try {
                val config = OfflineTtsConfig(
                    model = OfflineTtsModelConfig(vits = OfflineTtsVitsModelConfig(model = VOICE))
                )
                tts = OfflineTts(context.assets, config)
                // isReady is set before isInitializing is cleared, so a speak call in between
                // still takes the initializing branch instead of seeing neither flag and starting
                // a second load.
                isReady = true
                isInitializing = false
                state = State.IDLE
                handler.post(TtsModeTask(this, 8))
            } catch (e: Exception) {
                Log.e(TAG, "initialize: ${e.message}", e)
                isInitializing = false
                initFailed = true
                state = State.ERROR
                // A text waiting for the engine can no longer be spoken, so it is dropped and
                // speaking is reported off.
                if (pendingText != null) {
                    pendingText = null
                    isSpeaking = false
                }
                handler.post(TtsErrorTask(this, e, 1))
            }
        }
    }

    fun speak(text: String) {
        when {
            isInitializing -> {
                pendingText = text
                handler.post(TtsModeTask(this, 1))
            }
            // After a failed load speak does not retry; only an explicit initialize call starts
            // another attempt.
            initFailed -> {
                handler.post(TtsModeTask(this, 2))
                isSpeaking = false
            }
            !isReady -> {
                pendingText = text
                handler.post(TtsModeTask(this, 3))
                initialize()
            }
            else -> {
                stopRequested = false
                // stopRequested is read again on the worker, so a stop that arrives after queueing
                // but before the job runs drops it.
                worker.execute { if (!stopRequested) SpeakAction(text, this, text).invoke() }
            }
        }
    }

    /** Plays [samples] through an AudioTrack, blocking until done or stopped; [onProgress] gets 0..100. */
    fun playAudio(samples: FloatArray, sampleRate: Int, onProgress: (Int) -> Unit) {
        val minBuffer = AudioTrack.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_FLOAT)
        // The track buffer is at least 4096 bytes even when the platform minimum is smaller.
        val track = AudioTrack.Builder()
            .setAudioAttributes(
                AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                    .build()
            )
            .setAudioFormat(
                AudioFormat.Builder()
                    .setEncoding(AudioFormat.ENCODING_PCM_FLOAT)
                    .setSampleRate(sampleRate)
                    .setChannelMask(AudioFormat.CHANNEL_OUT_MONO)
                    .build()
            )
            .setTransferMode(AudioTrack.MODE_STREAM)
            .setBufferSizeInBytes(maxOf(minBuffer, 4096))
            .build()
        try {
            track.play()
            // Speaking-on is reported only here, after play() has started, and only if no stop has
            // turned isSpeaking off meanwhile.
            if (isSpeaking) handler.post { onSpeakingStateChanged?.invoke(true) }
            // float[] writes are not counted by every AudioTrack implementation; a float ByteBuffer is.
            val chunk = maxOf(sampleRate / 10, 1)
            // chunk is a tenth of a second of samples: at 22050 Hz that is 2205 floats, an
            // 8820-byte direct buffer.
            val buffer = ByteBuffer.allocateDirect(chunk * 4).order(ByteOrder.nativeOrder())
            var pos = 0
            onProgress(0)
            // stopRequested is checked once per chunk, so stop ends playback within about one
            // chunk of audio.
            while (pos < samples.size && !stopRequested) {
                val n = minOf(chunk, samples.size - pos)
                // clear resets the position to 0; the float view writes from the start without
                // moving the byte buffer, so the limit is set by hand to the n floats just copied.
                buffer.clear()
                buffer.asFloatBuffer().put(samples, pos, n)
                buffer.limit(n * 4)
                val written = track.write(buffer, n * 4, AudioTrack.WRITE_BLOCKING)
                // A zero or error result ends playback early and the remaining samples are not
                // written.
                if (written <= 0) break
                pos += n
                // Integer percent of samples written: 2205 of 44100 gives 5, and the last chunk
                // gives 100.
                onProgress(pos * 100 / samples.size)
            }
            track.stop()
        } finally {
            // The track is released even when play or write throws.
            track.release()
        }
    }

    fun stop() {
        // Raised first so that the isSpeaking setter below and the worker loop both see it.
        stopRequested = true
        pendingText = null
        if (isSpeaking) isSpeaking = false
        if (state == State.SPEAKING) state = State.IDLE
    }

    fun release() {
        stop()
        // shutdown accepts no new jobs and does not wait for the one running.
        worker.shutdown()
        tts?.release()
        tts = null
        isReady = false
    }

    fun shutdown() = release()

    companion object {
        private const val TAG = "ChineseTtsManager"
        /** Mandarin voice of the offline engine. */
        private const val VOICE = "cmn"
    }
}
