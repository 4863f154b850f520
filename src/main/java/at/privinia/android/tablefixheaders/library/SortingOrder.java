package at.privinia.android.tablefixheaders.library;

/**
 * Defines the order for sorting
 */
public enum SortingOrder {
    /**
     * Ascending order
     */
    ASCENDING,
    /**
     * Descending order
     */
    DESCENDING;
}
