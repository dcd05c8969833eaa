/*
 * Holds one drug account expense entry and converts it to and from a JSONObject. toJson and
 * fromJson use the same five keys.
 */
package com.dalladex.zoomlens.data.drugaccount

import org.json.JSONObject
import java.util.UUID

/**
 * 药品账单记录
 */
data class DrugAccountRecord(
    val id: String = UUID.randomUUID().toString(),
    val name: String,
    val amount: Double,
    val timestamp: Long,
    val note: String = ""
) {
    fun toJson(): JSONObject {
        return JSONObject().apply {
            put("id", id)
            put("name", name)
            put("amount", amount)
            put("timestamp", timestamp)
            put("note", note)
        }
    }

    companion object {
        /**
         * Missing keys get defaults instead of failing: a fresh random id, an empty name and note,
         * a zero amount, and the current time.
         */
        fun fromJson(json: JSONObject): DrugAccountRecord {
            return DrugAccountRecord(
                id = json.optString("id", UUID.randomUUID().toString()),
                name = json.optString("name", ""),
                amount = json.optDouble("amount", 0.0),
                timestamp = json.optLong("timestamp", System.currentTimeMillis()),
                note = json.optString("note", "")
            )
        }
    }
}
