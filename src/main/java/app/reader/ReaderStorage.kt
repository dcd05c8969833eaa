/*
 * Keeps the reader's documents, bookmarks and eye-rest records as JSON files under filesDir,
 * parsed and written with one shared Gson and prebuilt List type tokens. The bookmark and eye-rest
 * loaders return an empty list when their file is missing, and every loader returns an empty list
 * on a parse failure or a null result instead of throwing. Bookmarks and documents come back
 * sorted by createdAt, newest first. loadDocs seeds its file on first use, so later calls take the
 * read path. removeBookmark runs its rewrite on the single-thread executor, and mainHandler posts
 * work to the main looper.
 */
package app.reader

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.dalladex.zoomlens.R
import com.dalladex.zoomlens.data.model.KnowledgeCategory
import com.google.gson.Gson
import io.FileUtils
import java.io.File
import java.lang.reflect.Type
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

object ReaderStorage {
    val gson = Gson()
    /**
     * One worker thread, so submitted tasks run one at a time in submission order.
     */
    val executor: ExecutorService = Executors.newSingleThreadExecutor()
    val mainHandler = Handler(Looper.getMainLooper())
    val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
    /**
     * A parameterised List type makes Gson build Document elements rather than generic maps.
     */
    val docsType: Type = com.google.gson.reflect.TypeToken.getParameterized(List::class.java, Document::class.java).type
    val bookmarksType: Type = com.google.gson.reflect.TypeToken.getParameterized(List::class.java, ReaderBookmark::class.java).type
    val eyeRestType: Type = com.google.gson.reflect.TypeToken.getParameterized(List::class.java, EyeRestRecord::class.java).type
    val categoriesType: Type = com.google.gson.reflect.TypeToken.getParameterized(List::class.java, KnowledgeCategory::class.java).type

    fun loadBookmarks(context: Context): List<ReaderBookmark> {
        val file = File(context.filesDir, "reader_bookmarks.json")
        if (!file.exists()) return emptyList()
        return try {
            val rows: List<ReaderBookmark?>? = gson.fromJson(FileUtils.readText(file), bookmarksType)
            // filterNotNull drops null array entries, and comparing b to a sorts descending, e.g.
            // createdAt 200 comes before 100.
            rows?.filterNotNull()?.sortedWith(Comparator { a, b -> compareValues(b.createdAt, a.createdAt) })
                ?: emptyList()
        } catch (e: Exception) {
            emptyList()
        }
    }

    fun loadDocs(context: Context): List<Document> {
        val file = File(context.filesDir, "reader_docs.json")
        if (!file.exists()) {
            val seeded = mutableListOf<Document>()
            val stamp = System.currentTimeMillis()
            try {
                // Only the first four categories are used, and a category with no items is skipped
                // while its index still counts, so ids can run builtin_1, builtin_3.
                context.resources.openRawResource(R.raw.knowledge_data).bufferedReader(Charsets.UTF_8).use { br ->
                    val raw = br.readText()
                    val categories: List<KnowledgeCategory>? = gson.fromJson(raw, categoriesType)
                    (categories ?: emptyList()).take(4).forEachIndexed { index, category ->
                        val paragraphs = category.items
                            .map { "${it.title}：${it.content}" }
                        if (paragraphs.isNotEmpty()) {
                            // createdAt is stamp minus index seconds, e.g. stamp, stamp-1000,
                            // stamp-2000, so the newest-first sort keeps the resource's category
                            // order.
                            seeded.add(
                                Document(
                                    "builtin_${index + 1}",
                                    category.title,
                                    "digest",
                                    paragraphs,
                                    0,
                                    0,
                                    "BUILTIN",
                                    stamp - index * 1000L
                                )
                            )
                        }
                    }
                }
            } catch (e: Exception) {
                // 内置摘录加载失败时仍保留一篇引导文稿，避免首屏为空
            }
            // This also covers a resource that parsed but yielded no category with items.
            if (seeded.isEmpty()) {
                seeded.add(
                    Document(
                        "builtin_welcome",
                        "宽明护眼阅读指南",
                        "digest",
                        listOf(
                            "欢迎使用宽明放大阅读器。您可以把拍下的药品说明书、社区长通知或自建文章导入这里。",
                            "在阅读页底部可以自由调节字号大小、行距宽窄与四种护眼纸张颜色。",
                            "点击任意段落旁的书签按钮，即可保存断点，下次从主页或书签夹一键直达继续读。"
                        ),
                        0,
                        0,
                        "BUILTIN",
                        stamp
                    )
                )
            }
            // Writing the seeded list means the next call reads the file; the returned list is
            // already in the order that read path would sort it into.
            FileUtils.writeText(file, gson.toJson(seeded))
            return seeded
        }
        return try {
            val rows: List<Document?>? = gson.fromJson(FileUtils.readText(file), docsType)
            rows?.filterNotNull()?.sortedWith(Comparator { a, b -> compareValues(b.createdAt, a.createdAt) })
                ?: emptyList()
        } catch (e: Exception) {
            emptyList()
        }
    }

    /** 护眼休息：按日累计读书分钟与休息次数 */
    fun loadEyeRestRecords(context: android.content.Context): MutableList<EyeRestRecord> {
        val file = File(context.filesDir, "reader_eye_rest.json")
        if (!file.exists()) return mutableListOf()
        return try {
            // Unlike the other loaders, nulls are not filtered and the list keeps file order.
            val rows: MutableList<EyeRestRecord>? = gson.fromJson(FileUtils.readText(file), eyeRestType)
            rows ?: mutableListOf()
        } catch (e: Exception) {
            mutableListOf()
        }
    }

    /**
     * Drops every bookmark with [id] and rewrites reader_bookmarks.json. Runs on [executor] and waits
     * for it, so it cannot interleave with a BookmarkSaver rewrite of the same file.
     */
    fun removeBookmark(context: Context, id: String) {
        // get() blocks the caller until the rewrite finishes and rethrows a task failure as
        // ExecutionException; calling this from a task already on executor would wait on its own
        // thread forever.
        executor.submit {
            val remaining = loadBookmarks(context).filter { it.id != id }
            FileUtils.writeText(File(context.filesDir, "reader_bookmarks.json"), gson.toJson(remaining))
        }.get()
    }

}
