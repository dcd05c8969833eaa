package androidx.camera.camera2.internal.compat.workaround

import androidx.concurrent.futures.CallbackToFutureAdapter

/**
 * Own stand-in (camera-camera2 1.5.3 has no such class) for the workaround whose start-streaming
 * future app.weather.MultiCallbackAdapter resolves: attachStartStreamingCompleter keeps that
 * future's completer.
 */
class WaitForRepeatingRequestStart {
    @JvmField
    var startStreamingCompleter: CallbackToFutureAdapter.Completer<Any?>? = null

    companion object {
        @JvmStatic
        fun attachStartStreamingCompleter(owner: WaitForRepeatingRequestStart, completer: CallbackToFutureAdapter.Completer<Any?>): Any? {
            owner.startStreamingCompleter = completer
            return "WaitForRepeatingRequestStart[$owner]"
        }
    }
}
