/*
 * Action 0 simply closes the city picker. Any other action sends the located city back under
 * request key "city_picker_result" with bundle key "city", then closes the picker.
 */
package app.weather

import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import com.dalladex.zoomlens.ui.weather.CityPickerFragment

class CityPickerClickListener(
    val owner: CityPickerFragment,
    val action: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            0 -> {
                // dismissAllowingStateLoss does not throw if the fragment's state has already been
                // saved.
                owner.dismissAllowingStateLoss()
                return
            }
            else -> {
                val cityName = owner.locatedCityName
                // With no located city, the click neither sends a result nor closes the picker.
                if (cityName != null) {
                    owner.setFragmentResult(
                        "city_picker_result",
                        bundleOf("city" to cityName)
                    )
                    owner.dismissAllowingStateLoss()
                }
                return
            }
        }
    }
}
