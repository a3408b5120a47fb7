/*
 * Orders pairs by their Int position only; the String never affects ordering.
 */
package analytics.events2

class QuickAccessComparator : Comparator<Pair<Int, String>> {
    override fun compare(
        first: Pair<Int, String>,
        second: Pair<Int, String>
    ): Int = compareValues(first.first, second.first)
}
