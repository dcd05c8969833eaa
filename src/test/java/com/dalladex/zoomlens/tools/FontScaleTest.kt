/*
 * Checks FontScaleActivity and FontScaleFragment through their bound views: the smaller and larger
 * buttons, the slider, the preview text and the flow that writes the system font scale. Both
 * screens keep their choice in one shared preference, which savedScale reads, so a value set in
 * the activity is where the fragment starts. Writing the system setting depends on the
 * write-settings app-op. The tests switch that app-op through the shadow AppOpsManager before and
 * after the permission dialog.
 */
package com.dalladex.zoomlens.tools

import android.app.Activity
import android.app.AppOpsManager
import android.content.Context
import android.content.DialogInterface
import android.os.Looper.getMainLooper
import android.os.Process
import android.provider.Settings
import android.view.KeyEvent
import android.widget.SeekBar
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.dalladex.zoomlens.ui.fontscale.FontScaleActivity
import com.dalladex.zoomlens.ui.fontscale.FontScaleFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import kotlin.math.abs

/** Font size: FontScaleActivity and FontScaleFragment. */
@RunWith(RobolectricTestRunner::class)
class FontScaleTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Sets the WRITE_SETTINGS app-op for this app's uid and package: MODE_ERRORED refuses it and
     * MODE_ALLOWED grants it.
     */
    private fun allowWriteSettings(mode: Int) = shadowOf(app.getSystemService(AppOpsManager::class.java))
        .setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app.packageName, mode)

    /**
     * A result of -1 means nothing has been saved yet.
     */
    private fun savedScale() =
        app.getSharedPreferences("zoomhelper_prefs", Context.MODE_PRIVATE).getFloat("font_user_scale", -1f)

    @Test
    fun smallerAndLargerStopAtTheBoundsAndAreKept() {
        val activity = Robolectric.buildActivity(FontScaleActivity::class.java).setup().get()
        val b = activity.binding
        // In the apply test two presses of the larger button make 120%, so each press moves 10%.
        // Five presses from 100% reach 50%, and the other three must not go lower.
        repeat(8) { b.smallerButton.performClick() }
        assertEquals("放大 50%", b.percentText.text.toString())
        assertEquals(0, b.seekBar.progress)
        assertEquals(0.5f, savedScale(), 0.001f)
        // Fifteen presses climb from 50% to 200%, and the remaining five press against the upper
        // bound.
        repeat(20) { b.largerButton.performClick() }
        assertEquals("放大 200%", b.percentText.text.toString())
        assertEquals(100, b.seekBar.progress)
        assertEquals(2.0f, savedScale(), 0.001f)
    }

    /** Moves the slider by [steps] of progress the way the user's arrow keys do. */
    private fun slide(seekBar: SeekBar, steps: Int) = repeat(abs(steps) / seekBar.keyProgressIncrement) {
        // Only whole key increments are sent, abs(steps) / keyProgressIncrement presses, so any
        // remainder is dropped. An increment of 1 gives one press per step.
        val key = if (steps > 0) KeyEvent.KEYCODE_DPAD_RIGHT else KeyEvent.KEYCODE_DPAD_LEFT
        seekBar.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, key))
    }

    @Test
    fun sliderMapsOntoHalfToDoubleInActivityAndFragment() {
        val activity = Robolectric.buildActivity(FontScaleActivity::class.java).setup().get()
        val b = activity.binding
        assertEquals("放大 100%", b.percentText.text.toString())
        // The asserted texts fit a linear map of progress 0..100 onto 0.5..2.0, which is 0.015 per
        // step. From 100% (progress about 33), 33 steps left reach 0 and 50%, and then 50 steps
        // right give 0.5 + 50 × 0.015 = 1.25.
        slide(b.seekBar, -33)
        assertEquals("放大 50%", b.percentText.text.toString())
        slide(b.seekBar, 50)
        assertEquals("放大 125%", b.percentText.text.toString())
        // textSize is in pixels, so the 18sp preview size times the scale is converted with
        // scaledDensity.
        val sp = activity.resources.displayMetrics.scaledDensity
        assertEquals(18f * 1.25f * sp, b.previewText.textSize, 0.01f)
        assertEquals(1.25f, savedScale(), 0.001f)

        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = FontScaleFragment()
        // commitNow attaches the fragment and creates its view at once, so its binding can be read
        // on the next line.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val fb = fragment._binding!!
        // The fragment starts from the 1.25 that the activity saved, and 50 more steps take the
        // slider to the top at 2.0.
        assertEquals("放大 125%", fb.percentText.text.toString())
        slide(fb.seekBar, 50)
        assertEquals("放大 200%", fb.percentText.text.toString())
        assertEquals(18f * 2f * sp, fb.previewText.textSize, 0.01f)
    }

    @Test
    fun applyAsksForWriteSettingsThenWritesSystemFontScale() {
        // Writing is refused from the start, so applying has to ask for permission first.
        allowWriteSettings(AppOpsManager.MODE_ERRORED)
        val controller = Robolectric.buildActivity(FontScaleActivity::class.java).setup()
        val activity = controller.get()
        // Two presses raise the choice to 120%.
        activity.binding.largerButton.performClick()
        activity.binding.largerButton.performClick()

        // Without the grant: the dialog's button opens the app's write-settings screen.
        activity.binding.resetButton.performClick()
        // With writing refused, the reset button shows a dialog whose positive button leads to the
        // system screen.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(getMainLooper()).idle()
        // The screen is started for a result, so the activity learns when the user comes back.
        val intent = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, intent.action)
        assertEquals("package:${app.packageName}", intent.dataString)
        // Nothing has been written yet, so the default 1.0 comes back.
        assertEquals(1.0f, Settings.System.getFloat(app.contentResolver, Settings.System.FONT_SCALE, 1.0f))

        // The user grants it there and comes back: the scale is written, kept and announced.
        allowWriteSettings(AppOpsManager.MODE_ALLOWED)
        // The result delivered here is RESULT_CANCELED, so the activity has to check the app-op
        // again rather than rely on the result code.
        shadowOf(activity).receiveResult(intent, Activity.RESULT_CANCELED, null)
        shadowOf(getMainLooper()).idle()
        // The 120% chosen before leaving is written as 1.2 into Settings.System.FONT_SCALE.
        assertEquals(1.2f, Settings.System.getFloat(app.contentResolver, Settings.System.FONT_SCALE), 0.001f)
        assertEquals(1.2f, savedScale(), 0.001f)
        assertEquals("字体大小已设置为 120%", ShadowToast.getTextOfLatestToast())
    }
}
