/*
 * Binds each PersonalInfoItem to a row inflated through ItemPersonalInfoBinding, copying its six
 * text fields into the row's TextViews. The collection-method text also gets a color chosen by
 * keyword.
 */
package com.dalladex.zoomlens.ui.personalinfo

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.dalladex.zoomlens.R
import com.dalladex.zoomlens.databinding.ItemPersonalInfoBinding
import model.PersonalInfoItem

/**
 * 个人信息收集与使用清单适配器。
 */
class PersonalInfoAdapter(val items: List<PersonalInfoItem>) :
    RecyclerView.Adapter<PersonalInfoAdapter.ViewHolder>() {

    class ViewHolder(val binding: ItemPersonalInfoBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemPersonalInfoBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        val context = holder.itemView.context

        holder.binding.tvType.text = item.category
        holder.binding.tvCollection.text = item.collectionMethod

        // 根据收集方式设置不同颜色
        val collectionColor = when {
            // The checks run in order, so text containing both 自动 and 授权 gets the first color, and
            // text with neither falls to the else color.
            item.collectionMethod.contains("自动") -> R.color.status_hook_ok
            item.collectionMethod.contains("授权") -> R.color.status_hook_warning_text
            else -> R.color.status_hook_error
        }
        // getColor resolves the color resource id to a color int for the row's context.
        holder.binding.tvCollection.setTextColor(ContextCompat.getColor(context, collectionColor))

        holder.binding.tvPurpose.text = item.purpose
        holder.binding.tvTransfer.text = item.transfer

        holder.binding.tvThirdParty.text = item.thirdParty

        holder.binding.tvRetention.text = item.retention
    }

    override fun getItemCount() = items.size
}
