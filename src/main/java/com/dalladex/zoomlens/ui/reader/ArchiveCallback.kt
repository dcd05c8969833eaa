package com.dalladex.zoomlens.ui.reader

import android.widget.Toast
import app.reader.Result

/** Eye-rest check-in result for [activity]: re-enables the button and, on success, toasts and refreshes. */
class ArchiveCallback(private val activity: BookmarkArchiveActivity) : (Result<*>) -> Unit {
    override fun invoke(res: Result<*>) {
        if (!activity.isFinishing && !activity.isDestroyed) {
            activity.binding.button.isEnabled = true
            if (res is Result.Success) {
                Toast.makeText(activity, "已完成护眼休息打卡 (${res.requestId})", Toast.LENGTH_SHORT).show()
                activity.refreshBookmarks()
            }
        }
    }
}
