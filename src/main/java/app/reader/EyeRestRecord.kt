package app.reader

import com.google.gson.annotations.SerializedName

/** 护眼休息每日累计分钟数与已确认休息的次数（JSON） */
data class EyeRestRecord(
    @SerializedName("dateKey") val dateKey: String,
    @SerializedName("readMinutes") val readMinutes: Int,
    @SerializedName("restAckCount") val restAckCount: Int
)
