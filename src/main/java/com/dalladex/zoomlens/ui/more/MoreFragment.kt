/*
 * Builds the "more" tab by setting up the header card, showing the app version, and routing each
 * row click to another screen. The user card shows either the logged-in user's nickname and masked
 * phone or a login prompt. updateUserInfo recomputes the card from UserManager in onResume, after
 * a login screen returns RESULT_OK, and after logout is confirmed. The binding is valid only
 * between onCreateView and onDestroyView, where it is set back to null.
 */
package com.dalladex.zoomlens.ui.more

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import com.dalladex.zoomlens.R
import com.dalladex.zoomlens.data.user.UserManager
import com.dalladex.zoomlens.databinding.FragmentMoreBinding
import com.dalladex.zoomlens.ui.about.AboutActivity
import com.dalladex.zoomlens.ui.reader.BookmarkArchiveActivity
import com.dalladex.zoomlens.ui.contact.ContactServiceActivity
import com.dalladex.zoomlens.ui.drugrecord.ZalriToActivity
import com.dalladex.zoomlens.ui.login.LoginActivity
import com.dalladex.zoomlens.ui.privacy.PrivacyPolicyActivity
import com.dalladex.zoomlens.ui.profile.ProfileActivity
import app.tts.bindCard
import app.tts.setupHeaderInsets
import app.tts.showIcon

class MoreFragment : Fragment() {
    var binding: FragmentMoreBinding? = null

    /**
     * Login is started through this launcher rather than startActivity so that a successful return
     * refreshes the card straight away.
     */
    val activityLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        if (result.resultCode == Activity.RESULT_OK) {
            // 从登录页面返回，刷新用户信息
            updateUserInfo()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentMoreBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 更多Tab 图标设置和卡片
        view.showIcon(R.drawable.ic_tab_zhixiangxuanwo)
        view.bindCard(R.drawable.img_more_header, R.string.tab_more_title, R.string.tab_more_subtitle)

        // 设置头部 Insets 处理
        setupHeaderInsets(view)

        val binding = this.binding!!

        // versionName is read from this app's own package info with flags 0 and inserted into the
        // version_format string.
        binding.tvVersion.text = getString(R.string.version_format, requireContext().packageManager.getPackageInfo(requireContext().packageName, 0).versionName)

        // Personal center card click - navigate to personal info or login
        binding.layoutUserCard.setOnClickListener { view: View ->
            if (UserManager.isLoggedIn()) {
                // 已登录：进入个人资料
                startActivity(Intent(requireContext(), ProfileActivity::class.java))
            } else {
                // 未登录：进入登录页面
                val loginIntent = Intent(requireContext(), LoginActivity::class.java)
                activityLauncher.launch(loginIntent)
            }
        }

        // Quick login card click - navigate directly to login page
        binding.layoutLogin.setOnClickListener { view: View ->
            val loginIntent = Intent(requireContext(), LoginActivity::class.java)
            // Unlike the user card, this row always opens login, even when a user is already
            // logged in.
            activityLauncher.launch(loginIntent)
        }

        binding.layoutFavorites.setOnClickListener { view: View ->
            startActivity(Intent(requireContext(), BookmarkArchiveActivity::class.java))
        }

        binding.layoutHistory.setOnClickListener { view: View ->
            startActivity(Intent(requireContext(), ZalriToActivity::class.java))
        }

        // User feedback
        binding.layoutFeedback.setOnClickListener { view: View? ->
            startActivity(Intent(requireContext(), ContactServiceActivity::class.java))
        }

        // About us
        binding.layoutAbout.setOnClickListener { view: View? ->
            startActivity(Intent(requireContext(), AboutActivity::class.java))
        }

        // Privacy policy
        binding.layoutPrivacy.setOnClickListener { view: View? ->
            startActivity(Intent(requireContext(), PrivacyPolicyActivity::class.java))
        }

        // Logout
        binding.layoutLogout.setOnClickListener { view: View? ->
            showConfirmDialog()
        }
    }

    /**
     * Logout happens only on the positive button, which clears the stored user and redraws the
     * card in its logged-out state, hiding the logout row. The negative button just dismisses the
     * dialog.
     */
    fun showConfirmDialog() {
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.dialog_logout_confirm_title)
            .setMessage(R.string.dialog_logout_confirm_message)
            .setPositiveButton(R.string.dialog_logout_confirm_positive) { dialog, which ->
                UserManager.clearUserInfo()
                updateUserInfo()
            }
            .setNegativeButton(R.string.dialog_logout_confirm_negative, null)
            .show()
    }

    /**
     * Runs on every return to the foreground, so changes to UserManager made while another screen
     * was on top appear here.
     */
    override fun onResume() {
        super.onResume()
        // Update user info when fragment resumes
        updateUserInfo()
    }

    /**
     * Requires the view to exist because it dereferences binding. When logged in, it shows the
     * nickname (or a placeholder when null or empty) and the masked phone; otherwise it shows
     * login and free-trial text.
     */
    fun updateUserInfo() {
        val binding = this.binding!!

        if (UserManager.isLoggedIn()) {
            // 已登录，显示用户信息
            val nickname = UserManager.nickname
            val phone = UserManager.phone

            // 设置昵称
            val displayName = if (nickname.isNullOrEmpty()) getString(R.string.user_not_set_nickname) else nickname
            binding.tvNickname.text = displayName

            // 设置手机号（脱敏处理）
            val phoneDisplay = phone?.let {
                // Values of 11 or more characters keep the first three and everything from index
                // 7, so 12345678901 becomes 123****8901. Shorter values are shown unmasked, and a
                // null phone becomes empty.
                if (it.length >= 11) "${it.substring(0, 3)}****${it.substring(7)}"
                else it
            } ?: ""
            binding.tvPhone.text = phoneDisplay

            // 显示退出登录按钮
            binding.layoutLogout.visibility = View.VISIBLE
        } else {
            // 未登录，显示试用信息
            binding.tvNickname.text = getString(R.string.login_register)
            binding.tvPhone.text = getString(R.string.user_free_trial)

            // 隐藏退出登录按钮
            binding.layoutLogout.visibility = View.GONE
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Released so the fragment does not keep the old view hierarchy while it survives without
        // a view, for example on the back stack; methods that touch binding must not run after
        // this.
        binding = null
    }
}
