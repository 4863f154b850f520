/*
 * Serializable holder of the row predicate that Item.filter tests; a null predicate passes every
 * row.
 */
package at.privinia.android.datatable.library;

import androidx.core.util.Predicate;

import java.io.Serializable;

@SuppressWarnings("NotNullFieldNotInitialized")
class TableFilter<T> implements Serializable {
    Predicate<T> predicate;

    public TableFilter(Predicate<T> predicate) {
        this.predicate = predicate;
    }
}
