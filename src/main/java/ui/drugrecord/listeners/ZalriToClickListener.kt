/*
 * Turns taps on the history screen into closing it or into a clear of all records that is guarded
 * by a confirmation.
 */
package ui.drugrecord.listeners

import android.view.View
import android.widget.Toast
import com.dalladex.zoomlens.R
import com.dalladex.zoomlens.ui.drugrecord.ZalriToActivity

/** mode 0 closes the history screen, any other mode asks to clear all records. */
class ZalriToClickListener(
    private val activity: ZalriToActivity,
    private val mode: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (mode) {
            0 -> activity.finish()
            else -> {
                // An empty records list gets a toast instead of a dialog, so the confirmation
                // appears only when there is something to clear.
                if (activity.records.isEmpty()) {
                    Toast.makeText(activity, "暂无记录可清除", Toast.LENGTH_SHORT).show()
                } else {
                    // Confirming passes the activity to DialogActionListener mode 0, which clears
                    // all drug records and reloads the screen. Cancel does nothing.
                    androidx.appcompat.app.AlertDialog.Builder(activity)
                        .setTitle("清空记录")
                        .setMessage("确定要清空所有历史记录吗？")
                        .setPositiveButton("清空", DialogActionListener(activity, 0))
                        .setNegativeButton(R.string.cancel, null)
                        .show()
                }
            }
        }
    }
}
