/*
 * One free-text drug entry with its id and creation time, converted to and from a JSONObject.
 */
package com.dalladex.zoomlens.data.drugrecord

import org.json.JSONObject

/**
 * 药品记录数据模型
 */
data class DrugRecord(
    val id: String,
    val content: String,
    val timestamp: Long
) {
    fun toJson(): JSONObject = JSONObject().apply {
        put("id", id)
        put("content", content)
        put("timestamp", timestamp)
    }

    companion object {
        /**
         * getString and getLong throw if a key is missing or has the wrong type; no defaults are
         * filled in.
         */
        fun fromJson(json: JSONObject): DrugRecord {
            return DrugRecord(
                id = json.getString("id"),
                content = json.getString("content"),
                timestamp = json.getLong("timestamp")
            )
        }
    }
}
