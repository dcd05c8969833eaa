/*
 * Holds all login screen state in one StateFlow and runs the code-request and login calls through
 * AuthRepository in viewModelScope. The UI pushes text edits through onPhoneChanged and
 * onCodeChanged. sendCode and login then read the current phone and code back from that state,
 * validate the phone and set isLoading. When the call completes, they record codeSent or loggedIn,
 * or copy the repository's error message into the state. A successful sendCode also starts a
 * countdown in secondsLeft.
 */
package com.dalladex.zoomlens.ui.login

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dalladex.zoomlens.data.repository.ApiResult
import com.dalladex.zoomlens.data.repository.AuthRepository
import com.dalladex.zoomlens.data.user.UserManager
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class LoginViewModel : ViewModel() {

    private val authRepository = AuthRepository()

    private val _state = MutableStateFlow(LoginUiState())
    val stateFlow: StateFlow<LoginUiState> = _state.asStateFlow()

    companion object {

        // True only for exactly 11 characters that are all digits: 10 digits fail, and 11
        // characters with one letter fail.
        fun isValidPhone(phone: String): Boolean =
            phone.length == 11 && phone.all { it.isDigit() }
    }

    fun onPhoneChanged(phone: String) {
        _state.update { it.copy(phone = phone) }
    }

    fun onCodeChanged(code: String) {
        // The entered verification code is kept in the password field, and login sends it as the
        // code.
        _state.update { it.copy(password = code) }
    }

    // ----------------- 按钮 1：获取验证码 -----------------
    fun sendCode() {
        val phone = _state.value.phone
        // 用户未输入手机号或手机号不合法
        if (!isValidPhone(phone)) {
            // A failed check sets only the error text. isLoading is left as it is and no request
            // starts.
            _state.update { it.copy(error = "请输入正确的手机号") }
            return
        }

        viewModelScope.launch {
            // The old error is cleared at the start, so an earlier failure message does not stay
            // visible while the request runs.
            _state.update { it.copy(isLoading = true, error = null) }
            when (val result = authRepository.sendCode(phone)) {
                is ApiResult.Success -> {
                    _state.update { it.copy(isLoading = false, error = null, codeSent = true) }
                    // The countdown starts only after the repository reports success, not when the
                    // button is pressed.
                    startCountdown()
                }
                is ApiResult.Error -> {
                    _state.update {
                        it.copy(
                            isLoading = false,
                            error = result.message,
                        )
                    }
                }
            }
        }
    }

    // ----------------- 按钮 2：登录 -----------------
    fun login() {
        val phone = _state.value.phone
        val code = _state.value.password

        if (!isValidPhone(phone)) {
            _state.update { it.copy(error = "请输入正确的手机号") }
            return
        }

        viewModelScope.launch {
            _state.update { it.copy(isLoading = true, error = null) }
            when (val result = authRepository.login(phone, code)) {
                is ApiResult.Success -> {
                    // User and token are saved before loggedIn becomes true, so anything reacting
                    // to loggedIn finds the user already stored.
                    UserManager.saveUserInfo(
                        user = result.value.user,
                        accessToken = result.value.accessToken,
                    )
                    _state.update { it.copy(isLoading = false, error = null, loggedIn = true) }
                }

                is ApiResult.Error -> {
                    val msg = result.message
                    _state.update { it.copy(isLoading = false, error = msg) }
                }
            }
        }
    }

    // 60 秒倒计时，每秒更新一次剩余秒数
    private fun startCountdown() {
        // Runs in viewModelScope, so the loop is cancelled when the view model is cleared.
        viewModelScope.launch {
            // Writes 61 values, from 60 down to 0, one per second, so secondsLeft reaches 0 about
            // 60 seconds after the start and stays there.
            for (i in 60 downTo 0) {
                _state.update { it.copy(secondsLeft = i) }
                delay(1000)
            }
        }
    }
}
