/*
 * Shows one stored document as a list of paragraph cards, with a highlighted current paragraph,
 * font-size and palette cycling, and per-paragraph bookmarks. onCreate reads the document id and
 * an optional start paragraph from the intent extras that ReaderLauncher.createIntent writes. It
 * then loads the document and wires the inner ParagraphAdapter, whose binding reads the activity's
 * paragraphIndex and fontSize directly, so each change to them is followed by
 * notifyDataSetChanged. Bookmarks are saved through BookmarkSaver on ReaderStorage.executor.
 * onResume and onPause bracket a timed reading span, and onPause writes the position and minutes
 * to the document list and qualifying sessions to a per-day eye-rest list, both as JSON files in
 * filesDir.
 */
package com.dalladex.zoomlens.ui.reader

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalladex.zoomlens.databinding.ActivityImmersiveReaderBinding
import com.dalladex.zoomlens.util.ChineseTtsManager
import com.google.android.material.card.MaterialCardView
import app.reader.BookmarkSaver
import app.reader.Document
import app.reader.EyeRestRecord
import app.reader.ReaderStorage
import app.reader.Result
import java.io.File
import java.util.Date

class ImmersiveReaderActivity : AppCompatActivity() {

    private lateinit var binding: ActivityImmersiveReaderBinding
    private lateinit var adapter: ParagraphAdapter
    private var tts: ChineseTtsManager? = null

