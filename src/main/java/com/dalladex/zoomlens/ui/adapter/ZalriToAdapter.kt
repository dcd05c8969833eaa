/*
 * Shows a list of DrugRecord entries, each with its timestamp formatted to the minute and its
 * content text. Each row has two buttons that call back to the caller: btnAsk calls onItemClick
 * and btnDelete calls onItemAction. The adapter only reads records, so the caller must notify it
 * after changing the list behind it.
 */
package com.dalladex.zoomlens.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dalladex.zoomlens.data.drugrecord.DrugRecord
import com.dalladex.zoomlens.databinding.ItemZalriToBinding
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 药品识别历史记录适配器
 */
class ZalriToAdapter(
    private val records: List<DrugRecord>,
    val onItemClick: (DrugRecord) -> Unit,
    val onItemAction: (DrugRecord) -> Unit
) : RecyclerView.Adapter<ZalriToAdapter.ViewHolder>() {

    /**
     * The pattern uses the device locale at creation, and Date reads record.timestamp as epoch
     * milliseconds.
     */
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())

    inner class ViewHolder(val binding: ItemZalriToBinding) : androidx.recyclerview.widget.RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemZalriToBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val record = records[position]
        holder.binding.tvTime.text = dateFormat.format(Date(record.timestamp))
        holder.binding.tvContent.text = record.content
        
        // 按钮点击
        holder.binding.btnAsk.setOnClickListener { onItemClick(record) }
        holder.binding.btnDelete.setOnClickListener { onItemAction(record) }
    }

    override fun getItemCount() = records.size
}
