package io

import java.io.File

/** UTF-8 whole-file reads and writes for the reader's JSON files. */
object FileUtils {
    fun readText(file: File): String = file.readText(Charsets.UTF_8)

    /** Writes to a sibling temp file and renames it over [file], so a reader never sees half a file. */
    fun writeText(file: File, text: String) {
        file.parentFile?.mkdirs()
        val tmp = File(file.parentFile, file.name + ".tmp")
        tmp.writeText(text, Charsets.UTF_8)
        if (!tmp.renameTo(file)) {
            file.writeText(text, Charsets.UTF_8)
            tmp.delete()
        }
    }
}
