/*
 * load builds the table from the current PmSettings and then either fetches the animals of this
 * Probemelkung by its ISO date or shows the list it already holds. showData filters that
 * unfiltered list with the min/max ranges from the settings and restores the last scroll position.
 * Selecting a row saves the position and opens a pager over the rows currently shown. The settings
 * are read again on every load and every menu setup, because the filter and column screens change
 * them in the prefs.
 */
package at.plandata.rdv4m_mobile.fragment;

import android.view.Gravity;
import android.view.MenuItem;

import androidx.core.util.Pair;

import at.privinia.android.tablefixheaders.library.TableConfig;
import at.privinia.android.tablefixheaders.library.TableFixHeaders;
import at.privinia.android.tablefixheaders.library.callback.RowSelectedListener;
import at.plandata.rdv4m.mobile.by.R;
import at.plandata.rdv4m_mobile.RdvMobileApplication;
import at.plandata.rdv4m_mobile.communication.callback.RestCallback;
import at.plandata.rdv4m_mobile.communication.callback.RestErrorCallback;
import at.plandata.rdv4m_mobile.domain.PmSettings;
import at.plandata.rdv4m_mobile.domain.Probemelkung;
import at.plandata.rdv4m_mobile.domain.ProbemelkungTier;
import at.plandata.rdv4m_mobile.domain.TierParcel;
import at.plandata.rdv4m_mobile.fragment.base.BaseFragment;
import at.plandata.rdv4m_mobile.util.CompressorNavHelper;
import at.plandata.rdv4m_mobile.util.PrefsHelper;
import at.plandata.rdv4m_mobile.util.comparators.ProbemelkungTierComparators;
import at.plandata.rdv4m_mobile.util.extractors.ProbemelkungTierStringValueExtractors;
import at.plandata.rdv4m_mobile.view.LoadingProgressBar;
import at.plandata.rdv4m_mobile.view.NoDataView;

import com.joanzapata.iconify.IconDrawable;
import com.joanzapata.iconify.fonts.FontAwesomeIcons;

import java.util.ArrayList;
import java.util.List;

/**
 * Tierwerte einer Probemelkung als Tabelle mit festen Kopfzeilen. Spalten und Min/Max-Filter
 * kommen aus den PmSettings der Prefs; das Menü führt zur Spaltenauswahl und zum Filter.
 */
public class PMDetailsFragment extends BaseFragment implements RowSelectedListener<ProbemelkungTier> {

    /**
     * Within this fragment, only its date is used: it serves as the key for requesting the
     * animals.
     */
    Probemelkung probemelkung;

    NoDataView noDataView;

    LoadingProgressBar progressBar;

    TableFixHeaders<ProbemelkungTier> tableView;

    /**
     * Set at the start of load; setupTable, filterTiere and accept all read it, so none of them
     * may run before load.
     */
    private PmSettings settings;

    /** Die geladenen Tiere, ungefiltert; bleiben erhalten, solange das Fragment lebt. */
    private List<ProbemelkungTier> tiere;

    /**
     * The scroll position saved by the last row selection and applied after every showData; both
     * start at 0, the table's top-left corner.
     */
    private int scrollX = 0;
    private int scrollY = 0;

    @Override
    protected int getTintModule() {
        return 2;
    }

    /**
     * Liest die Einstellungen jedes Mal neu, da Spaltenauswahl und Filter sie ändern; ohne
     * gespeicherte Einstellungen gelten die Standard-Spalten.
     */
    private PmSettings loadSettings() {
        PmSettings loaded = PrefsHelper.load(PmSettings.class, prefs.pmSettings());
        // When nothing is stored yet, default columns are built and saved at once, so the filter
        // and column screens later find stored settings.
        if (loaded == null) {
            loaded = new PmSettings();
            loaded.initColumns(activity);
            PrefsHelper.save(loaded, prefs.pmSettings());
        }
        return loaded;
    }