    /**
     * Assigned in onCreate only after a matching document is found; the listeners and onPause all
     * read it.
     */
    lateinit var doc: Document
    /**
     * Position of the highlighted paragraph: the adapter draws a stroke on it, and onPause stores
     * it as lastParagraphIndex.
     */
    private var paragraphIndex: Int = 0
    /**
     * Millisecond timestamp where the current reading span began; reset in onCreate, onResume and
     * onPause.
     */
    private var startTime: Long = 0
    private var fontSize: Float = 22f
    private var lineSpacing: Float = 1.6f
    private var paletteIndex: Int = 0
    /**
     * Each Triple is (button label, background color, text color), selected by paletteIndex;
     * applyPalette treats indices 2 and up as one group for the card color.
     */
    private val palettes = listOf(
        Triple("雾蓝", Color.parseColor("#EBF3F9"), Color.parseColor("#1E3148")),
        Triple("暖纸", Color.parseColor("#FFF8E7"), Color.parseColor("#3B2F23")),
        Triple("墨夜", Color.parseColor("#1B232E"), Color.parseColor("#E6EEF5")),
        Triple("高反差", Color.BLACK, Color.parseColor("#FFD600"))
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        binding = ActivityImmersiveReaderBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.toolbar.setNavigationOnClickListener { finish() }

        // Without the id extra the activity closes; because run is inline, return leaves onCreate,
        // so nothing below reads the uninitialized doc.
        val docId = intent.getStringExtra("reader_doc_id") ?: run {
            finish()
            return
        }
        val targetId = docId
        // The document is looked up by id among all stored documents; an unknown id also finishes
        // the activity.
        val currentDoc = ReaderStorage.loadDocs(this).firstOrNull { it.id == targetId } ?: run {
            finish()
            return
        }
        doc = currentDoc
        // An absent or negative extra (default -1) resumes at the saved lastParagraphIndex; a
        // non-negative value is used as is, and one past the end only skips the initial scroll
        // below.
        paragraphIndex = intent.getIntExtra("reader_para_idx", -1).let { if (it < 0) doc.lastParagraphIndex else it }
        startTime = System.currentTimeMillis()
        binding.toolbar.title = doc.title
        tts = ChineseTtsManager(this)

        // onEdit opens a note dialog to bookmark a paragraph; onParagraphClick moves the highlight
        // to the tapped card.
        adapter = ParagraphAdapter(
            paragraphs = doc.paragraphs,
            onEdit = { index: Int, text: String ->
                val input = EditText(this@ImmersiveReaderActivity).apply { hint = "写一句书签备注（选填）" }
                AlertDialog.Builder(this@ImmersiveReaderActivity)
                    .setTitle("收藏第 ${index + 1} 段书签")
                    .setView(input)
                    .setPositiveButton("保存书签", DialogInterface.OnClickListener { _: DialogInterface, _: Int ->
                        val note = input.text.toString().trim()
                        // The trimmed note, which may be empty, is saved together with the
                        // paragraph's index and its text.
                        showAddBookmarkPrompt(
                            doc,
                            index,
                            note,
                            text
                        ) { res: Result<*> ->
                            if (!isFinishing && !isDestroyed && res is Result.Success) {
                                Toast.makeText(
                                    this@ImmersiveReaderActivity,
                                    "书签已保存 (${res.requestId})",
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                        }
                    })
                    .setNegativeButton("取消", null)
                    .show()
            },
            onParagraphClick = { index: Int ->
                paragraphIndex = index
                adapter.notifyDataSetChanged()
            }
        )
        binding.recyclerParagraphs.layoutManager = LinearLayoutManager(this)
        binding.recyclerParagraphs.adapter = adapter
        if (paragraphIndex in doc.paragraphs.indices) {
            binding.recyclerParagraphs.scrollToPosition(paragraphIndex)
        }
        // Prev and next move one paragraph and stop at either end; with no paragraphs lastIndex is
        // -1, so next does nothing.
        binding.btnPrevParagraph.setOnClickListener {
            if (paragraphIndex > 0) {
                paragraphIndex--
                adapter.notifyDataSetChanged()
                binding.recyclerParagraphs.scrollToPosition(paragraphIndex)
            }
        }
        binding.btnNextParagraph.setOnClickListener {
            if (paragraphIndex < doc.paragraphs.lastIndex) {
                paragraphIndex++
                adapter.notifyDataSetChanged()
                binding.recyclerParagraphs.scrollToPosition(paragraphIndex)
            }
        }
        binding.btnFontSize.setOnClickListener {
            // Steps by 2 and wraps: 22 → 24 → 26 → 28 → 18 → 20 → 22; the new size reaches the
            // views only through rebinding.
            fontSize = if (fontSize >= 28f) 18f else fontSize + 2f
            adapter.notifyDataSetChanged()
        }
        binding.btnPaperColor.setOnClickListener {
            // Wraps after the last entry: with four palettes, index 3 goes back to 0.
            paletteIndex = (paletteIndex + 1) % palettes.size
            applyPalette()
        }
        binding.btnBookmarks.setOnClickListener {
            startActivity(Intent(this, BookmarkArchiveActivity::class.java))
        }
        // Run once at start so the first palette replaces the adapter's default colors and sets
        // the button label.
        applyPalette()
    }

    /** Saves the bookmark on the storage worker; [callback] gets Result.Success with the bookmark's id. */
    fun showAddBookmarkPrompt(doc: Document, index: Int, note: String, text: String, callback: (Result<*>) -> Unit) {
        // The save is queued and this returns at once; the outcome arrives only through callback,
        // as Result.Success holding the bookmark with its id as requestId.
        ReaderStorage.executor.execute(
            BookmarkSaver(doc.id, doc.title, index, text, note, applicationContext) { bm -> callback(Result.Success(bm, bm.id)) }
        )
    }

    /**
     * Pushes the selected colors to the root background, the button label and the adapter, then
     * rebinds every card.
     */
    private fun applyPalette() {
        val palette = palettes[paletteIndex]
        binding.readerRoot.setBackgroundColor(palette.second)
        binding.btnPaperColor.text = "纸色:${palette.first}"
        adapter.textColor = palette.third
        // Dark palettes get a translucent card, light ones an almost opaque white card
        adapter.cardColor = if (paletteIndex >= 2) Color.parseColor("#22FFFFFF") else Color.parseColor("#CCFFFFFF")
        adapter.notifyDataSetChanged()
    }

    override fun onResume() {
        super.onResume()
        // Time spent on other screens is not reading time: the span starts again on return.
        startTime = System.currentTimeMillis()
    }

    override fun onPause() {
        super.onPause()
        // Whole seconds since the last resume, at least 1 even for a sub-second stay.
        val duration = ((System.currentTimeMillis() - startTime) / 1000).toInt().coerceAtLeast(1)
        startTime = System.currentTimeMillis()
        // Store the reading position and the elapsed time, rounded to whole minutes, on the document
        val updatedDocs = ReaderStorage.loadDocs(this).toMutableList()
        // The list is reloaded from storage and the stored entry is used as the base, so its other
        // fields are kept; if the document is no longer stored, nothing is written.
        val docIndex = updatedDocs.indexOfFirst { it.id == doc.id }
        if (docIndex >= 0) {
            // Example: an 89-second span adds (89 + 30) / 60 = 1 minute, a 29-second span adds 0;
            // the position is capped at the last paragraph, or at 0 when there are none.
            updatedDocs[docIndex] = updatedDocs[docIndex].copy(
                lastParagraphIndex = paragraphIndex.coerceAtMost(updatedDocs[docIndex].paragraphs.lastIndex.coerceAtLeast(0)),
                readMinutes = updatedDocs[docIndex].readMinutes + (duration + 30) / 60,
                updatedAt = System.currentTimeMillis()
            )
            // The whole document list is rewritten to reader_docs.json on the calling thread.
            File(filesDir, "reader_docs.json").writeText(ReaderStorage.gson.toJson(updatedDocs))
        }
        // Sessions of at least 10 seconds count toward today's eye-rest record
        if (duration >= 10) {
            // Unlike the document total, minutes here are floored with a minimum of 1: 10 to 119
            // seconds give 1, 150 seconds give 2.
            val minutes = (duration / 60).coerceAtLeast(1)
            val todayKey = ReaderStorage.dateFormat.format(Date())
            val records = ReaderStorage.loadEyeRestRecords(this)
            val idx = records.indexOfFirst { it.dateKey == todayKey }
            // Today's entry is increased if present; otherwise a new entry with 0 as its third
            // value is inserted first, which keeps the list newest first.
            if (idx >= 0) records[idx] = records[idx].copy(readMinutes = records[idx].readMinutes + minutes) else records.add(
                0,
                EyeRestRecord(todayKey, minutes, 0)
            )
            // Only the first 30 entries are written, so entries beyond them are dropped.
            File(filesDir, "reader_eye_rest.json").writeText(ReaderStorage.gson.toJson(records.take(30)))
        }
    }

    override fun onDestroy() {
        // Releases the TTS manager created in onCreate; tts stays null when onCreate finished
        // early.
        tts?.shutdown()
        super.onDestroy()
    }

    /**
     * Declared inner so binding can read paragraphIndex and fontSize from the activity; textColor
     * and cardColor are set by applyPalette, and any change needs a rebind to show.
     */
    inner class ParagraphAdapter(
        private val paragraphs: List<String>,
        private val onEdit: (Int, String) -> Unit,
        val onParagraphClick: (Int) -> Unit
    ) : RecyclerView.Adapter<ParagraphAdapter.Holder>() {
        var textColor: Int = Color.parseColor("#1E3148")
        var cardColor: Int = Color.parseColor("#CCFFFFFF")

        inner class Holder(val card: MaterialCardView, val textView: TextView, val markView: TextView) : RecyclerView.ViewHolder(card)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            // The card views are built in code, and the radius, margin and padding values are raw
            // pixels.
            val card = MaterialCardView(parent.context).apply {
                radius = 20f
                cardElevation = 0f
                layoutParams = RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply { bottomMargin = 18 }
            }
            val inner = LinearLayout(parent.context).apply {
                orientation = LinearLayout.VERTICAL
                setPadding(28, 24, 28, 20)
            }
            val text = TextView(parent.context)
            val mark = TextView(parent.context).apply { this.text = "★ 标记这段为书签"; textSize = 12f; setPadding(0, 12, 0, 0) }
            inner.addView(text)
            inner.addView(mark)
            card.addView(inner)
            return Holder(card, text, mark)
        }

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val text = paragraphs[position]
            holder.card.setCardBackgroundColor(cardColor)
            // Only the current paragraph gets a 3-pixel stroke; setting 0 on the others clears it
            // from recycled cards.
            holder.card.strokeWidth = if (position == paragraphIndex) 3 else 0
            holder.card.strokeColor = Color.parseColor("#2E4769")
            holder.textView.text = text
            holder.textView.textSize = fontSize
            holder.textView.setLineSpacing(0f, lineSpacing)
            holder.textView.setTextColor(textColor)
            holder.markView.setTextColor(Color.parseColor("#587393"))
            // Listeners are set on every bind so that a recycled card reports its new position and
            // text.
            holder.card.setOnClickListener { onParagraphClick(position) }
            holder.markView.setOnClickListener { onEdit(position, text) }
        }

        override fun getItemCount(): Int = paragraphs.size
    }

    companion object ReaderLauncher {
        /**
         * Writes the same two extra keys onCreate reads; a negative paragraphIndex makes the
         * reader open at the saved position.
         */
        fun createIntent(context: Context, paragraphIndex: Int, docId: String): Intent {
            return Intent(context, ImmersiveReaderActivity::class.java).apply {
                putExtra("reader_doc_id", docId)
                putExtra("reader_para_idx", paragraphIndex)
            }
        }
    }
}
