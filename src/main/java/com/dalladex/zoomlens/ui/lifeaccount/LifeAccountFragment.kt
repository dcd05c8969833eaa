/*
 * Runs the expense screen: it initialises DrugAccountStorage, wires a RecyclerView to
 * DrugAccountAdapter and sets listeners on the add and settings buttons. Totals and the list are
 * read from storage in updateSummary, which runs once the view is built and again on every
 * onResume, so changes made on other screens show on return. A delete tap opens a confirmation
 * dialog whose positive button hands the record and this fragment to ConfirmActionListener. The
 * view binding is valid only from onCreateView until onDestroyView.
 */
package com.dalladex.zoomlens.ui.lifeaccount

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import ui.drugrecord.listeners.ConfirmActionListener
import com.dalladex.zoomlens.R
import com.dalladex.zoomlens.data.drugaccount.DrugAccountStorage
import com.dalladex.zoomlens.databinding.FragmentLifeAccountBinding
import listeners.FragmentClickListener
import java.util.Locale

/**
 * 生活花费记录主Fragment
 */
class LifeAccountFragment : Fragment() {

    private var _binding: FragmentLifeAccountBinding? = null
    /**
     * Throws if read outside that window, such as from a callback arriving after onDestroyView.
     */
    private val binding get() = _binding!!

    private lateinit var adapter: DrugAccountAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentLifeAccountBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 初始化存储
        DrugAccountStorage.init(requireContext())

        // 设置 RecyclerView
        adapter = DrugAccountAdapter { record ->
            AlertDialog.Builder(requireContext())
                .setTitle(R.string.dialog_title_delete)
                .setMessage(R.string.dialog_message_delete)
                .setPositiveButton(R.string.confirm, ConfirmActionListener(2, record, this))
                .setNegativeButton(R.string.cancel, null)
                .show()
        }

        // The adapter must be assigned before this block and before updateSummary, because it is
        // lateinit and both read it.
        binding.recyclerView.apply {
            layoutManager = androidx.recyclerview.widget.LinearLayoutManager(requireContext())
            // The qualifier is needed because inside apply a bare adapter would mean the
            // RecyclerView's own property.
            adapter = this@LifeAccountFragment.adapter
        }

        // 设置按钮点击事件
        binding.btnAdd.setOnClickListener(FragmentClickListener(this, 0))
        binding.btnSetting.setOnClickListener(FragmentClickListener(this, 1))

        // 初始加载数据
        updateSummary()
    }

    /**
     * 更新汇总显示
     */
    fun updateSummary() {
        // Storage is initialised in onViewCreated, which runs before both callers of this method.
        val list = DrugAccountStorage.getRecords()
        val total = DrugAccountStorage.getTotalExpense()
        val thisMonth = DrugAccountStorage.getCurrentMonthExpense()

        binding.tvTotalAmount.text = String.format(Locale.getDefault(), "¥%.2f", total)
        binding.tvMonthlyAmount.text = String.format(Locale.getDefault(), "¥%.2f", thisMonth)

        // The list is diffed off the main thread, so the rows may update slightly after the
        // empty-state switch below.
        adapter.submitList(list)

        // 空状态显示
        if (list.isEmpty()) {
            // The empty text and the list are never both visible; the choice follows the list just
            // read from storage.
            binding.tvEmpty.visibility = View.VISIBLE
            binding.recyclerView.visibility = View.GONE
        } else {
            binding.tvEmpty.visibility = View.GONE
            binding.recyclerView.visibility = View.VISIBLE
        }
    }

    override fun onResume() {
        super.onResume()
        // 每次回到页面时刷新数据
        updateSummary()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the fragment keeps no reference to the destroyed view; any later
        // updateSummary call would throw.
        _binding = null
    }
}
