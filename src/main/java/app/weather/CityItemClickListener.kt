package app.weather

import android.view.View
import com.dalladex.zoomlens.ui.weather.CityPickerFragment

/**
 * Action 0 expects a LocatedItem and any other value a DistrictItem. Both hand just a name to
 * onDistrictClick, so located cities and districts are handled alike.
 */
class CityItemClickListener(
    val owner: CityPickerFragment.DistrictAdapter,
    val item: CityPickerFragment.ListItem,
    val action: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            0 -> {
                val locatedItem = item as CityPickerFragment.ListItem.LocatedItem
                owner.onDistrictClick(locatedItem.cityName)
                return
            }
            else -> {
                val districtItem = item as CityPickerFragment.ListItem.DistrictItem
                owner.onDistrictClick(districtItem.name)
                return
            }
        }
    }
}
