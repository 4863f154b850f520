/*
 * Shows the farm's animals in a sortable, filterable data table and lets the user record an
 * observation or an appointment for the selected rows through a bottom sheet. initialize() builds
 * the filter, then the views, then the table, and then starts two REST loads: the animal list, and
 * the observation groups that fill the sheet's pages. The rows are kept grouped by their
 * ausgelagert value: the list is pre-sorted by it, every column comparator is wrapped to compare
 * it first, and a section decoration draws a header where the value changes. One Filter instance
 * is shared by the search field and the group filter dialog, so each re-filter applies both
 * conditions. Starting a multiselect expands the sheet, ending it hides the sheet and resets it to
 * the first page, and the dialog callbacks save against the current selection.
 */
package at.plandata.rdv4m_mobile.fragment;

import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.text.InputType;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.util.Predicate;
import androidx.recyclerview.widget.RecyclerView;

import at.privinia.android.commons.util.StringUtils;
import at.privinia.android.datatable.library.ColumnConfig;
import at.privinia.android.datatable.library.DataTableView;
import at.privinia.android.datatable.library.MultiselectConfig;
import at.privinia.android.datatable.library.NullsLastTableComparator;
import at.privinia.android.datatable.library.TableComparator;
import at.privinia.android.datatable.library.ThemeConfig;
import at.privinia.android.datatable.library.listeners.FilterListener;
import at.privinia.android.datatable.library.listeners.MultiselectListener;
import at.privinia.android.datatable.library.viewProviders.cell.CellViewProvider;
import at.privinia.android.datatable.library.viewProviders.cell.EmptyCellViewProvider;
import at.privinia.android.datatable.library.viewProviders.cell.InflatedCellViewProvider;
import at.privinia.android.datatable.library.viewProviders.cell.TextCellViewProvider;
import at.privinia.android.datatable.library.viewProviders.header.EmptyHeaderViewProvider;
import at.privinia.android.datatable.library.viewProviders.header.HeaderViewProvider;
import at.privinia.android.datatable.library.viewProviders.header.TextHeaderViewProvider;
import at.plandata.rdv4m.mobile.by.R;
import at.plandata.rdv4m_mobile.communication.callback.RestCallback;
import at.plandata.rdv4m_mobile.communication.callback.RestErrorCallback;
import at.plandata.rdv4m_mobile.dialog.BeobachtungDialogFragment;
import at.plandata.rdv4m_mobile.dialog.DialogFactory;
import at.plandata.rdv4m_mobile.dialog.TerminDialogFragment;
import at.plandata.rdv4m_mobile.domain.BeobachtungGruppe;
import at.plandata.rdv4m_mobile.domain.BeobachtungTypParcel;
import at.plandata.rdv4m_mobile.domain.Termin;
import at.plandata.rdv4m_mobile.domain.TierHistorieEintrag;
import at.plandata.rdv4m_mobile.domain.TierParcel;
import at.plandata.rdv4m_mobile.fragment.base.BaseFragment;
import at.plandata.rdv4m_mobile.util.AktionslisteHelper;
import at.plandata.rdv4m_mobile.util.CompressorNavHelper;
import at.plandata.rdv4m_mobile.util.RecyclerSectionItemDecoration;
import at.plandata.rdv4m_mobile.util.SearchViewHelper;
import at.plandata.rdv4m_mobile.util.TierFilter;
import at.plandata.rdv4m_mobile.util.extractors.TierStringValueExtractors;
import at.plandata.rdv4m_mobile.view.adapter.recyclerView.NeueTierAktionAdapter;
import at.plandata.rdv4m_mobile.view.util.BottomSheetHelper;
import at.plandata.rdv4m_mobile.view.util.ViewUtils;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.joanzapata.iconify.IconDrawable;
import com.joanzapata.iconify.fonts.FontAwesomeIcons;
import com.joanzapata.iconify.widget.IconButton;
import com.joanzapata.iconify.widget.IconTextView;

