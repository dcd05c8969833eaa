package app.reader

/** 护眼休息每日累计分钟数与已确认休息的次数（JSON） */
data class EyeRestRecord(
    @json.SerializedName("dateKey") val dateKey: String,
    @json.SerializedName("readMinutes") val readMinutes: Int,
    @json.SerializedName("restAckCount") val restAckCount: Int
)
