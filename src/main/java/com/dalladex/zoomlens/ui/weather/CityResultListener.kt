/*
 * Passes a picked city name from a fragment result to WeatherFragment and ignores results that
 * carry no "city" string.
 */
package com.dalladex.zoomlens.ui.weather

import android.os.Bundle
import androidx.fragment.app.FragmentResultListener
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

class CityResultListener(private val fragment: WeatherFragment) : FragmentResultListener {
    override fun onFragmentResult(
        requestKey: String,
        result: Bundle
    ) {
        val name = result.getString("city")
        if (name != null) {
            // Launched in the fragment's lifecycle scope, so the work is cancelled when the
            // fragment is destroyed.
            fragment.lifecycleScope.launch { fragment.onCityPicked(name) }
        }
    }
}