import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.stream.Collectors;

public class TierAuswahlFragment extends BaseFragment implements MultiselectListener<TierParcel>, BeobachtungDialogFragment.BeobachtungListener, TerminDialogFragment.TerminListener {

    /**
     * Orders rows by getAusgelagert as Long values, with null before any number, so the values
     * null, 7, 3 sort as null, 3, 7. It is used both for the initial sort of loaded data and as
     * the first key of every column comparator.
     */
    private final Comparator<TierParcel> ausgelagertComparator = Comparator.comparing(TierParcel::getAusgelagert, Comparator.nullsFirst(Comparator.naturalOrder()));

    // sorts by "ausgelagert" first and only falls back to the column comparator on equal values
    private TableComparator<TierParcel> wrapSortComparator(TableComparator<TierParcel> sortComparator) {
        // The wrapper is what the table sorts with, so the ausgelagert grouping stays ahead of the
        // user's column choice, for example two rows with ausgelagert 3 and 5 never swap, whatever
        // the name column says.
        return new TableComparator<TierParcel>() {
            @Override
            public int compare(TierParcel object1, TierParcel object2) {
                // Only this inner comparison is not handed getSortDirection(), the direction
                // reaches the column comparator alone.
                int compare = ausgelagertComparator.compare(object1, object2);
                if (compare == 0) {
                    // The column comparator is stateful: the sort direction set on the wrapper
                    // is copied on each compare, or the inner comparator would keep a stale
                    // direction.
                    sortComparator.setSortDirection(getSortDirection());
                    return sortComparator.compare(object1, object2);
                } else {
                    return compare;
                }
            }
        };
    }

    /**
     * Created hidden in setupViews and handed to the table builder in setupTable, so setupViews
     * has to run first; onSelectionStarted and onSelectionEnded expand and hide it.
     */
    private BottomSheetBehavior<ConstraintLayout> sheetBehavior;
    /**
     * Distinct non-null group names of the last loaded list plus the "<Keine>" entry, rebuilt on
     * every load and offered by the group filter dialog.
     */
    private List<String> groups = new ArrayList<>();
    /**
     * Stays null until setupFilterItem runs; updateTitle checks for that before recolouring the
     * icon.
     */
    private MenuItem filterItem;

    /**
     * Holds the bottom sheet pages; showActionPage steps one page forward to the groups,
     * showGroupTypes one more to the types of one group.
     */
    ViewFlipper flipper;

    RecyclerView actionRecycler;

    RecyclerView groupRecycler;

    RecyclerView typeRecycler;

    private NeueTierAktionAdapter groupAdapter;

    private NeueTierAktionAdapter typeAdapter;

    DataTableView<TierParcel> table;

    ConstraintLayout bottomSheet;

    /**
     * Shared by the search listener (query) and the group filter (group), so each table filter
     * call applies both conditions together.
     */
    Filter filter;

    /**
     * Accepts a row only when it matches the search query and the selected group; it is
     * Serializable, so it can be stored as a whole.
     */
    static class Filter implements Predicate<TierParcel>, Serializable {
        String query = null;
        String group = null;

        @Override
        public boolean test(TierParcel tierParcel) {
            // With neither a query nor a group set, every row passes without building a
            // TierFilter.
            if (StringUtils.isEmpty(query) && StringUtils.isEmpty(group)) {
                // nothing to do
                return true;
            }
            boolean queryMatch = new TierFilter(query).test(tierParcel);
            // A null group accepts all rows; a row with a null or empty tiergruppe is compared as
            // "<Keine>", so choosing that entry from the groups list, for example, keeps exactly
            // the animals without a group.
            boolean groupMatch = group == null || StringUtils.equals(StringUtils.defaultIfEmpty(tierParcel.getTiergruppe(), "<Keine>"), group);
            return queryMatch && groupMatch;
        }
    }

