/*
 * Drives app start-up in order: privacy consent on first run, a one-time onboarding screen, then a
 * 3-second splash countdown before MainActivity opens. onCreate reads privacy_agreement_agreed
 * from the zoomhelper_prefs preferences. It either shows a non-cancelable privacy dialog, whose
 * button listeners are given this activity, or marks consent and calls proceedAfterPrivacy.
 * proceedAfterPrivacy sends the user to OnboardingActivity through onboardingLauncher until
 * feature_onboarding_completed is set; otherwise it shows the splash layout directly. The
 * countdown ends in navigateToMain, which does nothing if it has already run or while
 * privacyAccepted is false.
 */
package com.dalladex.zoomlens.ui.login

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import app.actions.DispatchClickListener
import com.dalladex.zoomlens.MainActivity
import com.dalladex.zoomlens.R
import com.dalladex.zoomlens.ui.onboarding.OnboardingActivity

class SplashActivity : AppCompatActivity() {

    private lateinit var tvCountdown: TextView
    private lateinit var tvSkip: TextView

    private var hasNavigated = false   // 只允许跳转一次
    /**
     * Set on the first showSplashScreen call so the layout is not inflated and the timer not
     * started twice; onDestroy also reads it to decide whether to cancel the timer.
     */
    private var countdownStarted = false
    /**
     * In this class it is set true only when stored consent exists. While it is false,
     * navigateToMain returns without opening MainActivity.
     */
    var privacyAccepted = false
    /**
     * Kept so onDestroy can dismiss the dialog; it stays null when consent was already stored.
     */
    var privacyDialog: AlertDialog? = null

    fun proceedAfterPrivacy() {
        val prefs = getSharedPreferences("zoomhelper_prefs", MODE_PRIVATE)
        // A missing key reads as false, so onboarding is shown until the flag is written.
        val onboardingDone = prefs.getBoolean("feature_onboarding_completed", false)

        if (!onboardingDone) {
            // 用户同意隐私政策后，首次进入启动页，先显示功能介绍引导页
            val intent = Intent(this, OnboardingActivity::class.java)
            // The result comes back through the SplashCallbacks instance that was registered with
            // registerForActivityResult.
            onboardingLauncher.launch(intent)
        } else {
            // 曾经完成过引导，直接显示启动页动画
            showSplashScreen()
        }
    }

    /**
     * 显示启动页，并开始 3 秒倒计时。
     */
    fun showSplashScreen() {
        if (countdownStarted) return
        countdownStarted = true

        // Lets the layout draw under the system bars. The container's insets are then handed to
        // SplashCallbacks.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        setContentView(R.layout.activity_splash)

        // 绑定控件
        tvCountdown = findViewById(R.id.tv_splash_countdown)
        tvSkip = findViewById(R.id.tv_skip)

        // 让顶部状态栏区域撞到系统的 insets（兼容全面屏 / 刘海屏）
        val container = findViewById<View>(R.id.splash_container)
        ViewCompat.setOnApplyWindowInsetsListener(container, SplashCallbacks(this))
        // Requests a fresh insets pass so the listener that was just set receives the current
        // insets straight away.
        ViewCompat.requestApplyInsets(container)

        // 点击“ Skip ”立即跳过
        tvSkip.setOnClickListener(ClickListener(this, 3))

        // 起始显示 3
        tvCountdown.text = "3"

        // The timer field is created with the activity but started only here, behind the
        // countdownStarted guard, so it starts at most once.
        countdownTimer.start()
    }

    // 注册一个从 OnboardingActivity 回来的回调：用户看完首次介绍页后，继续显示启动页
    private val onboardingLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            SplashCallbacks(this)
        )

    val countdownTimer: CountDownTimer = object : CountDownTimer(3000, 1000) {//3: 3秒倒计时，1：每次回调间隔 1 秒
        override fun onTick(millisUntilFinished: Long) {
            // 毫秒向上取整为秒
            val sec = ((millisUntilFinished + 999) / 1000).toString()
            // For example, 3,000 or 2,990 ms left shows "3" and 1,990 ms shows "2".
            tvCountdown.text = sec
        }

        // If privacyAccepted is still false at this point, navigateToMain returns and the splash
        // stays on screen.
        override fun onFinish() {
            navigateToMain()
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState) // ① 一定先调用父类

        // 先检查是否已同意隐私政策，未同意时先弹出隐私政策弹框。
        val prefs = getSharedPreferences("zoomhelper_prefs", MODE_PRIVATE)
        // A missing key reads as false, so the dialog shows on the first launch.
        val privacyAgreed = prefs.getBoolean("privacy_agreement_agreed", false)

        if (!privacyAgreed) {
            // 第一次进入：先弹出隐私政策弹框，同意后再进入后续流程
            val view = layoutInflater.inflate(R.layout.dialog_privacy, null)
            // 全屏透明 dialog 样式（需要 themes 中已定义 ZoomHelper.Dialog.Fullscreen）
            privacyDialog = AlertDialog.Builder(this, R.style.ZoomHelper_Dialog_Fullscreen)
                .setView(view)
                .setCancelable(false)
                .create()

            // 点击拒绝按钮
            view.findViewById<TextView>(R.id.btn_reject).setOnClickListener(ClickListener(this, 0))
            // 点击同意按钮
            view.findViewById<TextView>(R.id.btn_agree).setOnClickListener(DispatchClickListener(4,view,this))
            // 点击《用户协议及隐私政策》 点击《服务协议》
            view.findViewById<TextView>(R.id.btn_privacy_title).setOnClickListener(ClickListener(this, 1))
            view.findViewById<TextView>(R.id.btn_agreement_title).setOnClickListener(ClickListener(this, 2))

            // No content view is set on this path; showSplashScreen calls setContentView later.
            privacyDialog?.show()
        } else {
            // 已同意过隐私政策，直接按之前逻辑走：首次引导 -> 启动页 -> 主页
            privacyAccepted = true
            proceedAfterPrivacy()
        }
    }

    fun navigateToMain() {
        if (hasNavigated || !privacyAccepted) return// 防御：避免重复启动 & 未完成逻辑 & 未同意协议
        hasNavigated = true

        val intent = Intent(this@SplashActivity, MainActivity::class.java)
        startActivity(intent)
        finish() // 关闭 SplashActivity，不要从任务栈返回
    }

    override fun onDestroy() {
        // cancel is skipped when the timer never started. The dialog is dismissed so its window is
        // not left attached to the destroyed activity.
        if (countdownStarted)
            countdownTimer.cancel() // 离开页面，及时释放 CountDownTimer
        privacyDialog?.dismiss()
        super.onDestroy()
    }
}
