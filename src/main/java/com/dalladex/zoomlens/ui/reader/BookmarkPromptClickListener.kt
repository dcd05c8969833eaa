/*
 * When the dialog is clicked, the activity's document id and title, the typed note, and the page
 * and text given at construction go to a BookmarkSaver on ReaderStorage's shared executor, and
 * PromptBookmarkCallback receives the outcome.
 */
package com.dalladex.zoomlens.ui.reader

import android.content.DialogInterface
import android.widget.EditText
import app.reader.BookmarkSaver
import app.reader.ReaderStorage

// Saves a bookmark for the given page and text with the note typed into the prompt.
class BookmarkPromptClickListener(
    private val activity: ImmersiveReaderActivity,
    private val page: Int,
    private val text: String,
    private val input: EditText,
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        val docId = activity.doc.docId
        val docTitle = activity.doc.title
        // A missing editable becomes an empty note, so the saver always gets a non-null string
        // even when nothing was typed.
        val userNote = input.text?.toString().orEmpty()
        val callback = PromptBookmarkCallback(activity)
        ReaderStorage.executor.execute(
            BookmarkSaver(
                docId,
                docTitle,
                page,
                text,
                userNote,
                activity.applicationContext,
                callback,
            )
        )
    }
}
