package at.privinia.android.tablefixheaders.library;

import java.io.Serializable;

/**
 * Indicates sorting status inside view. This class is passed to {@code SortStateViewProvider}.
 */
public class SortingStatus implements Serializable {
    /**
     * Current sorting order
     */
    private SortingOrder order = null;
    /**
     * Column index currently sorted by
     */
    private int columnIndex = -1;

    /**
     * Creates sorting status
     *
     * @param order       Sort order
     * @param columnIndex Column index
     */
    public SortingStatus(SortingOrder order, int columnIndex) {
        this.order = order;
        this.columnIndex = columnIndex;
    }

    /**
     * @return column index currently sorted by
     */
    public int getColumnIndex() {
        return columnIndex;
    }

    /**
     * @return current sorting order
     */
    public SortingOrder getOrder() {
        return order;
    }

    /**
     * Sets current column
     *
     * @param columnIndex
     */
    void setColumnIndex(int columnIndex) {
        this.columnIndex = columnIndex;
    }

    /**
     * changes sort order ascending -> descending, and vice versa
     */
    public void toggleOrder() {
        // Null is treated as "not descending yet", so the first toggle from an unset order yields
        // ASCENDING.
        if (order != null && order != SortingOrder.DESCENDING) {
            order = SortingOrder.DESCENDING;
        } else {
            order = SortingOrder.ASCENDING;
        }
    }

    @Override
    public String toString() {
        return "SortingStatus{" +
                "sortedOrder=" + order +
                ", sortedColumnIndex=" + columnIndex +
                '}';
    }
}
