/*
 * A function object that only switches the fragment to its error state.
 */
package com.dalladex.zoomlens.ui.weather

class ShowLocationError(private val fragment: WeatherFragment) : () -> Unit {
    override fun invoke() {
        fragment.showError()
    }
}
