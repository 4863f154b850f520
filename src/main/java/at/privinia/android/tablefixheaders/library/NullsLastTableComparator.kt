/*
 * Orders rows by a selector's value, using compareValues for non-null values. Nulls go after them
 * when sortingStatus is null or ascending, and before them otherwise. The comparator is rebuilt
 * from sortingStatus on every compare call, so a status change applies to the next comparison.
 */
package at.privinia.android.tablefixheaders.library

import kotlin.comparisons.compareValues
import kotlin.comparisons.nullsFirst
import kotlin.comparisons.nullsLast

class NullsLastTableComparator<T>(selector: (T) -> Comparable<*>?) : TableComparator<T>(selector) {

    private val selector: (T) -> Comparable<*>? = selector

    private fun createNullsLastComparator(function: (T) -> Comparable<*>?, status: SortingStatus?): Comparator<T> {
        return Comparator<T> { o1, o2 ->
            var comparator: Comparator<Comparable<*>?>
            // Nulls go first for any non-ascending order, otherwise last
            if (status !== null && status.order != SortingOrder.ASCENDING) {
                comparator = nullsFirst(Comparator { a, b -> compareValues(a, b) } )
            } else {
                comparator = nullsLast(Comparator { a, b -> compareValues(a, b) } )
            }
            comparator.compare(function(o1), function(o2))
        }
    }

    override fun compare(o: T, o1: T) = createNullsLastComparator(selector, sortingStatus).compare(o, o1)
}
