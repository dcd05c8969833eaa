/*
 * Validates the import form and then either posts a prompt for the missing field to the main
 * handler or runs a SaveJob on the background executor. Both paths are given one shared callback.
 * On success it opens the saved document in the reader and closes this screen; on error it shows
 * the message.
 */
package com.dalladex.zoomlens.ui.reader

import android.view.View
import android.widget.Toast
import app.actions.SaveJob
import com.dalladex.zoomlens.R
import com.dalladex.zoomlens.data.mock.ReaderDocCategory
import app.reader.Document
import app.reader.Result
import app.reader.ReaderStorage
import app.reader.PromptTask

class ReaderSaveClickListener(
    private val activity: ReaderImportActivity,
    private val sourceType: String,
) : View.OnClickListener {
    override fun onClick(v: View) {
        val category = categoryForChipId()
        // Re-enabled only inside the callback, so the button stays off until a result comes back.
        activity.binding.button.isEnabled = false
        val title = activity.binding.titleInput.text?.toString().orEmpty()
        val body = activity.binding.bodyInput.text?.toString().orEmpty()
        val callback: (Result<*>) -> Unit = { res ->
            if (!activity.isFinishing && !activity.isDestroyed) {
                activity.binding.button.isEnabled = true
                if (res is Result.Success) {
                    Toast.makeText(
                        activity,
                        "\u6587\u7a3f\u5df2\u6392\u7248\u4fdd\u5b58 (" + res.requestId + ")",
                        Toast.LENGTH_SHORT
                    ).show()
                    activity.startActivity(
                        ImmersiveReaderActivity.createIntent(activity, -1, (res.data as Document).docId)
                    )
                    activity.finish()
                } else if (res is Result.Error) {
                    Toast.makeText(activity, res.message, Toast.LENGTH_SHORT).show()
                }
            }
        }
        val context = activity.applicationContext
        // Only trimmed values are checked and saved, so a whitespace-only title counts as empty
        // and surrounding spaces never reach SaveJob.
        val trimmedTitle = title.trim()
        val trimmedBody = body.trim()
        // 0 reports an empty title, 1 an empty body.
        if (trimmedTitle.isEmpty()) {
            ReaderStorage.mainHandler.post(PromptTask(0, callback))
        } else if (trimmedBody.isEmpty()) {
            ReaderStorage.mainHandler.post(PromptTask(1, callback))
        } else {
            ReaderStorage.executor.execute(
                SaveJob(trimmedBody, trimmedTitle, category, sourceType, context, callback)
            )
        }
    }

    private fun categoryForChipId(): ReaderDocCategory {
        // Any other id, including the no-selection value ChipGroup reports when nothing is
        // checked, falls through to CUSTOM.
        return when (activity.binding.chipGroup.checkedChipId) {
            R.id.chip_digest -> ReaderDocCategory.DIGEST
            R.id.chip_manual -> ReaderDocCategory.MANUAL
            R.id.chip_notice -> ReaderDocCategory.NOTICE
            else -> ReaderDocCategory.CUSTOM
        }
    }
}