    /**
     * Expects the view fields to be bound already; an existing filter is kept, so its query and
     * group survive a second call.
     */
    void initialize() {
        if (filter == null) {
            filter = new Filter();
        }
        // setupViews must come before setupTable because the table builder takes sheetBehavior,
        // and loadData comes last because its callback fills the table and the group adapter.
        setupViews();
        setupTable();
        loadData();
    }

    private void setupViews() {
        sheetBehavior = BottomSheetHelper.createHiddenBehavior(bottomSheet);
        ViewUtils.setBorderColor(activity, bottomSheet, tintManager.getContentColor());

        // The main action list is fixed, so its adapter is not kept; the group and type adapters
        // below start empty and get their items later through updateDataSet.
        bindAdapter(actionRecycler, createMainActions());

        groupAdapter = bindAdapter(groupRecycler, null);
        typeAdapter = bindAdapter(typeRecycler, null);
    }

    /**
     * Creates an adapter for the given items, attaches it with a smooth scrolling linear layout
     * and turns off nested scrolling for the list.
     */
    private NeueTierAktionAdapter bindAdapter(RecyclerView recycler, List<NeueTierAktionAdapter.Item> items) {
        NeueTierAktionAdapter adapter = new NeueTierAktionAdapter(items);
        recycler.setAdapter(adapter);
        recycler.setLayoutManager(new SmoothScrollLinearLayoutManager(activity));
        recycler.setNestedScrollingEnabled(false);
        return adapter;
    }

    private List<NeueTierAktionAdapter.Item> createMainActions() {
        List<NeueTierAktionAdapter.Item> items = new ArrayList<>();
        // The first action only flips to the groups page; the second opens the appointment dialog,
        // whose result comes back through onSave.
        items.add(new NeueTierAktionAdapter.Item("{rdv-beobachtung}", "Aktion / Beobachtung erfassen", this::showActionPage));
        items.add(new NeueTierAktionAdapter.Item("{fa-calendar}", getString(R.string.title_termin_erfassen), this::openTerminDialog));

        return items;
    }

    @Override
    public boolean onBackIntercepted() {
        // Back steps one sheet page back at a time, for example from types to groups to the main
        // actions, then hides an open sheet, and only after that falls through to the base
        // handling.
        if (flipper.getDisplayedChild() > 0) {
            flipper.showPrevious();
            return true;
        }

        if (BottomSheetHelper.isOpen(sheetBehavior)) {
            BottomSheetHelper.hide(sheetBehavior);
            return true;
        }

        return super.onBackIntercepted();
    }

