package app.weather

import android.view.View
import com.dalladex.zoomlens.ui.weather.CityPickerFragment

/**
 * Action 0 expects a LocatedCity and any other value a Normal item. Both hand just a name to
 * onItemClick, so located cities and districts are handled alike.
 */
class CityItemClickListener(
    val owner: CityPickerFragment.DistrictAdapter,
    val item: CityPickerFragment.ListItem,
    val action: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            0 -> {
                val locatedItem = item as CityPickerFragment.ListItem.LocatedCity
                owner.onItemClick(locatedItem.cityName)
                return
            }
            else -> {
                val districtItem = item as CityPickerFragment.ListItem.Normal
                owner.onItemClick(districtItem.name)
                return
            }
        }
    }
}
