/*
 * Shows a swipeable pager with one history page per animal from a compressed animal list, plus a
 * bottom sheet of actions for the animal on screen. loadTiere sets up the views, requests the
 * observation groups and decompresses the list. populatePager then builds one history page per
 * animal, in list order. On a page change, showTier sets tier, updates the subtitle and action
 * list, and prefetches the neighbours' histories. The dialogs opened here report back through the
 * listener methods, which save or delete through restClient, clear the request cache and reload
 * the current page. tier, tiere and beobachtungsgruppen are the state shared by all these steps.
 */
package at.plandata.rdv4m_mobile.fragment;

import android.content.DialogInterface;
import android.text.Html;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ViewFlipper;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import at.privinia.android.commons.util.StringUtils;
import at.plandata.rdv4m.mobile.by.R;
import at.plandata.rdv4m_mobile.communication.ApiError;
import at.plandata.rdv4m_mobile.communication.callback.RestCallback;
import at.plandata.rdv4m_mobile.communication.callback.RestErrorCallback;
import at.plandata.rdv4m_mobile.dialog.BeobachtungDialogFragment;
import at.plandata.rdv4m_mobile.dialog.DialogFactory;
import at.plandata.rdv4m_mobile.dialog.TerminDialogFragment;
import at.plandata.rdv4m_mobile.dialog.TierhistorieFilterDialogFragment;
import at.plandata.rdv4m_mobile.domain.AnpaarungsVorschlag;
import at.plandata.rdv4m_mobile.domain.BeobachtungGruppe;
import at.plandata.rdv4m_mobile.domain.BeobachtungTypParcel;
import at.plandata.rdv4m_mobile.domain.BeobachtungWertGruppeParcel;
import at.plandata.rdv4m_mobile.domain.BeobachtungWertParcel;
import at.plandata.rdv4m_mobile.domain.Termin;
import at.plandata.rdv4m_mobile.domain.TierHistorieEintrag;
import at.plandata.rdv4m_mobile.domain.TierParcel;
import at.plandata.rdv4m_mobile.fragment.base.BaseFragment;
import at.plandata.rdv4m_mobile.util.Compressor;
import at.plandata.rdv4m_mobile.util.CompressorNavHelper;
import at.plandata.rdv4m_mobile.util.Logger;
import at.plandata.rdv4m_mobile.view.BottomSheetLayout;
import at.plandata.rdv4m_mobile.view.adapter.recyclerView.NeueTierAktionAdapter;
import at.plandata.rdv4m_mobile.view.adapter.recyclerView.TierHistorieAdapter;
import at.plandata.rdv4m_mobile.view.adapter.viewPager.DefaultFragmentPagerAdapter;
import at.plandata.rdv4m_mobile.view.util.ViewUtils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.joanzapata.iconify.IconDrawable;
import com.joanzapata.iconify.fonts.FontAwesomeIcons;

import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Registers itself as the listener of the observation, appointment and filter dialogs it opens, so
 * every save, delete or filter change made in them ends up in the methods below.
 */
public class TierHistoriePagerFragment extends BaseFragment implements BeobachtungDialogFragment.BeobachtungListener, TerminDialogFragment.TerminListener, TierhistorieFilterDialogFragment.Callback {

    byte[] compressedTiere;  // the compressed list of animals

    ViewPager viewPager;

    /**
     * actionList is filled by buildActionItems, gruppenList with the loaded observation groups
     * through gruppenAdapter, and typList with one group's types through typAdapter.
     */
    RecyclerView actionList;
    RecyclerView gruppenList;
    RecyclerView typList;

    FloatingActionButton fab;
    BottomSheetLayout bottomSheet;
    ViewFlipper flipper;

    /**
     * Both adapters are created empty in setupViews and are filled later, so setupViews must run
     * before the group response arrives or a group is clicked.
     */
    private NeueTierAktionAdapter gruppenAdapter;
    private NeueTierAktionAdapter typAdapter;

    /**
     * Set only by setupFilterMenu; updateFilterIcon dereferences it, so a filter change needs
     * setupFilterMenu to have run first.
     */
    private MenuItem filterMenuItem;

