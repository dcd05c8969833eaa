/*
 * Routes clicks on the login screen to the activity's view model. A which value of 0 asks for a
 * verification code. Any other value checks the phone and the agreement checkbox, shows a toast
 * and stops at the first failure, and otherwise calls login.
 */
package com.dalladex.zoomlens.ui.login

import android.view.View
import android.widget.Toast
import com.dalladex.zoomlens.R

class LoginClickListener(
    private val activity: LoginActivity,
    private val which: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (which) {
            // 获取验证码
            0 -> {
                activity.viewModel().sendCode()
            }

            // 登录
            else -> {
                // 用户未输入手机号或者手机号不合法
                if (activity.viewModel().stateFlow.value.phone.length != 11) {
                    // Only the length is checked here, so an 11-character entry that contains a
                    // non-digit gets past this point and is then rejected by the view model's
                    // isValidPhone, which sets an error instead of showing a toast.
                    Toast.makeText(activity, R.string.login_toast_phone_invalid, Toast.LENGTH_SHORT).show()
                    return
                }
                // 用户未阅读或者同意《隐私政策》
                if (!activity.binding.agreeCheckBox.isChecked) {
                    Toast.makeText(activity, R.string.login_toast_agree_terms, Toast.LENGTH_SHORT).show()
                    return
                }

                // 进行身份认证
                activity.viewModel().login()
            }
        }
    }
}
