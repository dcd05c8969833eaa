/*
 * Shows the knowledge guide as a vertical list. A RecyclerView first gets an adapter with no
 * categories. The raw JSON resource is then read synchronously on the main thread, parsed with
 * Gson into categories, and put in place as a fresh adapter.
 */
package com.dalladex.zoomlens.ui.knowledgeguide

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalladex.zoomlens.R
import com.dalladex.zoomlens.data.model.KnowledgeCategory
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class KnowledgeGuideFragment : Fragment() {

    private lateinit var recyclerView: RecyclerView
    private lateinit var adapter: KnowledgeAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_knowledge_guide, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 初始化RecyclerView
        recyclerView = view.findViewById(R.id.rv_knowledge)
        setupRecyclerView()

        // 加载知识库数据
        loadKnowledgeData()
    }

    private fun setupRecyclerView() {
        // Starting with an empty adapter means the list still has an adapter if loading fails
        // later.
        adapter = KnowledgeAdapter(emptyList())
        recyclerView.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = this@KnowledgeGuideFragment.adapter
        }
    }

    private fun loadKnowledgeData() {
        try {
            val json = resources.openRawResource(R.raw.knowledge_data)
                .bufferedReader().use { it.readText() }
            // An anonymous TypeToken subclass keeps the generic List<KnowledgeCategory> type at
            // runtime, which Gson needs to build the elements as KnowledgeCategory.
            val type = object : TypeToken<List<KnowledgeCategory>>() {}.type
            val categories = Gson().fromJson<List<KnowledgeCategory>>(json, type)

            // The adapter is replaced rather than updated, so any expansion state starts empty.
            adapter = KnowledgeAdapter(categories)
            recyclerView.adapter = adapter
        } catch (e: Exception) {
            // A failure to read or parse is only printed, and the empty list stays on screen.
            e.printStackTrace()
        }
    }
}