    /**
     * Null until decompression finishes. populatePager creates pages in the order of this list, so
     * an animal's list index is also its page index; showTier, refreshCurrentPage and
     * populatePager rely on that.
     */
    private List<TierParcel> tiere;
    /**
     * Built once on the first populatePager call; later calls only notify it of changes.
     */
    private DefaultFragmentPagerAdapter pagerAdapter;
    /**
     * Stays null until loadBeobachtungsgruppen gets a response. It holds the full response,
     * including groups without types, which are left out only of the group list.
     */
    private List<BeobachtungGruppe> beobachtungsgruppen;

    Compressor compressor;

    /**
     * The animal currently shown. buildActionItems reads its sex code, so it must be set before
     * setupViews runs; its position in tiere picks the pager's starting page.
     */
    TierParcel tier;

    /**
     * Runs from the delete confirmation dialog, whose dialog and which arguments are passed
     * through. On success it closes the observation dialog, reports the deletion and reloads the
     * current page; errors go to the default error callback.
     */
    private void deleteEintrag(final TierHistorieEintrag eintrag, final BeobachtungDialogFragment fragment, DialogInterface dialog, int which) {
        restClient.deleteAktion(eintrag, new RestCallback<Object>(activity, this, new RestErrorCallback(activity) {}) {
            @Override
            public void handleResponse(Object response) {
                restClient.clearRequstCache();
                fragment.dismiss();
                snackbarHelper.showLong(getString(R.string.success_delete, getString(R.string.common_aktion)));
                refreshCurrentPage();
            }
        });
    }

    /**
     * Returning true marks the menu click as handled.
     */
    private boolean onFilterMenuClick(MenuItem menuItem) {
        activity.showFragment(DialogFactory.newAnimalHistoryFilterDialog(this));
        return true;
    }

    private boolean onInfoMenuClick(MenuItem menuItem) {
        CompressorNavHelper.showTierinfoPager(activity, tier, tiere);
        return true;
    }

    /**
     * Loads the complete entry from the server first. The observation dialog therefore gets the
     * fetched entry, and because it has this fragment as its listener, its save and delete actions
     * come back here.
     */
    private void showBeobachtungDialog(final BeobachtungTypParcel typ, TierHistorieEintrag eintrag) {
        restClient.getBeobachtung(eintrag, new RestCallback<TierHistorieEintrag>(activity, this) {
            @Override
            public void handleResponse(TierHistorieEintrag entry) {
                activity.showFragment(DialogFactory.newObservationDialog(typ, entry, tier, TierHistoriePagerFragment.this));
            }
        });
    }

    /**
     * Prefetches 2 animals to the left and the right of current position.
     *
     * @param current position
     */
    private void prefetchNeighbours(int current) {
        // Loop order is +1, -1, +2, -2. Example: for current 3 in a list of 5, indices 4, 2 and 1
        // are prefetched, and index 5 throws and is skipped.
        for (int i = 1; i <= 2; i++) {
            try {
                // An index outside the list throws IndexOutOfBoundsException, which is caught so
                // the other direction is still tried; for current 0, indices -1 and -2 are skipped
                // this way.
                TierParcel entry = tiere.get(current + i);
                if (entry != null) {
                    restClient.prefetchTierHistorie(entry.getTsuid());
                }
            } catch (IndexOutOfBoundsException e) {}

            try {
                TierParcel entry = tiere.get(current - i);
                if (entry != null) {
                    restClient.prefetchTierHistorie(entry.getTsuid());
                }
            } catch (IndexOutOfBoundsException e) {}
        }
    }

    /**
     * Picks the accent colour only when a stored exclusion value exists and is non-empty, and the
     * normal icon colour otherwise. It runs at menu setup and after every filter change.
     */
    private void updateFilterIcon() {
        // if the filter is active
        int color = prefs.getTierhistorieExcludedItems().exists() && StringUtils.isNotEmpty(prefs.getTierhistorieExcludedItems().get())
                ? R.color.accent
                : R.color.icons;

        filterMenuItem.setIcon(new IconDrawable(activity, FontAwesomeIcons.fa_filter)
                .colorRes(color)
                .actionBarSize()
        );
    }

