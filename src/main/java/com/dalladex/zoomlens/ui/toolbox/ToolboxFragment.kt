/*
 * Builds the toolbox home screen: a greeting chosen by the hour, five tool buttons, a grid of tool
 * cards and a bookshelf of saved documents. The view binding exists only between onCreateView and
 * onDestroyView. refreshBookshelf checks for that binding, so it can run from onViewCreated and
 * again from every onResume. On each run it reloads documents from ReaderStorage, picks the import
 * button's listener by whether any document exists, and opens ImmersiveReaderActivity when a row
 * is tapped.
 */
package com.dalladex.zoomlens.ui.toolbox

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.actions.DispatchClickListener
import app.actions.MagnifierNavClickListener
import app.actions.MultiActionClickListener
import app.reader.Document
import app.reader.ReaderStorage
import app.tts.bindCard
import app.tts.setupHeaderInsets
import app.tts.showIcon
import com.dalladex.zoomlens.R
import com.dalladex.zoomlens.databinding.FragmentToolboxBinding
import com.dalladex.zoomlens.ui.adapter.ToolAdapter
import com.dalladex.zoomlens.ui.reader.ImmersiveReaderActivity

class ToolboxFragment : Fragment() {

    private var _binding: FragmentToolboxBinding? = null
    /**
     * Throws if read outside the view lifecycle, so use it only between onCreateView and
     * onDestroyView.
     */
    private val binding get() = _binding!!

    private fun refreshBookshelf() {
        // Returns quietly when no view exists, because _binding is null before onCreateView and
        // after onDestroyView.
        val b = _binding ?: return
        val ctx = requireContext()
        val docs = ReaderStorage.loadDocs(ctx)
        val first = docs.firstOrNull()
        if (first != null) {
            // The stored index is zero-based, so index 0 of a 10-paragraph document shows as 1/10.
            b.tvResume.text = "${first.title}（读至第 ${first.index + 1}/${first.paragraphs.size} 段）"
            b.btnImportDoc.setOnClickListener(MultiActionClickListener(this, ctx, 0, first))
        } else {
            b.tvResume.text = "导入一篇长文或说明书，开启大字护眼阅读"
            b.btnImportDoc.setOnClickListener(DispatchClickListener(0, this, ctx))
        }
        // A new adapter is built on each refresh, so the list shows the documents just loaded.
        b.rvDocs.adapter = DocAdapter(docs) { doc ->
            val intent = ImmersiveReaderActivity.ReaderLauncher.createIntent(ctx, -1, doc.id)
            startActivity(intent)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentToolboxBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.showIcon(R.drawable.ic_detail_smile)
        view.bindCard(R.drawable.ic_toolbox_banner, R.string.toolbox_banner_title, R.string.toolbox_banner_desc)
        setupHeaderInsets(this, view)

        // 根据当前时间段更换问候语
        val hour = java.util.Calendar.getInstance().get(java.util.Calendar.HOUR_OF_DAY)
        // Hours 18–23 and 0–4 give evening and 12–17 give afternoon; 5–11 fall through to morning,
        // so at 3:00 the evening greeting is shown.
        val greeting = when {
            hour in 18..23 || hour in 0..4 -> R.string.tab_good_evening
            hour in 12..17 -> R.string.tab_good_afternoon
            else -> R.string.tab_good_morning
        }
        binding.tvGreeting.setText(greeting)

        binding.rvDocs.layoutManager = LinearLayoutManager(requireContext())

        // 五个工具入口，逐一处理点击
        binding.btnMagnifier.setOnClickListener(MagnifierNavClickListener(this, 0))
        binding.btnOcr.setOnClickListener(MagnifierNavClickListener(this, 1))
        binding.btnLongReader.setOnClickListener(MagnifierNavClickListener(this, 2))
        binding.btnNearbySearch.setOnClickListener(MagnifierNavClickListener(this, 3))
        binding.btnSettings.setOnClickListener(MagnifierNavClickListener(this, 4))

        // 工具卡片：横幅占满一行，其余每行三个
        binding.rvTools.layoutManager = GridLayoutManager(requireContext(), 3).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                // Position 0 is the banner and spans all three columns; every later card takes one
                // column, so three fit per row.
                override fun getSpanSize(position: Int) = if (position == 0) 3 else 1
            }
        }
        binding.rvTools.adapter = ToolAdapter()

        refreshBookshelf()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment keeps no reference to views after they are destroyed.
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        // Reloads the bookshelf on each return to this screen so changes saved while away appear;
        // on first display it runs right after the call in onViewCreated.
        refreshBookshelf()
    }

    /**
     * Shows one document per row and reports taps through onDocClick; the list is fixed for the
     * adapter's lifetime.
     */
    class DocAdapter(
        private val docs: List<Document>,
        val onDocClick: (Document) -> Unit,
    ) : RecyclerView.Adapter<DocAdapter.Holder>() {
        override fun getItemCount() = docs.size
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
            Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_doc, parent, false))

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val d = docs[position]
            holder.title.text = "${d.title} [${holder.itemView.context.getString(com.dalladex.zoomlens.data.mock.ReaderDocCategory.fromKey(d.category).labelRes)}]"
            // Shows the first paragraph as a preview, or an empty string when the document has
            // none.
            holder.preview.text = d.paragraphs.firstOrNull().orEmpty()
            holder.note.text = "共 ${d.paragraphs.size} 段 · 已读至第 ${d.index + 1} 段"
            holder.itemView.setOnClickListener { onDocClick(d) }
        }

        class Holder(item: View) : RecyclerView.ViewHolder(item) {
            val title: TextView = itemView.findViewById(R.id.tvTitle)
            val preview: TextView = itemView.findViewById(R.id.tvSub)
            val note: TextView = itemView.findViewById(R.id.tvNote)
        }
    }
}
