package at.privinia.android.datatable.library

import java.util.Collections
import kotlin.comparisons.compareValues
import kotlin.comparisons.nullsFirst
import kotlin.comparisons.nullsLast

/**
 * For sort values 0 and 1 all nulls are placed behind filled columns,
 * for any other value they are placed above them.
 * A sort value of -1 additionally reverses the resulting order.
 * */
class NullsLastTableComparator<T>(selector: (T) -> Comparable<*>) : TableComparator<T>() {

    private val selector: (T) -> Comparable<*> = selector

    private fun comparatorFor(
        function: (T) -> Comparable<*>,
        i: Int
    ): Comparator<T> {
        return Comparator<T> { o1, o2 ->
            var comparator: Comparator<Comparable<*>?>
            // Values 0 and 1 both put nulls last; every other value, including -1, puts them first
            // before any reversal.
            if (i == 0 || i == 1) {
                comparator = nullsLast(Comparator { a, b -> compareValues(a, b) } )
            } else {
                comparator = nullsFirst(Comparator { a, b -> compareValues(a, b) } )
            }
            comparator.compare(function(o1), function(o2))
        }
    }

    override fun compare(o: T, o1: T): Int {
        // A new comparator is built on every call, so a change to sortDirection takes effect on the
        // next comparison.
        var comparator = comparatorFor(selector, sortDirection)
        if (sortDirection == -1) {
            // Reversing the nulls-first order for -1 moves nulls to the end and sorts the filled
            // values in descending order.
            comparator = Collections.reverseOrder(comparator)
        }
        return comparator.compare(o, o1)
    }

}
