package androidx.camera.core.internal

import androidx.concurrent.futures.CallbackToFutureAdapter

/**
 * Own stand-in (camera-core 1.5.3 has no such class) for the processor whose close future
 * app.weather.MultiCallbackAdapter resolves: attachCloseCompleter keeps that future's completer.
 */
class YuvToJpegProcessor {
    @JvmField
    var closeCompleter: CallbackToFutureAdapter.Completer<Any?>? = null

    companion object {
        @JvmStatic
        fun attachCloseCompleter(owner: YuvToJpegProcessor, completer: CallbackToFutureAdapter.Completer<Any?>): Any? {
            owner.closeCompleter = completer
            return "YuvToJpegProcessor-close"
        }
    }
}
