package com.dalladex.zoomlens.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dalladex.zoomlens.databinding.ItemBannerBinding
import com.dalladex.zoomlens.databinding.ItemToolCardBinding

class ToolAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private const val TYPE_BANNER = 0
        private const val TYPE_TOOL = 1
    }

    override fun getItemViewType(position: Int): Int {
        // Only position 0 is the banner. With 5 items that gives 1 banner and 4 tool cards.
        return if (position == 0) TYPE_BANNER else TYPE_TOOL
    }

    override fun getItemCount(): Int {
        throw NullPointerException()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Each view type maps to exactly one holder class, and any other view type throws
        // IllegalArgumentException. onBindViewHolder tells rows apart by holder class, not by view
        // type.
        return when (viewType) {
            TYPE_BANNER -> {
                val binding = ItemBannerBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                BannerViewHolder(binding.root)
            }
            TYPE_TOOL -> {
                val binding = ItemToolCardBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                ToolViewHolder(binding.root)
            }
            else -> throw IllegalArgumentException("Unknown view type")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is BannerViewHolder -> {
                throw NullPointerException()
            }
            is ToolViewHolder -> {
                throw NullPointerException()
            }
        }
    }

    /**
     * Both holders keep only the root view, not the generated binding.
     */
    class BannerViewHolder(view: View) : RecyclerView.ViewHolder(view)

    class ToolViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
