package at.privinia.android.tablefixheaders.library;

/**
 * Provider for the icon that indicates sorting state (ascending or descending) of a table
 * column, depending on {@link SortingStatus}.
 */
public interface SortStateViewProvider {

    /**
     * Gives a resource id of a sort icon
     *
     * @param status      The sorting order and column index status information
     * @param columnIndex Index of the column being asked for the resource id
     * @return a resource id of a sort icon
     */
    int getIconResource(SortingStatus status, int columnIndex);
}
