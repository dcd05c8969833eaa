/*
 * A closed range of chars in which any two empty ranges (start code above end code) are equal and
 * share the hash -1, which keeps equals and hashCode consistent.
 */
package charrange

class CharRange(
    override val start: Char,
    override val endInclusive: Char
) : ClosedRange<Char> {
    override fun equals(other: Any?): Boolean {
        return other is CharRange &&
                (start.code == other.start.code && endInclusive.code == other.endInclusive.code || start.code > endInclusive.code && other.start.code > other.endInclusive.code)
    }

    override fun hashCode(): Int {
        return if (start.code > endInclusive.code) -1
        else (start.code * 31 + endInclusive.code)
    }

    override fun toString(): String = "$start..$endInclusive"
}
