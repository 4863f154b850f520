/*
 * Loads a list of ZuchtwertTier records from the REST client and shows them in a sortable
 * three-column DataTableView: the animal identification, the sex, and the total value from
 * getGesamtZuchtwert. The `table` field must be assigned before setupTable runs. setupTable then
 * configures the columns and starts the load, and the response callback fills the table. Rows
 * whose markierung is "J" get a highlight background. Tapping a row opens a pager that receives
 * the tapped animal and the animals of every row currently in the table.
 */
package at.plandata.rdv4m_mobile.fragment.aktionslisten;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import at.privinia.android.commons.extractors.StringValueExtractor;
import at.privinia.android.datatable.library.ColumnConfig;
import at.privinia.android.datatable.library.DataTableView;
import at.privinia.android.datatable.library.NullsLastTableComparator;
import at.privinia.android.datatable.library.ThemeConfig;
import at.privinia.android.datatable.library.viewProviders.cell.TextCellViewProvider;
import at.plandata.rdv4m.mobile.by.R;
import at.plandata.rdv4m_mobile.communication.callback.RestCallback;
import at.plandata.rdv4m_mobile.communication.callback.RestErrorCallback;
import at.plandata.rdv4m_mobile.domain.ZuchtwertTier;
import at.plandata.rdv4m_mobile.fragment.base.BaseFragment;
import at.plandata.rdv4m_mobile.util.CompressorNavHelper;
import at.plandata.rdv4m_mobile.util.extractors.ZuchtwertTierStringValueExtractors;

import java.util.List;
import java.util.stream.Collectors;

public class ZuchtwerteExtListeFragment extends BaseFragment {
  /**
   * Package-private and assigned from outside this class (by the subclass's view lookup) before
   * setupTable is called; every method here dereferences it without a null check.
   */
  DataTableView<ZuchtwertTier> table;

  /*** HELPER METHODS *********************************************************************/

  private void setupColumns() {
    ThemeConfig theme =
        new ThemeConfig.Builder(activity)
            .setPrimaryColorRes(R.color.modul_betrieb_content)
            .setEvenRowColorRes(R.color.modul_betrieb_table_row)
            .setEnabled(true)
            .build();
    // Column keys 0 to 2 fix the column order, with widths 7, 2 and 3. Each column pairs a string
    // extractor for display with a separate key function for sorting, so a column sorts on the raw
    // value rather than on the displayed text.
    table.builder(activity)
        .setThemeConfig(theme)
        .setRowClickListener(this::onRowClick)
        .putColumn(
            0,
            new ColumnConfig.Builder<ZuchtwertTier>()
                .setHeaderText(getString(R.string.gzw_tier_id))
                .setCellViewProvider(createCellViewProvider(ZuchtwertTierStringValueExtractors.tierIdentExtractor()))
                .setComparator(new NullsLastTableComparator<>(ZuchtwerteExtListeFragment::getSortKeyTierId))
                .setWidth(7f)
                .build())
        .putColumn(
            1,
            new ColumnConfig.Builder<ZuchtwertTier>()
                .setHeaderText("G")
                .setCellViewProvider(createCellViewProvider(ZuchtwertTierStringValueExtractors.tierGeschlechtExtractor()))
                .setComparator(new NullsLastTableComparator<>(ZuchtwerteExtListeFragment::getSortKeySex))
                .setWidth(2f)
                .build())
        .putColumn(
            2,
            new ColumnConfig.Builder<ZuchtwertTier>()
                .setHeaderText(getString(R.string.ggzw))
                .setCellViewProvider(createCellViewProvider(ZuchtwertTierStringValueExtractors.gesamtZuchtwertExtractor()))
                .setComparator(new NullsLastTableComparator<>(ZuchtwertTier::getGesamtZuchtwert))
                .setWidth(3f)
                .build())
        .build();
  }

  /**
   * Reads through getTier() without a null check, so every row must carry a tier or sorting this
   * column throws.
   */
  private static Comparable getSortKeyTierId(ZuchtwertTier zuchtwertTier) {
    return zuchtwertTier.getTier().getTieridentifikation();
  }

  private static Comparable getSortKeySex(ZuchtwertTier zuchtwertTier) {
    return zuchtwertTier.getTier().getGeschlecht();
  }

  /**
   * Wraps a plain text cell provider for the given extractor. The overridden createView keeps the
   * default view and only adds a background, which lets all three columns share the same row
   * highlighting.
   */
  private TextCellViewProvider createCellViewProvider(StringValueExtractor extractor) {
    return new TextCellViewProvider<ZuchtwertTier>(extractor) {
      @Override
      public TextView createView(
          ZuchtwertTier model,
          int rowIndex,
          int columnIndex,
          ViewGroup parent,
          LayoutInflater inflater) {
        TextView v = super.createView(model, rowIndex, columnIndex, parent, inflater);
        // Highlight rows marked with "J"
        if (model.getMarkierung() != null && model.getMarkierung().equalsIgnoreCase("J"))
          v.setBackgroundResource(R.color.zuchtwert_markiert);
        return v;
      }
    };
  }

  private void loadData() {
    // Progress is shown before the request starts, and both the success and the error callbacks
    // hide it again, so neither outcome leaves the indicator spinning.
    activity.showProgress();

    restClient.getGenomischeZuchtwerte(
        true,
        new RestCallback<List<ZuchtwertTier>>(
            activity,
            this,
            new RestErrorCallback(activity) {
              @Override
              public void onRestError() {
                // The progress is hidden before delegating to the default error handling, which
                // runs unchanged afterwards.
                activity.hideProgress();
                super.onRestError();
              }
            }) {
          @Override
          public void handleResponse(List<ZuchtwertTier> result) {
            activity.hideProgress();
            // Replaces whatever the table held before with the fetched list.
            table.setData(result);
          }
        });
  }

  private void onRowClick(ZuchtwertTier value, int position) {
    String title = this.getString(R.string.title_zuchtwerte_ext);
    // The pager receives the tapped row's tier together with the tiers of all table rows, in the
    // table's current data order, mapped one-to-one from the rows.
    CompressorNavHelper.showZuchtwertePager(
        activity,
        title,
        value.getTier(),
        table.getData().stream()
            .map(ZuchtwertTier::getTier)
            .collect(Collectors.toList()));
  }

  /**
   * Columns must be configured before loadData, because the response calls table.setData on the
   * already configured table.
   */
  void setupTable() {
    setupColumns();
    loadData();
  }

  @Override
  protected int getTintModule() {
    return 2;
  }
}
