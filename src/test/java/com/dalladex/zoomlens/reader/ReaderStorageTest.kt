/*
 * Checks ReaderStorage's loading rules directly on the app's files. These rules cover seeding
 * built-in documents from the knowledge_data raw resource on first load, newest-first order, and
 * skipping null entries. They also cover falling back to an empty list when a file cannot be
 * parsed.
 */
package com.dalladex.zoomlens.reader

import android.content.Context
import app.reader.ReaderStorage
import com.dalladex.zoomlens.R
import com.dalladex.zoomlens.data.model.KnowledgeCategory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

/** The storage rules the reader jobs rest on. */
@RunWith(RobolectricTestRunner::class)
class ReaderStorageTest {

    private val ctx: Context get() = RuntimeEnvironment.getApplication()

    @Test
    fun firstRunSeedsTheFirstFourKnowledgeCategoriesNewestFirstAndKeepsThem() {
        // The expected titles and paragraphs are read from the same raw resource with the
        // storage's own Gson and type, so the test follows whatever the resource holds.
        val raw = ctx.resources.openRawResource(R.raw.knowledge_data).bufferedReader().use { it.readText() }
        val categories: List<KnowledgeCategory> = ReaderStorage.gson.fromJson(raw, ReaderStorage.categoriesType)
        // No documents file exists yet in a fresh Robolectric test, so this load seeds the
        // built-ins and writes the file.
        val docs = ReaderStorage.loadDocs(ctx)
        assertEquals(listOf("builtin_1", "builtin_2", "builtin_3", "builtin_4"), docs.map { it.id })
        assertEquals(categories.take(4).map { it.title }, docs.map { it.title })
        val first = categories[0].items[0]
        // Each item of a category becomes one paragraph, written as its title, a full-width colon
        // and its content.
        assertEquals("${first.title}：${first.content}", docs[0].paragraphs[0])
        assertEquals(categories[0].items.size, docs[0].paragraphs.size)
        assertTrue(File(ctx.filesDir, "reader_docs.json").exists())
        // A second load reads the written file and returns equal documents.
        assertEquals(docs, ReaderStorage.loadDocs(ctx))
    }

    @Test
    fun documentsAndBookmarksComeNewestFirstAndAnUnreadableFileGivesAnEmptyList() {
        File(ctx.filesDir, "reader_docs.json").writeText(
            """[{"id":"a","title":"A","category":"digest","paragraphs":["x"],"lastParagraphIndex":0,"readMinutes":0,""" +
                """"sourceType":"BUILTIN","createdAt":1,"updatedAt":1},null,""" +
                """{"id":"b","title":"B","category":"custom","paragraphs":["y"],"lastParagraphIndex":0,"readMinutes":0,""" +
                """"sourceType":"MANUAL_INPUT","createdAt":5,"updatedAt":5}]""")
        // The null entry is skipped, and b, created at 5, comes before a, created at 1.
        assertEquals(listOf("b", "a"), ReaderStorage.loadDocs(ctx).map { it.id })
        File(ctx.filesDir, "reader_bookmarks.json").writeText(
            """[{"id":"1","docId":"a","docTitle":"A","paragraphIndex":0,"excerptText":"x","userNote":"","createdAt":3},""" +
                """{"id":"2","docId":"a","docTitle":"A","paragraphIndex":0,"excerptText":"x","userNote":"","createdAt":9}]""")
        assertEquals(listOf("2", "1"), ReaderStorage.loadBookmarks(ctx).map { it.id })

        for (name in listOf("reader_docs.json", "reader_bookmarks.json", "reader_eye_rest.json")) {
            // An existing but unparsable file yields an empty list, not the built-in seed.
            File(ctx.filesDir, name).writeText("{不是 JSON")
        }
        assertTrue(ReaderStorage.loadDocs(ctx).isEmpty())
        assertTrue(ReaderStorage.loadBookmarks(ctx).isEmpty())
        assertTrue(ReaderStorage.loadEyeRestRecords(ctx).isEmpty())
    }
}
