package at.privinia.android.datatable.library;

import java.util.Comparator;

/**
 * Receives the sort direction through setSortDirection; subclasses read it with getSortDirection.
 */
public abstract class TableComparator<T> implements Comparator<T> {

    private int sortDirection;

    public final int getSortDirection() {
        return sortDirection;
    }

    public final void setSortDirection(int sortDirection) {
        this.sortDirection = sortDirection;
    }
}
