/*
 * Holds one reader document in the shape Gson writes to and reads from the documents file, with
 * each field bound to a fixed JSON key by SerializedName.
 */
package app.reader

import com.google.gson.annotations.SerializedName

/** 阅读文稿（JSON，filesDir/reader_docs.json，新的在前） */
data class Document(
    @SerializedName("id") val id: String,
    @SerializedName("title") val title: String,
    /** A ReaderDocCategory key. */
    @SerializedName("category") val category: String,
    @SerializedName("paragraphs") val paragraphs: List<String>,
    @SerializedName("lastParagraphIndex") val lastParagraphIndex: Int,
    @SerializedName("readMinutes") val readMinutes: Int,
    /** "BUILTIN", "MANUAL_INPUT" or "OCR_SCAN". */
    @SerializedName("sourceType") val sourceType: String,
    @SerializedName("createdAt") val createdAt: Long,
    @SerializedName("updatedAt") val updatedAt: Long = createdAt
) {
    /**
     * Getter-only aliases of id and lastParagraphIndex have no backing field, so they are computed
     * on each read and are not stored as JSON fields.
     */
    val docId: String get() = id
    val index: Int get() = lastParagraphIndex
}
