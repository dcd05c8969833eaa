/*
 * Used as a plain function object. It shows Loading, then reads the last known location from the
 * GPS and network providers on the IO dispatcher. The location is resolved to a city through the
 * repository, and that city's weather is loaded. No location or a failed city lookup ends in the
 * fragment's error state.
 */
package com.dalladex.zoomlens.ui.weather

import android.content.Context
import android.location.LocationManager
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class RequestLocationAndLoadWeather(private val fragment: WeatherFragment) : () -> Unit {
    override fun invoke() {
        fragment.showState(WeatherFragment.WeatherState.Loading)

        // The coroutine is tied to the fragment's lifecycle and is cancelled when the fragment is
        // destroyed.
        fragment.lifecycleScope.launch {
            // Pick the most accurate last known location among the enabled providers
            val location = withContext(Dispatchers.IO) {
                // Any exception, such as a SecurityException from missing location permission,
                // turns into a null location and so into the error state.
                try {
                    val locationManager = fragment.requireContext().getSystemService(Context.LOCATION_SERVICE) as LocationManager
                    listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER)
                        .mapNotNull { p ->
                            if (locationManager.isProviderEnabled(p)) {
                                // Only a cached fix is used and no new fix is requested, so this
                                // can be null or stale.
                                locationManager.getLastKnownLocation(p)
                            } else null
                        }
                        .minByOrNull { it.accuracy }
                } catch (_: Exception) {
                    null
                }
            }

            if (location != null) {
                // This runs back on lifecycleScope's main-thread dispatcher, so the views below
                // can be updated directly.
                val cityResult = fragment.weatherRepository.getCityByLocation(location.latitude, location.longitude)
                cityResult.onSuccess { city ->
                    fragment.tvCity.text = city
                    fragment.updateCity(city)
                }
                cityResult.onFailure {
                    fragment.showError()
                }
            } else {
                fragment.showError()
            }
        }
    }
}
