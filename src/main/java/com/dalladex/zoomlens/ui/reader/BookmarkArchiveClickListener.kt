package com.dalladex.zoomlens.ui.reader

import android.view.View
import app.actions.DeferredJob
import app.reader.ReaderStorage

// Disables the archive button and runs the archive task in the background.
class BookmarkArchiveClickListener(private val activity: BookmarkArchiveActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        // The button is disabled before queuing, so further taps cannot queue another archive
        // while one is pending.
        activity.binding.button.isEnabled = false
        val callback = ArchiveCallback(activity)
        val context = activity.applicationContext
        ReaderStorage.executor.execute(DeferredJob(8, context, callback))
    }
}
