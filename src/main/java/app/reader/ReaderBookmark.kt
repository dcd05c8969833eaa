package app.reader

import com.google.gson.annotations.SerializedName

/** 阅读书签，携带文稿上下文与段落锚点 */
data class ReaderBookmark(
    @SerializedName("id") val id: String,
    @SerializedName("docId") val docId: String,
    @SerializedName("docTitle") val docTitle: String,
    @SerializedName("paragraphIndex") val paragraphIndex: Int,
    @SerializedName("excerptText") val excerptText: String,
    @SerializedName("userNote") val userNote: String,
    @SerializedName("createdAt") val createdAt: Long
)
