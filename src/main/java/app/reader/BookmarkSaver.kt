/*
 * Builds a bookmark from the given document position, excerpt and note after a short pause, puts
 * it first in the stored list, rewrites reader_bookmarks.json, then posts the callback with the
 * new record through ReaderStorage's main-looper handler.
 */
package app.reader

import android.content.Context
import io.FileUtils
import java.io.File
import java.util.UUID

class BookmarkSaver(
    @JvmField val docId: String,
    @JvmField val docTitle: String,
    @JvmField val paragraphIndex: Int,
    @JvmField val excerptText: String,
    @JvmField val userNote: String,
    @JvmField val context: Context,
    @JvmField val callback: (ReaderBookmark) -> Unit
) : Runnable {
    override fun run() {
        try {
            // An interrupt only cuts the pause short; the save still goes ahead.
            Thread.sleep(160L)
        } catch (e: InterruptedException) {
        }
        val record = ReaderBookmark(
            id = UUID.randomUUID().toString(),
            docId = docId,
            docTitle = docTitle,
            paragraphIndex = paragraphIndex,
            excerptText = excerptText.take(100),
            userNote = userNote.trim(),
            createdAt = System.currentTimeMillis()
        )
        // loadBookmarks returns newest first and yields an empty list on a missing or unparsable
        // file, so prepending keeps that order, and a broken file is replaced by just this record.
        val next = ReaderStorage.loadBookmarks(context).toMutableList().apply { add(0, record) }
        FileUtils.writeText(File(context.filesDir, "reader_bookmarks.json"), ReaderStorage.gson.toJson(next))
        ReaderStorage.mainHandler.post(app.actions.DeferredJob(11, callback, record))
    }
}