    /**
     * Builds an HTML message: the animal's identification in bold, then one line per suggestion.
     * Html.fromHtml renders it in the dialog.
     */
    private void showAnpaarungsvorschlaege(List<AnpaarungsVorschlag> vorschlaege) {
        StringBuilder message = new StringBuilder();
        message.append("<b>").append(tier.getTieridentifikation()).append("</b><p>");
        // An empty list shows only the notice; the save button is also left out further down.
        if (vorschlaege.size() == 0) {
            message.append("Keine Vorschläge!");
        }
        for (AnpaarungsVorschlag v : vorschlaege) {
            // Each line reads rank, dot, name and optional number; for example rank 1, name A and
            // number 7 give "1. A - 7<br>".
            message.append(v.getReihung()).append(". ").append(v.getName());
            if (v.getNummer() != null) {
                message.append(" - ").append(v.getNummer());
            }
            message.append("<br>");
        }

        // save
        DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                RestCallback<List<AnpaarungsVorschlag>> cb = new RestCallback<List<AnpaarungsVorschlag>>(activity, TierHistoriePagerFragment.this, new RestErrorCallback(activity) {}) {
                    @Override
                    public void handleResponse(List<AnpaarungsVorschlag> response) {
                        restClient.clearRequstCache();
                        new AlertDialog.Builder(activity)
                                .setMessage("Anpaarungsvorschläge gespeichert!")
                                .setCancelable(false)
                                .setPositiveButton("OK", null)
                                .create()
                                .show();
                    }
                };
                // Repeats the calculation for the same animal and breed, with the flag set to
                // true. A success clears the request cache and confirms the save in a dialog that
                // cannot be cancelled.
                restClient.getOptibullCalc(tier.getTsuid(), tier.getRasse(), true, cb);
            }
        };

        AlertDialog.Builder b = new AlertDialog.Builder(activity)
                .setTitle("Anpaarungsvorschläge")
                .setMessage(Html.fromHtml(message.toString()))
                .setCancelable(false)
                .setNegativeButton("Abbrechen", null);
        // Saving is offered only when there is at least one suggestion and the application is not
        // read-only; otherwise the dialog has just the cancel button.
        if (vorschlaege.size() > 0 && !application.isReadOnly()) {
            b.setPositiveButton("Speichern", clickListener);
        }
        b.create().show();
    }

    private NeueTierAktionAdapter.Item createGruppenItem(BeobachtungGruppe gruppe) {
        // if there is only one item in that group, simply call the dialog
        // if there are more, show a list and let user decide
        NeueTierAktionAdapter.Item item;
        if (gruppe.getTypen().size() == 1) {
            item = new NeueTierAktionAdapter.Item(
                    gruppe.getIcon(),
                    gruppe.getTitle(),
                    v -> openSingleTyp(gruppe, v)
            );
        } else {
            item = new NeueTierAktionAdapter.Item(
                    gruppe.getIcon(),
                    gruppe.getTitle(),
                    v -> showGruppenTypen(gruppe, v)
            );
        }
        return item;
    }

    /**
     * Rebuilt for each animal, because the entries depend on the selected farm's flags, the
     * animal's sex code, read-only mode and the OPTIBULL permission. The order is action,
     * appointment, optional EBB, optional time span, HIT, optional death report, optional mating
     * suggestion.
     */
    private List<NeueTierAktionAdapter.Item> buildActionItems() {
        List<NeueTierAktionAdapter.Item> items = new ArrayList<>();
        items.add(new NeueTierAktionAdapter.Item(
                "{rdv-beobachtung}",
                "Aktion / Beobachtung",
                this::onAktionClick
        ));
        items.add(new NeueTierAktionAdapter.Item(
                "{fa-calendar}",
                getString(R.string.title_termin_erfassen),
                this::onTerminClick
        ));
        // The EBB and time span entries both use the same icon and are added only when the
        // selected farm has the matching flag.
        if (application.getSelectedBetrieb().isEbb()) {
            items.add(new NeueTierAktionAdapter.Item(
                    "{rdv-sperma}",
                    getString(R.string.title_ebb),
                    this::onEbbClick
            ));
        }

        // Zeitraumbedecker
        if (application.getSelectedBetrieb().isZeitraumbedecker()) {
            items.add(new NeueTierAktionAdapter.Item(
                    "{rdv-sperma}",
                    getString(R.string.title_zrb),
                    this::onZeitraumClick
            ));
        }

        items.add(new NeueTierAktionAdapter.Item(
                "HIT",
                getString(R.string.title_hit),
                this::onHitClick
        ));
        // The death report entry is offered only when the sex code is "w", in either case.
        if (StringUtils.isEqual(tier.getGeschlecht(), "w")) {
            items.add(new NeueTierAktionAdapter.Item(
                    "Tod",
                    getString(R.string.meldung_totgeburt_no_hit),
                    this::onTodClick
            ));
        }
        // Offered only when the sex code does not equal "M", the application is writable and the
        // user holds the "E" permission for OPTIBULL. Clicking it first asks for confirmation, and
        // only then requests the calculation.
        if (!StringUtils.isEqual(tier.getGeschlecht(), "M") && !application.isReadOnly() && application.hasPermission("OPTIBULL", "E")) {
            // Anpaarungsvorschlag
            items.add(new NeueTierAktionAdapter.Item(
                    "{rdv-optibull}",
                    getString(R.string.title_anpaarungsvorschlag),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // close bottom sheet
                            bottomSheet.contractFab();
                            // Confirming runs the calculation with the flag false and passes the
                            // returned list to showAnpaarungsvorschlaege, whose save button
                            // repeats the call with true.
                            DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    RestCallback<List<AnpaarungsVorschlag>> cb = new RestCallback<List<AnpaarungsVorschlag>>(activity, TierHistoriePagerFragment.this, new RestErrorCallback(activity) {}) {
                                        @Override
                                        public void handleResponse(List<AnpaarungsVorschlag> response) {
                                            // show list
                                            showAnpaarungsvorschlaege(response);
                                        }
                                    };
                                    restClient.getOptibullCalc(tier.getTsuid(), tier.getRasse(), false, cb);
                                }
                            };
                            new AlertDialog.Builder(activity)
                                    .setTitle("Anpaarungsvorschlag berechnen")
                                    .setMessage(Html.fromHtml(getString(R.string.anpaarungsvorschlag_description)))
                                    .setCancelable(false)
                                    .setPositiveButton("Berechnen", clickListener)
                                    .setNegativeButton("Abbrechen", null)
                                    .create()
                                    .show();
                        }
                    }
            ));
        }
        return items;
    }

    /**
     * Turns the server's groups into list items, skipping groups with a null or empty type list,
     * then stores the full response and fills gruppenAdapter. Because it runs before the animal
     * list is decompressed, the group list can be filled before any page exists.
     */
    private void loadBeobachtungsgruppen() {
        restClient.getBeobachtungsgruppen(new RestCallback<List<BeobachtungGruppe>>(activity, this, new RestErrorCallback(activity) {}) {
            @Override
            public void handleResponse(List<BeobachtungGruppe> response) {
                List<NeueTierAktionAdapter.Item> gruppenItems = new ArrayList<>();
                for (BeobachtungGruppe gruppe : response) {
                    // skip empty groups
                    if (gruppe.getTypen() == null || gruppe.getTypen().isEmpty()) {
                        continue;
                    }
                    gruppenItems.add(createGruppenItem(gruppe));
                }
                // This is assigned only on success, so onItemClick keeps refusing to search until
                // a response has arrived.
                beobachtungsgruppen = response;
                gruppenAdapter.updateDataSet(gruppenItems);
            }
        });
    }

    /**
     * The flipper holds one in/out animation pair, so each direction sets its own pair before
     * moving: back slides in from the left, forward from the right.
     */
    private void showPreviousPage() {
        flipper.setInAnimation(activity, android.R.anim.slide_in_left);
        flipper.setOutAnimation(activity, android.R.anim.slide_out_right);
        flipper.showPrevious();
    }

    private void showNextPage() {
        flipper.setInAnimation(activity, R.anim.slide_in_from_right);
        flipper.setOutAnimation(activity, R.anim.slide_out_to_left);
        flipper.showNext();
    }

    private void openSingleTyp(BeobachtungGruppe gruppe, View v) {
        // Only groups with exactly one type get this handler, and empty groups never become items,
        // so get(0) always has an element here.
        activity.showFragment(DialogFactory.newObservationForAnimalDialog(gruppe.getTypen().get(0), tier, this));
    }

    /**
     * Fills typAdapter with one item per type of the group before advancing, so the types are
     * already in place when the next child is shown. Each item opens the observation dialog for
     * that type and the current animal.
     */
    private void showGruppenTypen(BeobachtungGruppe gruppe, View v) {
        List<NeueTierAktionAdapter.Item> items = new ArrayList<>();
        for (BeobachtungTypParcel typ : gruppe.getTypen()) {
            items.add(new NeueTierAktionAdapter.Item(
                    typ.getTyp(),
                    typ.getTitle(),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            activity.showFragment(DialogFactory.newObservationForAnimalDialog(typ, tier, TierHistoriePagerFragment.this));
                        }
                    }
            ));
        }
        typAdapter.updateDataSet(items);
        showNextPage();
    }

    /**
     * Only advances the flipper; the group items were already filled when loadBeobachtungsgruppen
     * got its response, and stay empty until then.
     */
    private void onAktionClick(View v) {
        showNextPage();
    }

    /**
     * The sheet is closed before the dialog opens. A null appointment is passed, and onSave
     * attaches the current animal before saving.
     */
    private void onTerminClick(View v) {
        bottomSheet.contractFab();
        activity.showFragment(DialogFactory.newAppointmentDialog(null, this, false, false));
    }

    /**
     * This handler and the HIT, time span and death report handlers open a full fragment for the
     * current animal and leave the sheet as it is.
     */
    private void onEbbClick(View v) {
        activity.showFragment(FragmentFactory.createEbb(activity, tier));
    }

    private void onZeitraumClick(View v) {
        activity.showFragment(FragmentFactory.createZrb(activity, tier));
    }

    private void onHitClick(View v) {
        activity.showFragment(FragmentFactory.createHitDashboard(activity, tier));
    }

    private void onTodClick(View v) {
        activity.showFragment(FragmentFactory.createTotgeburt(activity, tier));
    }

    @Override
    protected int getTintModule() {
        return 1;
    }

    /**
     * Returns the flipper to its first child and opens the sheet.
     */
    void resetSheet() {
        flipper.setDisplayedChild(0);
        bottomSheet.expandFab();
    }

    /**
     * Sets the animal to show. Called via onPageScrolled on the view pager.
     *
     * @param current index of the current page
     */
    void showTier(int current) {
        // Page callbacks can arrive while the fragment has no view; in that case nothing changes,
        // tier included.
        if (getView() == null) {
            return;
        }
        // Order matters: tier must be updated before refreshActions, because buildActionItems
        // reads its sex code.
        tier = tiere.get(current);
        setToolbarSubtitle(tier.getHeaderString());
        refreshActions();
        prefetchNeighbours(current);
    }

    /**
     * Finds the page through the animal's list index, which equals its page index, and casts it to
     * the history page type to reload it.
     */
    public void refreshCurrentPage() {
        ((TierHistorieFragment) pagerAdapter.getItem(tiere.indexOf(tier))).reload();
    }

    void setupFilterMenu(MenuItem filterMenuItem) {
        // Stored before updateFilterIcon, which reads the field.
        this.filterMenuItem = filterMenuItem;
        updateFilterIcon();
        filterMenuItem.setOnMenuItemClickListener(this::onFilterMenuClick);
    }

    void setupInfoMenu(MenuItem infoMenuItem) {
        infoMenuItem.setIcon(
                new IconDrawable(activity, FontAwesomeIcons.fa_info_circle)
                        .colorRes(R.color.icons)
                        .actionBarSize()
        );
        infoMenuItem.setOnMenuItemClickListener(this::onInfoMenuClick);
    }

    /**
     * Does nothing until setupViews has set the adapter; after that, each call replaces all items
     * for the current animal.
     */
    void refreshActions() {
        NeueTierAktionAdapter adapter = (NeueTierAktionAdapter) actionList.getAdapter();
        if (adapter != null) {
            adapter.updateDataSet(buildActionItems());
        }
    }

    /* TerminDialogFragment.TerminListener */

    @Override
    public void onDelete(TerminDialogFragment dialog, Termin t) {
        // The dialog shows a loading state while the request runs. Both outcomes close the dialog
        // and reload the page; the error path also shows a delete error message after the default
        // error handling.
        dialog.setLoading(true);
        restClient.deleteTermin(t, new RestCallback<Object>(activity, this, new RestErrorCallback(activity) {
            @Override
            public void onRestError() {
                super.onRestError();
                dialog.setLoading(false);
                snackbarHelper.showLong(getString(R.string.error_delete, "Termin"));
                dialog.dismiss();
                refreshCurrentPage();
            }
        }) {
            @Override
            public void handleResponse(Object response) {
                restClient.clearRequstCache();
                dialog.setLoading(false);
                snackbarHelper.showLong(getString(R.string.success_delete, "Termin"));
                dialog.dismiss();
                refreshCurrentPage();
            }
        });
    }

    /* BaseFragment */

    @Override
    public boolean onBackIntercepted() {
        // Back is consumed while the sheet is open: from a later flipper child it steps back one
        // child, from the first child it closes the sheet. Only with the sheet closed does the
        // base class decide.
        if (bottomSheet.isFabExpanded()) {
            // either from aktion step to the first step or close bottom sheet
            if (flipper.getDisplayedChild() != 0) {
                showPreviousPage();
            } else {
                bottomSheet.contractFab();
            }
            return true;
        } else {
            return super.onBackIntercepted();
        }
    }

    /* BeobachtungDialogFragment.BeobachtungListener */

    @Override
    public void onEntryUpdated(BeobachtungDialogFragment fragment, TierHistorieEintrag oldEntry, TierHistorieEintrag newEntry, String type) {
        // The request cache is cleared both before and after saving, and the save passes false as
        // its edit flag. On error only the loading state ends, so the dialog stays open with its
        // values.
        fragment.setLoading(true);
        hideBottomSheet();
        restClient.clearRequstCache();
        restClient.saveAktion(newEntry, false, new RestCallback<Object>(activity, this, new RestErrorCallback(activity) {
            @Override
            public void onRestError() {
                super.onRestError();
                fragment.setLoading(false);
            }
        }) {
            @Override
            public void handleResponse(Object response) {
                restClient.clearRequstCache();
                snackbarHelper.showLong(getString(R.string.success_save, type));
                fragment.dismiss();
                refreshCurrentPage();
            }
        });
    }

    /* TierhistorieFilterDialogFragment.Callback */

    @Override
    public void onFilterChanged() {
        // Every page is asked to refresh its adapter, not to reload from the server, and null
        // pages are skipped; the filter icon is recoloured afterwards.
        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            TierHistorieFragment fragment = (TierHistorieFragment) pagerAdapter.getItem(i);
            if (fragment != null) {
                fragment.refreshAdapter();
            }
        }
        updateFilterIcon();
    }

    @Override
    public void onEntryCreated(BeobachtungDialogFragment fragment, final TierHistorieEintrag eintrag, boolean edit, final String type) {
        // The sheet is closed and the dialog put into a loading state before the save. On error
        // the loading state ends and the dialog stays open.
        hideBottomSheet();
        fragment.setLoading(true);
        restClient.saveAktion(eintrag, edit, new RestCallback<Object>(activity, this, new RestErrorCallback(activity) {
            @Override
            public void onRestError() {
                super.onRestError();
                fragment.setLoading(false);
            }

            @Override
            public void showApiError(ApiError error) {
                // An API error whose message equals "Warnung" is logged and shown as a
                // confirmation dialog. Confirming calls onEntryCreated again with the same entry
                // and edit set to true, and that new request can raise another warning.
                if (error.getMessage().equals("Warnung")) {
                    Logger.errorFormatted(tag, "Warning: " + error.toString());

                    DialogFactory.showCustomConfirmDialog(getContext(), "Warnung", error.getDescription(), "Speichern", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            onEntryCreated(fragment, eintrag, true, type);
                        }
                    }, "Abbrechen", null).show();
                } else {
                    // Any other API error gets the callback's default handling.
                    super.showApiError(error);
                }
            }
        }) {
            @Override
            public void handleResponse(Object response) {
                restClient.clearRequstCache();
                snackbarHelper.showLong(getString(R.string.success_save, type));
                fragment.dismiss();
                refreshCurrentPage();
            }
        });
    }

    /* Helpers */

    void loadTiere() {
        // setupViews must run first, so that the adapters exist before the group response or the
        // decompressed list arrive. Both requests run independently of each other.
        setupViews();
        loadBeobachtungsgruppen();
        compressor.decompress(compressedTiere, TierParcel.class, new Compressor.DecompressionCallback<List<TierParcel>>() {
            @Override
            public void onStart() {
                activity.showProgress();
            }

            @Override
            public void onError(String error) {
                activity.hideProgress();
                snackbarHelper.showLong(error);
            }

            @Override
            public void onDecompressed(List<TierParcel> result) {
                // Decompression may finish after the fragment has been detached; the result is
                // then dropped and the progress indicator is left untouched.
                if (!isAdded()) {
                    return;
                }
                activity.hideProgress();
                tiere = result;
                populatePager();
            }
        });
    }

    /**
     * Only the sheet is null-checked; the flipper is reset to its first child every time.
     */
    void hideBottomSheet() {
        if (bottomSheet != null) {
            bottomSheet.contractFab();
        }
        flipper.setDisplayedChild(0);
    }

    // All views depending on the layout of the individual view are initialised here.
    void setupViews() {
        // Tints the flipper's border with the tint manager's content colour.
        ViewUtils.setBorderColor(activity, flipper, tintManager.getContentColor());
        if (fab != null) {
            fab.setImageDrawable(
                    new IconDrawable(activity, FontAwesomeIcons.fa_plus).colorRes(android.R.color.white)
            );
        }
        if (bottomSheet != null) {
            bottomSheet.setFab(fab);
            // Any touch on the sheet resets the flipper to its first child. Returning false leaves
            // the touch unconsumed, so the sheet still handles it.
            bottomSheet.setTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    flipper.setDisplayedChild(0);
                    return false;
                }
            });
        }

        // Needs tier already set, because buildActionItems reads its sex code.
        NeueTierAktionAdapter tierAktionAdapter = new NeueTierAktionAdapter(buildActionItems());
        actionList.setAdapter(tierAktionAdapter);
        actionList.setLayoutManager(new SmoothScrollLinearLayoutManager(activity));

        // The group and type adapters start with no data and are filled by loadBeobachtungsgruppen
        // and showGruppenTypen.
        gruppenAdapter = new NeueTierAktionAdapter(null);
        gruppenList.setAdapter(gruppenAdapter);
        gruppenList.setLayoutManager(new SmoothScrollLinearLayoutManager(activity));

        typAdapter = new NeueTierAktionAdapter(null);
        typList.setAdapter(typAdapter);
        typList.setLayoutManager(new SmoothScrollLinearLayoutManager(activity));
    }

    /* TerminDialogFragment.TerminListener */

    @Override
    public void onSave(TerminDialogFragment dialog, Termin t) {
        // The appointment is tied to the current animal before saving. On error only the loading
        // state ends, leaving the dialog open.
        dialog.setLoading(true);
        t.setTier(tier);
        restClient.saveTermin(t, new RestCallback<Object>(activity, this, new RestErrorCallback(activity) {
            @Override
            public void onRestError() {
                super.onRestError();
                dialog.setLoading(false);
            }
        }) {
            @Override
            public void handleResponse(Object response) {
                restClient.clearRequstCache();
                dialog.setLoading(false);
                snackbarHelper.showLong(getString(R.string.success_save, "Termin"));
                dialog.dismiss();
                refreshCurrentPage();
            }
        });
    }

    /**
     * If its an appointment, show a dialog to edit.
     * Otherwise find the matching BeobachtungTypParcel and open the observation dialog
     * (with the exact value set, so user can change it)
     *
     * @param item the clicked history item
     */
    public void onItemClick(TierHistorieAdapter.Item item) {
        // Appointment entries are fetched and opened in the appointment dialog. Any other entry is
        // matched to an observation type through its code, and the observation dialog is opened
        // only if a type is found.
        TierHistorieEintrag entry = item.getEintrag();
        // Only entries of type "T" that carry a code take the appointment path; those without a
        // code fall through to the type search.
        if (StringUtils.isEqual(entry.getTyp(), "T") && entry.getCode() != null) {
            activity.showProgress();
            restClient.getTermin(entry.getCode(), new RestCallback<Termin>(activity, this, new RestErrorCallback(activity) {
                @Override
                public void onRestError() {
                    super.onRestError();
                    activity.hideProgress();
                }
            }) {
                @Override
                public void handleResponse(Termin response) {
                    activity.hideProgress();
                    activity.showFragment(DialogFactory.newAppointmentDialog(response, TierHistoriePagerFragment.this, false, true));
                }
            });
            return;
        }

        // check if loaded
        if (beobachtungsgruppen == null) {
            // Without loaded groups no type can be matched, so the user is asked to try again
            // later.
            snackbarHelper.showShort("Beobachtungsgruppen werden noch geladen, bitte später probieren.");
            return;
        }

        // get the type via code
        BeobachtungTypParcel typ = null;
        // First pass: the entry's code is compared exactly with each type's own code.
        for (BeobachtungGruppe gruppe : beobachtungsgruppen) {
            for (BeobachtungTypParcel t : gruppe.getTypen()) {
                if (t.getTyp().equals(entry.getCode())) {
                    typ = t;
                    break;
                }
            }
        }

        // if not found, search the values of each type
        if (typ == null) {
            // Second pass, reached only without a type match: the entry's code is compared
            // case-insensitively with every value code of every type, so an entry code "ab"
            // matches a value code "AB".
            for (BeobachtungGruppe gruppe : beobachtungsgruppen) {
                for (BeobachtungTypParcel t : gruppe.getTypen()) {
                    for (BeobachtungWertGruppeParcel wg : t.getGruppen()) {
                        for (BeobachtungWertParcel w : wg.getWerte()) {
                            if (w.getCode().equalsIgnoreCase(entry.getCode())) {
                                typ = t;
                                break;
                            }
                        }
                    }
                }
            }
        }

        // When neither pass matches, the click is silently ignored.
        if (typ == null) {
            return;
        }

        showBeobachtungDialog(typ, entry);
    }

    @Override
    public void onEntryDeleted(BeobachtungDialogFragment fragment, final TierHistorieEintrag eintrag, String type) {
        // A null entry leaves everything unchanged, including the sheet.
        if (eintrag == null) {
            return;
        }
        hideBottomSheet();
        // Asks for confirmation with the entry's remark as the message; only confirming calls
        // deleteEintrag.
        DialogFactory.showConfirmDialog(activity, getString(R.string.common_loeschen), eintrag.getBemerkung(), (dialog, which) -> deleteEintrag(eintrag, fragment, dialog, which)).show();
    }

    protected void populatePager() {
        // The decompression callback may arrive after detachment, so nothing is built then.
        if (!isAdded()) {
            return;
        }
        if (pagerAdapter != null) {
            pagerAdapter.notifyDataSetChanged();
        } else {
            // One history page per animal, in list order, each with this fragment as its host;
            // this is what makes list index and page index equal.
            List<Fragment> fragments = new LinkedList<>();
            for (TierParcel t : tiere) {
                fragments.add(FragmentFactory.createTierHistorie(activity, t, this));
            }
            pagerAdapter = new DefaultFragmentPagerAdapter<>(getChildFragmentManager(), fragments);
        }
        viewPager.setAdapter(pagerAdapter);
        // Keeps up to five pages on each side of the current one alive.
        viewPager.setOffscreenPageLimit(5);
        // Starts on the current animal's page, found by its index in tiere.
        viewPager.setCurrentItem(tiere.indexOf(tier));
        // showTier normally runs from page callbacks; it is called directly here for page 0, so
        // the first animal's subtitle, actions and prefetch are set up.
        if (viewPager.getCurrentItem() == 0) {
            showTier(0);
        }
    }

}
