/*
 * Checks LedScrollActivity's scrolling text while Choreographer frames are paused, so animation
 * time passes only when the main looper is idled for a given duration. The activity exposes its
 * board, text, controls and current animator. A new animator object after a change shows that the
 * animation was rebuilt.
 */
package com.dalladex.zoomlens.tools

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Looper.getMainLooper
import android.view.WindowManager
import androidx.core.content.ContextCompat
import com.dalladex.zoomlens.R
import com.dalladex.zoomlens.ui.ledscroll.LedScrollActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration

/** LED banner. */
@RunWith(RobolectricTestRunner::class)
class LedScrollTest {
    // Animation frames wait for the clock instead of running the whole animation at once.
    @Before
    fun pauseFrames() = ShadowChoreographer.setPaused(true)

    @Test
    fun colourSpeedTextAndPlayDriveTheScrollingText() {
        val activity = Robolectric.buildActivity(LedScrollActivity::class.java).setup().get()
        // The first 100 ms let layout give the board its width before anything is measured.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100))
        val board = activity.ledBoardContainer.width.toFloat()
        assertTrue(board > 0f)

        // The text enters at the board's right edge and moves left; half a pass on, it is half
        // way to having left the board on the left.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1000))
        val early = activity.ledText.translationX
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2000))
        // The text moves left: its x falls between the two samples, and the first sample is
        // already inside the board's right edge.
        assertTrue(activity.ledText.translationX < early && early < board)
        activity.animator!!.setCurrentFraction(0.5f)
        // The animation runs x from the board width to minus the text width, so at fraction 0.5, x
        // is board - (board + width) / 2. A 1000px board and 200px text give 400, within 1px.
        assertEquals(board - (board + activity.ledText.width) / 2, activity.ledText.translationX, 1f)

        activity.greenSwatch.performClick()
        assertEquals(ContextCompat.getColor(activity, R.color.led_green), activity.ledText.currentTextColor)
        assertEquals("绿色", activity.colorValue.text.toString())

        val before = activity.animator
        // Progress 0 is the slowest level, which the asserts tie to a 15 s pass and a fresh
        // animator.
        activity.speedSeekBar.progress = 0
        assertEquals(0, activity.speedLevel)
        assertEquals("慢速", activity.speedValue.text.toString())
        assertEquals(15000L, activity.animator!!.duration)
        assertNotSame(before, activity.animator)

        activity.inputText.setText("早上好")
        assertEquals("早上好", activity.ledText.text.toString())
        // Blank input falls back to the default banner text.
        activity.inputText.setText("  ")
        assertEquals("爱你呦", activity.ledText.text.toString())

        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(5000))
        val playing = activity.animator
        // After 5 more seconds the text is mid-pass. Play replaces the animator, and within 50 ms
        // the text is back within 2% of the board width from the right edge.
        activity.playButton.performClick()
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50))
        assertNotSame(playing, activity.animator)
        assertEquals(board, activity.ledText.translationX, board / 50)
    }

    @Test
    fun turningToLandscapeGoesFullScreenAndKeepsScrolling() {
        val controller = Robolectric.buildActivity(LedScrollActivity::class.java).setup()
        val activity = controller.get()
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100))
        // Switching the qualifiers to landscape and sending the new configuration through the
        // controller rotates the device.
        RuntimeEnvironment.setQualifiers("+land")
        controller.configurationChange(Configuration(activity.resources.configuration))
        val before = activity.animator
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(150))

        // In landscape the activity asks for landscape orientation, keeps the screen on, and
        // restarts the scrolling with a new animator that is running.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.requestedOrientation)
        assertTrue(activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON != 0)
        assertNotSame(before, activity.animator)
        assertTrue(activity.animator!!.isRunning)
    }
}