    private void setupTable() {
        // Builds five columns: snr, name, lnr, the user-chosen column 3 and an info button; the
        // widths are relative weights, and the multiselect config reports back to this fragment's
        // MultiselectListener methods.
        table.builder(activity)
                .setThemeConfig(new ThemeConfig.Builder(activity)
                        .setPrimaryColorRes(tintManager.getContentColor())
                        .setEvenRowColorRes(R.color.modul_tier_table_row)
                        .setEnabled(true)
                        .setAccentColorRes(tintManager.getStatusBarColor())
                        .build())
                .setBottomSheetBehavior(sheetBehavior)
                .setMultiselectConfig(new MultiselectConfig.Builder<TierParcel>(activity)
                        .setListener(this)
                        .setIdRes(com.karumi.dexter.R.id.action_mode_bar)
                        .setColorRes(tintManager.getContentColor())
                        .setPluralRes(R.plurals.tiere_ausgewaehlt)
                        .build())
                .setRowClickListener(this::showTierPager)
                .putColumn(
                        0,
                        new ColumnConfig.Builder<TierParcel>()
                                .setHeaderDrawable(new IconDrawable(activity, FontAwesomeIcons.fa_home)
                                        .color(ContextCompat.getColor(activity, R.color.md_white_1000))
                                        .sizeDp(16))
                                .withTextExtractor(TierStringValueExtractors.snrExtractor())
                                .setComparator(wrapSortComparator(new NullsLastTableComparator<>(TierParcel::getSnr)))
                                .setWidth(0.9f)
                                .build()
                )
                .putColumn(
                        1,
                        new ColumnConfig.Builder<TierParcel>()
                                .setHeaderText("NAME")
                                .withTextExtractor(TierStringValueExtractors.tierNameExtractor())
                                .setComparator(wrapSortComparator(new NullsLastTableComparator<>(TierParcel::getName)))
                                .setWidth(1.4f)
                                .build()
                )
                .putColumn(
                        2,
                        new ColumnConfig.Builder<TierParcel>()
                                .setHeaderText(getString(R.string.tierliste_lnr_header))
                                .withTextExtractor(TierStringValueExtractors.tierLnrExtractor())
                                .setComparator(wrapSortComparator(new NullsLastTableComparator<>(TierParcel::getLnr)))
                                .setEllipsize(TextUtils.TruncateAt.START)
                                .setWidth(2f)
                                .build()
                )
                .putColumn(
                        3,
                        createConfiguredColumn()
                )
                .putColumn(
                        4,
                        new ColumnConfig.Builder<TierParcel>()
                                .setWidth(0.5f)
                                .setCellViewProvider(new InflatedCellViewProvider<>(R.layout.cell_iconbutton, this::bindInfoButton))
                                .build()
                )
                .build();

        // Draws a header above each run of rows with the same ausgelagert value, which works only
        // because rows stay sorted by that value; for values null, null, 5, 5, 9 the sections
        // start at positions 2 and 4, titled "5" and "9".
        RecyclerSectionItemDecoration sectionHeaderDecoration =
                new RecyclerSectionItemDecoration(getResources().getDimensionPixelSize(R.dimen.tierauswahl_section_header_height),
                        true,
                        new RecyclerSectionItemDecoration.SectionCallback() {
            private boolean isValidPosition(int position) {
                // The decoration can ask about positions that no longer exist after the data
                // changes, so both callbacks check the range against the current table data.
                return position >= 0 && table.getData().size() > position;
            }

            @Override
            public boolean isSectionStart(int position) {
                // check if valid position of an adapter.
                if (!isValidPosition(position)) {
                    return false;
                }

                // if item is the first item of dataset it is a section start.
                if (position == 0) {
                    // The first row starts a section only if it has a value, so a leading run of
                    // null rows gets no header.
                    return table.getData().get(0).getAusgelagert() != null;
                }

                // if current section title is different from previous section title then it is the section start.
                return !Objects.equals(table.getData().get(position).getAusgelagert(), table.getData().get(position - 1).getAusgelagert());
            }

            @Override
            public @NonNull CharSequence getSectionTitle(int position) {
                if (!isValidPosition(position)) {
                    return "";
                }

                // A null value yields an empty title, consistent with isSectionStart never opening
                // a section for a null run.
                Long ausgelagert = table.getData().get(position).getAusgelagert();
                if (ausgelagert == null) {
                    return "";
                }

                return ausgelagert.toString();
            }
        });
        table.addItemDecoration(sectionHeaderDecoration);
    }

