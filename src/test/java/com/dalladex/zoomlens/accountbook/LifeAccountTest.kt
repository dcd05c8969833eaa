/*
 * Tests the expense-book screen. Before each test the record store is initialised, cleared and
 * given one record from a year ago, and the screen is opened as the user opens it. settle runs the
 * main looper and lays out the list, so rows exist for findViewHolderForAdapterPosition. Every
 * action that changes records is followed by settle before the list and the sums are read.
 */
package com.dalladex.zoomlens.accountbook

import android.os.Looper.getMainLooper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.dalladex.zoomlens.R
import com.dalladex.zoomlens.data.drugaccount.DrugAccountRecord
import com.dalladex.zoomlens.data.drugaccount.DrugAccountStorage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The expense book (add with its refusals, list, sums, delete). */
@RunWith(RobolectricTestRunner::class)
class LifeAccountTest {

    private lateinit var root: View

    /** A record from a year ago: it counts in the total but not in this month. */
    private val old = DrugAccountRecord(name = "血压计", amount = 100.0,
        timestamp = System.currentTimeMillis() - 366L * 24 * 3600 * 1000, note = "去年买的")

    @Before
    fun setUp() {
        DrugAccountStorage.init(RuntimeEnvironment.getApplication())
        DrugAccountStorage.clearAll()
        DrugAccountStorage.saveRecord(old)
        root = openExpenseBook().requireView()
        settle()
    }

    /** Idles the main looper until the list's background diff has been applied. */
    private fun settle() {
        // Twenty rounds of idling with a 10 ms sleep give the diff running off the main thread
        // about 200 ms to post its result.
        repeat(20) {
            shadowOf(getMainLooper()).idle()
            Thread.sleep(10)
        }
        val rv = root.requireViewById<RecyclerView>(R.id.recyclerView)
        // Without an explicit measure and layout, the RecyclerView creates no holders and row
        // would find none.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1080, 1920)
    }

    private fun text(id: Int) = root.requireViewById<TextView>(id).text.toString()

    private fun row(index: Int): View {
        val rv = root.requireViewById<RecyclerView>(R.id.recyclerView)
        // The !! throws if the row at that position has not been laid out.
        return rv.findViewHolderForAdapterPosition(index)!!.itemView
    }

    private fun rowText(index: Int, id: Int) = row(index).requireViewById<TextView>(id).text.toString()

    @Test
    fun addRefusesBadInputThenListsNewestFirstAndUpdatesBothSums() {
        // At the start only the old record counts: 100 in total and nothing this month.
        assertEquals("¥100.00", text(R.id.tvTotalAmount))
        assertEquals("¥0.00", text(R.id.tvMonthlyAmount))

        root.requireViewById<View>(R.id.btnAdd).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        val name = dialog.requireViewById<EditText>(R.id.etName)
        val amount = dialog.requireViewById<EditText>(R.id.etAmount)
        val save = dialog.requireViewById<View>(R.id.btnSave)
        val ctx = RuntimeEnvironment.getApplication()

        save.performClick()
        // The name is checked first, so an empty form reports only the name.
        assertEquals(ctx.getString(R.string.error_product_name_required), name.error.toString())

        name.setText("降压药")
        save.performClick()
        assertEquals(ctx.getString(R.string.error_amount_required), amount.error.toString())

        for (bad in listOf("0", "-3", "1.2.3")) {
            // The error is cleared first, so the assertion sees the one set by this click and not
            // a leftover.
            amount.error = null
            amount.setText(bad)
            save.performClick()
            assertEquals(bad, "请输入有效金额", amount.error?.toString())
            assertTrue(dialog.isShowing)
        }
        // No refused amount was saved, so only the old record remains.
        assertEquals(1, DrugAccountStorage.getRecords().size)

        amount.setText("12.5")
        save.performClick()
        settle()
        assertFalse(dialog.isShowing)
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast())
        // 100 + 12.50 = 112.50 in total, and only the new record falls in this month.
        assertEquals("¥112.50", text(R.id.tvTotalAmount))
        assertEquals("¥12.50", text(R.id.tvMonthlyAmount))
        assertEquals(View.GONE, root.requireViewById<View>(R.id.tvEmpty).visibility)
        // Newest first: the new record is at 0 and the year-old one at 1. An empty note shows the
        // no-note text.
        assertEquals("降压药", rowText(0, R.id.tvDrugName))
        assertEquals("¥12.50", rowText(0, R.id.tvAmount))
        assertEquals("无备注", rowText(0, R.id.tvNote))
        assertEquals("血压计", rowText(1, R.id.tvDrugName))
        assertEquals("去年买的", rowText(1, R.id.tvNote))
    }

    @Test
    fun deleteAsksThenRemoves() {
        // Row 0 is the only record, the year-old one.
        row(0).requireViewById<View>(R.id.btnDelete).performClick()
        val confirm = ShadowDialog.getLatestDialog() as AlertDialog
        // Nothing is removed until the user confirms.
        assertEquals(1, DrugAccountStorage.getRecords().size)

        // The positive button confirms the delete.
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        settle()
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast())
        assertTrue(DrugAccountStorage.getRecords().isEmpty())
        assertEquals("¥0.00", text(R.id.tvTotalAmount))
        assertEquals(View.VISIBLE, root.requireViewById<View>(R.id.tvEmpty).visibility)
        // With no records left, the empty text shows and the list itself is gone.
        assertEquals(View.GONE, root.requireViewById<View>(R.id.recyclerView).visibility)
    }
}
