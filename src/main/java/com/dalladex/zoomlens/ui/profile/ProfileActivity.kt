package com.dalladex.zoomlens.ui.profile

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.dalladex.zoomlens.R
import com.dalladex.zoomlens.data.api.AuthApiClient
import com.dalladex.zoomlens.data.repository.ApiResult
import com.dalladex.zoomlens.data.repository.AuthRepository
import com.dalladex.zoomlens.data.user.UserManager
import com.dalladex.zoomlens.databinding.ActivityProfileBinding
import kotlinx.coroutines.launch

/**
 * The signed-in user as the sign-in service knows it; the nickname is edited here and kept on the
 * device.
 */
class ProfileActivity : AppCompatActivity() {

    lateinit var binding: ActivityProfileBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AuthApiClient.init(this)
        binding = ActivityProfileBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.backButton.setOnClickListener { finish() }
        binding.phoneText.text = UserManager.phone.orEmpty()
        binding.nicknameInput.setText(UserManager.nickname.orEmpty())
        binding.saveButton.setOnClickListener {
            UserManager.updateUserInfo(binding.nicknameInput.text.toString().trim(), UserManager.avatar)
            Toast.makeText(this, R.string.profile_saved, Toast.LENGTH_SHORT).show()
        }

        binding.progress.visibility = View.VISIBLE
        lifecycleScope.launch {
            val result = AuthRepository().getMe()
            binding.progress.visibility = View.GONE
            when (result) {
                is ApiResult.Success -> {
                    val user = result.value
                    binding.userIdText.text = getString(R.string.profile_user_id, user.id)
                    binding.phoneText.text = user.phone.orEmpty()
                    binding.statusText.visibility = View.GONE
                }
                is ApiResult.Error -> {
                    binding.statusText.text = result.message
                    binding.statusText.visibility = View.VISIBLE
                }
            }
        }
    }
}
