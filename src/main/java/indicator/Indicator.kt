package indicator

/** Own stand-in for the indicator type IndicatorDrawer implements. */
interface Indicator
