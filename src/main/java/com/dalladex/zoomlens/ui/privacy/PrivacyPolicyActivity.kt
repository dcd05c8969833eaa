package com.dalladex.zoomlens.ui.privacy

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.dalladex.zoomlens.R
import com.dalladex.zoomlens.databinding.ActivityPrivacyPolicyBinding
import com.dalladex.zoomlens.ui.personalinfo.PersonalInfoListActivity
import com.dalladex.zoomlens.ui.webview.WebViewActivity

/**
 * The privacy entry of the More tab: the policy page and the two lists that go with it.
 */
class PrivacyPolicyActivity : AppCompatActivity() {

    lateinit var binding: ActivityPrivacyPolicyBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPrivacyPolicyBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.backButton.setOnClickListener { finish() }
        binding.policyRow.setOnClickListener {
            startActivity(
                Intent(this, WebViewActivity::class.java)
                    .putExtra("extra_url", getString(R.string.privacy_policy_url))
                    .putExtra("extra_title", getString(R.string.privacy_policy_title))
            )
        }
        binding.personalInfoRow.setOnClickListener {
            startActivity(Intent(this, PersonalInfoListActivity::class.java))
        }
        binding.permissionRow.setOnClickListener {
            startActivity(Intent(this, PrivacyPermissionActivity::class.java))
        }
    }
}
