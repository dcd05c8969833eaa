package charrange

/**
 * A simple Iterator over a progression of values of type Char.
 */
class CharProgressionIterator(last: Char, val step: Int) : CharIterator() {
    /**
     * Kept as a code so comparisons and stepping use Int arithmetic.
     */
    val last: Int = last.code
    // The progression always starts at the char with code 1
    var hasNext: Boolean = if (step > 0) 1 <= last.code else 1 >= last.code
    /**
     * When empty, next is set to last so the first nextChar call reaches the last check and
     * throws.
     */
    var next: Int = if (hasNext) 1 else last.code

    override fun hasNext(): Boolean = hasNext

    override fun nextChar(): Char {
        val value = next
        if (value == last) {
            if (!hasNext) throw kotlin.NoSuchElementException()
            hasNext = false
        }
        else {
            next += step
        }
        return value.toChar()
    }
}
