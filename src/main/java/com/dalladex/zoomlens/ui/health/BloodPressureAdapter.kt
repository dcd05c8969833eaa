package com.dalladex.zoomlens.ui.health

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.actions.DispatchClickListener
import com.dalladex.zoomlens.data.health.BloodPressureRecord
import com.dalladex.zoomlens.databinding.ItemBloodPressureBinding
import java.util.Locale

/**
 * 血压记录适配器
 */
class BloodPressureAdapter(private val records: List<BloodPressureRecord>) :
    RecyclerView.Adapter<BloodPressureAdapter.ViewHolder>() {

    /** Called with the tapped row's record; a tap does nothing while it is null. */
    var onItemClick: ((BloodPressureRecord) -> Unit)? = null

    class ViewHolder(val binding: ItemBloodPressureBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return ViewHolder(ItemBloodPressureBinding.inflate(inflater, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val record = records[position]
        holder.binding.apply {
            tvDate.text = record.date
            tvPressure.text = String.format(Locale.getDefault(), "%d/%d mmHg", record.systolic, record.diastolic)
            tvHeartRate.text = String.format(Locale.getDefault(), "心率 %d 次/分", record.heartRate)
            tvStatus.text = record.getStatusText()
            // getStatusColor gives a colour resource id, resolved here.
            tvStatus.setTextColor(ContextCompat.getColor(root.context, record.getStatusColor()))
            root.setOnClickListener(DispatchClickListener(2, this@BloodPressureAdapter, record))
        }
    }

    override fun getItemCount(): Int = records.size
}
