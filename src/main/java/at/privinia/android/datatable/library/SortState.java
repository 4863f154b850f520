/*
 * Current sort column and direction of a table, kept Serializable so it can travel inside the
 * saved state.
 */
package at.privinia.android.datatable.library;

import androidx.annotation.NonNull;

import java.io.Serializable;

class SortState implements Serializable {
    int sortedColumn = -1;
    int direction = 0;

    void toggleDirection() {
        // 0 (unsorted) and -1 both go to 1, and 1 goes to -1, so clicks give 1, -1, 1 and so on.
        if (direction == 0 || direction == -1)
            this.direction = 1;
        else {
            this.direction = -1;
        }
    }

    @NonNull
    @Override
    public String toString() {
        return "SortState{" +
                "sortedColumn=" + sortedColumn +
                ", direction=" + direction +
                '}';
    }
}
