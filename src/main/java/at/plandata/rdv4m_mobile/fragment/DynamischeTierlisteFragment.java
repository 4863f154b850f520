/*
 * Loads one dynamic animal list from the REST client and shows it in a table with fixed headers,
 * whose columns come from the list's own column definitions. load starts the request. The response
 * handler stores the list, builds the table config through setupTable and addColumns, and then
 * passes the rows to showData. Tapping a row records the table's scroll position, which showData
 * reapplies the next time data is set, and opens a pager over the animals of the currently
 * filtered rows. The view fields and selectedTierlisteId must be set before load runs.
 */
package at.plandata.rdv4m_mobile.fragment;

import android.view.Gravity;

import at.privinia.android.commons.extractors.StringValueExtractor;
import at.privinia.android.tablefixheaders.library.TableConfig;
import at.privinia.android.tablefixheaders.library.TableFixHeaders;
import at.privinia.android.tablefixheaders.library.callback.RowSelectedListener;
import at.plandata.rdv4m.mobile.by.R;
import at.plandata.rdv4m_mobile.communication.callback.RestCallback;
import at.plandata.rdv4m_mobile.communication.callback.RestErrorCallback;
import at.plandata.rdv4m_mobile.domain.DynamischeTierliste;
import at.plandata.rdv4m_mobile.domain.DynamischeTierlisteColumn;
import at.plandata.rdv4m_mobile.domain.DynamischeTierlisteID;
import at.plandata.rdv4m_mobile.domain.DynamischeTierlisteRow;
import at.plandata.rdv4m_mobile.domain.TierParcel;
import at.plandata.rdv4m_mobile.fragment.base.BaseFragment;
import at.plandata.rdv4m_mobile.util.CompressorNavHelper;
import at.plandata.rdv4m_mobile.util.extractors.DynamischeTierlisteValueExtractors;
import at.plandata.rdv4m_mobile.view.LoadingProgressBar;
import at.plandata.rdv4m_mobile.view.NoDataView;

import java.text.DecimalFormat;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

public class DynamischeTierlisteFragment extends BaseFragment implements RowSelectedListener<DynamischeTierlisteRow> {

    public DynamischeTierlisteID selectedTierlisteId;

    NoDataView noDataView;

    LoadingProgressBar progressBar;

    TableFixHeaders<DynamischeTierlisteRow> tableView;

    private DynamischeTierliste tierliste;

    /**
     * Scroll offsets saved when a row is tapped and reapplied in showData, so a reloaded table
     * returns to the same place. Both start at 0, the top-left corner.
     */
    private int scrollX = 0;
    private int scrollY = 0;

    /**
     * Multiplier applied to every column width. At 1.0 a width of 120 stays 120 after the int
     * cast.
     */
    private final Double columnWidthScale = 1.0;

    private void addColumns(TableConfig.Builder<DynamischeTierlisteRow> builder, DynamischeTierliste tierliste) {
        for (DynamischeTierlisteColumn column : tierliste.getDefinitionen()) {
            // Position of the column in the definition list. Each extractor receives this index
            // together with its format.
            int index = tierliste.getDefinitionen().indexOf(column);

            int width = (int) (column.getWidth() * columnWidthScale);
            String pattern = column.getPattern();

            StringValueExtractor<DynamischeTierlisteRow> extractor = null;

            // The value type picks the extractor. NUMBER uses a DecimalFormat built from the
            // pattern, or none when the pattern is null. STRING uses the plain string extractor.
            // DATETIME falls back to a day.month.four-digit-year pattern when no pattern is given.
            switch (column.getValueType()) {
                case NUMBER:
                    extractor = DynamischeTierlisteValueExtractors.decimalExtractor(index, pattern != null ? new DecimalFormat(pattern) : null);
                    break;
                case STRING:
                    extractor = DynamischeTierlisteValueExtractors.stringExtractor(index);
                    break;
                case DATETIME:
                    if (pattern == null) {
                        pattern = "dd.MM.yyyy";
                    }
                    extractor = DynamischeTierlisteValueExtractors.dateExtractor(index, DateTimeFormatter.ofPattern(pattern));
                    break;
            }

            builder.addColumn(width, column.getLabel(), extractor, null);
        }
    }

    private void loadTierliste() {
        // The anonymous RestErrorCallback adds no overrides, so errors are handled as
        // RestErrorCallback itself handles them.
        restClient.getDynamischeTierliste(selectedTierlisteId, new RestCallback<DynamischeTierliste>(activity, DynamischeTierlisteFragment.this, new RestErrorCallback(activity) {
        }) {
            @Override
            public void handleResponse(DynamischeTierliste receivedTierliste) {
                tierliste = receivedTierliste;
                activity.hideProgress();

                // The table config and its columns are set before showData passes in the rows.
                setupTable(tierliste);
                showData(tierliste);

                // The progress bar reference can be null once the view has been torn down, so a
                // late response skips hiding it.
                if (progressBar != null) {
                    progressBar.hide();
                }
            }
        });
    }

    private void setupTable(DynamischeTierliste tierliste) {

        // Rows are not selectable, but the row listener is still registered, so taps still reach
        // onRowSelected. All colors and sizes are resource ids.
        TableConfig.Builder<DynamischeTierlisteRow> builder = new TableConfig.Builder<DynamischeTierlisteRow>(activity)
                .setSelectable(false)
                .setHeaderColors(R.color.modul_betrieb_content, R.color.md_white_1000)
                .setCornerColors(R.color.modul_betrieb_content, R.color.md_white_1000)
                .setRowColors(R.color.modul_betrieb_table_row, R.color.md_white_1000)
                .setRowHeight(R.dimen.table_row_height)
                .setHeaderHeight(R.dimen.table_header_height)
                .setHeaderGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL)
                .setRowSelectedListener(this);

        addColumns(builder, tierliste);

        tableView.setConfig(builder.build());
    }

    void load() {
        loadTierliste();
    }

    @Override
    public void onRowSelected(int row, DynamischeTierlisteRow dynamischeTierlisteRow) {

        // Saved before navigating away, so showData can scroll back to this spot when the list is
        // shown again.
        this.scrollX = this.tableView.getActualScrollX();
        this.scrollY = this.tableView.getActualScrollY();

        if (dynamischeTierlisteRow.getTier() == null) {
            snackbarHelper.showLong("DynamischeTierlisteRow#tier ist null!");
        }

        // Collects the animal of every row that passes the current filter, in table order. The
        // pager can then move only between the entries visible in the table.
        List<TierParcel> listOfTiere = new ArrayList<>();
        for (DynamischeTierlisteRow tierRow : this.tableView.getFilteredData()) {
            listOfTiere.add(tierRow.getTier());
        }

        CompressorNavHelper.showTierPager(activity, dynamischeTierlisteRow.getTier(), listOfTiere);
    }

    void showData(DynamischeTierliste tierliste) {
        // An empty list only shows the no-data view. Otherwise the table receives the rows and
        // scrolls back to the last saved position.
        if (tierliste.getData().isEmpty()) {
            noDataView.refreshAndShow();
        } else if (this.tableView != null) {
            this.tableView.setData(tierliste.getData());
            this.tableView.scrollTo(scrollX, scrollY);
        }
    }

    @Override
    protected int getTintModule() {
        return 2;
    }
}
