/*
 * Shows a fixed four-row list of personal-information categories. Each PersonalInfoItem is built
 * from string resources, and the list goes to PersonalInfoAdapter inside a vertical
 * LinearLayoutManager. The back icon just finishes the activity.
 */
package com.dalladex.zoomlens.ui.personalinfo

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.dalladex.zoomlens.R
import com.dalladex.zoomlens.databinding.ActivityPersonalInfoListBinding
import model.PersonalInfoItem

/**
 * 个人信息收集与使用清单列表页。
 */
class PersonalInfoListActivity : AppCompatActivity() {

    /**
     * binding is assigned in onCreate before any use, and reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivityPersonalInfoListBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPersonalInfoListBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // 返回按钮
        binding.ivBack.setOnClickListener { finish() }

        // RecyclerView
        binding.rvPersonalInfo.layoutManager = LinearLayoutManager(this)

        // The arguments are positional, so each call must follow PersonalInfoItem's constructor
        // order, while the adapter reads category, collectionMethod, purpose, transfer, thirdParty
        // and retention. The strings are resolved once, so rows keep the resources active at
        // creation. The last two rows both use personal_info_user_grant and therefore always get
        // the same color from the adapter.
        val items = listOf(
            PersonalInfoItem(getString(R.string.personal_info_device), getString(R.string.personal_info_auto_collect), getString(R.string.personal_info_device_purpose), getString(R.string.personal_info_no), getString(R.string.personal_info_none), getString(R.string.personal_info_retention_always)),
            PersonalInfoItem(getString(R.string.personal_info_app_list), getString(R.string.personal_info_auto_collect), getString(R.string.personal_info_app_list_purpose), getString(R.string.personal_info_no), getString(R.string.personal_info_none), getString(R.string.personal_info_retention_app_uninstall)),
            PersonalInfoItem(getString(R.string.personal_info_storage), getString(R.string.personal_info_user_grant), getString(R.string.personal_info_storage_purpose), getString(R.string.personal_info_no), getString(R.string.personal_info_none), getString(R.string.personal_info_retention_after_use)),
            PersonalInfoItem(getString(R.string.personal_info_camera), getString(R.string.personal_info_user_grant), getString(R.string.personal_info_camera_purpose), getString(R.string.personal_info_no), getString(R.string.personal_info_none), getString(R.string.personal_info_retention_after_use))
        )

        // The list is fixed at creation, and nothing updates the adapter afterwards.
        binding.rvPersonalInfo.adapter = PersonalInfoAdapter(items)
    }
}