    void load() {
        settings = loadSettings();
        setupTable();

        // tiere survives view rebuilds, so returning from the filter, the column screen or an
        // animal only filters the held list again without a new request.
        if (tiere == null) {
            loadTiere();
        } else {
            progressBar.hide();
            showData();
        }
    }

    private void loadTiere() {
        progressBar.show();
        noDataView.hide();
        // The Probemelkung date is formatted as an ISO date for the request.
        restClient.getProbemelkungTiere(RdvMobileApplication.isoDateFormat.format(probemelkung.getProbedatum()), false,
                new RestCallback<List<ProbemelkungTier>>(activity, this, new RestErrorCallback(activity) {
                    @Override
                    public void onRestError() {
                        super.onRestError();
                        if (progressBar != null) {
                            progressBar.hide();
                        }
                        if (noDataView != null) {
                            // The retry calls loadTiere directly and keeps the settings and table
                            // set up by the last load.
                            noDataView.showErrorClickable(view -> loadTiere());
                        }
                    }
                }) {
                    @Override
                    public void handleResponse(List<ProbemelkungTier> response) {
                        // The list is kept unfiltered so that a changed filter can be applied
                        // later without a new request.
                        tiere = response;
                        if (progressBar != null) {
                            progressBar.hide();
                        }
                        // showData itself returns early when the table view is gone.
                        showData();
                    }
                });
    }

    private void setupTable() {
        // The row listener is this fragment, so tapping a row reaches onRowSelected; the colours
        // are fixed resources and do not follow the tint manager.
        TableConfig.Builder<ProbemelkungTier> builder = new TableConfig.Builder<ProbemelkungTier>(activity)
                .setSelectable(false)
                .setHeaderColors(R.color.modul_betrieb_content, R.color.md_white_1000)
                .setCornerColors(R.color.modul_betrieb_content, R.color.md_white_1000)
                .setRowColors(R.color.modul_betrieb_table_row, R.color.md_white_1000)
                .setRowHeight(R.dimen.table_row_height)
                .setHeaderHeight(R.dimen.table_header_height)
                .setHeaderGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL)
                .setRowSelectedListener(this);

        // Only the visible columns from the settings are added, in the order getVisibleColumns
        // returns them.
        for (PmSettings.Column column : settings.getVisibleColumns()) {
            addColumn(builder, column);
        }

