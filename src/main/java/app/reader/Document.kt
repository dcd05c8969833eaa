package app.reader

/** 阅读文稿（JSON，filesDir/reader_docs.json，新的在前） */
data class Document(
    @json.SerializedName("id") val id: String,
    @json.SerializedName("title") val title: String,
    /** A ReaderDocCategory key. */
    @json.SerializedName("category") val category: String,
    @json.SerializedName("paragraphs") val paragraphs: List<String>,
    @json.SerializedName("lastParagraphIndex") val lastParagraphIndex: Int,
    @json.SerializedName("readMinutes") val readMinutes: Int,
    /** "BUILTIN", "MANUAL_INPUT" or "OCR_SCAN". */
    @json.SerializedName("sourceType") val sourceType: String,
    @json.SerializedName("createdAt") val createdAt: Long,
    @json.SerializedName("updatedAt") val updatedAt: Long = createdAt
) {
    val docId: String get() = id
    val index: Int get() = lastParagraphIndex
}
