/*
 * Runs the reader screens under Robolectric against ReaderStorage's JSON files. Documents are
 * written straight into reader_docs.json, then activities are built or fragments are hosted in a
 * bare activity. Clicks are checked against toasts, started intents, view state and what storage
 * reads back. Work ReaderStorage does on its executor only becomes visible after settle(), so
 * tests call it before reading storage or toasts after a save. layOut() must run before a
 * RecyclerView's children are read, since rows exist only once it is measured and laid out.
 */
package com.dalladex.zoomlens.reader

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Looper.getMainLooper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.reader.Document
import app.reader.EyeRestRecord
import app.reader.ReaderStorage
import com.dalladex.zoomlens.R
import com.dalladex.zoomlens.ui.knowledgeguide.KnowledgeGuideFragment
import com.dalladex.zoomlens.ui.reader.BookmarkArchiveActivity
import com.dalladex.zoomlens.ui.reader.ImmersiveReaderActivity
import com.dalladex.zoomlens.ui.reader.ReaderImportActivity
import com.dalladex.zoomlens.ui.toolbox.ToolboxFragment
import com.google.android.material.card.MaterialCardView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration
import java.util.Calendar

/** Import, immersive reading, bookmarks, the archive, the bookshelf and the knowledge guide. */
@RunWith(RobolectricTestRunner::class)
class ReaderJobsTest {

    private val ctx: Context get() = RuntimeEnvironment.getApplication()

    /** Runs pending main-thread work (dialog clicks), waits for the storage worker, then runs what it posted. */
    private fun settle() {
        shadowOf(getMainLooper()).idle()
        ReaderStorage.executor.submit {}.get()
        shadowOf(getMainLooper()).idle()
    }