    /**
     * Builds column 3 from the stored extraColumn preference: 0 sex icon, 1 breed, 2 usage type, 3
     * age in months, 4 horn status; any other value keeps the empty header and cell providers.
     */
    private ColumnConfig<TierParcel> createConfiguredColumn() {
        HeaderViewProvider headerProvider = new EmptyHeaderViewProvider();
        CellViewProvider<?, TierParcel> cellProvider = new EmptyCellViewProvider<>();
        // The preference holds the index picked in showColumnChooser, so the order of that list
        // has to match the case numbers below.
        int selection = prefs.extraColumn().get().intValue();
        NullsLastTableComparator<TierParcel> sortComparator = null;

        switch (selection) {
            case 0:
                headerProvider = new TextHeaderViewProvider("G");
                cellProvider = new InflatedCellViewProvider<>(R.layout.cell_icon, TierAuswahlFragment::bindGeschlechtIcon);
                sortComparator = new NullsLastTableComparator<>(TierParcel::getGeschlecht);
                break;

            case 1:
                headerProvider = new TextHeaderViewProvider(activity.getString(R.string.column_tier_rasse));
                cellProvider = new TextCellViewProvider<>(TierStringValueExtractors.rasseExtractor());
                sortComparator = new NullsLastTableComparator<>(TierParcel::getRasse);
                break;

            case 2:
                headerProvider = new TextHeaderViewProvider(activity.getString(R.string.column_tier_nutzungsart));
                cellProvider = new TextCellViewProvider<>(TierStringValueExtractors.nutzartExtractor());
                sortComparator = new NullsLastTableComparator<>(TierParcel::getNutzart);
                break;

            case 3:
                headerProvider = new TextHeaderViewProvider(activity.getString(R.string.column_tier_alter_monate));
                cellProvider = new TextCellViewProvider<>(TierStringValueExtractors.alterInMonatenExtractor());
                sortComparator = new NullsLastTableComparator<>(TierParcel::getAlterInMonaten);
                break;

            case 4:
                headerProvider = new TextHeaderViewProvider(activity.getString(R.string.column_tier_hornstatus));
                cellProvider = new TextCellViewProvider<>(TierStringValueExtractors.hornstatusExtractor());
                sortComparator = new NullsLastTableComparator<>(TierParcel::getHornstatus);
                break;
        }

        return new ColumnConfig.Builder<TierParcel>()
                .setHeaderViewProvider(headerProvider)
                .setCellViewProvider(cellProvider)
                .setComparator(wrapSortComparator(sortComparator))
                .setWidth(0.9f)
                .build();
    }

    /**
     * The two requests are independent and their callbacks may arrive in either order.
     */
    private void loadData() {
        loadTiere();
        loadActionGroups();
    }

    private void loadActionGroups() {
        // The anonymous RestErrorCallback subclass keeps the default error handling for this
        // request.
        restClient.getBeobachtungsgruppen(new RestCallback<List<BeobachtungGruppe>>(activity, this, new RestErrorCallback(activity){}) {
            @Override
            public void handleResponse(List<BeobachtungGruppe> data) {
                List<NeueTierAktionAdapter.Item> items = new ArrayList<>();
                for (BeobachtungGruppe gruppe : data) {
                    // Groups without any types are left out, so every listed group has at least
                    // one type for createGroupItem.
                    if (gruppe.getTypen() == null || gruppe.getTypen().isEmpty()) {
                        continue;
                    }

                    items.add(createGroupItem(gruppe));
                }
                // The back entry is always appended last, even when no group qualifies.
                items.add(new NeueTierAktionAdapter.Item("{fa-arrow-left}", "ZUR\u00dcCK", this::goBack));
                groupAdapter.updateDataSet(items);
            }

            private void goBack(View view) {
                showPreviousPage();
            }
        });
    }

    private NeueTierAktionAdapter.Item createGroupItem(BeobachtungGruppe gruppe) {
        // A group with a single type opens its observation dialog directly; larger groups first
        // show their types on the next page.
        if (gruppe.getTypen().size() == 1) {
            return new NeueTierAktionAdapter.Item(gruppe.getIcon(), gruppe.getTitle(), view -> TierAuswahlFragment.this.openObservationDialog(gruppe, view));
        }
        return new NeueTierAktionAdapter.Item(gruppe.getIcon(), gruppe.getTitle(), view -> showGroupTypes(gruppe, view));
    }

