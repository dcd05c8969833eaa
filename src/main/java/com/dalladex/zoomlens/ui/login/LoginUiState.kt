package com.dalladex.zoomlens.ui.login

/**
 * What the sign-in screen shows. password holds the SMS code; secondsLeft counts down after a code
 * was sent.
 */
data class LoginUiState(
    val phone: String = "",
    val password: String = "",
    val isLoading: Boolean = false,
    val error: String? = null,
    val codeSent: Boolean = false,
    val secondsLeft: Int = 0,
    val loggedIn: Boolean = false
)
