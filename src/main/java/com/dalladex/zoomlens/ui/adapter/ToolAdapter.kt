/*
 * Feeds a RecyclerView with one banner row at position 0, followed by one card for each entry in
 * the fixed TOOLS list. getItemViewType picks the row type from the position alone,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder fills a card from TOOLS
 * shifted by one to skip the banner. A card's click either starts an Activity through open or is
 * handed to a ListItemClickListener built with a navigation destination id.
 */
package com.dalladex.zoomlens.ui.adapter

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.weather.ListItemClickListener
import com.dalladex.zoomlens.R
import com.dalladex.zoomlens.databinding.ItemBannerBinding
import com.dalladex.zoomlens.databinding.ItemToolCardBinding
import com.dalladex.zoomlens.ui.calculator.CalculatorActivity
import com.dalladex.zoomlens.ui.compass.CompassActivity
import com.dalladex.zoomlens.ui.drugrecord.ZalriToActivity
import com.dalladex.zoomlens.ui.ledscroll.LedScrollActivity
import com.dalladex.zoomlens.ui.mirror.MirrorActivity

class ToolAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private const val TYPE_BANNER = 0
        private const val TYPE_TOOL = 1

        /** 工具卡片：名称、图标、点击（打开页面，或经导航图进入页面） */
        private val TOOLS: List<Triple<Int, Int, View.OnClickListener>> = listOf(
            Triple(R.string.tool_compass, R.drawable.ic_tool_compass, open(CompassActivity::class.java)),
            Triple(R.string.tool_led_scroll, R.drawable.ic_tool_led_scroll, open(LedScrollActivity::class.java)),
            Triple(R.string.tool_mirror, R.drawable.ic_tool_mirror, open(MirrorActivity::class.java)),
            Triple(R.string.tool_knowledge_guide, R.drawable.ic_tool_knowledge_guide, ListItemClickListener(R.id.navigation_knowledge_guide, null)),
            Triple(R.string.tool_font_scale, R.drawable.ic_tool_font_scale, ListItemClickListener(R.id.navigation_font_scale, null)),
            Triple(R.string.tool_calculator, R.drawable.ic_tool_calculator, open(CalculatorActivity::class.java)),
            Triple(R.string.tool_ocr_history, R.drawable.ic_tool_ocr_history, open(ZalriToActivity::class.java))
        )

        /**
         * Starts the target Activity from the clicked view's own context, so the shared listeners
         * in TOOLS hold no Context themselves.
         */
        private fun open(target: Class<*>) = View.OnClickListener { v ->
            v.context.startActivity(Intent(v.context, target))
        }
    }

    override fun getItemViewType(position: Int): Int {
        return if (position == 0) TYPE_BANNER else TYPE_TOOL
    }

    override fun getItemCount(): Int {
        // One extra row is added for the banner; with the seven tools listed this gives eight
        // rows.
        return TOOLS.size + 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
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
                // 横幅的文字和图片写在布局里
            }
            is ToolViewHolder -> {
                // The banner takes position 0, so position 1 maps to TOOLS[0]; for example,
                // position 3 binds the mirror card.
                val (title, icon, click) = TOOLS[position - 1]
                // ToolViewHolder keeps no binding, so the views are looked up again from the
                // recycled itemView on every bind.
                val binding = ItemToolCardBinding.bind(holder.itemView)
                binding.tvToolName.setText(title)
                binding.ivToolIcon.setImageResource(icon)
                // The listener is replaced on every bind, so a recycled view never keeps the
                // previous card's action.
                holder.itemView.setOnClickListener(click)
            }
        }
    }

    class BannerViewHolder(view: View) : RecyclerView.ViewHolder(view)

    class ToolViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
