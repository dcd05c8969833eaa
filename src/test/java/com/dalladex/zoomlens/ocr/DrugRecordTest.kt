/*
 * Drives the medicine-label screen of the main activity: a picture from the gallery or camera is
 * run through OCR, and the text is shown, stored, copied, shared, read aloud or sent to the reader
 * import screen. Pictures are drawn here as black text on white bitmaps and given to the screen
 * through content-resolver stubs or a camera result extra. Recognition and speech finish later
 * than the click that starts them, so tests wait on visible state (the progress overlay, the speak
 * button's label) before checking. DrugRecordStorage is cleared before each test so that
 * stored-record checks see only that test's records.
 */
package com.dalladex.zoomlens.ocr

import android.Manifest
import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.net.Uri
import android.os.Looper.getMainLooper
import android.provider.MediaStore
import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.navigation.fragment.NavHostFragment
import com.dalladex.zoomlens.MainActivity
import com.dalladex.zoomlens.R
import com.dalladex.zoomlens.idleUntil
import com.dalladex.zoomlens.data.drugrecord.DrugRecordStorage
import com.dalladex.zoomlens.ui.drugrecord.DrugRecordFragment
import com.dalladex.zoomlens.ui.drugrecord.ZalriToActivity
import com.dalladex.zoomlens.ui.reader.ReaderImportActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowAudioTrack
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference

