/*
 * Keeps free-text drug records in their own MMKV instance as one JSON array string, and rewrites
 * the whole array on each save or delete. init must run first; until then reads return an empty
 * list and writes do nothing.
 */
package com.dalladex.zoomlens.data.drugrecord

import android.content.Context
import com.tencent.mmkv.MMKV
import org.json.JSONArray
import java.util.UUID

/**
 * MMKV 存储管理器 - 负责药品记录的增删查
 */
object DrugRecordStorage {

    private const val MMKV_ID = "drug_record_storage"
    private const val KEY_DRUG_RECORDS = "drug_records"

    private var mmkv: MMKV? = null

    fun init(context: Context) {
        MMKV.initialize(context)
        mmkv = MMKV.mmkvWithID(MMKV_ID)
    }

    fun saveRecord(content: String) {
        // The id and timestamp are made here, so callers pass only the text.
        val record = DrugRecord(
            id = UUID.randomUUID().toString(),
            content = content,
            timestamp = System.currentTimeMillis()
        )
        val records = getRecords().toMutableList()
        records.add(0, record) // 新的在前面
        saveRecords(records)
    }

    fun getRecords(): List<DrugRecord> {
        val jsonStr = mmkv?.decodeString(KEY_DRUG_RECORDS, "[]") ?: "[]"
        return try {
            val jsonArray = JSONArray(jsonStr)
            (0 until jsonArray.length()).map { i ->
                DrugRecord.fromJson(jsonArray.getJSONObject(i))
            }
        } catch (e: Exception) {
            // A record with a missing field throws in DrugRecord.fromJson, so the whole list reads
            // as empty.
            emptyList()
        }
    }

    private fun saveRecords(records: List<DrugRecord>) {
        val jsonArray = JSONArray()
        records.forEach { jsonArray.put(it.toJson()) }
        mmkv?.encode(KEY_DRUG_RECORDS, jsonArray.toString())
    }

    fun deleteRecord(id: String) {
        val filtered = getRecords().toMutableList().apply { removeAll { it.id == id } }
        saveRecords(filtered)
    }

    fun clearAll() {
        // Writes an empty array instead of removing the key.
        mmkv?.encode(KEY_DRUG_RECORDS, "[]")
    }
}
