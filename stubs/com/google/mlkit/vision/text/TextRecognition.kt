// Stand-in for ML Kit text recognition (TextRecognition, TextRecognizer, Text, TextRecognizerOptionsInterface
// of com.google.mlkit:text-recognition), whose recognizer is native Android code and whose Chinese model is not
// served. The recognizer hands the work on to Debian's tesseract (tesseract-ocr, tesseract-ocr-chi-sim): it
// writes the bitmap to a PNG, runs `tesseract <png> stdout -l <language>` off the main thread and completes a
// play-services Task with the text read; a failure fails the task. The AAR's classes of these packages are left
// out of the build (build-tools/exclude-classes.txt).
package com.google.mlkit.vision.text

import android.graphics.Bitmap
import android.graphics.Matrix
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.mlkit.vision.common.InputImage
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.util.concurrent.Executors

/** The recognizer options: which tesseract language data reads the image. */
interface TextRecognizerOptionsInterface {
    val tesseractLanguage: String
}

/** What was read; lines are separated by "\n". */
class Text(val text: String)

interface TextRecognizer : java.io.Closeable {
    fun process(image: InputImage): Task<Text>
}

object TextRecognition {
    private val worker = Executors.newCachedThreadPool { r -> Thread(r, "text-recognition").apply { isDaemon = true } }

    @JvmStatic
    fun getClient(options: TextRecognizerOptionsInterface): TextRecognizer = TesseractRecognizer(options.tesseractLanguage)

    private class TesseractRecognizer(private val language: String) : TextRecognizer {
        override fun process(image: InputImage): Task<Text> {
            val source = TaskCompletionSource<Text>()
            val png: File
            try {
                var bitmap = image.bitmapInternal
                if (image.rotationDegrees != 0) {
                    val m = Matrix().apply { postRotate(image.rotationDegrees.toFloat()) }
                    bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, m, true)
                }
                png = File.createTempFile("ocr", ".png")
                png.outputStream().use { out ->
                    if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) throw IOException("PNG encoding failed")
                }
            } catch (e: Exception) {
                source.setException(e)
                return source.task
            }
            worker.execute {
                try {
                    val p = ProcessBuilder("tesseract", png.absolutePath, "stdout", "-l", language)
                        .redirectError(ProcessBuilder.Redirect.DISCARD)
                        .start()
                    val out = ByteArrayOutputStream().also { p.inputStream.copyTo(it) }.toString("UTF-8")
                    val rc = p.waitFor()
                    if (rc != 0) throw IOException("tesseract exited with $rc")
                    val lines = out.lines().map { it.trim() }.filter { it.isNotEmpty() }
                    source.setResult(Text(lines.joinToString("\n")))
                } catch (e: Exception) {
                    source.setException(e)
                } finally {
                    png.delete()
                }
            }
            return source.task
        }

        /** Each process call runs its own tesseract, so there is nothing held between calls. */
        override fun close() = Unit
    }
}