    private void loadTiere() {
        activity.showProgress();
        // The progress indicator is hidden on both paths: in onRestError here and in
        // handleResponse below.
        restClient.getTierliste(true, new RestCallback<List<TierParcel>>(activity, this, new RestErrorCallback(activity) {
            @Override
            public void onRestError() {
                activity.hideProgress();
                super.onRestError();
            }
        }) {
            @Override
            public void handleResponse(List<TierParcel> tiere) {
                // Logs the number of loaded animals as a success event.
                reporting.getCrashlyticsHolder().logEvent("success", String.format(Locale.getDefault(), "GET betrieb/tier (%d tiere)", tiere.size()));

                activity.hideProgress();

                setToolbarSubtitle(getResources().getQuantityString(R.plurals.tiere_am_betrieb, tiere.size(), tiere.size()));

                // Sorted by ausgelagert before setData, so the section decoration sees contiguous
                // runs even before the user sorts a column.
                tiere.sort(ausgelagertComparator);

                table.setData(tiere);

                snackbarHelper.showMultiselectHint(prefs.getHintMultiselectTierliste());

                // distinct runs before the null filter, and that is enough because nulls are
                // dropped in the next step anyway; "<Keine>" then stands for every animal without
                // a group.
                groups = tiere.stream()
                        .map(TierParcel::getTiergruppe)
                        .distinct()
                        .filter(Objects::nonNull)
                        .collect(Collectors.toList());
                groups.add("<Keine>");
                // After a reload, an active group filter is applied again and the subtitle is
                // switched to the filtered count; without a group the total count set above stays.
                if (filter.group != null) {
                    table.filterWithListener(filter, new FilterListener<TierParcel>() {
                        @Override
                        public void onFiltered(List<TierParcel> result) {
                            updateTitle(result);
                        }
                    });
                }
            }
        });
    }

    /**
     * Slides in from the left for backward movement; the null check covers calls that arrive after
     * the views are gone.
     */
    private void showPreviousPage() {
        if (flipper == null) {
            return;
        }

        flipper.setInAnimation(activity, R.anim.slide_in_from_left);
        flipper.setOutAnimation(activity, R.anim.slide_out_to_right);
        flipper.showPrevious();
    }

    /**
     * Slides in from the right, the opposite of showPreviousPage.
     */
    private void showNextPage() {
        if (flipper == null) {
            return;
        }

        flipper.setInAnimation(activity, R.anim.slide_in_from_right);
        flipper.setOutAnimation(activity, R.anim.slide_out_to_left);
        flipper.showNext();
    }

    /**
     * Jumps straight to the first child, skipping any pages in between, with the backward
     * animation.
     */
    private void showFirstPage() {
        if (flipper == null) {
            return;
        }

        flipper.setInAnimation(activity, R.anim.slide_in_from_left);
        flipper.setOutAnimation(activity, R.anim.slide_out_to_right);
        flipper.setDisplayedChild(0);
    }

    private void openObservationDialog(BeobachtungGruppe gruppe, View view) {
        // Uses the only type of the group (index 0), as createGroupItem routes only single-type
        // groups here; the result comes back through onEntryCreated.
        activity.showFragment(DialogFactory.newObservationForAnimalDialog(gruppe.getTypen().get(0), new TierParcel(), this));
    }

    private void openObservationType(BeobachtungTypParcel type, View view) {
        activity.showFragment(DialogFactory.newObservationForAnimalDialog(type, new TierParcel(), this));
    }

    private void goBackToGroups(View view) {
        showPreviousPage();
    }

    /**
     * Lists every type of the group plus a back entry, puts them into typeAdapter and only then
     * moves forward, so the page is filled when it appears.
     */
    private void showGroupTypes(BeobachtungGruppe gruppe, View view) {
        List<NeueTierAktionAdapter.Item> types = new ArrayList<>();
        for (BeobachtungTypParcel type :
                gruppe.getTypen()) {
            types.add(new NeueTierAktionAdapter.Item(type.getTyp(), type.getTitle(), view1 -> openObservationType(type, view1)));
        }
        types.add(new NeueTierAktionAdapter.Item("{fa-arrow-left}", "ZUR\u00dcCK", this::goBackToGroups));

        typeAdapter.updateDataSet(types);
        showNextPage();
    }

    private void openTerminDialog(View view) {
        // The result comes back through onSave, which attaches the selected rows.
        activity.showFragment(DialogFactory.newAppointmentDialog(null, this, false, false));
    }

