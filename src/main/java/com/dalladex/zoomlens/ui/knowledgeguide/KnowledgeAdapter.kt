/*
 * Shows an expandable list of knowledge categories, where each row holds a title, an arrow and a
 * content panel that gets one inflated child view per item. The set of expanded positions belongs
 * to the adapter and outlives any view holder. Binding reads that set to place the arrow and the
 * panel with no animation. A click on the title or the arrow flips the position's membership in
 * toggleExpand, which animates the arrow and fades the panel.
 */
package com.dalladex.zoomlens.ui.knowledgeguide

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalladex.zoomlens.R
import com.dalladex.zoomlens.data.model.KnowledgeCategory
import com.dalladex.zoomlens.data.model.KnowledgeItem

class KnowledgeAdapter(
    private val categories: List<KnowledgeCategory>
) : RecyclerView.Adapter<KnowledgeAdapter.ViewHolder>() {

    companion object {
        /** End of the collapse animation: hide the panel and restore its alpha. */
        fun updateHolder(holder: ViewHolder) {
            holder.layoutContent.visibility = View.GONE
            holder.layoutContent.alpha = 1F
        }
    }

    // 记录展开的分类标题位置
    private val expandedPositions = mutableSetOf<Int>()

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvCategoryTitle: TextView = itemView.findViewById(R.id.tv_category_title)
        val ivExpand: ImageView = itemView.findViewById(R.id.iv_expand)
        val layoutItems: LinearLayout = itemView.findViewById(R.id.layout_items)
        val layoutContent: LinearLayout = itemView.findViewById(R.id.layout_content)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_knowledge_category, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val category = categories[position]

        // 设置分类标题
        holder.tvCategoryTitle.text = category.title

        // 动态渲染子集内容
        holder.layoutItems.removeAllViews()
        // The child views are cleared just above because holders are recycled; without that, a
        // reused row would keep the previous category's items and add these after them.
        category.items.forEach { item ->
            val itemView = createItemView(holder.itemView, item)
            holder.layoutItems.addView(itemView)
        }

        // 设置展开状态
        val isExpanded = expandedPositions.contains(position)
        // The arrow is 180 degrees when expanded and 0 when collapsed. Setting it directly here,
        // rather than animating, stops a rebind from replaying the animation.
        holder.ivExpand.rotation = if (isExpanded) 180F else 0F
        holder.layoutContent.visibility = if (isExpanded) View.VISIBLE else View.GONE

        // 切换展开/折叠
        holder.tvCategoryTitle.setOnClickListener {
            // The position is captured at bind time and is the key toggled in expandedPositions.
            // The holder is passed so the animation runs on the views now on screen.
            toggleExpand(position, holder)
        }
        holder.ivExpand.setOnClickListener {
            toggleExpand(position, holder)
        }
    }

    override fun getItemCount() = categories.size

    // 创建子项视图
    private fun createItemView(parent: View, item: KnowledgeItem): View {
        // Inflated with attachToRoot false, so the caller adds the view to layoutItems itself.
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_knowledge_item, parent as ViewGroup, false)
        itemView.findViewById<TextView>(R.id.tv_item_title).text = item.title
        itemView.findViewById<TextView>(R.id.tv_item_content).text = item.content
        return itemView
    }

    // 切换展开/折叠动画
    private fun toggleExpand(position: Int, holder: ViewHolder) {
        // The set is updated before the animations start, so a rebind during the 200 ms fade
        // already reflects the new state.
        if (expandedPositions.contains(position)) {
            // 折叠
            expandedPositions.remove(position)
            holder.ivExpand.animate().rotation(0F).setDuration(200).start()
            holder.layoutContent.animate()
                .alpha(0F)
                .setDuration(200)
                .withEndAction {
                    // The panel is hidden only when the fade ends, so the fade stays visible.
                    // Alpha is reset to 1 because onBindViewHolder sets only visibility, and a
                    // later bind must show an opaque panel.
                    holder.layoutContent.visibility = View.GONE
                    holder.layoutContent.alpha = 1F
                }
                .start()
        } else {
            // 展开
            expandedPositions.add(position)
            holder.ivExpand.animate().rotation(180F).setDuration(200).start()
            // The panel becomes visible at alpha 0 first, so it fades in from transparent instead
            // of flashing fully drawn.
            holder.layoutContent.visibility = View.VISIBLE
            holder.layoutContent.alpha = 0F
            holder.layoutContent.animate().alpha(1F).setDuration(200).start()
        }
    }
}
