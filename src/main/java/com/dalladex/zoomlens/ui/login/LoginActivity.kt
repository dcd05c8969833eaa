package com.dalladex.zoomlens.ui.login

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.lifecycleScope
import com.dalladex.zoomlens.R
import com.dalladex.zoomlens.data.api.AuthApiClient
import com.dalladex.zoomlens.databinding.ActivityLoginBinding
import kotlinx.coroutines.launch

/**
 * Sign in with the phone number and an SMS code. Returns RESULT_OK once signed in.
 */
class LoginActivity : AppCompatActivity() {

    lateinit var binding: ActivityLoginBinding

    private val loginViewModel: LoginViewModel by viewModels()

    fun viewModel(): LoginViewModel = loginViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AuthApiClient.init(this)
        binding = ActivityLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.backButton.setOnClickListener { finish() }
        binding.phoneInput.doAfterTextChanged { viewModel().onPhoneChanged(it?.toString().orEmpty()) }
        binding.codeInput.doAfterTextChanged { viewModel().onCodeChanged(it?.toString().orEmpty()) }
        binding.sendCodeButton.setOnClickListener(LoginClickListener(this, 0))
        binding.loginButton.setOnClickListener(LoginClickListener(this, 1))

        lifecycleScope.launch {
            viewModel().stateFlow.collect { render(it) }
        }
    }

    private fun render(state: LoginUiState) {
        if (state.secondsLeft > 0) {
            binding.sendCodeButton.text = getString(R.string.login_code_countdown, state.secondsLeft)
            binding.sendCodeButton.isEnabled = false
        } else {
            binding.sendCodeButton.setText(R.string.login_get_code)
            binding.sendCodeButton.isEnabled = !state.isLoading
        }
        binding.loginButton.isEnabled = !state.isLoading
        binding.progress.visibility = if (state.isLoading) View.VISIBLE else View.GONE
        binding.errorText.text = state.error.orEmpty()
        binding.errorText.visibility = if (state.error.isNullOrEmpty()) View.GONE else View.VISIBLE
        if (state.loggedIn) {
            setResult(RESULT_OK)
            finish()
        }
    }
}