/** Medicine-label OCR, reading it aloud, sending it to the reader; the info dialog. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DrugRecordTest {

    /**
     * Native graphics mode is set on the class so the drawn label bitmaps have real pixels for OCR
     * to read.
     */
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var activity: MainActivity
    private lateinit var fragment: DrugRecordFragment
    private val root: View get() = fragment.requireView()

    @Before
    fun setUp() {
        // The storage is initialised and emptied before the activity starts, so the fragment never
        // sees records from an earlier test.
        DrugRecordStorage.init(app)
        DrugRecordStorage.clearAll()
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Selecting the tab navigates to the medicine-label fragment; after the idle, the fragment
        // on screen is that fragment.
        activity.requireViewById<BottomNavigationView>(R.id.bottom_nav).selectedItemId = R.id.navigation_drug_record
        shadowOf(getMainLooper()).idle()
        val navHost = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        fragment = navHost.childFragmentManager.primaryNavigationFragment as DrugRecordFragment
    }

    private fun view(id: Int): View = root.requireViewById(id)
    private fun text(id: Int) = (view(id) as TextView).text.toString()

    /**
     * Makes a 600-pixel-wide white label with one 48-pixel black line every 90 pixels: two lines
     * give a height of 80 + 2·90 = 260 with baselines at 90 and 180, and no lines give a blank
     * 600×80 picture.
     */
    private fun label(vararg lines: String): Bitmap {
        val b = Bitmap.createBitmap(600, 80 + 90 * lines.size, Bitmap.Config.ARGB_8888)
        val c = Canvas(b)
        c.drawColor(Color.WHITE)
        val p = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.BLACK; textSize = 48f }
        lines.forEachIndexed { i, s -> c.drawText(s, 20f, 90f + 90 * i, p) }
        return b
    }

    /**
     * Null when nothing has been copied, which the camera test relies on.
     */
    private fun clip(): String? =
        app.getSystemService(ClipboardManager::class.java)!!.primaryClip?.getItemAt(0)?.text?.toString()

    @Test
    fun galleryLabelIsReadShownStoredThenCopiedSharedClearedAndTextSizeKept() {
        val png = File.createTempFile("label", ".png")
        png.outputStream().use { label("阿莫西林胶囊", "0.25g x 24粒").compress(Bitmap.CompressFormat.PNG, 100, it) }
        val uri = Uri.parse("content://com.dalladex.zoomlens.test/label.png")
        // The URI only works inside the test: the shadow resolver answers it with the PNG written
        // just above.
        shadowOf(app.contentResolver).registerInputStreamSupplier(uri) { png.inputStream() }
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)

        // The gallery button asks for content with ACTION_GET_CONTENT; the result carries the
        // label's URI as data.
        view(R.id.btn_gallery).performClick()
        val pick = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_GET_CONTENT, pick.action)
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, Intent().setData(uri))
        assertEquals(View.VISIBLE, view(R.id.preview_image).visibility)
        assertEquals(View.GONE, view(R.id.placeholder_layout).visibility)
        // The result is read only after the progress overlay is hidden, since recognition finishes
        // after the picture is shown.
        idleUntil(30_000) { view(R.id.progress_layout).visibility == View.GONE }

        val read = text(R.id.result_text)
        // tesseract may misread a character, on some machines another one
        assertTrue(read, read.count { it in "阿莫西林胶囊" } >= 4 && read.contains("0.25") && read.contains("24"))
        // One successful read stores exactly one record whose content is the shown text.
        assertEquals(listOf(read), DrugRecordStorage.getRecords().map { it.content })

        view(R.id.btn_copy).performClick()
        assertEquals(read, clip())
        assertEquals(app.getString(R.string.copy_success), ShadowToast.getTextOfLatestToast())
        view(R.id.btn_share).performClick()
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val shared = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(read, shared.getStringExtra(Intent.EXTRA_TEXT))

        // 12..28 sp over 0..100; a user move is kept, reset goes back to 15
        val bar = view(R.id.text_size_seek_bar) as SeekBar
        // On a 12–28 sp range over 0–100, progress 50 gives 12 + 16·0.5 = 20 sp, which is written
        // to preferences because the change came from the user.
        shadowOf(bar).onSeekBarChangeListener.onProgressChanged(bar, 50, true)
        val prefs = app.getSharedPreferences("zoomhelper_prefs", Context.MODE_PRIVATE)
        assertEquals(20f, prefs.getFloat("drug_record_text_scale", 0f), 0.01f)
        view(R.id.btn_reset_text_size).performClick()
        assertEquals(15f, prefs.getFloat("drug_record_text_scale", 0f), 0.01f)
        // Reset stores 15 sp, and the bar shows (15 − 12) / 16 · 100 = 18.75, which becomes
        // progress 18.
        assertEquals(18, bar.progress)

        // Clearing the image brings back the placeholder and the no-text message, replacing the
        // earlier result.
        view(R.id.btn_clear_image).performClick()
        assertEquals(View.GONE, view(R.id.preview_image).visibility)
        assertEquals(View.VISIBLE, view(R.id.placeholder_layout).visibility)
        assertEquals(app.getString(R.string.drug_recog_ocr_no_text), text(R.id.result_text))
    }

    @Test
    fun cameraAfterPermissionBlankPictureGivesNoTextWhichIsNeitherStoredNorCopied() {
        view(R.id.btn_camera).performClick()
        // Without the camera permission the button only asks for it; a denial shows a toast and
        // starts no capture.
        val ask = shadowOf(activity).lastRequestedPermission
        assertEquals(Manifest.permission.CAMERA, ask.requestedPermissions.single())
        activity.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        assertEquals(app.getString(R.string.privacy_perm_camera_denied), ShadowToast.getTextOfLatestToast())
        shadowOf(activity).nextStartedActivityForResult // the permission request
        assertNull(shadowOf(activity).nextStartedActivityForResult)

        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        view(R.id.btn_camera).performClick()
        val shot = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.action)
        // A blank label has no text, so recognition ends with the no-text message.
        shadowOf(activity).receiveResult(shot, Activity.RESULT_OK, Intent().putExtra("data", label()))
        idleUntil(30_000) { view(R.id.progress_layout).visibility == View.GONE }

        // The no-text message is neither stored as a record nor copied to the clipboard.
        assertEquals(app.getString(R.string.drug_recog_ocr_no_text), text(R.id.result_text))
        assertTrue(DrugRecordStorage.getRecords().isEmpty())
        view(R.id.btn_copy).performClick()
        assertNull(clip())
    }

    @Test
    fun leavingWhileALabelIsReadLeavesTheClosedScreenAlone() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        view(R.id.btn_camera).performClick()
        val shot = shadowOf(activity).nextStartedActivityForResult.intent
        val tmp = File(System.getProperty("java.io.tmpdir"))
        // A snapshot of the temp directory taken before the result, so only a file created by this
        // recognition is matched.
        val before = tmp.list()!!.toSet()
        shadowOf(activity).receiveResult(shot, Activity.RESULT_OK, Intent().putExtra("data", label("阿莫西林胶囊")))
        // the OCR stand-in's picture, deleted once it has handed over the text
        val png = tmp.listFiles { f -> f.name !in before && f.name.startsWith("ocr") }!!.single()
        // Switching tabs while recognition runs destroys the fragment's view, which the null view
        // check confirms.
        activity.requireViewById<BottomNavigationView>(R.id.bottom_nav).selectedItemId = R.id.navigation_toolbox
        shadowOf(getMainLooper()).idle()
        assertNull(fragment.view)
        // The deleted file shows recognition has finished; the idle below then runs its callbacks
        // against a screen with no view, which must not crash.
        idleUntil(30_000) { !png.exists() }
        shadowOf(getMainLooper()).idle() // the recognition's listeners run here
    }

    @Test
    fun speakPlaysTheTextAndTheButtonTogglesBack() {
        // Playback waits on [hold] at its first write, so the speaking state can be seen before the speech ends.
        val bytes = AtomicInteger()
        val hold = AtomicReference(CountDownLatch(1))
        // Every write made by playback blocks on the current latch for up to 30 seconds and then
        // adds its size, so bytes > 0 shows that audio was produced.
        ShadowAudioTrack.addAudioDataListener { _, data, _ -> hold.get().await(30, TimeUnit.SECONDS); bytes.addAndGet(data.size) }
        val speak = view(R.id.btn_speak) as TextView
        // With empty result text, speak only shows a hint toast and does not start playback.
        speak.performClick()
        assertEquals(app.getString(R.string.drug_recog_result_hint), ShadowToast.getTextOfLatestToast())
        (view(R.id.result_text) as TextView).text = "每日三次，每次一粒"

        speak.performClick()
        // While speaking, the button shows the stop label; the latch keeps playback from ending
        // before this is seen.
        idleUntil(30_000) { speak.text.toString() == app.getString(R.string.drug_recog_stop) }
        hold.get().countDown()
        idleUntil(30_000) { bytes.get() > 0 && speak.text.toString() == app.getString(R.string.drug_recog_speak) }
        // After speech ends on its own, the button returns to the speak label and stays enabled.
        assertTrue(speak.isEnabled)

        // a tap while speaking stops: the button returns at once and the stopped speech does not flip it back
        hold.set(CountDownLatch(1))
        // A fresh latch holds this second playback at its first write, so a stop can be tapped
        // mid-speech.
        speak.performClick()
        idleUntil(30_000) { speak.text.toString() == app.getString(R.string.drug_recog_stop) }
        assertTrue(speak.isEnabled)
        speak.performClick()
        hold.get().countDown()
        // For about 1.2 seconds (60 rounds of 20 ms) the label is checked after each idle, so a
        // late end-of-speech callback from the stopped playback would be caught.
        repeat(60) {
            shadowOf(getMainLooper()).idle()
            assertEquals(app.getString(R.string.drug_recog_speak), speak.text.toString())
            Thread.sleep(20)
        }
        assertTrue(speak.isEnabled)
    }

    @Test
    fun ocrTextOpensTheImportScreenWithItsFirstLineAndInfoDialogShows() {
        view(R.id.card_to_reader).performClick()
        // With no recognised text, the reader card shows a toast and starts nothing.
        assertEquals("请先拍照或选图识别出文字", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(activity).nextStartedActivity)

        val body = "复方甘草片使用说明书（请仔细阅读）\n口服，一次三至四片"
        (view(R.id.result_text) as TextView).text = body
        view(R.id.card_to_reader).performClick()
        val open = shadowOf(activity).nextStartedActivity
        assertEquals(ReaderImportActivity::class.java.name, open.component!!.className)
        val reader = Robolectric.buildActivity(ReaderImportActivity::class.java, open).setup().get()
        // The title is the first line cut to 18 characters; here the first line has 17, so the
        // whole line is expected, while the body keeps both lines.
        assertEquals(body.lineSequence().first().take(18), reader.binding.titleInput.text.toString())
        assertEquals(body, reader.binding.bodyInput.text.toString())

        view(R.id.card_history).performClick()
        // The history card opens ZalriToActivity.
        assertEquals(ZalriToActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

        view(R.id.btn_info).performClick()
        // The info button shows an AppCompat alert dialog whose title is the function-info string.
        val info = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(info.isShowing)
        val title = info.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString()
        assertEquals(app.getString(R.string.drug_recog_function_info), title)
    }
}
