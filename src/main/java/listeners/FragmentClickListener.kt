/*
 * Click handler for LifeAccountFragment, with the action fixed at construction: 0 builds and shows
 * the add-record dialog, and any other value starts CalculatorActivity.
 */
package listeners

import android.content.Intent
import android.view.View
import androidx.appcompat.app.AlertDialog
import app.actions.MultiActionClickListener
import com.dalladex.zoomlens.R
import com.dalladex.zoomlens.databinding.DialogAddDrugRecordBinding
import com.dalladex.zoomlens.ui.calculator.CalculatorActivity
import com.dalladex.zoomlens.ui.lifeaccount.LifeAccountFragment

/**
 * Clicks of LifeAccountFragment: action 0 opens the add-record dialog, action 1 opens the
 * calculator.
 */
class FragmentClickListener(
    private val fragment: LifeAccountFragment,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (action) {
            0 -> {
                // A new binding and dialog are inflated on each click, so every dialog starts with
                // empty fields.
                val binding = DialogAddDrugRecordBinding.inflate(fragment.layoutInflater)
                // requireContext throws if the fragment is no longer attached when the click
                // arrives.
                val dialog = AlertDialog.Builder(fragment.requireContext())
                    .setTitle(R.string.dialog_title_add_record)
                    .setView(binding.root)
                    .create()
                // The save button validates, stores the record, dismisses the dialog and
                // refreshes the fragment.
                binding.btnSave.setOnClickListener(MultiActionClickListener(binding, fragment, 2, dialog))
                // Cancel only dismisses; nothing is stored or refreshed.
                binding.btnCancel.setOnClickListener { dialog.dismiss() }
                dialog.show()
            }
            else -> {
                fragment.startActivity(Intent(fragment.requireContext(), CalculatorActivity::class.java))
            }
        }
    }
}
