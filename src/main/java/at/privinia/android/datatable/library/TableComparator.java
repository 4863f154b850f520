package at.privinia.android.datatable.library;

import java.util.Comparator;

/**
 * Receives the sort direction through setSortColumn; subclasses read it with getSortColumn.
 */
public abstract class TableComparator<T> implements Comparator<T> {

    private int sortColumn;

    public final int getSortColumn() {
        return sortColumn;
    }

    public final void setSortColumn(int sortColumn) {
        this.sortColumn = sortColumn;
    }
}
