/*
 * Exercises BloodPressureManager's stored records, the status text a record derives from its two
 * readings, and how BloodPressureAdapter binds and clicks a row. setUp initialises the manager
 * with the application and clears it before each test, so every test starts from an empty store.
 * record builds a record with a fixed heart rate of 70.
 */
package com.dalladex.zoomlens.accountbook

import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.dalladex.zoomlens.R
import com.dalladex.zoomlens.data.health.BloodPressureManager
import com.dalladex.zoomlens.data.health.BloodPressureRecord
import com.dalladex.zoomlens.ui.health.BloodPressureAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Blood-pressure records and their list rows. */
@RunWith(RobolectricTestRunner::class)
class BloodPressureTest {

    /**
     * One day in milliseconds: 24 × 3600 × 1000 = 86,400,000.
     */
    private val day = 24L * 3600 * 1000

    private fun record(id: Long, sys: Int, dia: Int, at: Long, date: String) =
        BloodPressureRecord(id = id, systolic = sys, diastolic = dia, heartRate = 70, timestamp = at, date = date)

    @Before
    fun setUp() {
        BloodPressureManager.init(RuntimeEnvironment.getApplication())
        BloodPressureManager.clearAllRecords()
    }

    @Test
    fun saveTodayWeekRecentAveragesAndDelete() {
        val now = System.currentTimeMillis()
        val today = BloodPressureManager.createRecord(120, 80, 72)
        // The first five characters are the month and day, as in "03-08" from the "03-08 07:30"
        // form used below.
        val dateOfToday = today.date.substring(0, 5)
        // The same day a year ago is not today's record, and ten days ago is not in this week.
        BloodPressureManager.saveRecord(record(1, 150, 95, now - 365 * day, dateOfToday + " 08:00"))
        BloodPressureManager.saveRecord(record(2, 130, 85, now - 10 * day, "old"))
        // Record 1 carries today's month-day text, yet there is no today's record, so that text
        // alone does not make a record today's.
        assertNull(BloodPressureManager.getTodayRecord())

        BloodPressureManager.saveRecord(today)
        // This second record has the same timestamp and the next id. With equal times, it is the
        // one that comes first.
        BloodPressureManager.saveRecord(record(today.id + 1, 140, 90, today.timestamp, today.date))
        assertEquals(today.id + 1, BloodPressureManager.getTodayRecord()!!.id)
        assertEquals(listOf(today.id + 1, today.id), BloodPressureManager.getWeekRecords().map { it.id })
        // The three newest records: both of today's, then the one from ten days ago. The year-old
        // record falls outside.
        assertEquals(listOf(today.id + 1, today.id, 2L), BloodPressureManager.getRecentRecords(3).map { it.id })

        val averages = BloodPressureManager.getWeekAverages()
        assertEquals(7, averages.size)
        assertEquals(dateOfToday, averages.last().first)
        // Today's average of the two records is (120 + 140) / 2 = 130 and (80 + 90) / 2 = 85.
        assertEquals(130f to 85f, averages.last().second)
        // The first of the seven days, six days back, has no record, so it averages to zero.
        assertEquals(0f to 0f, averages.first().second)

        BloodPressureManager.deleteRecord(today.id + 1)
        assertEquals(today.id, BloodPressureManager.getTodayRecord()!!.id)
        // Without an argument, all three remaining records come back.
        assertEquals(3, BloodPressureManager.getRecentRecords().size)
    }

    @Test
    fun statusThresholds() {
        val cases = mapOf(
            (129 to 79) to "正常", (130 to 79) to "偏高", (120 to 80) to "偏高",
            (139 to 89) to "偏高", (140 to 70) to "高血压", (120 to 90) to "高血压"
        )
        for ((bp, text) in cases) {
            // The pair is passed as the assertion message, so a failure names its case.
            assertEquals("$bp", text, record(0, bp.first, bp.second, 0, "").getStatusText())
        }
    }

    @Test
    fun adapterBindsARowAndReportsItsClick() {
        val ctx = RuntimeEnvironment.getApplication()
        val rec = record(5, 145, 92, 0, "03-08 07:30")
        val adapter = BloodPressureAdapter(listOf(rec))
        val holder = adapter.onCreateViewHolder(FrameLayout(ctx), 0)
        adapter.onBindViewHolder(holder, 0)
        val row = holder.itemView
        assertEquals(1, adapter.itemCount)
        assertEquals("03-08 07:30", row.requireViewById<TextView>(R.id.tvDate).text.toString())
        assertEquals("145/92 mmHg", row.requireViewById<TextView>(R.id.tvPressure).text.toString())
        assertTrue(row.requireViewById<TextView>(R.id.tvHeartRate).text.contains("70"))
        val status = row.requireViewById<TextView>(R.id.tvStatus)
        assertEquals("高血压", status.text.toString())
        // 145/92 counts as high blood pressure and is shown in holo_red_dark.
        assertEquals(ContextCompat.getColor(ctx, android.R.color.holo_red_dark), status.currentTextColor)

        row.performClick() // no callback set: nothing happens
        var clicked: BloodPressureRecord? = null
        adapter.onItemClick = { clicked = it }
        row.performClick()
        assertSame(rec, clicked)
    }
}
