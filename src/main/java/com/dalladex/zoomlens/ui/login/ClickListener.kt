package com.dalladex.zoomlens.ui.login

import android.content.Intent
import android.view.View
import com.dalladex.zoomlens.R
import com.dalladex.zoomlens.ui.webview.WebViewActivity

/**
 * 启动页的点击：0 拒绝隐私政策并退出；1 打开《用户协议及隐私政策》；2 打开《服务协议》；3 跳过倒计时进入主页。
 */
class ClickListener(
    val activity: SplashActivity,
    val mode: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (mode) {
            0 -> activity.finish()
            1 -> openPage(R.string.privacy_policy_url, R.string.privacy_policy_title)
            2 -> openPage(R.string.service_agreement_url, R.string.service_agreement_title)
            else -> {
                activity.countdownTimer.cancel()
                activity.navigateToMain()
            }
        }
    }

    private fun openPage(urlRes: Int, titleRes: Int) {
        val intent = Intent(activity, WebViewActivity::class.java)
            .putExtra("extra_url", activity.getString(urlRes))
            .putExtra("extra_title", activity.getString(titleRes))
        activity.startActivity(intent)
    }
}
