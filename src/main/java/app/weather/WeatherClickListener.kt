/*
 * Action 0 opens a new city picker dialog on the parent fragment manager under tag "city_picker";
 * any other action refreshes the weather.
 */
package app.weather

import android.view.View
import com.dalladex.zoomlens.ui.weather.CityPickerFragment
import com.dalladex.zoomlens.ui.weather.WeatherFragment

class WeatherClickListener(
    val owner: WeatherFragment,
    val action: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            0 -> {
                CityPickerFragment().show(owner.parentFragmentManager, "city_picker")
                return
            }
            else -> {
                owner.refreshWeather()
                return
            }
        }
    }
}
