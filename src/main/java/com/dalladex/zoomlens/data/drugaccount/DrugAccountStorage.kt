/*
 * Stores drug account records as one JSON array string under a single key of a named MMKV
 * instance, and sums their amounts. Every read parses the whole array, and every save or delete
 * rewrites the whole list. init must run first; until then reads return an empty list and writes
 * are dropped.
 */
package com.dalladex.zoomlens.data.drugaccount

import android.content.Context
import com.tencent.mmkv.MMKV
import org.json.JSONArray
import java.util.Calendar

/**
 * MMKV 存储管理器 - 负责药品账单的增删查
 */
object DrugAccountStorage {

    private const val MMKV_ID = "drug_account_storage"
    private const val KEY_DRUG_RECORDS = "drug_account_records"

    private var mmkv: MMKV? = null

    fun init(context: Context) {
        MMKV.initialize(context)
        mmkv = MMKV.mmkvWithID(MMKV_ID)
    }

    fun saveRecord(record: DrugAccountRecord) {
        val records = getRecords().toMutableList()
        // Index 0 keeps the newest record at the front.
        records.add(0, record)
        saveRecords(records)
    }

    fun getRecords(): List<DrugAccountRecord> {
        val jsonStr = mmkv?.decodeString(KEY_DRUG_RECORDS, "[]") ?: "[]"
        return try {
            val jsonArray = JSONArray(jsonStr)
            (0 until jsonArray.length()).map { i ->
                DrugAccountRecord.fromJson(jsonArray.getJSONObject(i))
            }
        } catch (e: Exception) {
            // Any parse failure, even in one entry, makes the whole list read as empty.
            emptyList()
        }
    }

    private fun saveRecords(records: List<DrugAccountRecord>) {
        val jsonArray = JSONArray()
        records.forEach { jsonArray.put(it.toJson()) }
        mmkv?.encode(KEY_DRUG_RECORDS, jsonArray.toString())
    }

    fun deleteRecord(id: String) {
        val filtered = getRecords().toMutableList()
        // Removes every record with this id; an unknown id rewrites the list unchanged.
        filtered.removeAll { it.id == id }
        saveRecords(filtered)
    }

    fun clearAll() {
        mmkv?.encode(KEY_DRUG_RECORDS, "[]")
    }

    /**
     * 获取本月消费总额
     */
    fun getCurrentMonthExpense(): Double {
        val cal = Calendar.getInstance()
        val year = cal.get(Calendar.YEAR)
        // Calendar.MONTH starts at 0, so adding 1 gives 1 to 12, the range getMonthlyExpense
        // expects.
        val month = cal.get(Calendar.MONTH) + 1
        return getMonthlyExpense(year, month)
    }

    /**
     * 获取指定年月的消费总额
     */
    fun getMonthlyExpense(year: Int, month: Int): Double {
        return getRecords().filter { record ->
            val cal = Calendar.getInstance().apply { timeInMillis = record.timestamp }
            cal.get(Calendar.YEAR) == year && cal.get(Calendar.MONTH) + 1 == month
        }.sumOf { it.amount }
    }

    /**
     * 获取累计消费总额
     */
    fun getTotalExpense(): Double {
        return getRecords().sumOf { it.amount }
    }
}
