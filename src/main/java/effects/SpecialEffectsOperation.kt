package effects

/**
 * Own stand-in for the fragment special-effects operation (package-private in fragment 1.3.6)
 * that app.weather.MultiCallbackAdapter cancels.
 */
interface SpecialEffectsOperation {
    fun cancel()
}
