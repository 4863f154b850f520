package at.privinia.android.tablefixheaders.library

/**
 * To create a TableComparator define a selector for the column and define ascending and descending order
 */
abstract class TableComparator<T> (private val selector: (T) -> Comparable<*>?) : Comparator<T> {
    /**
     * Null means no sort order is set; subclasses decide how to treat it.
     */
    var sortingStatus: SortingStatus? = null
}
