package app.actions

import android.content.Context
import androidx.camera.core.CameraSelector
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import app.reader.EyeRestRecord
import app.reader.ReaderBookmark
import app.reader.ReaderStorage
import app.reader.Result
import com.dalladex.zoomlens.ui.mirror.MirrorActivity
import io.FileUtils
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.Future

/**
 * Deferred jobs chosen by [kind]; [first] and [second] change meaning per kind:
 * 8 eye-rest check-in (Context, (Result<*>)->Unit), run on ReaderStorage.executor;
 * 10 saved document to its import callback ((Result<*>)->Unit, Document), run on main;
 * 11 saved bookmark to its callback ((ReaderBookmark)->Unit, ReaderBookmark), run on main;
 * 13 mirror front-camera bind (MirrorActivity, Future<ProcessCameraProvider>), run on main.
 */
class DeferredJob(
    @JvmField val kind: Int,
    @JvmField val first: Any,
    @JvmField val second: Any
) : Runnable {
    @Suppress("UNCHECKED_CAST")
    override fun run() {
        when (kind) {
            8 -> {
                val context = first as Context
                val callback = second as (Result<*>) -> Unit
                // Own formatter: ReaderStorage.dateFormat is used on the main thread.
                val today = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date())
                val records = ReaderStorage.loadEyeRestRecords(context)
                val idx = records.indexOfFirst { it.dateKey == today }
                val record = if (idx >= 0) {
                    records[idx].copy(restAckCount = records[idx].restAckCount + 1).also { records[idx] = it }
                } else {
                    EyeRestRecord(today, 0, 1).also { records.add(0, it) }
                }
                FileUtils.writeText(File(context.filesDir, "reader_eye_rest.json"), ReaderStorage.gson.toJson(records.take(30)))
                ReaderStorage.mainHandler.post { callback(Result.Success(record, record.dateKey)) }
            }
            10 -> {
                val callback = first as (Result<*>) -> Unit
                val document = second as app.reader.Document
                callback(Result.Success(document, document.id))
            }
            11 -> {
                val callback = first as (ReaderBookmark) -> Unit
                callback(second as ReaderBookmark)
            }
            13 -> {
                val activity = first as MirrorActivity
                val provider = (second as Future<*>).get() as ProcessCameraProvider
                activity.cameraProvider = provider
                val preview = Preview.Builder().build()
                preview.setSurfaceProvider(activity.binding.previewView.surfaceProvider)
                provider.unbindAll()
                provider.bindToLifecycle(activity, CameraSelector.DEFAULT_FRONT_CAMERA, preview)
            }
            else -> throw IllegalArgumentException("DeferredJob kind $kind")
        }
    }
}