        tableView.setConfig(builder.build());
    }

    /**
     * Jede Spalte der PmSettings hat ihren Text-Extractor und ihren Comparator; die Breite ist in dp.
     */
    private void addColumn(TableConfig.Builder<ProbemelkungTier> builder, PmSettings.Column column) {
        // Widths run from 60 for the number column to 150 for the identification column. A column
        // id without a case adds nothing, because the switch has no default branch.
        switch (column.getId()) {
            case PmSettings.ColumnName.KNR:
                builder.addColumn(60, column.getTitle(), ProbemelkungTierStringValueExtractors.tierSnrExtractor(),
                        ProbemelkungTierComparators.Companion.knrComparator());
                break;
            case PmSettings.ColumnName.NAME:
                builder.addColumn(120, column.getTitle(), ProbemelkungTierStringValueExtractors.tierNameExtractor(),
                        ProbemelkungTierComparators.Companion.nameComparator());
                break;
            case PmSettings.ColumnName.OHRMARKE:
                builder.addColumn(130, column.getTitle(), ProbemelkungTierStringValueExtractors.tierLnrExtractor(),
                        ProbemelkungTierComparators.Companion.ohrmarkeComparator());
                break;
            case PmSettings.ColumnName.TIERIDENTIFIKATION:
                builder.addColumn(150, column.getTitle(), ProbemelkungTierStringValueExtractors.tierIdentExtractor(),
                        ProbemelkungTierComparators.Companion.tieridentifikationComparator());
                break;
            case PmSettings.ColumnName.LAKTATION:
                builder.addColumn(80, column.getTitle(), ProbemelkungTierStringValueExtractors.laktzahlExtractor(),
                        ProbemelkungTierComparators.Companion.laktationComparator());
                break;
            case PmSettings.ColumnName.LAKTTAGE:
                builder.addColumn(80, column.getTitle(), ProbemelkungTierStringValueExtractors.lakttageExtractor(),
                        ProbemelkungTierComparators.Companion.laktTageComparator());
                break;
            case PmSettings.ColumnName.MILCH_KG:
                builder.addColumn(80, column.getTitle(), ProbemelkungTierStringValueExtractors.milchKgExtractor(),
                        ProbemelkungTierComparators.Companion.milchKgComparator());
                break;
            case PmSettings.ColumnName.FETT_PROZENT:
                builder.addColumn(80, column.getTitle(), ProbemelkungTierStringValueExtractors.fettProzentExtractor(),
                        ProbemelkungTierComparators.Companion.fettProzentComparator());
                break;
            case PmSettings.ColumnName.EIWEISS_PROZENT:
                builder.addColumn(80, column.getTitle(), ProbemelkungTierStringValueExtractors.eiweissExtractor(),
                        ProbemelkungTierComparators.Companion.eiweissProzentComparator());
                break;
            case PmSettings.ColumnName.ZELLZAHL:
                builder.addColumn(90, column.getTitle(), ProbemelkungTierStringValueExtractors.zellzahlExtractor(),
                        ProbemelkungTierComparators.Companion.zellzahlComparator());
                break;
            case PmSettings.ColumnName.LAKTOSE:
                builder.addColumn(80, column.getTitle(), ProbemelkungTierStringValueExtractors.laktoseExtractor(),
                        ProbemelkungTierComparators.Companion.laktoseComparator());
                break;
            case PmSettings.ColumnName.FEQ:
                builder.addColumn(70, column.getTitle(), ProbemelkungTierStringValueExtractors.feqExtractor(),
                        ProbemelkungTierComparators.Companion.feqComparator());
                break;
            case PmSettings.ColumnName.HARNSTOFF:
                builder.addColumn(90, column.getTitle(), ProbemelkungTierStringValueExtractors.harnstoffExtractor(),
                        ProbemelkungTierComparators.Companion.harnstoffComparator());
                break;
            case PmSettings.ColumnName.KETOMIR_KLASSE:
                builder.addColumn(110, column.getTitle(), ProbemelkungTierStringValueExtractors.ketomirKlasseExtractor(),
                        ProbemelkungTierComparators.Companion.ketomirKlasseComparator());
                break;
            case PmSettings.ColumnName.NEFA_KLASSE:
                builder.addColumn(100, column.getTitle(), ProbemelkungTierStringValueExtractors.nefaKlasseExtractor(),
                        ProbemelkungTierComparators.Companion.nefaKlasseComparator());
                break;
        }
    }

    private void showData() {
        if (tableView == null) {
            return;
        }
        // filterTiere returns the held list itself when no filter is set and a new list otherwise,
        // so tiere is never changed.
        List<ProbemelkungTier> filtered = filterTiere(tiere);
        // An empty result shows the empty state, whether the Probemelkung has no animals or the
        // filter removed all of them.
        if (filtered.isEmpty()) {
            noDataView.refreshAndShow();
        } else {
            noDataView.hide();
        }
        // The table gets the filtered rows, which onRowSelected later reads back through
        // getFilteredData.
        tableView.setData(filtered);
        // Restores the position saved by onRowSelected, which is 0,0 on first display.
        tableView.scrollTo(scrollX, scrollY);
    }

    private List<ProbemelkungTier> filterTiere(List<ProbemelkungTier> list) {
        // Without any filter set, the range checks are skipped entirely.
        if (!settings.isFilterSet()) {
            return list;
        }
        List<ProbemelkungTier> result = new ArrayList<>();
        for (ProbemelkungTier tier : list) {
            if (accept(tier)) {
                result.add(tier);
            }
        }
        return result;
    }

    private boolean accept(ProbemelkungTier tier) {
        // Every one of the eleven ranges must pass, and the checks stop at the first failure. For
        // example, a Zellzahl range of (null, 200) drops an animal with Zellzahl 250 and also one
        // with no Zellzahl, while all other ranges can be empty.
        return inRange(tier.getLaktzahl(), settings.getFilterLaktation())
                && inRange(tier.getLakttage(), settings.getFilterLaktTag())
                && inRange(tier.getMilchKg(), settings.getFilterMilchKg())
                && inRange(tier.getFettProzent(), settings.getFilterFettProzent())
                && inRange(tier.getEiweissProzent(), settings.getFilterEiweissProzent())
                && inRange(tier.getZellzahl(), settings.getFilterZellzahl())
                && inRange(tier.getLaktose(), settings.getFilterLaktose())
                && inRange(tier.getFeq(), settings.getFilterFeq())
                && inRange(tier.getHarnstoff(), settings.getFilterHarnstoff())
                && inRange(tier.getNefaKlasse(), settings.getFilterNefa())
                && inRange(tier.getKetomirKlasse(), settings.getFilterKetoseklasse());
    }

    /**
     * Ein Bereich ohne Grenzen lässt jeden Wert durch; eine leere Grenze ist offen. Ist eine Grenze
     * gesetzt, fällt ein Tier ohne diesen Wert heraus. Beide Grenzen gehören zum Bereich.
     */
    static <T extends Number> boolean inRange(T value, Pair<T, T> range) {
        // For example, with range (3, 5) the values 3 and 5 pass and 5.5 fails, while a range of
        // (null, null) lets even a null value through.
        if (range == null || (range.first == null && range.second == null)) {
            return true;
        }
        if (value == null) {
            return false;
        }
        // Comparing as double lets one check serve integer counts and decimal percentages alike.
        double number = value.doubleValue();
        return (range.first == null || number >= range.first.doubleValue())
                && (range.second == null || number <= range.second.doubleValue());
    }

    void setupMenu(MenuItem filterItem, MenuItem columnsItem) {
        // Hervorgehoben, solange ein Filter gesetzt ist
        int filterColor = loadSettings().isFilterSet() ? R.color.accent : R.color.icons;
        // The filter icon uses the settings read just above, so after the filter screen changes
        // them it reflects the new state the next time the menu is set up.
        filterItem.setIcon(new IconDrawable(activity, FontAwesomeIcons.fa_filter).colorRes(filterColor).actionBarSize());
        filterItem.setOnMenuItemClickListener(item -> {
            activity.showFragment(FragmentFactory.createPmDetailsFilter(activity));
            return true;
        });

        columnsItem.setIcon(new IconDrawable(activity, FontAwesomeIcons.fa_columns).colorRes(R.color.icons).actionBarSize());
        columnsItem.setOnMenuItemClickListener(item -> {
            activity.showFragment(FragmentFactory.createPmTableConfig(activity));
            return true;
        });
    }

    @Override
    public void onRowSelected(int row, ProbemelkungTier probemelkungTier) {
        // Die Position bleibt für die Rückkehr zur Tabelle erhalten
        scrollX = tableView.getActualScrollX();
        scrollY = tableView.getActualScrollY();

        List<TierParcel> tierListe = new ArrayList<>();
        // getFilteredData gives the rows the table currently holds after filtering, so the pager
        // covers exactly the animals shown.
        for (ProbemelkungTier tierRow : tableView.getFilteredData()) {
            tierListe.add(tierRow.getTier());
        }
        // The pager receives the tapped animal together with the list of all animals shown, in
        // table order.
        CompressorNavHelper.showTierPager(activity, probemelkungTier.getTier(), tierListe);
    }
}
