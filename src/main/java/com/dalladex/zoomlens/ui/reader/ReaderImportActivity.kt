package com.dalladex.zoomlens.ui.reader

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.dalladex.zoomlens.databinding.ActivityReaderImportBinding

/**
 * Activity for manually importing or scanning and saving textual documents into the reader.
 *
 * This screen allows the user to specify the title, category, and text body of a document.
 */
class ReaderImportActivity : AppCompatActivity() {
    /**
     * Blank or null title and body are left out, but the source type is always put, even when
     * empty.
     */
    companion object {
        // Blank title or body values are not put into the intent.
        fun createIntent(context: Context?, title: String?, body: String?, sourceType: String): Intent {
            val intent = Intent(context, ReaderImportActivity::class.java)
            if (title != null && !title.isBlank()) {
                intent.putExtra("reader_prefill_title", title)
            }
            if (body != null && !body.isBlank()) {
                intent.putExtra("reader_prefill_body", body)
            }
            intent.putExtra("reader_source_type", sourceType)
            return intent
        }
    }

    lateinit var binding: ActivityReaderImportBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityReaderImportBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.toolbar.setNavigationOnClickListener { finish() }

        intent.getStringExtra("reader_prefill_title")?.let { binding.titleInput.setText(it) }
        intent.getStringExtra("reader_prefill_body")?.let { binding.bodyInput.setText(it) }
        // A missing source type falls back to "MANUAL_INPUT", so the save listener never receives
        // null.
        val sourceType = intent.getStringExtra("reader_source_type")
            ?: "MANUAL_INPUT"
        // Only an OCR scan pre-checks the manual chip. Any other source keeps the layout's default
        // selection.
        if (sourceType == "OCR_SCAN") {
            binding.chipManual.isChecked = true
        }
        binding.button.setOnClickListener(ReaderSaveClickListener(this, sourceType))
    }
}
