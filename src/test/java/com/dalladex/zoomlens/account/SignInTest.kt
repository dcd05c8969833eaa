/*
 * Drives the sign-in flow end to end against an AuthServer started on a fixed local port. It also
 * covers the screen's input checks, the resend countdown and how AuthRepository reports failures.
 * The server's log callback collects lines into a shared list. The test finds the line that names
 * the phone and takes its last six characters as the sent code, so it signs in with whatever code
 * the server chose. Waits for work that finishes off the main looper go through idleUntil.
 */
package com.dalladex.zoomlens.account

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import authserver.AuthServer
import com.dalladex.zoomlens.R
import com.dalladex.zoomlens.data.api.AuthApiClient
import com.dalladex.zoomlens.data.repository.ApiResult
import com.dalladex.zoomlens.data.repository.AuthRepository
import com.dalladex.zoomlens.data.user.UserManager
import com.dalladex.zoomlens.idleUntil
import com.dalladex.zoomlens.ui.login.LoginActivity
import com.dalladex.zoomlens.ui.profile.ProfileActivity
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.time.Duration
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
class SignInTest {
    /**
     * One fixed port is shared by the auth server and the raw HttpServer below. The
     * network-failure check expects nothing to be listening on it at first.
     */
    private val port = 18081
    private val phone = "13812345678"

    private fun LoginActivity.text(id: Int) = requireViewById<TextView>(id).text.toString()
    private fun LoginActivity.type(id: Int, s: String) = requireViewById<EditText>(id).setText(s)
    private fun LoginActivity.tap(id: Int) = requireViewById<View>(id).performClick()

    @Test
    fun wrongCodeShowsServerDetailRightCodeSignsInAndProfileShowsUser() {
        val log = mutableListOf<String>()
        // The callback may run on the server's threads while the test thread reads the list, so
        // both sides lock it. use closes the server even when an assertion fails.
        AuthServer.start(port) { synchronized(log) { log += it } }.use {
            val controller = Robolectric.buildActivity(LoginActivity::class.java).setup()
            val activity = controller.get()
            activity.type(R.id.phoneInput, phone)
            activity.tap(R.id.sendCodeButton)
            idleUntil { synchronized(log) { log.any { it.contains(phone) } } }
            // Takes the code to be the last six characters of the first log line that names the
            // phone.
            val code = synchronized(log) { log.first { it.contains(phone) } }.takeLast(6)

            // Picks a code certain to differ from the real one: 111111 if the server happened to
            // send 000000, otherwise 000000.
            activity.type(R.id.codeInput, if (code == "000000") "111111" else "000000")
            activity.requireViewById<CheckBox>(R.id.agreeCheckBox).isChecked = true
            activity.tap(R.id.loginButton)
            idleUntil { activity.text(R.id.errorText).isNotEmpty() }
            assertEquals("验证码错误", activity.text(R.id.errorText))
            // A rejected code must leave no signed-in user behind.
            assertFalse(UserManager.isLoggedIn())

            activity.type(R.id.codeInput, code)
            activity.tap(R.id.loginButton)
            // On success the login screen finishes itself with RESULT_OK, and that finish is what
            // the test waits for.
            idleUntil { activity.isFinishing }
            assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
            assertTrue(UserManager.isLoggedIn())
            assertEquals(phone, UserManager.phone)

            val profile = Robolectric.buildActivity(ProfileActivity::class.java).setup().get()
            val idText = profile.requireViewById<TextView>(R.id.userIdText)
            idleUntil { idText.text.isNotEmpty() }
            // User number 1 holds because this is the first user the freshly started server has
            // created.
            assertEquals("用户编号 1", idText.text.toString())
            profile.requireViewById<EditText>(R.id.nicknameInput).setText("老王")
            profile.requireViewById<View>(R.id.saveButton).performClick()
            // Saving writes the nickname to UserManager before performClick returns, so no wait is
            // needed.
            assertEquals("老王", UserManager.nickname)
        }
    }

    @Test
    fun phoneAndAgreementAreCheckedBeforeSignIn() {
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        // Seven digits is too short. Login refuses with a toast, and send-code refuses with the
        // inline error text below.
        activity.type(R.id.phoneInput, "1381234")
        activity.tap(R.id.loginButton)
        assertEquals(activity.getString(R.string.login_toast_phone_invalid), ShadowToast.getTextOfLatestToast())
        activity.tap(R.id.sendCodeButton)
        assertEquals("请输入正确的手机号", activity.text(R.id.errorText))

        activity.type(R.id.phoneInput, phone)
        activity.tap(R.id.loginButton)
        // With a valid number but the agreement unchecked, login is refused before any request, so
        // no loading state starts. No server runs in this test.
        assertEquals(activity.getString(R.string.login_toast_agree_terms), ShadowToast.getTextOfLatestToast())
        assertFalse(activity.viewModel().stateFlow.value.isLoading)
    }

    @Test
    fun codeButtonCountsDownAfterTheCodeIsSent() {
        AuthServer.start(port) {}.use {
            val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
            val button = activity.requireViewById<Button>(R.id.sendCodeButton)
            activity.type(R.id.phoneInput, phone)
            activity.tap(R.id.sendCodeButton)
            // The countdown starts only once the state reports the code as sent.
            idleUntil { activity.viewModel().stateFlow.value.codeSent }
            assertEquals("60 秒后重发", button.text.toString())
            assertFalse(button.isEnabled)
            // idleFor moves the main looper's clock. One second takes the label from 60 to 59.
            // Sixty more seconds, 61 in all, run past the end, so the button gets its label back
            // and is enabled again.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            assertEquals("59 秒后重发", button.text.toString())
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60))
            assertEquals("获取验证码", button.text.toString())
            assertTrue(button.isEnabled)
        }
    }

    @Test
    fun repositoryReportsNoServerAndNonJsonErrorBody() {
        // The API client is initialised with the application before the repository is used.
        AuthApiClient.init(RuntimeEnvironment.getApplication())
        val down = callOffMain { AuthRepository().login(phone, "123456") }
        // Nothing listens on the port yet, so the connection fails and the repository reports its
        // network-failure message.
        assertEquals(ApiResult.Error("网络连接失败", 1), down)

        val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
        server.createContext("/") { ex ->
            val body = "<html>bad gateway</html>".toByteArray()
            ex.sendResponseHeaders(502, body.size.toLong())
            ex.responseBody.use { it.write(body) }
        }
        server.start()
        try {
            val result = callOffMain { AuthRepository().login(phone, "123456") }
            assertEquals(ApiResult.Error("Bad Gateway", 1), result)
        } finally {
            // Stopped in finally, so the port is free for the other tests even when the assertion
            // fails.
            server.stop(0)
        }
    }
}