    private void showActionPage(View view) {
        showNextPage();
    }

    @Override
    protected int getTintModule() {
        return 1;
    }

    @Override
    public void onSelectionStarted() {
        // Starting a multiselect opens the sheet with the actions for the selection.
        BottomSheetHelper.expand(sheetBehavior);
    }

    /**
     * Without a group the subtitle shows the total count of table data and the filter icon in the
     * normal colour; with a group it shows the size of the filtered result and the group name, and
     * the icon is tinted with the accent colour.
     */
    private void updateTitle(List<TierParcel> data) {
        if (filter.group == null) {
            setToolbarSubtitle(getResources().getQuantityString(R.plurals.tiere_am_betrieb, table.getData().size(), table.getData().size()));
            if (filterItem != null) {
                filterItem.setIcon(new IconDrawable(activity, FontAwesomeIcons.fa_filter).colorRes(R.color.icons).actionBarSize());
            }
        }
        else {
            // An empty group name is shown as "<Keine>", matching the label used in the groups
            // list.
            setToolbarSubtitle(getResources().getQuantityString(R.plurals.tiere_in_gruppe, data.size(), data.size(), StringUtils.defaultIfEmpty(filter.group, "<Keine>")));
            if (filterItem != null) {
                filterItem.setIcon(new IconDrawable(activity, FontAwesomeIcons.fa_filter).colorRes(R.color.accent).actionBarSize());
            }
        }
    }

    private static void bindGeschlechtIcon(IconTextView view, TierParcel tier) {
        view.setText(TierStringValueExtractors.geschlechtSymbolExtractor().extract(tier));
    }

    /**
     * While the search is expanded the filter menu item is hidden, and it is shown again on
     * collapse.
     */
    void setupSearch(MenuItem searchItem) {
        searchItem.setIcon(new IconDrawable(this.activity, FontAwesomeIcons.fa_search).colorRes(R.color.icons).actionBarSize());

        SearchView searchView = (SearchView) searchItem.getActionView();
        SearchViewHelper searchListener = new SearchViewHelper() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                filterItem.setVisible(false);
                return super.onMenuItemActionExpand(item);
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                filterItem.setVisible(true);
                return super.onMenuItemActionCollapse(item);
            }

