/*
 * Binds a fixed list of permission entries into rows, each showing an icon, a title, a description
 * and an on/off status. The icon tint and the status text color are both chosen from the entry's
 * granted flag. A tap on a row reports only that row's index to the caller, which maps it back to
 * its own data.
 */
package com.dalladex.zoomlens.ui.privacy

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.dalladex.zoomlens.R
import com.dalladex.zoomlens.databinding.ItemPermissionBinding
import permissions.PermissionItem

class PermissionAdapter(
    private val items: List<PermissionItem>,
    private val onItemClick: (Int) -> Unit
) : RecyclerView.Adapter<PermissionAdapter.ViewHolder>() {

    class ViewHolder(val binding: ItemPermissionBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ItemPermissionBinding.inflate(inflater, parent, false)
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int = items.size

    /**
     * Every visual that depends on granted is set on both branches. This keeps a recycled row from
     * holding the colors or status of the entry it showed before.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        val binding = holder.binding
        val context = binding.root.context

        binding.icon.setImageResource(item.iconRes)
        val iconColor = if (item.granted) R.color.perm_icon_granted else R.color.perm_icon_denied
        binding.icon.imageTintList = ContextCompat.getColorStateList(context, iconColor)
        binding.title.text = item.title
        binding.desc.text = item.desc

        val statusText = if (item.granted) context.getString(R.string.privacy_perm_status_on) else context.getString(R.string.privacy_perm_status_off)
        binding.status.text = statusText
        val statusColor = if (item.granted) R.color.status_hook_ok else R.color.status_hook_error
        binding.status.setTextColor(context.getColor(statusColor))

        // Passes the adapter position, not the item, so the owner must look it up in a list kept
        // in the same order as items.
        binding.root.setOnClickListener { onItemClick(position) }
    }
}