    /**
     * The 4000-pixel height gives room for every row these tests read, such as the second
     * paragraph card or the second bookshelf entry, so getChildAt finds them.
     */
    private fun layOut(rv: RecyclerView) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1080, 4000)
    }

    /**
     * Bypasses the storage API and writes the documents file with the storage's own Gson. Called
     * with no documents, it writes an empty list, which gives the bookshelf's empty state.
     */
    private fun saveDocs(vararg docs: Document) =
        File(ctx.filesDir, "reader_docs.json").writeText(ReaderStorage.gson.toJson(docs.toList()))

    /**
     * Titles become 标题 followed by the id, the form later assertions expect, such as 标题d1 in the
     * archive row.
     */
    private fun doc(id: String, paragraphs: List<String>, createdAt: Long = 1000L, last: Int = 0) =
        Document(id, "标题$id", "manual", paragraphs, last, 0, "MANUAL_INPUT", createdAt)

    /**
     * Searches depth-first, checking the root before its children, and returns the first view of
     * the type, or null when none matches.
     */
    private fun <T : View> find(root: View, type: Class<T>): T? {
        if (type.isInstance(root)) return type.cast(root)
        if (root is ViewGroup) for (i in 0 until root.childCount) find(root.getChildAt(i), type)?.let { return it }
        return null
    }

    /**
     * commitNow attaches the fragment synchronously so requireView succeeds; the idle then runs
     * any main-thread work that was posted.
     */
    private fun hostFragment(fragment: Fragment): View {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        shadowOf(getMainLooper()).idle()
        return fragment.requireView()
    }

    /**
     * -1 is passed when no paragraph is asked for, as on the reopen in the navigation test.
     */
    private fun openReader(id: String, index: Int = -1) = Robolectric.buildActivity(
        ImmersiveReaderActivity::class.java, ImmersiveReaderActivity.createIntent(ctx, index, id)).setup()

    @Test
    fun importRefusesEmptyFieldsThenSavesOneParagraphPerSentenceAndOpensReader() {
        ReaderStorage.loadDocs(ctx) // the bookshelf has been shown, so the built-in documents exist
        val activity = Robolectric.buildActivity(ReaderImportActivity::class.java).setup().get()
        val b = activity.binding
        // Submitting with both fields empty stops at the title check, and the button stays enabled
        // for another try.
        b.button.performClick()
        shadowOf(getMainLooper()).idle()
        assertEquals("请输入文稿标题", ShadowToast.getTextOfLatestToast())
        assertTrue(b.button.isEnabled)

        b.titleInput.setText("  用药提醒 ")
        b.button.performClick()
        shadowOf(getMainLooper()).idle()
        assertEquals("请输入或粘贴文稿正文", ShadowToast.getTextOfLatestToast())

        b.chipNotice.isChecked = true
        // Worked example: the text splits after each full stop and drops the blank line, giving
        // 饭后服用。, 每日三次。 and the unpunctuated tail 多喝水 as three paragraphs. The title is trimmed,
        // and the checked notice chip becomes category notice.
        b.bodyInput.setText("饭后服用。\n\n每日三次。多喝水")
        b.button.performClick()
        settle()

        // first() is the new document because loaded documents come newest first.
        val saved = ReaderStorage.loadDocs(ctx).first()
        assertEquals("用药提醒", saved.title)
        assertEquals(listOf("饭后服用。", "每日三次。", "多喝水"), saved.paragraphs)
        assertEquals("notice", saved.category)
        assertEquals("MANUAL_INPUT", saved.sourceType)
        assertEquals("文稿已排版保存 (${saved.id})", ShadowToast.getTextOfLatestToast())
        // After saving, the import screen starts the reader for the new id and finishes itself.
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(ImmersiveReaderActivity::class.java.name, next.component!!.className)
        assertEquals(saved.id, next.getStringExtra("reader_doc_id"))
        assertTrue(activity.isFinishing)
    }

    @Test
    @Config(instrumentedPackages = ["com.dalladex.zoomlens.ui.reader"]) // its clock is then Robolectric's
    fun navigationStaysInBoundsFontAndPaperCycleAndPositionIsKept() {
        saveDocs(doc("d1", listOf("第一段。", "第二段。", "第三段。")))
        val controller = openReader("d1")
        val activity = controller.get()
        val rv = activity.requireViewById<RecyclerView>(R.id.recyclerParagraphs)
        // A card counts as highlighted when its stroke width is above zero; each check below
        // expects exactly one.
        fun highlighted(): List<Int> {
            layOut(rv)
            return (0 until rv.childCount).filter { (rv.getChildAt(it) as MaterialCardView).strokeWidth > 0 }
        }
        val prev = activity.requireViewById<View>(R.id.btnPrevParagraph)
        val next = activity.requireViewById<View>(R.id.btnNextParagraph)
        assertEquals(listOf(0), highlighted())
        // Previous at the first paragraph stays there, and three Next clicks from the first of
        // three paragraphs stop at the last, index 2.
        prev.performClick()
        assertEquals(listOf(0), highlighted())
        repeat(3) { next.performClick() }
        assertEquals(listOf(2), highlighted())
        prev.performClick()
        assertEquals(listOf(1), highlighted())

        val font = activity.requireViewById<View>(R.id.btnFontSize)
        // Each click steps the text size by 2 up to 28, then wraps to 18; the first paragraph's
        // TextView is read after a fresh layout.
        val sizes = (1..4).map {
            font.performClick()
            layOut(rv)
            find(rv.getChildAt(0), TextView::class.java)!!.textSize
        }
        assertEquals(listOf(24f, 26f, 28f, 18f), sizes)

        val paper = activity.requireViewById<TextView>(R.id.btnPaperColor)
        val root = activity.requireViewById<View>(R.id.readerRoot)
        assertEquals("纸色:雾蓝", paper.text.toString())
        val names = (1..4).map { paper.performClick(); paper.text.toString() }
        assertEquals(listOf("纸色:暖纸", "纸色:墨夜", "纸色:高反差", "纸色:雾蓝"), names)
        // A fifth click lands on 暖纸 again, and its colour is read from the root's ColorDrawable.
        paper.performClick()
        assertEquals(0xFFFFF8E7.toInt(), (root.background as ColorDrawable).color)

        // Tearing the reader down saves the position the navigation above left, paragraph index 1.
        controller.pause().stop().destroy()
        val kept = ReaderStorage.loadDocs(ctx).single()
        assertEquals(1, kept.lastParagraphIndex)
        assertEquals(0, kept.readMinutes) // a stay of a second is no reading minute
        assertTrue(ReaderStorage.loadEyeRestRecords(ctx).isEmpty()) // nor an eye-rest session (under 10 s)
        // Reopened without a position, the reader starts where it was left.
        val reopened = openReader("d1")
        val again = reopened.get().requireViewById<RecyclerView>(R.id.recyclerParagraphs)
        layOut(again)
        // The saved index 1 is highlighted: the second card has stroke width 3.
        assertEquals(3, (again.getChildAt(1) as MaterialCardView).strokeWidth)
        // 150 s of reading: 3 minutes on the document (rounded), 2 on today's eye-rest record (rounded down)
        ShadowSystemClock.advanceBy(Duration.ofSeconds(150))
        // Pause alone already stores the reading time read back below.
        reopened.pause()
        assertEquals(3, ReaderStorage.loadDocs(ctx).single().readMinutes)
        assertEquals(2, ReaderStorage.loadEyeRestRecords(ctx).single().readMinutes)
        // Ten minutes on another screen are no reading time: back for 30 s, then away again adds 1 and 1.
        reopened.stop()
        ShadowSystemClock.advanceBy(Duration.ofMinutes(10))
        reopened.restart().resume()
        ShadowSystemClock.advanceBy(Duration.ofSeconds(30))
        reopened.pause()
        assertEquals(4, ReaderStorage.loadDocs(ctx).single().readMinutes)
        assertEquals(3, ReaderStorage.loadEyeRestRecords(ctx).single().readMinutes)
    }

    @Test
    fun bookmarkIsSavedListedOpensItsParagraphAndIsDeletedAfterConfirming() {
        // 150 characters, more than the 100 kept as the bookmark excerpt.
        val long = "很".repeat(150)
        saveDocs(doc("d1", listOf("第一段。", long)))
        val reader = openReader("d1").get()
        val rv = reader.requireViewById<RecyclerView>(R.id.recyclerParagraphs)
        layOut(rv)
        val card = rv.getChildAt(1) as ViewGroup
        // card > column > [paragraph text, mark]
        val mark = ((card.getChildAt(0) as ViewGroup).getChildAt(1)) as TextView
        assertEquals("★ 标记这段为书签", mark.text.toString())
        // The mark opens a prompt for a note, and the note is trimmed when saved.
        mark.performClick()
        val prompt = ShadowDialog.getLatestDialog() as AlertDialog
        find(prompt.window!!.decorView, EditText::class.java)!!.setText(" 饭后看 ")
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        settle()
        val saved = ReaderStorage.loadBookmarks(ctx).single()
        assertEquals("书签已保存 (${saved.id})", ShadowToast.getTextOfLatestToast())
        assertEquals(100, saved.excerptText.length)
        assertEquals("饭后看", saved.userNote)

        reader.requireViewById<View>(R.id.btnBookmarks).performClick()
        val toArchive = shadowOf(reader).nextStartedActivity
        assertEquals(BookmarkArchiveActivity::class.java.name, toArchive.component!!.className)
        // The archive is built from the very intent the reader started.
        val archive = Robolectric.buildActivity(BookmarkArchiveActivity::class.java, toArchive).setup().get()
        val list = archive.binding.list
        layOut(list)
        val row = list.getChildAt(0)
        // Paragraph index 1 is shown as paragraph 2 in the title.
        assertEquals("标题d1（第 2 段）", row.requireViewById<TextView>(R.id.tvTitle).text.toString())
        assertEquals(long.take(100), row.requireViewById<TextView>(R.id.tvSub).text.toString())
        assertTrue(row.requireViewById<TextView>(R.id.tvNote).text.startsWith("备注：饭后看 · "))

        // A tap reopens the reader at the bookmarked paragraph; a long press asks before deleting.
        row.performClick()
        val open = shadowOf(archive).nextStartedActivity
        assertEquals(ImmersiveReaderActivity::class.java.name, open.component!!.className)
        assertEquals(1, open.getIntExtra("reader_para_idx", -1))
        assertEquals("d1", open.getStringExtra("reader_doc_id"))

        row.performLongClick()
        val confirm = ShadowDialog.getLatestDialog() as AlertDialog
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(getMainLooper()).idle()
        assertTrue(ReaderStorage.loadBookmarks(ctx).isEmpty())
        // With the only bookmark gone, the empty view replaces the list.
        assertTrue(archive.binding.emptyView.visibility == View.VISIBLE)
        assertFalse(archive.binding.list.visibility == View.VISIBLE)
    }

    @Test
    fun checkInCountsInTheSevenDaySummary() {
        // Date keys come from the storage's own dateFormat, so they match the key it writes for
        // today.
        fun key(daysAgo: Int) = ReaderStorage.dateFormat.format(
            Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, -daysAgo) }.time)
        // The summary below shows 5 minutes and 1 check-in. The record from 3 days ago falls
        // inside the seven-day window, and the one from 7 days ago does not.
        File(ctx.filesDir, "reader_eye_rest.json").writeText(ReaderStorage.gson.toJson(listOf(
            EyeRestRecord(key(3), 5, 1), EyeRestRecord(key(7), 40, 4))))
        val archive = Robolectric.buildActivity(BookmarkArchiveActivity::class.java).setup().get()
        assertEquals("近 7 日护眼阅读 5 分钟 · 已完成休息打卡 1 次", archive.binding.summary.text.toString())
        // The button is disabled while the check-in is saved and enabled again once settle() has
        // run the save.
        archive.binding.button.performClick()
        assertFalse(archive.binding.button.isEnabled)
        settle()
        assertEquals("已完成护眼休息打卡 (${key(0)})", ShadowToast.getTextOfLatestToast())
        assertEquals("近 7 日护眼阅读 5 分钟 · 已完成休息打卡 2 次", archive.binding.summary.text.toString())
        assertTrue(archive.binding.button.isEnabled)
        // A second check-in on the same day adds to today's record rather than making another: it
        // reads 0 minutes and 2 check-ins and comes first.
        archive.binding.button.performClick()
        settle()
        assertEquals(EyeRestRecord(key(0), 0, 2), ReaderStorage.loadEyeRestRecords(ctx).first())
    }

    @Test
    fun bookshelfResumesNewestDocumentListsAllAndImportsWhenEmpty() {
        // The newer document by createdAt, 2000, is the one resumed; its last index 4 of 12
        // paragraphs is shown as 5/12.
        saveDocs(doc("old", listOf("一。", "二。"), createdAt = 1000L),
            doc("new", List(12) { "第${it}段。" }, createdAt = 2000L, last = 4))
        val root = hostFragment(ToolboxFragment())
        assertEquals("标题new（读至第 5/12 段）", root.requireViewById<TextView>(R.id.tvResume).text.toString())
        val docs = root.requireViewById<RecyclerView>(R.id.rvDocs)
        layOut(docs)
        assertEquals(2, docs.childCount)
        // The newest is listed first with its category label, and the older document's last index
        // 0 is shown as paragraph 1.
        assertEquals("标题new [说明书]", docs.getChildAt(0).requireViewById<TextView>(R.id.tvTitle).text.toString())
        assertEquals("共 2 段 · 已读至第 1 段", docs.getChildAt(1).requireViewById<TextView>(R.id.tvNote).text.toString())
        // With documents present, the import button resumes the newest document instead of opening
        // import.
        root.requireViewById<View>(R.id.btnImportDoc).performClick()
        val resume: Intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals("new", resume.getStringExtra("reader_doc_id"))

        // An empty documents file gives the invitation text, and the same button then opens the
        // import screen.
        saveDocs()
        val empty = hostFragment(ToolboxFragment())
        assertEquals("导入一篇长文或说明书，开启大字护眼阅读", empty.requireViewById<TextView>(R.id.tvResume).text.toString())
        empty.requireViewById<View>(R.id.btnImportDoc).performClick()
        val import = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(ReaderImportActivity::class.java.name, import.component!!.className)
    }

    @Test
    fun knowledgeCategoryExpandsAndCollapses() {
        val root = hostFragment(KnowledgeGuideFragment())
        val rv = root.requireViewById<RecyclerView>(R.id.rv_knowledge)
        layOut(rv)
        // There are five categories; the first starts collapsed, and a click on its title expands
        // it with three items.
        assertEquals(5, rv.adapter!!.itemCount)
        val first = rv.getChildAt(0)
        assertEquals("护眼常识", first.requireViewById<TextView>(R.id.tv_category_title).text.toString())
        val content = first.requireViewById<View>(R.id.layout_content)
        val items = first.requireViewById<ViewGroup>(R.id.layout_items)
        assertEquals(View.GONE, content.visibility)
        first.requireViewById<View>(R.id.tv_category_title).performClick()
        assertEquals(View.VISIBLE, content.visibility)
        assertEquals(3, items.childCount)
        assertEquals("二十分钟休息法", items.getChildAt(0).requireViewById<TextView>(R.id.tv_item_title).text.toString())
        first.requireViewById<View>(R.id.iv_expand).performClick()
        // The collapse is animated, so 500 ms of main-looper time lets it end. The content is then
        // hidden with its alpha back at 1.
        shadowOf(getMainLooper()).idleFor(java.time.Duration.ofMillis(500))
        assertEquals(View.GONE, content.visibility)
        assertEquals(1f, content.alpha)
    }
}
