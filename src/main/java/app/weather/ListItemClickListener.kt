/*
 * Forwards a row's integer value, chosen by action, to a city or province adapter, a navigation
 * destination, a plain callback or a paragraph adapter. In each case extra is cast to the matching
 * type, and the secondary constructor fixes action at 2.
 */
package app.weather

import android.os.Bundle
import android.view.View
import androidx.navigation.Navigation
import com.dalladex.zoomlens.ui.privacy.PermissionAdapter
import com.dalladex.zoomlens.ui.reader.ImmersiveReaderActivity
import com.dalladex.zoomlens.ui.weather.CityPickerFragment

class ListItemClickListener(
    val extra: Any?,
    val value: Int,
    val action: Int
) : View.OnClickListener {
    // Navigates to the destination with the given arguments
    constructor(value: Int, extras: Bundle?) : this(extras, value, 2)

    override fun onClick(view: View) {
        when (action) {
            0 -> {
                val adapter = extra as CityPickerFragment.CityAdapter
                adapter.onItemClick(value)
                return
            }
            1 -> {
                val adapter = extra as CityPickerFragment.ProvinceAdapter
                adapter.onItemClick(value)
                return
            }
            2 -> {
                // extras may be null, in which case the destination is opened with no arguments.
                val extras = extra as Bundle?
                Navigation.findNavController(view).navigate(value, extras)
                return
            }
            3 -> {
                @Suppress("UNCHECKED_CAST")
                val callback = extra as (Int) -> Unit
                callback(value)
                return
            }
            else -> {
                val adapter = extra as ImmersiveReaderActivity.ParagraphAdapter
                adapter.onParagraphClick(value)
                return
            }
        }
    }
}
