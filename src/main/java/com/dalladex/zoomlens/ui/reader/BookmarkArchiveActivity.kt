/*
 * Shows a reading-history screen with a summary of the last seven days of eye-rest records and a
 * list of saved bookmarks that reopen the reader at the bookmarked paragraph. refreshBookmarks
 * reads both again from ReaderStorage and rebuilds the adapter. It runs on creation, on every
 * resume, after a successful check-in from the button and after a bookmark is deleted. The nested
 * adapter only renders rows and forwards taps and long presses back to the activity, which owns
 * the navigation and the delete confirmation.
 */
package com.dalladex.zoomlens.ui.reader

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import com.dalladex.zoomlens.R
import com.dalladex.zoomlens.databinding.ActivityBookmarkArchiveBinding
import app.reader.EyeRestRecord
import app.reader.ReaderBookmark
import reading.ReaderBridge
import app.reader.ReaderStorage
import app.reader.Result
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class BookmarkArchiveActivity : AppCompatActivity() {

    lateinit var binding: ActivityBookmarkArchiveBinding
    private val timeFormat = SimpleDateFormat("MM-dd HH:mm", Locale.getDefault())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBookmarkArchiveBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.toolbar.setNavigationOnClickListener { finish() }
        binding.list.layoutManager = LinearLayoutManager(this)
        binding.button.setOnClickListener {
            // The button stays disabled until the callback returns, so a second tap cannot start
            // another save while one is pending.
            binding.button.isEnabled = false
            // The callback may arrive after the screen has closed; the isFinishing/isDestroyed
            // check keeps it from touching views then. Only a Success result shows the toast with
            // its request id and refreshes the screen; any other result just re-enables the
            // button.
            ReaderBridge.saveReadingPlaceholder(this) { res ->
                if (!isFinishing && !isDestroyed) {
                    binding.button.isEnabled = true
                    if (res is Result.Success) {
                        Toast.makeText(this, "已完成护眼休息打卡 (${res.requestId})", Toast.LENGTH_SHORT).show()
                        refreshBookmarks()
                    }
                }
            }
        }
        refreshBookmarks()
    }

    override fun onResume() {
        super.onResume()
        refreshBookmarks()
    }

    fun refreshBookmarks() {
        val last7DaysRecords = ReaderStorage.loadEyeRestRecords(this)
        // If two records share a dateKey, associateBy keeps the last one.
        val eyeRestRecordMap = last7DaysRecords.associateBy { it.dateKey }
        val calendar = Calendar.getInstance()
        // Builds exactly seven entries, oldest first: offset 6 is six days ago and offset 0 is
        // today, so if today is the 10th the keys run from the 4th to the 10th. Each day works on
        // a clone because add mutates the Calendar. A day with no record becomes a zero entry, so
        // the totals and the order stay fixed.
        val orderedRecords = (6 downTo 0).map { offset ->
            val time = (calendar.clone() as Calendar).apply {
                add(Calendar.DAY_OF_YEAR, -offset)
            }
            // The key must come from the same format the stored records used for dateKey;
            // otherwise every lookup misses and each day counts as zero.
            val k = ReaderStorage.dateFormat.format(time.time)
            eyeRestRecordMap[k] ?: EyeRestRecord(dateKey = k, readMinutes = 0, restAckCount = 0)
        }
        val totalMinutes = orderedRecords.sumOf { it.readMinutes }
        val totalAcks = orderedRecords.sumOf { it.restAckCount }

        binding.summary.text = buildString {
            append("近 7 日护眼阅读 ")
            append(totalMinutes)
            append(" 分钟 · 已完成休息打卡 ")
            append(totalAcks)
            append(" 次")
        }

        val bookmarks = ReaderStorage.loadBookmarks(this)
        binding.emptyView.isVisible = bookmarks.isEmpty()
        binding.list.isVisible = bookmarks.isNotEmpty()
        binding.list.adapter = BookmarkAdapter(
            bookmarks = bookmarks,
            timeFmt = timeFormat,
            onItemClick = { bm ->
                startActivity(
                    ImmersiveReaderActivity.ReaderLauncher.createIntent(
                        context = this,
                        paragraphIndex = bm.paragraphIndex,
                        docId = bm.docId,
                    )
                )
            },
            onDelete = { bm ->
                AlertDialog.Builder(this)
                    .setTitle("删除书签")
                    .setMessage("确定删除这条书签吗？")
                    .setPositiveButton("删除") { _, _ ->
                        ReaderStorage.removeBookmark(this, bm.id)
                        // Reloads from storage rather than editing the adapter, so the list and
                        // the empty view both reflect the removal.
                        refreshBookmarks()
                    }
                    .setNegativeButton("取消", null)
                    .show()
            },
        )
    }

    class BookmarkAdapter(
        private val bookmarks: List<ReaderBookmark>,
        private val timeFmt: SimpleDateFormat,
        val onItemClick: (ReaderBookmark) -> Unit,
        private val onDelete: (ReaderBookmark) -> Unit,
    ) : androidx.recyclerview.widget.RecyclerView.Adapter<BookmarkAdapter.Holder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            val v = LayoutInflater.from(parent.context).inflate(R.layout.item_doc, parent, false)
            return Holder(v)
        }

        override fun getItemCount(): Int = bookmarks.size

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val bookmark = bookmarks[position]
            // paragraphIndex is zero-based, so index 0 is shown as paragraph 1.
            holder.titleView.text = "${bookmark.docTitle}（第 ${bookmark.paragraphIndex + 1} 段）"
            holder.subtitleView.text = bookmark.excerptText
            holder.noteView.text = buildString {
                // A blank note drops the note prefix entirely, leaving just the creation time.
                if (bookmark.userNote.isNotBlank()) {
                    append("备注：${bookmark.userNote} · ")
                }
                append(timeFmt.format(Date(bookmark.createdAt)))
            }
            holder.itemView.setOnClickListener { onItemClick(bookmark) }
            holder.itemView.setOnLongClickListener {
                onDelete(bookmark)
                // Returning true consumes the long press, so it does not also fire the click
                // listener.
                true
            }
        }

        class Holder(view: android.view.View) : androidx.recyclerview.widget.RecyclerView.ViewHolder(view) {
            val titleView: TextView = view.findViewById(R.id.tvTitle)
            val subtitleView: TextView = view.findViewById(R.id.tvSub)
            val noteView: TextView = view.findViewById(R.id.tvNote)
        }
    }
}
