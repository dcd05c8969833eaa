/*
 * Sends a click on a drug record to the adapter: position 0 invokes onItemClick, and any other
 * position invokes onItemAction, both with the record.
 */
package zalrito

import android.view.View
import com.dalladex.zoomlens.data.drugrecord.DrugRecord
import com.dalladex.zoomlens.ui.adapter.ZalriToAdapter

class RecordClickListener(
    val adapter: ZalriToAdapter,
    val record: DrugRecord,
    val position: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (position) {
            0 -> adapter.onItemClick.invoke(record)
            else -> adapter.onItemAction.invoke(record)
        }
    }
}
