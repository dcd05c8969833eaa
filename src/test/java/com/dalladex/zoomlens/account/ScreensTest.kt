/*
 * Checks four screens under Robolectric: the personal-info list, the privacy-permission list, the
 * contact-service page and the in-app web page. Each test builds its activity through setup(),
 * which takes it to the resumed state. It then reads views directly, or reads through the
 * activity's shadow the intent the activity asked to start, since Robolectric records started
 * intents instead of opening them. List rows are read with the row helper, which binds adapter
 * rows without any layout pass.
 */
package com.dalladex.zoomlens.account

import android.Manifest
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalladex.zoomlens.R
import com.dalladex.zoomlens.ui.contact.ContactServiceActivity
import com.dalladex.zoomlens.ui.personalinfo.PersonalInfoListActivity
import com.dalladex.zoomlens.ui.privacy.PrivacyPermissionActivity
import com.dalladex.zoomlens.ui.webview.WebViewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ScreensTest {

    /** Binds row [position] of the list's adapter into a fresh holder and returns its view. */
    private fun row(list: RecyclerView, position: Int): View {
        // The cast is unchecked because the adapter's holder type is unknown here. bindViewHolder
        // needs the widened type so it accepts a plain ViewHolder.
        @Suppress("UNCHECKED_CAST")
        val adapter = list.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        // Creating and binding a holder by hand lets a row be read without measuring or laying out
        // the RecyclerView. The holder is never attached, so each call makes a new view.
        val holder = adapter.createViewHolder(list, adapter.getItemViewType(position))
        adapter.bindViewHolder(holder, position)
        return holder.itemView
    }

    private fun View.text(id: Int) = requireViewById<TextView>(id)

    @Test
    fun personalInfoRowsColourTheirCollectionMethod() {
        val activity = Robolectric.buildActivity(PersonalInfoListActivity::class.java).setup().get()
        val list = activity.requireViewById<RecyclerView>(R.id.rvPersonalInfo)
        // The list must hold exactly the four rows listed below, so an added row fails here before
        // any colour is checked.
        assertEquals(4, list.adapter!!.itemCount)
        val expected = listOf(
            "设备信息" to R.color.status_hook_ok, "应用列表" to R.color.status_hook_ok,
            "相册与存储" to R.color.status_hook_warning_text, "相机" to R.color.status_hook_warning_text
        )
        expected.forEachIndexed { i, (type, colour) ->
            val view = row(list, i)
            assertEquals(type, view.text(R.id.tvType).text.toString())
            // Colours are compared as resolved ints, so the row must take its colour from the same
            // resource, not merely a similar shade.
            assertEquals(activity.getColor(colour), view.text(R.id.tvCollection).currentTextColor)
        }
    }

    @Test
    fun permissionRowsShowGrantStateAndOpenSettings() {
        val app = RuntimeEnvironment.getApplication()
        // The grant is made before the activity is built, so the rows read it when they are first
        // bound.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        val activity = Robolectric.buildActivity(PrivacyPermissionActivity::class.java).setup().get()
        val list = activity.requireViewById<RecyclerView>(R.id.list)
        // rows: camera, write settings, storage, photos, install; storage and photos follow one grant
        mapOf(0 to false, 2 to true, 3 to true).forEach { (i, on) ->
            val view = row(list, i)
            // Row 0 stays off, while rows 2 and 3 are both on from the single READ_MEDIA_IMAGES
            // grant. The state of rows 1 and 4 is not checked.
            assertEquals(if (on) "已开启" else "未开启", view.text(R.id.status).text.toString())
            val colour = if (on) R.color.status_hook_ok else R.color.status_hook_error
            assertEquals(activity.getColor(colour), view.text(R.id.status).currentTextColor)
        }
        assertEquals("相机", row(list, 0).text(R.id.title).text.toString())

        // Row 1 is the write-settings row. Its click must start the system settings screen for
        // this package, not a permission request.
        row(list, 1).performClick()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, intent.action)
        // The URI names the package exactly as written here, so it matches only while the app id
        // is com.dalladex.zoomlens.
        assertEquals(Uri.parse("package:com.dalladex.zoomlens"), intent.data)
    }

    @Test
    fun contactServiceDialsTheServiceNumberAndGoesBack() {
        val activity = Robolectric.buildActivity(ContactServiceActivity::class.java).setup().get()
        activity.requireViewById<View>(R.id.callButton).performClick()
        val intent = shadowOf(activity).nextStartedActivity
        // ACTION_DIAL only opens the dialer with the number filled in. It places no call, so no
        // call permission is involved.
        assertEquals(Intent.ACTION_DIAL, intent.action)
        assertEquals("tel:" + activity.getString(R.string.contact_service_phone), intent.dataString)
        activity.requireViewById<View>(R.id.backButton).performClick()
        // The back button finishes the activity itself, so isFinishing is already true right after
        // the click.
        assertTrue(activity.isFinishing)
    }

    @Test
    fun webPageTitleBackAndCopy() {
        // extra_url is the key the activity reads its start address from.
        val intent = Intent(RuntimeEnvironment.getApplication(), WebViewActivity::class.java)
            .putExtra("extra_url", "https://example.invalid/a")
        val activity = Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get()
        val web = activity.requireViewById<WebView>(R.id.web)
        assertEquals("https://example.invalid/a", shadowOf(web).lastLoadedUrl)
        // The title comes from the WebChromeClient the activity installed, driven here by hand
        // through the shadow.
        shadowOf(web).webChromeClient.onReceivedTitle(web, "第一页")
        assertEquals("第一页", activity.requireViewById<TextView>(R.id.title).text.toString())

        // the shadow WebView loads nothing, so the test keeps the history a real one would
        shadowOf(web).pushEntryToHistory("https://example.invalid/a")
        web.loadUrl("https://example.invalid/b")
        shadowOf(web).pushEntryToHistory("https://example.invalid/b")
        // Copy takes the page now shown, b, not the start address a.
        activity.requireViewById<View>(R.id.copy).performClick()
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("https://example.invalid/b", clipboard.primaryClip!!.getItemAt(0).text.toString())
        assertEquals(activity.getString(R.string.webview_link_copied), ShadowToast.getTextOfLatestToast())

        activity.requireViewById<View>(R.id.back).performClick()
        // The first back goes one step back in the web history instead of closing the screen.
        assertEquals("https://example.invalid/a", web.url)
        assertFalse(activity.isFinishing)
        // With no history left, the second back finishes the activity.
        activity.requireViewById<View>(R.id.back).performClick()
        assertTrue(activity.isFinishing)
    }
}
