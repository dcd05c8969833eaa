/*
 * Drives the first-launch flow through the real activities: the splash screen, its privacy dialog,
 * the onboarding pager and the countdown into the main screen. Each test builds an activity,
 * clicks views, runs the main looper and then checks the activity that was started, the dialog
 * state and two flags in the app's shared preferences. Which branch the splash screen takes
 * depends on those flags: with none set, the privacy dialog comes first; with both set, only the
 * countdown runs. Robolectric's queue of started activities is drained by each read, so a later
 * null read shows that nothing else was started.
 */
package com.dalladex.zoomlens.launch

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Looper.getMainLooper
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.dalladex.zoomlens.MainActivity
import com.dalladex.zoomlens.R
import com.dalladex.zoomlens.ui.login.SplashActivity
import com.dalladex.zoomlens.ui.onboarding.OnboardingActivity
import com.dalladex.zoomlens.ui.webview.WebViewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** The privacy dialog, the feature intro and the splash countdown. */
@RunWith(RobolectricTestRunner::class)
class FirstLaunchTest {

    /**
     * Read on each access, so it gives the application of the current Robolectric test.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * The same preferences file the app writes its privacy and onboarding flags to; the tests set,
     * read and clear the flags there.
     */
    private val prefs get() = app.getSharedPreferences("zoomhelper_prefs", Context.MODE_PRIVATE)

    /**
     * On a fresh launch the splash screen shows the privacy dialog during setup, so the newest
     * dialog is that one.
     */
    private fun privacyDialog(): Dialog = ShadowDialog.getLatestDialog()

    /**
     * Clicks run their handlers at once, but anything they post waits for the main looper, so the
     * looper is idled before any check.
     */
    private fun Dialog.click(id: Int) {
        findViewById<View>(id).performClick()
        shadowOf(getMainLooper()).idle()
    }

    @Test
    fun rejectClosesTheAppAndTheLinksOpenThePages() {
        // setup() drives the activity through create, start and resume, which is where the dialog
        // appears.
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val dialog = privacyDialog()
        assertTrue(dialog.isShowing)

        // Each link title starts the web page screen with an asset URL and a title extra; the
        // asset open that follows fails if the page is not packaged.
        dialog.click(R.id.btn_privacy_title)
        // Reading the started activity also removes it from the queue, so the next link's intent
        // is read on its own.
        val policy = shadowOf(splash).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, policy.component!!.className)
        assertEquals("file:///android_asset/privacy_policy.html", policy.getStringExtra("extra_url"))
        assertEquals("用户协议及隐私政策", policy.getStringExtra("extra_title"))
        // The page is shipped with the app.
        app.assets.open("privacy_policy.html").close()

        dialog.click(R.id.btn_agreement_title)
        val agreement = shadowOf(splash).nextStartedActivity
        assertEquals("file:///android_asset/service_agreement.html", agreement.getStringExtra("extra_url"))
        assertEquals("服务协议", agreement.getStringExtra("extra_title"))
        app.assets.open("service_agreement.html").close()

