package app.reader

/** 阅读书签，携带文稿上下文与段落锚点 */
data class ReaderBookmark(
    @json.SerializedName("id") val id: String,
    @json.SerializedName("docId") val docId: String,
    @json.SerializedName("docTitle") val docTitle: String,
    @json.SerializedName("paragraphIndex") val paragraphIndex: Int,
    @json.SerializedName("excerptText") val excerptText: String,
    @json.SerializedName("userNote") val userNote: String,
    @json.SerializedName("createdAt") val createdAt: Long
)
