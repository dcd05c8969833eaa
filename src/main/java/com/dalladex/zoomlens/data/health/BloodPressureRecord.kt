/*
 * Holds one reading, which Gson writes and reads under the names in @SerializedName. A companion
 * function grades a pair of pressures into levels 0, 1 or 2, and the instance methods turn the
 * reading's level into a label and an Android color resource.
 */
package com.dalladex.zoomlens.data.health

import com.google.gson.annotations.SerializedName

// 血压记录
data class BloodPressureRecord(
    @SerializedName("id")
    val id: Long,

    @SerializedName("systolic")
    val systolic: Int, // 收缩压 (mmHg)

    @SerializedName("diastolic")
    val diastolic: Int, // 舒张压 (mmHg)

    @SerializedName("heartRate")
    val heartRate: Int, // 心率 (bpm)

    @SerializedName("timestamp")
    val timestamp: Long,

    @SerializedName("date")
    val date: String // 日期字符串，格式 "MM-dd HH:mm"
) {
    // 血压状态
    companion object {
        // 正常范围：收缩压 < 130 且 舒张压 < 80；收缩压 >= 140 或 舒张压 >= 90 为高血压
        fun getBloodPressureStatus(systolic: Int, diastolic: Int): Int {
            return when {
                // Order matters: the level-2 test runs first, so 145/75 gives 2; 135/70 gives 1,
                // and 125/79 gives 0.
                systolic >= 140 || diastolic >= 90 -> 2 // 高血压
                systolic >= 130 || diastolic >= 80 -> 1   // 血压偏高
                else -> 0 // 正常
            }
        }
    }

    // 获取血压状态文本
    fun getStatusText(): String {
        // The else branch is needed because when is over an Int; the status function returns only
        // 0, 1 or 2.
        return when (getBloodPressureStatus(systolic, diastolic)) {
            0 -> "正常"
            1 -> "偏高"
            2 -> "高血压"
            else -> "正常"
        }
    }

    // 获取血压状态颜色
    fun getStatusColor(): Int {
        return when (getBloodPressureStatus(systolic, diastolic)) {
            // These are color resource ids, not color values, so callers must resolve them through
            // resources.
            0 -> android.R.color.holo_green_dark
            1 -> android.R.color.holo_orange_dark
            2 -> android.R.color.holo_red_dark
            else -> android.R.color.holo_green_dark
        }
    }
}
