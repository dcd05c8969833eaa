/*
 * Handles three kinds of click selected by action, with owner, extra and extra2 cast to different
 * types in each branch. Action 0 opens a document in the immersive reader. Action 1 feeds a
 * calculator key into the activity's expression state and redraws it. Any other value validates
 * the add-record dialog, saves a DrugAccountRecord and refreshes the fragment's summary.
 */
package app.actions

import android.app.Dialog
import android.content.Context
import android.view.HapticFeedbackConstants
import android.view.View
import android.widget.Button
import android.widget.Toast
import app.reader.Document
import com.dalladex.zoomlens.R
import com.dalladex.zoomlens.data.drugaccount.DrugAccountRecord
import com.dalladex.zoomlens.data.drugaccount.DrugAccountStorage
import com.dalladex.zoomlens.databinding.DialogAddDrugRecordBinding
import com.dalladex.zoomlens.ui.calculator.CalculatorActivity
import com.dalladex.zoomlens.ui.lifeaccount.LifeAccountFragment
import com.dalladex.zoomlens.ui.reader.ImmersiveReaderActivity
import com.dalladex.zoomlens.ui.toolbox.ToolboxFragment

class MultiActionClickListener(
    val owner: Any,
    val extra: Any,
    val action: Int,
    val extra2: Any
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            0 -> {
                val fragment = owner as ToolboxFragment
                val context = extra as Context
                val doc = extra2 as Document
                fragment.startActivity(
                    ImmersiveReaderActivity.createIntent(context, -1, doc.id)
                )
                return
            }
            1 -> {
                val activity = owner as CalculatorActivity
                val str = extra as String
                val button = extra2 as Button
                // Haptic feedback fires before any check, so a key rejected by the length cap
                // still vibrates.
                button.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
                // When startNewInput is set, the next key replaces the whole expression rather
                // than appending, and the flag is cleared so later keys append.
                if (activity.startNewInput) {
                    activity.expression = StringBuilder()
                    activity.startNewInput = false
                }
                // Input is capped at 32 characters
                if (activity.expression.length >= 32) return
                // A lone 0 is replaced rather than extended, except by a decimal point: "0" then
                // "7" gives "7", but "0" then "." gives "0.".
                if (activity.expression.toString() == "0" && str != ".") {
                    activity.expression = StringBuilder(str)
                } else {
                    activity.expression.append(str)
                }
                activity.afterOperator = false
                activity.updateDisplay()
                return
            }
            else -> {
                val binding = owner as DialogAddDrugRecordBinding
                val fragment = extra as LifeAccountFragment
                val dialog = extra2 as Dialog
                // Each field is trimmed first, so a name of only spaces counts as empty.
                val productName = binding.etName.text.toString().trim()
                val amountText = binding.etAmount.text.toString().trim()
                val note = binding.etNote.text.toString().trim()

                // Checks run name first, then amount. Only the first failing field gets an error,
                // and the dialog stays open on any failure.
                if (productName.isEmpty()) {
                    binding.etName.error = fragment.getString(R.string.error_product_name_required)
                    return
                }
                if (amountText.isEmpty()) {
                    binding.etAmount.error = fragment.getString(R.string.error_amount_required)
                    return
                }

                val amount = amountText.toDoubleOrNull()

                if (amount == null || amount <= 0) {
                    binding.etAmount.error = "请输入有效金额"
                    return
                }

                val record = DrugAccountRecord(
                    name = productName,
                    amount = amount,
                    timestamp = System.currentTimeMillis(),
                    note = note
                )

                // The record is stored before the dialog closes and the summary refreshes, and the
                // toast appears only after all three.
                DrugAccountStorage.saveRecord(record)
                dialog.dismiss()
                fragment.updateSummary()
                Toast.makeText(fragment.requireContext(), "添加成功", Toast.LENGTH_SHORT).show()
                return
            }
        }
    }
}
