package com.dalladex.zoomlens.ui.login

import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

/**
 * 启动页的两个回调：顶部留出状态栏高度；从功能引导页返回后显示启动倒计时。
 */
class SplashCallbacks(
    val activity: SplashActivity
) : OnApplyWindowInsetsListener, ActivityResultCallback<ActivityResult> {

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val top = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
        view.setPadding(view.paddingLeft, top, view.paddingRight, view.paddingBottom)
        return insets
    }

    override fun onActivityResult(result: ActivityResult) {
        activity.showSplashScreen()
    }
}
