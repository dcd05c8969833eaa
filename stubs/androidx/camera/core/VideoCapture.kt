// Stands in for the legacy androidx.camera.core.VideoCapture use case, which camera-core 1.5.3 no longer
// has. Only the names SaveJob's video job uses; there is no video encoder here, so the job fails its future.
package androidx.camera.core

import android.util.Size
import androidx.concurrent.futures.CallbackToFutureAdapter

class VideoCapture private constructor() {
    interface OnVideoSavedCallback

    class OutputFileOptions

    companion object {
        /** Starts video encoding; with no encoder the completer fails with UnsupportedOperationException. */
        @JvmStatic
        fun startVideoEncoding(
            videoCapture: VideoCapture, callback: OnVideoSavedCallback, id: String, size: Size,
            options: OutputFileOptions, completer: CallbackToFutureAdapter.Completer<*>
        ) {
            completer.setException(UnsupportedOperationException("video encoding is not available"))
        }
    }
}
