package options

/** Own stand-in for the indicator options IndicatorDrawer reads. */
class IndicatorOptions {
    var type: Int = 0
    var indicatorWidth: Float = 0f
}
