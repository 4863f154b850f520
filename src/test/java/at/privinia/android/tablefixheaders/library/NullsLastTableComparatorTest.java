/*
 * Sorts the list 3, null, 1, 2 with a NullsLastTableComparator that uses each cell as its own key,
 * under no sorting status, ascending and descending, and checks each result.
 */
package at.privinia.android.tablefixheaders.library;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** A table column sorts with its empty cells last, unsorted or ascending, and first when descending. */
public class NullsLastTableComparatorTest {

    private static List<Integer> sorted(SortingStatus status) {
        NullsLastTableComparator<Integer> comparator = new NullsLastTableComparator<>(value -> value);
        comparator.setSortingStatus(status);
        List<Integer> cells = new ArrayList<>(Arrays.asList(3, null, 1, 2));
        cells.sort(comparator);
        return cells;
    }

    @Test
    public void emptyCellsGoLastUnlessDescending() {
        assertEquals(Arrays.asList(1, 2, 3, null), sorted(null));
        assertEquals(Arrays.asList(1, 2, 3, null), sorted(new SortingStatus(SortingOrder.ASCENDING, 0)));
        // Descending reverses the whole ascending order, so the null cell moves to the front.
        assertEquals(Arrays.asList(null, 1, 2, 3), sorted(new SortingStatus(SortingOrder.DESCENDING, 0)));
    }
}