        // Reject finishes the splash screen and leaves the agreement flag unset, so the dialog
        // comes back on the next launch.
        dialog.click(R.id.btn_reject)
        assertTrue(splash.isFinishing)
        assertFalse(prefs.getBoolean("privacy_agreement_agreed", false))
    }

    @Test
    fun agreeNeedsTheBoxThenOnboardingThenCountdown() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val dialog = privacyDialog()

        // With the box unchecked, agree only shows a toast: the dialog stays up, no flag is
        // written and nothing is started.
        dialog.click(R.id.btn_agree)
        assertEquals(app.getString(R.string.toast_please_agree_privacy), ShadowToast.getTextOfLatestToast())
        assertTrue(dialog.isShowing)
        assertFalse(prefs.getBoolean("privacy_agreement_agreed", false))
        assertNull(shadowOf(splash).nextStartedActivity)

        dialog.findViewById<CheckBox>(R.id.cbAgree).isChecked = true
        dialog.click(R.id.btn_agree)
        assertFalse(dialog.isShowing)
        assertTrue(prefs.getBoolean("privacy_agreement_agreed", false))
        // Onboarding is started for a result; the countdown waits for that result rather than
        // starting alongside the dialog.
        val onboarding = shadowOf(splash).nextStartedActivityForResult
        assertEquals(OnboardingActivity::class.java.name, onboarding.intent.component!!.className)

        // Back from the intro, the countdown starts.
        shadowOf(splash).receiveResult(onboarding.intent, Activity.RESULT_OK, null)
        // The result is handled on the main looper, and the first countdown value only appears
        // after it runs.
        shadowOf(getMainLooper()).idle()
        assertEquals("3", splash.findViewById<TextView>(R.id.tv_splash_countdown).text.toString())
    }

    @Test
    fun onboardingPagesAndFinish() {
        val activity = Robolectric.buildActivity(OnboardingActivity::class.java).setup().get()
        val pager = activity.findViewById<ViewPager2>(R.id.vp_onboarding)
        val next = activity.findViewById<TextView>(R.id.btn_next)
        val skip = activity.findViewById<TextView>(R.id.btn_skip)
        val dots = activity.findViewById<android.widget.LinearLayout>(R.id.layout_indicator)
        // Four pages and one indicator dot for each page.
        assertEquals(4, pager.adapter!!.itemCount)
        assertEquals(4, dots.childCount)
        assertEquals("下一步", next.text.toString())

        // Three clicks from page 0 reach the last page, index 3, where the next button changes its
        // label and skip is hidden.
        repeat(3) { next.performClick() }
        shadowOf(getMainLooper()).idle()
        assertEquals(3, pager.currentItem)
        assertEquals("开始使用", next.text.toString())
        // INVISIBLE rather than GONE, so the footer keeps its space.
        assertEquals(View.INVISIBLE, skip.visibility)
        assertFalse(activity.isFinishing)

        // A swipe back to an earlier page restores its labels.
        pager.currentItem = 1
        // The labels follow the current page, not the path taken, so going back to page 1 brings
        // back the first label and skip.
        assertEquals("下一步", next.text.toString())
        assertEquals(View.VISIBLE, skip.visibility)

        // Skip ends onboarding with RESULT_OK and sets the completed flag, the same as finishing
        // the last page.
        skip.performClick()
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertTrue(prefs.getBoolean("feature_onboarding_completed", false))

        // The back key ends the intro the same way.
        prefs.edit().clear().commit()
        // The flag was cleared, so this second onboarding can only set it again through the back
        // key.
        val second = Robolectric.buildActivity(OnboardingActivity::class.java).setup().get()
        second.onBackPressedDispatcher.onBackPressed()
        assertTrue(second.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(second).resultCode)
        assertTrue(prefs.getBoolean("feature_onboarding_completed", false))
    }

    @Test
    fun secondLaunchCountsDownToMainOnce() {
        // With both flags set the splash screen skips the dialog and onboarding and goes straight
        // to the countdown.
        prefs.edit().putBoolean("privacy_agreement_agreed", true)
            .putBoolean("feature_onboarding_completed", true).commit()
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        assertNull(ShadowDialog.getLatestDialog())
        assertNull(shadowOf(splash).nextStartedActivity)
        val countdown = splash.findViewById<TextView>(R.id.tv_splash_countdown)
        val shown = mutableListOf(countdown.text.toString())
        // The text is read once at start and after each of two 1-second steps, giving 3, 2, 1; the
        // main screen is not started yet.
        repeat(2) {
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1))
            shown += countdown.text.toString()
        }
        assertEquals(listOf("3", "2", "1"), shown)
        assertNull(shadowOf(splash).nextStartedActivity)

        // The third second ends the countdown: the main screen starts and the splash screen
        // finishes.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        assertTrue(splash.isFinishing)
        // Five more seconds start nothing else, so the countdown opens the main screen only once.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertNull(shadowOf(splash).nextStartedActivity)
    }

    @Test
    fun skipOpensMainAtOnceAndOnlyOnce() {
        prefs.edit().putBoolean("privacy_agreement_agreed", true)
            .putBoolean("feature_onboarding_completed", true).commit()
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // Skip starts the main screen at once, and the countdown that was already running does not
        // start it a second time.
        splash.findViewById<View>(R.id.tv_skip).performClick()
        val main: Intent = shadowOf(splash).nextStartedActivity
        assertEquals(MainActivity::class.java.name, main.component!!.className)
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertNull(shadowOf(splash).nextStartedActivity)
    }
}
