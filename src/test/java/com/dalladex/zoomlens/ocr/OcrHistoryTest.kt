/*
 * Drives the drug-record history screen under Robolectric from start to finish. Records are seeded
 * through DrugRecordStorage and the activity is built. Clicks on its rows and its clear button are
 * then checked against the list, the clipboard, toasts and storage. Local helpers lay the list out
 * so view holders exist, read each row's text, and answer the newest confirmation dialog. row()
 * only works after rows() has laid the list out.
 */
package com.dalladex.zoomlens.ocr

import android.content.ClipboardManager
import android.content.DialogInterface
import android.os.Looper.getMainLooper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.dalladex.zoomlens.R
import com.dalladex.zoomlens.data.drugrecord.DrugRecordStorage
import com.dalladex.zoomlens.ui.drugrecord.ZalriToActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The OCR history, newest first; copy; delete one and clear all, each after confirming; empty state. */
@RunWith(RobolectricTestRunner::class)
class OcrHistoryTest {

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun historyListsNewestFirstCopiesDeletesAndClearsAfterConfirming() {
        // Storage is set up and emptied first, so only the two records saved here are listed, and
        // the one saved second must come first.
        DrugRecordStorage.init(app)
        DrugRecordStorage.clearAll()
        DrugRecordStorage.saveRecord("阿莫西林胶囊")
        DrugRecordStorage.saveRecord("布洛芬缓释胶囊")
        val activity = Robolectric.buildActivity(ZalriToActivity::class.java).setup().get()
        val list = activity.requireViewById<RecyclerView>(R.id.recordList)

        fun rows(): List<String> {
            shadowOf(getMainLooper()).idle()
            // Measuring and laying out at a fixed 1080x1920 makes the RecyclerView bind its rows,
            // so findViewHolderForAdapterPosition returns a holder for each item instead of null.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 1920)
            return (0 until (list.adapter?.itemCount ?: 0)).map {
                list.findViewHolderForAdapterPosition(it)!!.itemView.requireViewById<TextView>(R.id.tvContent).text.toString()
            }
        }
        fun row(i: Int) = list.findViewHolderForAdapterPosition(i)!!.itemView
        fun confirm(yes: Boolean) {
            val dialog = ShadowDialog.getLatestDialog() as AlertDialog
            dialog.getButton(if (yes) DialogInterface.BUTTON_POSITIVE else DialogInterface.BUTTON_NEGATIVE).performClick()
            shadowOf(getMainLooper()).idle()
        }

        assertEquals(listOf("布洛芬缓释胶囊", "阿莫西林胶囊"), rows())

        // btnAsk on the second row copies that row's text, the older record, to the clipboard.
        row(1).requireViewById<View>(R.id.btnAsk).performClick()
        val clip = app.getSystemService(ClipboardManager::class.java)!!.primaryClip!!.getItemAt(0).text.toString()
        assertEquals("阿莫西林胶囊", clip)
        assertEquals(app.getString(R.string.ocr_copy_success), ShadowToast.getTextOfLatestToast())

        // Cancelling keeps both rows; only a confirmed delete removes the first row, the newest
        // record, from both the list and storage.
        row(0).requireViewById<View>(R.id.btnDelete).performClick()
        confirm(false)
        assertEquals(2, rows().size)
        row(0).requireViewById<View>(R.id.btnDelete).performClick()
        confirm(true)
        assertEquals(listOf("阿莫西林胶囊"), rows())
        assertEquals(listOf("阿莫西林胶囊"), DrugRecordStorage.getRecords().map { it.content })

        activity.requireViewById<View>(R.id.clearButton).performClick()
        confirm(true)
        assertEquals(View.VISIBLE, activity.requireViewById<View>(R.id.emptyLayout).visibility)
        assertEquals(View.GONE, list.visibility)
        assertEquals(0, DrugRecordStorage.getRecords().size)

        // With nothing left, clearing shows a toast straight away and no dialog is answered.
        activity.requireViewById<View>(R.id.clearButton).performClick()
        assertEquals("暂无记录可清除", ShadowToast.getTextOfLatestToast())
    }
}
