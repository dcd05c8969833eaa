/*
 * Lists the stored drug records and lets the user copy or delete them. DrugRecordStorage is
 * initialised with this activity before loadData reads from it. loadData runs again on every
 * resume and switches between an empty-state layout and a RecyclerView. The RecyclerView's adapter
 * gets a tap callback and an action callback. A tap copies the record's content to the clipboard.
 * The action callback asks for confirmation in a dialog and passes the record to
 * ConfirmActionListener.
 */
package com.dalladex.zoomlens.ui.drugrecord

import android.content.ClipData
import android.content.ClipboardManager
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.dalladex.zoomlens.R
import com.dalladex.zoomlens.data.drugrecord.DrugRecord
import com.dalladex.zoomlens.data.drugrecord.DrugRecordStorage
import com.dalladex.zoomlens.databinding.ActivityZalriToBinding
import com.dalladex.zoomlens.ui.adapter.ZalriToAdapter
import ui.drugrecord.listeners.ConfirmActionListener
import ui.drugrecord.listeners.ZalriToClickListener

class ZalriToActivity : AppCompatActivity() {
	lateinit var binding: ActivityZalriToBinding
	/**
	 * This is replaced on each loadData call and stays empty until the first load.
	 */
	var records: List<DrugRecord> = emptyList()
	
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		
		binding = ActivityZalriToBinding.inflate(layoutInflater)
		setContentView(binding.root)
		
		// This must run before getRecords in loadData, which is first called at the end of
		// onCreate.
		DrugRecordStorage.init(this)
		
		binding.backIcon.setOnClickListener(ZalriToClickListener(this, 0))
		
		binding.clearButton.setOnClickListener(ZalriToClickListener(this, 1))
		
		loadData()
	}
	
	fun loadData() {
		records = DrugRecordStorage.getRecords()
		if (records.isEmpty()) {
			binding.emptyLayout.visibility = View.VISIBLE
			binding.recordList.visibility = View.GONE
		} else {
			binding.emptyLayout.visibility = View.GONE
			binding.recordList.visibility = View.VISIBLE
			
			binding.recordList.layoutManager = LinearLayoutManager(this)
			
			val adapter = ZalriToAdapter(
				records,
				onItemClick = { record ->
					val text = record.content
					val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
					val clip = ClipData.newPlainText("OCR Text", text)
					clipboard.setPrimaryClip(clip)
					
					Toast.makeText(this, R.string.ocr_copy_success, Toast.LENGTH_SHORT).show()
				},
				onItemAction = { record ->
					AlertDialog.Builder(this)
						.setTitle("删除记录")
						.setMessage("确定要删除这条记录吗？")
						.setPositiveButton("删除", ConfirmActionListener(0, record, this))
						.setNegativeButton(R.string.nav_back, null)
						.show()
				}
			)
			binding.recordList.adapter = adapter
		}
	}
	
	/**
	 * This reloads whenever the screen returns to the foreground, so the list matches what storage
	 * currently holds.
	 */
	override fun onResume() {
		super.onResume()
		loadData()
	}
}
