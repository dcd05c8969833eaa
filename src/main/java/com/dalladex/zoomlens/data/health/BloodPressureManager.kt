/*
 * Keeps blood pressure readings as one JSON string in MMKV, newest first, and each change reads,
 * edits and rewrites the whole list. init must run before any other call, since every method goes
 * through the lateinit store. saveRecord adds at the front and trims to 100 entries. The queries
 * (today, past week, recent, daily averages) each decode the full list and pick records by
 * timestamp. createRecord builds a record from the current clock but does not store it, so its
 * result is passed to saveRecord.
 */
package com.dalladex.zoomlens.data.health

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tencent.mmkv.MMKV
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

// 血压管理器
object BloodPressureManager {

    /**
     * Set only by init; touching it before init throws UninitializedPropertyAccessException.
     */
    private lateinit var mmkv: MMKV
    private val gson = Gson()
    private const val KEY_BLOOD_PRESSURE_RECORDS = "blood_pressure_records"

    // 初始化
    fun init(context: Context) {
        // The check makes repeated init calls do nothing, so the store is set up only once.
        if (!::mmkv.isInitialized) {
            MMKV.initialize(context)
            mmkv = MMKV.defaultMMKV()
        }
    }

    // 保存血压记录
    fun saveRecord(record: BloodPressureRecord) {
        val records = getAllRecords().toMutableList()
        // Inserting at index 0 keeps the list newest first, which getRecentRecords' take and
        // getTodayRecord's find rely on.
        records.add(0, record)

        // 只保留最近 100 条记录
        if (records.size > 100) {
            // Example: 100 stored plus one new gives 101, so index 100, the oldest, is removed.
            records.subList(100, records.size).clear()
        }

        saveRecords(records)
    }

    // 获取所有记录
    private fun getAllRecords(): List<BloodPressureRecord> {
        // A missing key and JSON that fails to parse both give an empty list, so a later save
        // writes over whatever was stored.
        val json = mmkv.decodeString(KEY_BLOOD_PRESSURE_RECORDS) ?: return emptyList()
        return try {
            // The TypeToken keeps the element type, so Gson builds BloodPressureRecord objects for
            // the list.
            val type = object : TypeToken<List<BloodPressureRecord>>() {}.type
            gson.fromJson(json, type) ?: emptyList()
        } catch (e: Exception) {
            emptyList()
        }
    }

    // 保存所有记录
    private fun saveRecords(records: List<BloodPressureRecord>) {
        val json = gson.toJson(records)
        mmkv.encode(KEY_BLOOD_PRESSURE_RECORDS, json)
    }

    // 获取当天记录
    fun getTodayRecord(): BloodPressureRecord? {
        val today = getTodayDateString()
        // The record's own timestamp is matched on the full date, year included; find returns the
        // newest.
        return getAllRecords().find { SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date(it.timestamp)) == today }
    }

    // 获取一周记录
    fun getWeekRecords(): List<BloodPressureRecord> {
        val calendar = Calendar.getInstance()
        // This is a rolling window of exactly seven days back from now, not from midnight as in
        // getWeekAverages.
        calendar.add(Calendar.DAY_OF_YEAR, -7) // 一周前
        val weekAgo = calendar.timeInMillis

        return getAllRecords().filter { it.timestamp >= weekAgo }
    }

    // 获取最近记录
    fun getRecentRecords(limit: Int = 10): List<BloodPressureRecord> {
        return getAllRecords().take(limit)
    }

    // 获取当天日期字符串
    private fun getTodayDateString(): String {
        return SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date())
    }

    // 删除记录
    fun deleteRecord(id: Long) {
        val records = getAllRecords().toMutableList()
        // Removes every record with this id; ids are creation millis, so records made in the same
        // millisecond share one.
        records.removeAll { it.id == id }
        saveRecords(records)
    }

    // 清除所有记录
    fun clearAllRecords() {
        mmkv.removeValueForKey(KEY_BLOOD_PRESSURE_RECORDS)
    }
    
    // 创建血压记录
    fun createRecord(systolic: Int, diastolic: Int, heartRate: Int): BloodPressureRecord {
        // The same millisecond value becomes both id and timestamp.
        val currentTime = System.currentTimeMillis()
        // This display string has no year; date queries use timestamp instead.
        val dateFormat = SimpleDateFormat("MM-dd HH:mm", Locale.getDefault())
        
        return BloodPressureRecord(
            id = currentTime,
            systolic = systolic,
            diastolic = diastolic,
            heartRate = heartRate,
            timestamp = currentTime,
            date = dateFormat.format(Date(currentTime))
        )
    }
    
    // 获取最近一周每天的血压平均值
    fun getWeekAverages(): List<Pair<String, Pair<Float, Float>>> {
        val result = mutableListOf<Pair<String, Pair<Float, Float>>>()
        val calendar = Calendar.getInstance()
        val dateFormat = SimpleDateFormat("MM-dd", Locale.getDefault())
        
        // 最近7天
        for (i in 6 downTo 0) {
            // Reset to now on each pass, because the previous pass left the calendar at
            // 23:59:59.999 of an earlier day.
            calendar.timeInMillis = System.currentTimeMillis()
            calendar.add(Calendar.DAY_OF_YEAR, -i)
            calendar.set(Calendar.HOUR_OF_DAY, 0)
            calendar.set(Calendar.MINUTE, 0)
            calendar.set(Calendar.SECOND, 0)
            calendar.set(Calendar.MILLISECOND, 0)
            val dayStart = calendar.timeInMillis
            
            calendar.set(Calendar.HOUR_OF_DAY, 23)
            calendar.set(Calendar.MINUTE, 59)
            calendar.set(Calendar.SECOND, 59)
            calendar.set(Calendar.MILLISECOND, 999)
            val dayEnd = calendar.timeInMillis
            
            // The stored list is decoded again for every day, seven times per call.
            val dayRecords = getAllRecords().filter { 
                it.timestamp in dayStart..dayEnd 
            }
            
            val dateStr = dateFormat.format(Date(dayStart))
            
            if (dayRecords.isNotEmpty()) {
                // 取当天平均值
                val avgSystolic = dayRecords.map { it.systolic }.average().toFloat()
                val avgDiastolic = dayRecords.map { it.diastolic }.average().toFloat()
                result.add(dateStr to (avgSystolic to avgDiastolic))
            } else {
                // Days without readings get 0f to 0f instead of being dropped, so the result
                // always covers seven days.
                result.add(dateStr to (0f to 0f))
            }
        }
        
        return result
    }
}
