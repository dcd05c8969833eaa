/*
 * Runs a four-page feature introduction in a ViewPager2, with one indicator dot per entry in
 * pages. onCreate builds the dots and installs an inline adapter that binds each Triple's icon,
 * title and description. It also routes page changes to updatePageIndicator, which repaints the
 * dots and relabels the buttons. Skip, the back action and the next button on the last page all
 * end in finishOnboarding, which stores a completion flag in shared preferences and closes with
 * RESULT_OK.
 */
package com.dalladex.zoomlens.ui.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.edit
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.dalladex.zoomlens.R

/**
 * 功能引导页
 *
 * 展示 4 页功能介绍，用户可选择"跳过"或在最后一页完成引导。
 */
class OnboardingActivity : AppCompatActivity() {

    /**
     * updatePageIndicator takes the activity and views as parameters instead of reading fields, so
     * it serves both the page-change callback and the initial call at the end of onCreate.
     */
    companion object {
        const val START_INDEX = 0

        /** 根据当前页更新指示点、下一页按钮文字和跳过按钮的可见性 */
        @JvmStatic
        fun updatePageIndicator(
            activity: OnboardingActivity,
            nextButton: TextView,
            skipButton: TextView,
            indicatorLayout: LinearLayout,
            position: Int
        ) {
            // Dots are looked up by the tag set when they were created, and a tag that is not
            // found is skipped through the safe call. For example, with 4 pages and position 3,
            // dot_3 gets the active drawable, the button shows the start text and skip is hidden.
            activity.pages.indices.forEach { i ->
                indicatorLayout.findViewWithTag<View>("dot_$i")
                    ?.setBackgroundResource(if (i == position) R.drawable.ic_dot_active else R.drawable.ic_dot_inactive)
            }
            val pages = activity.pages
            nextButton.text = activity.getString(
                if (position == pages.lastIndex) R.string.onboarding_btn_start else R.string.onboarding_btn_next
            )
            // INVISIBLE rather than GONE keeps the skip button's space reserved in the layout.
            skipButton.visibility = if (position == pages.lastIndex) View.INVISIBLE else View.VISIBLE
        }
    }

    // 页面数据（4 页功能介绍）：图标、标题、描述
    val pages: List<Triple<Int, Int, Int>> = listOf(
        Triple(R.drawable.ic_info, R.string.onboarding_page1_title, R.string.onboarding_page1_desc),
        Triple(R.drawable.ic_about, R.string.onboarding_page2_title, R.string.onboarding_page2_desc),
        Triple(R.drawable.ic_update, R.string.onboarding_page3_title, R.string.onboarding_page3_desc),
        Triple(R.drawable.ic_hook_restart, R.string.onboarding_page4_title, R.string.onboarding_page4_desc)
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_feature_onboarding)

        // findViewById only works after setContentView, and an id missing from
        // activity_feature_onboarding fails when that view is first used.
        val viewPager = findViewById<ViewPager2>(R.id.vp_onboarding)
        val indicatorLayout = findViewById<LinearLayout>(R.id.layout_indicator)
        val skipButton = findViewById<TextView>(R.id.btn_skip)
        val nextButton = findViewById<TextView>(R.id.btn_next)

        // 返回键跳过引导
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            // Back on any page ends onboarding the same way skip does, so it also writes the
            // completion flag.
            override fun handleOnBackPressed() = finishOnboarding()
        })

        // 创建指示点（尺寸与间距单位为 px）
        val dotSize = 24
        val dotMargin = 18
        pages.indices.forEach { i ->
            val dot = View(this).apply {
                tag = "dot_$i"
                // Only dots before the last one get an end margin, so 4 dots take 4*24 + 3*18 =
                // 150 px.
                layoutParams = LinearLayout.LayoutParams(dotSize, dotSize).also { p -> if (i < pages.lastIndex) p.marginEnd = dotMargin }
                setBackgroundResource(R.drawable.ic_dot_inactive)
            }
            indicatorLayout.addView(dot)
        }

        // 配置适配器
        viewPager.adapter = object : RecyclerView.Adapter<VH>() {
            // attachToRoot is false because RecyclerView attaches the item view itself.
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                VH(LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_onboarding_page, parent, false))

            override fun onBindViewHolder(holder: VH, position: Int) {
                val page = pages[position]
                holder.itemView.findViewById<ImageView>(R.id.ivIcon).setImageResource(page.first)
                holder.itemView.findViewById<TextView>(R.id.tvTitle).setText(page.second)
                holder.itemView.findViewById<TextView>(R.id.tvDesc).setText(page.third)
            }

            // The count comes from pages, so adding a Triple adds both a page and a dot.
            override fun getItemCount() = pages.size
        }

        // 监听页面切换，更新指示点和按钮状态
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            // This fires on every settled page change, including those made by setCurrentItem from
            // the next button.
            override fun onPageSelected(position: Int) {
                updatePageIndicator(this@OnboardingActivity, nextButton, skipButton, indicatorLayout, position)
            }
        })

        // 跳过按钮：完成引导
        skipButton.setOnClickListener { finishOnboarding() }

        // 下一页 / 开始使用按钮
        nextButton.setOnClickListener {
            // On pages 0 to 2 this scrolls one page forward with animation; on page 3 it finishes
            // instead.
            if (viewPager.currentItem < pages.lastIndex) {
                viewPager.setCurrentItem(viewPager.currentItem + 1, true)
            } else {
                finishOnboarding()
            }
        }

        // 初始化第一个指示点状态
        updatePageIndicator(this, nextButton, skipButton, indicatorLayout, START_INDEX)
    }

    /**
     * 完成引导：写入完成标记并以 RESULT_OK 结束页面。
     */
    fun finishOnboarding() {
        // 标记：引导页已查看完成
        getSharedPreferences("zoomhelper_prefs", MODE_PRIVATE).edit {
            // The flag is written as true whichever way the user leaves, and the KTX edit applies
            // the change asynchronously by default.
            putBoolean("feature_onboarding_completed", true)
        }
        // The result is set before finish so that a caller waiting for a result receives
        // RESULT_OK.
        setResult(RESULT_OK)
        finish()
    }

    /** RecyclerView ViewHolder */
    class VH(v: View) : RecyclerView.ViewHolder(v)
}
