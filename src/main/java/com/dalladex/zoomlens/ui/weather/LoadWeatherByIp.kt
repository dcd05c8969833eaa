/*
 * Shows the city from the repository's location lookup and loads its weather, falling back to 北京
 * on failure.
 */
package com.dalladex.zoomlens.ui.weather

suspend fun WeatherFragment.loadWeatherByIp() {
    val locationResult = weatherRepository.getLocation()
    locationResult.onSuccess { city ->
        tvCity.text = city
        updateCity(city)
    }
    locationResult.onFailure {
        tvCity.text = "北京"
        updateCity("北京")
    }
}
