/*
 * Saves the chosen city, shows it in the header, reloads its weather through updateCity, and then
 * confirms the change with a short Snackbar.
 */
package com.dalladex.zoomlens.ui.weather

import com.dalladex.zoomlens.R
import com.dalladex.zoomlens.core.storage.StorageManager
import com.google.android.material.snackbar.Snackbar

suspend fun WeatherFragment.onCityPicked(city: String) {
    StorageManager.saveCity(city)
    tvCity.text = city
    updateCity(city)
    Snackbar.make(requireView(), getString(R.string.city_set_to, city), Snackbar.LENGTH_SHORT).show()
}