            @Override
            public boolean onQueryTextChange(String query) {
                // Each keystroke stores the query in the shared filter and re-filters with the
                // current group too; this path has no listener, so the subtitle is not recounted.
                filter.query = query;
                table.filter(filter);
                return super.onQueryTextChange(query);
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                activity.hideKeyboard();
                return super.onQueryTextSubmit(query);
            }
        };
        searchView.setOnQueryTextListener(searchListener);
        searchItem.setOnActionExpandListener(searchListener);
        searchView.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
    }

    void showGroupFilterDialog() {
        // The current group is passed so the dialog can show it as chosen; the pick is handled by
        // applyGroupFilter.
        DialogFactory.newAnimalGroupFilterDialog(activity, groups, filter.group, this::applyGroupFilter).show();
    }

    private void applyGroupFilter(String group) {
        // A null group makes Filter accept every group, and updateTitle then returns to the total
        // count and the plain icon.
        filter.group = group;
        table.filterWithListener(filter, new FilterListener<TierParcel>() {
            @Override
            public void onFiltered(List<TierParcel> result) {
                updateTitle(result);
            }
        });
    }

    void setupFilterItem(MenuItem filterItem) {
        filterItem.setIcon(new IconDrawable(activity, FontAwesomeIcons.fa_filter).colorRes(R.color.icons).actionBarSize());
        this.filterItem = filterItem;
    }

    private void showTierPager(TierParcel item, int position) {
        // Opens the animal pager on the clicked row together with the current table data.
        CompressorNavHelper.showTierPager(activity, item, table.getData());
    }

    private void onInfoClick(TierParcel tier, View view) {
        // The selection is cleared before the history pager opens for the row whose info button
        // was tapped.
        table.clearSelection();

        CompressorNavHelper.showTierHistoriePager(activity, tier, table.getData());
    }

    private void bindInfoButton(IconButton button, TierParcel tier) {
        button.setText("{fa-info}");
        // Tints the button background with the module's content colour so it matches the header.
        button.getBackground().setColorFilter(ContextCompat.getColor(activity, tintManager.getContentColor()), PorterDuff.Mode.SRC_ATOP);
        button.setOnClickListener(view -> TierAuswahlFragment.this.onInfoClick(tier, view));
    }

    void showColumnChooser() {
        DialogFactory.showItemListDialog(activity, R.string.title_spaltenwahl, R.array.spaltenauswahl, this::onColumnChosen).show();
    }

    private void onColumnChosen(DialogInterface dialog, int which) {
        // The chosen index is saved first, because createConfiguredColumn reads it from the
        // preference to rebuild column 3 at once.
        prefs.extraColumn().put(which);
        table.setColumnConfig(3, createConfiguredColumn());
    }

    @Override
    public void onItemsSelected(List<TierParcel> selectedData) {
    }

    @Override
    public void onSelectionEnded() {
        // Hides the sheet and returns it to the main actions, so the next selection starts from
        // the first page.
        if (sheetBehavior != null) {
            BottomSheetHelper.hide(sheetBehavior);
        }
        showFirstPage();
    }

    @Override
    public void onEntryCreated(BeobachtungDialogFragment fragment, TierHistorieEintrag entry, boolean isMulti, String gruppe) {
        // The dialog stays open and in loading state until the save finishes; the error path turns
        // loading off again so the user can retry.
        fragment.setLoading(true);

        // The saved entries are built from the currently selected rows and the entry from the
        // dialog.
        restClient.saveAktionen(AktionslisteHelper.createHistoryEntries(table.getSelectedData(), entry), new RestCallback<Object>(activity, this, new RestErrorCallback(activity) {
            @Override
            public void onRestError() {
                super.onRestError();
                fragment.setLoading(false);
            }
        }) {
            @Override
            public void handleResponse(Object data) {
                // The cache is cleared before the list reload in the branch below runs.
                restClient.clearRequstCache();

                snackbarHelper.showLong(getString(R.string.success_save, gruppe));

                fragment.dismiss();

                // A type equal to "GRP", in any case, clears the selection and reloads the
                // animals; any other type keeps the selection and only returns the sheet to the
                // first page.
                if (entry.getTyp() != null && entry.getTyp().equalsIgnoreCase("GRP")) {
                    table.clearSelection();
                    loadTiere();
                }
                else {
                    showFirstPage();
                }
            }
        });
    }

    @Override
    public void onEntryUpdated(BeobachtungDialogFragment fragment, TierHistorieEintrag oldEntry, TierHistorieEintrag newEntry, String gruppe) {

    }

    @Override
    public void onEntryDeleted(BeobachtungDialogFragment fragment, TierHistorieEintrag entry, String typ) {

    }

    @Override
    public void onSave(TerminDialogFragment fragment, Termin termin) {
        // The appointment gets the selected rows before saving; on success loading is turned off
        // and the dialog closes, while the selection and sheet page stay as they are.
        fragment.setLoading(true);
        termin.setTiere(table.getSelectedData());
        restClient.saveTermin(termin, new RestCallback<Object>(activity, this, new RestErrorCallback(activity) {
            @Override
            public void onRestError() {
                super.onRestError();
                fragment.setLoading(false);
            }
        }) {
            @Override
            public void handleResponse(Object data) {
                restClient.clearRequstCache();
                fragment.setLoading(false);
                snackbarHelper.showLong(getString(R.string.success_save, "Termin"));
                fragment.dismiss();
            }
        });

    }

    @Override
    public void onDelete(TerminDialogFragment fragment, Termin termin) {

    }
}
