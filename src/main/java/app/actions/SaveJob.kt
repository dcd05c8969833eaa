/*
 * Both constructors pack their arguments into the same seven untyped fields, and run() casts them
 * back by kind, so each field means something different per kind: label is the capture id for kind
 * 0 but the document body for kind 1. Any kind other than 0 takes the document path. That path
 * waits, splits the body into paragraphs, puts a new Document at the front of the stored list,
 * rewrites the whole JSON file and posts the callback with the new document to the main handler.
 */
package app.actions

import android.content.Context
import android.util.Size
import androidx.camera.core.VideoCapture
import androidx.concurrent.futures.CallbackToFutureAdapter
import com.dalladex.zoomlens.data.mock.ReaderDocCategory
import io.FileUtils
import app.reader.Document
import app.reader.ReaderStorage
import app.reader.Result
import java.io.File
import java.util.UUID

/**
 * Runs one of two deferred jobs chosen by [kind]: starting video encoding (0)
 * or saving a new reader document (1).
 */
class SaveJob : Runnable {
    @JvmField
    val kind: Int
    @JvmField
    val label: String
    @JvmField
    val owner: Any?
    @JvmField
    val detail: Any?
    @JvmField
    val extra: Any?
    @JvmField
    val payload: Any?
    @JvmField
    val receiver: Any?

    constructor(
        videoCapture: VideoCapture,
        onVideoSavedCallback: VideoCapture.OnVideoSavedCallback, id: String, size: Size,
        options: VideoCapture.OutputFileOptions, completer: CallbackToFutureAdapter.Completer<*>
    ) : super() {
        // This field mapping must line up with the casts in the kind 0 branch of run().
        kind = 0
        owner = videoCapture
        detail = onVideoSavedCallback
        label = id
        extra = size
        payload = options
        receiver = completer
    }

    constructor(
        body: String,
        title: String, docCategory: ReaderDocCategory,
        sourceType: String, context: Context, callback: (Result<*>) -> Unit
    ) : super() {
        // This mapping must match the casts in the else branch of run(); the context travels in
        // payload and the callback in receiver.
        kind = 1
        label = body
        owner = title
        detail = docCategory
        extra = sourceType
        payload = context
        receiver = callback
    }

    override fun run() {
        when (kind) {
            0 -> VideoCapture.startVideoEncoding(
                owner as VideoCapture,
                detail as VideoCapture.OnVideoSavedCallback,
                label,
                extra as Size,
                payload as VideoCapture.OutputFileOptions,
                receiver as CallbackToFutureAdapter.Completer<*>
            )
            else -> {
                val body = label
                val title = owner as String
                val category = detail as ReaderDocCategory
                val sourceType = extra as String
                val callback = receiver as Function1<*, *>
                try {
                    // Blocks the calling thread for 240 ms before the save starts.
                    Thread.sleep(240L)
                } catch (e: InterruptedException) {
                    // an interrupted delay simply ends early
                }
                // one paragraph per sentence end, blank lines dropped
                val lines = body.replace("\u3002", "\u3002\n").lines()
                    .map { it.trim() }
                    .filter { it.isNotEmpty() }
                // Example: the body "A。B。" becomes "A。\nB。\n", which gives the lines A。 and B。
                // once the trailing empty line is filtered out; a blank or whitespace-only body
                // gives no lines, so the raw body is kept as the only paragraph.
                val paragraphs = if (lines.isEmpty()) listOf(body) else lines
                val id = UUID.randomUUID().toString()
                val createdAt = System.currentTimeMillis()
                val document = Document(id, title, category.key, paragraphs, 0, 0, sourceType, createdAt)
                val context = payload as Context
                val documents = ReaderStorage.loadDocs(context).toMutableList()
                // Index 0 puts the newest document first; the file is then rewritten with the full
                // list, not appended to.
                documents.add(0, document)
                val file = File(context.filesDir, "reader_docs.json")
                val json = ReaderStorage.gson.toJson(documents)
                FileUtils.writeText(file, json)
                ReaderStorage.mainHandler.post(DeferredJob(10, callback, document))
            }
        }
    }
}
