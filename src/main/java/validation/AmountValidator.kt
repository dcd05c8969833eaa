package validation

/**
 * Checks an amount typed as text: digits with at most one ".", optionally led by the "-" that the
 * ± key puts in front of a number.
 */
object AmountValidator {

    private val AMOUNT = Regex("-?\\d+(\\.\\d*)?")

    fun isValid(text: String): Boolean {
        return AMOUNT.matches(text)
    }
}
