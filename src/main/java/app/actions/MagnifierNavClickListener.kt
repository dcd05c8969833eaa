/*
 * Starts an activity from the toolbox fragment, chosen by action. Actions 0 and 1 open the
 * magnifier tool, 2 opens font scaling, 3 opens reader import in manual-input mode, and any other
 * value opens the bookmark archive.
 */
package app.actions

import android.content.Intent
import android.view.View
import com.dalladex.zoomlens.ui.fontscale.FontScaleActivity
import com.dalladex.zoomlens.ui.magnifier.ToolMagnifierActivity
import com.dalladex.zoomlens.ui.reader.BookmarkArchiveActivity
import com.dalladex.zoomlens.ui.reader.ReaderImportActivity
import com.dalladex.zoomlens.ui.toolbox.ToolboxFragment

class MagnifierNavClickListener(
    val owner: ToolboxFragment,
    val action: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            0 -> {
                // requireContext throws IllegalStateException if the fragment is no longer
                // attached when the click arrives, so every branch needs an attached owner.
                owner.startActivity(Intent(owner.requireContext(), ToolMagnifierActivity::class.java))
                return
            }
            1 -> {
                owner.startActivity(Intent(owner.requireContext(), ToolMagnifierActivity::class.java))
                return
            }
            2 -> {
                owner.startActivity(Intent(owner.requireContext(), FontScaleActivity::class.java))
                return
            }
            3 -> {
                owner.startActivity(
                    ReaderImportActivity.createIntent(owner.requireContext(), null, null, "MANUAL_INPUT")
                )
                return
            }
            else -> {
                owner.startActivity(Intent(owner.requireContext(), BookmarkArchiveActivity::class.java))
                return
            }
        }
    }
}
