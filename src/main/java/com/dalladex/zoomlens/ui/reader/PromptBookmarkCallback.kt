package com.dalladex.zoomlens.ui.reader

import android.widget.Toast
import app.reader.ReaderBookmark

/** Saved-bookmark notice for [activity], shown only while it is alive. */
class PromptBookmarkCallback(private val activity: ImmersiveReaderActivity) : (ReaderBookmark) -> Unit {
    override fun invoke(bookmark: ReaderBookmark) {
        if (!activity.isFinishing && !activity.isDestroyed) {
            Toast.makeText(activity, "书签已保存 (${bookmark.id})", Toast.LENGTH_SHORT).show()
        }
    }
}
