/*
 * Robolectric tests of the More tab in MainActivity. Each test builds the activity, selects the
 * tab, reads texts by view id and clicks rows, then checks which activity the click started
 * through the shadow's recorded intents. One test follows the user card from saved user info
 * through the logout dialog to the signed-out card. The other checks the version label and each
 * link row, including the rows of the privacy screen, which it builds on its own.
 */
package com.dalladex.zoomlens.account

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.dalladex.zoomlens.MainActivity
import com.dalladex.zoomlens.R
import com.dalladex.zoomlens.data.model.LoginUserInfo
import com.dalladex.zoomlens.data.user.UserManager
import com.dalladex.zoomlens.ui.about.AboutActivity
import com.dalladex.zoomlens.ui.contact.ContactServiceActivity
import com.dalladex.zoomlens.ui.drugrecord.ZalriToActivity
import com.dalladex.zoomlens.ui.login.LoginActivity
import com.dalladex.zoomlens.ui.personalinfo.PersonalInfoListActivity
import com.dalladex.zoomlens.ui.privacy.PrivacyPermissionActivity
import com.dalladex.zoomlens.ui.privacy.PrivacyPolicyActivity
import com.dalladex.zoomlens.ui.profile.ProfileActivity
import com.dalladex.zoomlens.ui.reader.BookmarkArchiveActivity
import com.dalladex.zoomlens.ui.webview.WebViewActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
class MoreTest {

    /** The main screen with the More tab picked, as the user gets there. */
    private fun openMore(): MainActivity {
        // setup() takes the activity through create, start and resume so its views exist; idling
        // the main looper lets the tab switch's posted work finish before views are read.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.requireViewById<BottomNavigationView>(R.id.bottom_nav).selectedItemId = R.id.navigation_more
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    private fun MainActivity.text(id: Int) = requireViewById<TextView>(id).text.toString()

    /**
     * nextStartedActivity takes the oldest recorded start off the queue, so each call sees only
     * what its own click started, or null if it started nothing.
     */
    private fun MainActivity.opens(id: Int): String? {
        requireViewById<View>(id).performClick()
        return shadowOf(application).nextStartedActivity?.component?.className
    }

    @Test
    fun signedInCardShowsMaskedPhoneAndLogoutClearsIt() {
        // User info is saved before the activity is built so the card is drawn signed in; the null
        // nickname shows the placeholder text.
        UserManager.saveUserInfo(LoginUserInfo(7, "13812345678", null, null), "token-7")
        val activity = openMore()
        assertEquals("未设置昵称", activity.text(R.id.tvNickname))
        // The masked phone keeps the first three and last four digits: 13812345678 becomes
        // 138****5678.
        assertEquals("138****5678", activity.text(R.id.tvPhone))
        assertEquals(View.VISIBLE, activity.requireViewById<View>(R.id.layoutLogout).visibility)
        assertEquals(ProfileActivity::class.java.name, activity.opens(R.id.layoutUserCard))

        activity.requireViewById<View>(R.id.layoutLogout).performClick()
        // The logout row asks for confirmation first; the positive button confirms, and idling
        // lets the UI update that follows run.
        val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(UserManager.isLoggedIn())
        // Signed out, the card falls back to the login prompt and free-trial texts and opens
        // LoginActivity instead of ProfileActivity.
        assertEquals(activity.getString(R.string.login_register), activity.text(R.id.tvNickname))
        assertEquals(activity.getString(R.string.user_free_trial), activity.text(R.id.tvPhone))
        assertEquals(View.GONE, activity.requireViewById<View>(R.id.layoutLogout).visibility)
        assertEquals(LoginActivity::class.java.name, activity.opens(R.id.layoutUserCard))
    }

    @Test
    fun eachLinkOpensItsScreen() {
        val activity = openMore()
        assertEquals("版本 1.0.0", activity.text(R.id.tvVersion))
        assertEquals(BookmarkArchiveActivity::class.java.name, activity.opens(R.id.layoutFavorites))
        assertEquals(ZalriToActivity::class.java.name, activity.opens(R.id.layoutHistory))
        assertEquals(ContactServiceActivity::class.java.name, activity.opens(R.id.layoutFeedback))
        assertEquals(AboutActivity::class.java.name, activity.opens(R.id.layoutAbout))
        assertEquals(PrivacyPolicyActivity::class.java.name, activity.opens(R.id.layoutPrivacy))

        // AboutActivity is built directly, because opens only records the start and never creates
        // the started screen.
        val about = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        assertEquals("版本 1.0.0", about.requireViewById<TextView>(R.id.versionText).text.toString())

        val privacy = Robolectric.buildActivity(PrivacyPolicyActivity::class.java).setup().get()
        privacy.requireViewById<View>(R.id.policyRow).performClick()
        // The policy row opens WebViewActivity with the policy URL string resource in extra_url.
        val page = shadowOf(privacy).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, page.component?.className)
        assertEquals(privacy.getString(R.string.privacy_policy_url), page.getStringExtra("extra_url"))
        privacy.requireViewById<View>(R.id.personalInfoRow).performClick()
        assertEquals(PersonalInfoListActivity::class.java.name, shadowOf(privacy).nextStartedActivity.component?.className)
        privacy.requireViewById<View>(R.id.permissionRow).performClick()
        assertEquals(PrivacyPermissionActivity::class.java.name, shadowOf(privacy).nextStartedActivity.component?.className)
    }
}
