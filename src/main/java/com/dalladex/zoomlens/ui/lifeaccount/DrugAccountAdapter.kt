/*
 * Shows expense records in a RecyclerView, one row per record with name, amount, date and note,
 * and passes a row's record to the given callback when its delete button is tapped. ListAdapter
 * compares each new list against the old one through DiffCallback and redraws only the rows that
 * changed.
 */
package com.dalladex.zoomlens.ui.lifeaccount

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.dalladex.zoomlens.data.drugaccount.DrugAccountRecord
import com.dalladex.zoomlens.databinding.ItemDrugAccountRecordBinding
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 生活花费记录适配器
 */
class DrugAccountAdapter(val onItemClick: (DrugAccountRecord) -> Unit) :
    ListAdapter<DrugAccountRecord, DrugAccountAdapter.ViewHolder>(DiffCallback()) {

    /**
     * One formatter serves every row; it keeps the locale and time zone in effect when the adapter
     * was created.
     */
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())

    class ViewHolder(val binding: ItemDrugAccountRecordBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ItemDrugAccountRecordBinding.inflate(inflater, parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val record = getItem(position)
        holder.binding.apply {
            tvDrugName.text = record.name
            // Always two decimals, so 12.5 shows as ¥12.50.
            tvAmount.text = String.format(Locale.getDefault(), "¥%.2f", record.amount)
            tvDate.text = dateFormat.format(Date(record.timestamp))
            // Only a zero-length note is replaced; a note of spaces shows as is.
            val note = record.note.ifEmpty { "无备注" }
            tvNote.text = note

            // onItemClick fires only from this delete button, not from a tap on the row.
            btnDelete.setOnClickListener { onItemClick(record) }
        }
    }

    class DiffCallback : DiffUtil.ItemCallback<DrugAccountRecord>() {
        override fun areItemsTheSame(oldItem: DrugAccountRecord, newItem: DrugAccountRecord): Boolean {
            // Matching by id lets an edited record keep its row and be rebound.
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: DrugAccountRecord, newItem: DrugAccountRecord): Boolean {
            // Relies on DrugAccountRecord's equals to decide whether a matched row needs
            // rebinding.
            return oldItem == newItem
        }
    }
}
