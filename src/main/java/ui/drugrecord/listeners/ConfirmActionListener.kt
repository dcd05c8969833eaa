/*
 * Runs the confirmed dialog action chosen by mode, casting first and second to the types that
 * action needs. Three actions delete one item (a drug record, a drug account record or a reader
 * bookmark) and then ask the owning screen to redisplay. The fourth passes a string to a
 * fragment's storage permission launcher. The casts happen only on tap, so a mode paired with the
 * wrong objects fails there with ClassCastException.
 */
package ui.drugrecord.listeners

import android.content.DialogInterface
import android.widget.Toast
import com.dalladex.zoomlens.data.drugaccount.DrugAccountRecord
import com.dalladex.zoomlens.data.drugaccount.DrugAccountStorage
import com.dalladex.zoomlens.data.drugrecord.DrugRecord
import com.dalladex.zoomlens.data.drugrecord.DrugRecordStorage
import com.dalladex.zoomlens.ui.drugrecord.ZalriToActivity
import com.dalladex.zoomlens.ui.drugrecord.DrugRecordFragment
import com.dalladex.zoomlens.ui.lifeaccount.LifeAccountFragment
import com.dalladex.zoomlens.ui.reader.BookmarkArchiveActivity
import app.reader.ReaderBookmark
import app.reader.ReaderStorage
import java.io.File

/** The meaning of [first] and [second] depends on [mode]. */
class ConfirmActionListener(
    private val mode: Int,
    private val first: Any,
    private val second: Any
) : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, i: Int) {
        when (mode) {
            0 -> {
                val record = first as DrugRecord
                val activity = second as ZalriToActivity
                // The record is deleted before loadData is called, so the reload runs after the
                // delete call has returned.
                DrugRecordStorage.deleteRecord(record.id)
                activity.loadData()
            }

            1 -> {
                val fragment = first as DrugRecordFragment
                val s = second as String
                fragment.storagePermissionLauncher.launch(s)
            }

            2 -> {
                val record = first as DrugAccountRecord
                val fragment = second as LifeAccountFragment
                DrugAccountStorage.deleteRecord(record.id)
                fragment.updateSummary()
                Toast.makeText(
                    fragment.requireContext(),
                    "删除成功",
                    Toast.LENGTH_SHORT
                ).show()
            }

            else -> {
                val activity = first as BookmarkArchiveActivity
                val bookmark = second as ReaderBookmark
                val id = bookmark.id
                // Every loaded bookmark whose id equals the tapped one is dropped, duplicates
                // included. With ids 1, 2, 3 and a tapped id of 2, remaining holds 1 and 3; an id
                // that is not found leaves the list as loaded.
                val remaining = ReaderStorage.loadBookmarks(activity).filter {
                    it.id != id
                }
                // The whole remaining list is written over the file as JSON, and refreshBookmarks
                // runs only after the write returns.
                File(activity.filesDir, "reader_bookmarks.json").writeText(
                    ReaderStorage.gson.toJson(
                        remaining
                    )
                )
                activity.refreshBookmarks()
            }
        }
    }
}
