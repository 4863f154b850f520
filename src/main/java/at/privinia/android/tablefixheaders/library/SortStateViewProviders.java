/*
 * Supplies the library's default sort icon provider, which picks one of three mipmap icons from a
 * SortingStatus and the column being drawn.
 */
package at.privinia.android.tablefixheaders.library;

/**
 * Factory for {@code SortStateViewProvider}
 */
public final class SortStateViewProviders {
    private SortStateViewProviders() {
    }

    /**
     * @return the default SortStateViewProvider
     */
    public static SortStateViewProvider createDefault() {
        return new BrightSortStateViewProvider();
    }

    /**
     * provider for bright colored sorting views
     */
    private static class BrightSortStateViewProvider implements SortStateViewProvider {

        @Override
        public int getIconResource(SortingStatus status, int columnIndex) {
            // Any column other than the sorted one gets the neutral icon. For example, a status
            // sorting column 2 ascending, asked about column 3, returns ic_sort_none.
            if (status == null || status.getOrder() == null || status.getColumnIndex() != columnIndex) {
                return R.mipmap.ic_sort_none;
            }

            switch (status.getOrder()) {
                case ASCENDING:
                    return R.mipmap.ic_sort_ascending;
                case DESCENDING:
                    return R.mipmap.ic_sort_descending;
                default:
                    return R.mipmap.ic_sort_none;

            }

        }
    }
}
