/*
 * Lists AktionslisteEintrag rows fetched by getAktionsliste and sorted with
 * AktionslisteComparators.sollKalbeDatumComparator(), and lets the user select several of them. A
 * bottom sheet offers two main actions. Its ViewFlipper steps from the main actions to a page of
 * BeobachtungGruppe items, and then to the types of one group. Picking a type opens an observation
 * dialog, whose result comes back through onEntryCreated; that method makes one copy of the entry
 * for each selected animal and saves them all in one call. The appointment action works the same
 * way through onSave, attaching every selected animal to the Termin. After either save succeeds,
 * the request cache is cleared and the list reloaded, and lastVisiblePosition carries the scroll
 * position into the adapter across reloads and navigation.
 */
package at.plandata.rdv4m_mobile.fragment.aktionslisten;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.appcompat.view.ActionMode;
import androidx.recyclerview.widget.RecyclerView;

import at.plandata.rdv4m.mobile.by.R;
import at.plandata.rdv4m_mobile.communication.ApiError;
import at.plandata.rdv4m_mobile.communication.callback.RestCallback;
import at.plandata.rdv4m_mobile.communication.callback.RestErrorCallback;
import at.plandata.rdv4m_mobile.dialog.BeobachtungDialogFragment;
import at.plandata.rdv4m_mobile.dialog.DialogFactory;
import at.plandata.rdv4m_mobile.dialog.TerminDialogFragment;
import at.plandata.rdv4m_mobile.domain.AktionslisteEintrag;
import at.plandata.rdv4m_mobile.domain.BeobachtungGruppe;
import at.plandata.rdv4m_mobile.domain.BeobachtungTypParcel;
import at.plandata.rdv4m_mobile.domain.Termin;
import at.plandata.rdv4m_mobile.domain.TierHistorieEintrag;
import at.plandata.rdv4m_mobile.domain.TierParcel;
import at.plandata.rdv4m_mobile.fragment.base.AbstractListMultiChoiceFragment;
import at.plandata.rdv4m_mobile.util.AktionslisteHelper;
import at.plandata.rdv4m_mobile.util.CompressorNavHelper;
import at.plandata.rdv4m_mobile.util.Logger;
import at.plandata.rdv4m_mobile.util.comparators.AktionslisteComparators;
import at.plandata.rdv4m_mobile.view.adapter.recyclerView.NeueTierAktionAdapter;
import at.plandata.rdv4m_mobile.view.adapter.recyclerView.aktionslisten.KalbenAdapter;
import at.plandata.rdv4m_mobile.view.adapter.recyclerView.item.SelectableItem;
import at.plandata.rdv4m_mobile.view.util.ViewUtils;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class KalbenFragment extends AbstractListMultiChoiceFragment<KalbenAdapter, AktionslisteEintrag>
        implements TerminDialogFragment.TerminListener, BeobachtungDialogFragment.BeobachtungListener {

    /**
     * Pages of the sheet: onAktionClick and showTypenOfGruppe each move one page forward, the back
     * items move one page back, and onDestroyActionMode returns to child 0.
     */
    private ViewFlipper flipper;
    private RecyclerView mainRecycler;
    private RecyclerView gruppenRecycler;
    private RecyclerView typenRecycler;
    /**
     * Both start empty and are filled later: gruppenAdapter once the groups arrive from the
     * server, and typenAdapter each time a group with several types is tapped.
     */
    private NeueTierAktionAdapter gruppenAdapter;
    private NeueTierAktionAdapter typenAdapter;

    /**
     * Last visible list position, captured before a save or before opening the animal pager. It is
     * copied to adapter.scrollPosition and passed to each adapter built by createAdapter, and it
     * stays null until first captured.
     */
    Integer lastVisiblePosition;

    @Override
    protected int getTintModule() {
        return 2;
    }

    @Override
    protected int getSheetLayoutRes() {
        return R.layout.sheet_kalben_erfassung;
    }

    @Override
    protected void populateBottomSheet(ViewGroup root) {
        ViewUtils.setBorderColor(activity, (ViewGroup) root.getChildAt(0), tintManager.getContentColor());

        flipper = root.findViewById(R.id.viewFlipper);
        mainRecycler = root.findViewById(R.id.rv_main);
        gruppenRecycler = root.findViewById(R.id.rv_gruppen);
        typenRecycler = root.findViewById(R.id.rv_typen);


        // Only the main page gets fixed items; the other two adapters are created without items so
        // they can be attached now and filled later through updateDataSet.
        setupAdapter(mainRecycler, createAktionenItems());
        gruppenAdapter = setupAdapter(gruppenRecycler, null);
        typenAdapter = setupAdapter(typenRecycler, null);


        // Empty subclass, so errors while loading the groups get the default RestErrorCallback
        // handling.
        RestErrorCallback kalbeErrorCallback = new RestErrorCallback(activity) {
        };

        restClient.getBeobachtungsgruppen(new RestCallback<List<BeobachtungGruppe>>(activity, this, kalbeErrorCallback) {
            @Override
            public void handleResponse(List<BeobachtungGruppe> response) {
                List<NeueTierAktionAdapter.Item> list = new ArrayList<>();
                // Groups whose type list is null or empty are dropped, so createGruppenItem can
                // rely on at least one type; for example, groups with 3, 0 and 1 types yield two
                // items.
                for (BeobachtungGruppe gruppe : response) {
                    if (gruppe.getTypen() != null && !gruppe.getTypen().isEmpty()) {
                        list.add(createGruppenItem(gruppe));
                    }
                }

                // The back item is appended last even when no group passes the filter, so the page
                // always has a way back.
                list.add(new NeueTierAktionAdapter.Item("{fa-caret-left}", "ZURÜCK", view -> showPreviousPage()));
                gruppenAdapter.updateDataSet(list);
            }
        });
    }

    /**
     * Chooses the tap action by type count: exactly one type skips the types page and opens the
     * dialog directly, while two or more show the types page. It needs a non-null, non-empty
     * getTypen(), which the caller's filter ensures.
     */
    private NeueTierAktionAdapter.Item createGruppenItem(BeobachtungGruppe grp) {
        if (grp.getTypen().size() == 1) {
            return new NeueTierAktionAdapter.Item(
                    grp.getIcon(),
                    grp.getTitle(),
                    view -> onSingleTypeClick(grp, view)
            );
        } else {
            return new NeueTierAktionAdapter.Item(
                    grp.getIcon(),
                    grp.getTitle(),
                    view -> showTypenOfGruppe(grp, view)
            );
        }
    }

    private List<NeueTierAktionAdapter.Item>  createAktionenItems() {
        List<NeueTierAktionAdapter.Item>  list = new ArrayList<>();

        list.add(new NeueTierAktionAdapter.Item(
                "{rdv-beobachtung}",
                "Aktion / Beobachtung erfassen",
                this::onAktionClick
        ));

        list.add(new NeueTierAktionAdapter.Item(
                "{fa-calendar}",
                getString(R.string.title_termin_erfassen),
                this::onTerminClick
        ));

        return list;
    }

    private void showPreviousPage() {
        // Does nothing while the flipper is still unbound, which is the case before
        // populateBottomSheet has run.
        if (flipper == null) {
            return;
        }

        // Animations are set on every call because showNextPage sets the opposite direction;
        // without this, going back would slide the same way as going forward.
        flipper.setInAnimation(activity, android.R.anim.slide_in_left);
        flipper.setOutAnimation(activity, android.R.anim.slide_out_right);

        flipper.showPrevious();
    }

    private void showNextPage() {
        if (flipper == null) {
            return;
        }

        flipper.setInAnimation(activity, R.anim.slide_in_from_right);
        flipper.setOutAnimation(activity, R.anim.slide_out_to_left);

        flipper.showNext();
    }

    private void onSingleTypeClick(BeobachtungGruppe grp, View view) {
        // The dialog gets an empty TierParcel rather than one animal; the entry it returns is only
        // a template that onEntryCreated copies for each selected row.
        BeobachtungTypParcel typ = grp.getTypen().get(0);

        activity.showFragment(DialogFactory.newObservationForAnimalDialog(
                typ,
                new TierParcel(),
                this
        ));
    }

    /**
     * Rebuilds the types page on each tap, so it shows only the tapped group's types plus a
     * trailing back item, then moves one page forward.
     */
    private void showTypenOfGruppe(BeobachtungGruppe grp, View view) {
        List<NeueTierAktionAdapter.Item> items = new ArrayList<>();
        for (BeobachtungTypParcel typ : grp.getTypen()) {
            items.add(new NeueTierAktionAdapter.Item(
                    typ.getTyp(),
                    typ.getTitle(),
                    typView -> onTypClick(typ, typView)
            ));
        }

        items.add(new NeueTierAktionAdapter.Item(
                "{fa-caret-left}",
                "ZURÜCK",
                this::onBackClick
        ));

        typenAdapter.updateDataSet(items);
        showNextPage();
    }

    private void onBackClick(View view) {
        showPreviousPage();
    }

    private void onTypClick(BeobachtungTypParcel typ, View view) {
        activity.showFragment(DialogFactory.newObservationForAnimalDialog(
                typ,
                new TierParcel(),
                this
        ));
    }

    private void onAktionClick(View view) {
        showNextPage();
    }

    private void onTerminClick(View view) {
        // Opens the appointment dialog with no existing Termin; a save made there comes back
        // through onSave.
        activity.showFragment(DialogFactory.newAppointmentDialog(null, this, false, false));
    }

    /**
     * Each RecyclerView gets its own adapter and layout manager; the adapter is returned so
     * callers can keep it for later updateDataSet calls.
     */
    private NeueTierAktionAdapter setupAdapter(RecyclerView recyclerView, List<NeueTierAktionAdapter.Item> items) {
        NeueTierAktionAdapter adapter = new NeueTierAktionAdapter(items);

        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new SmoothScrollLinearLayoutManager(activity));

        return adapter;
    }

    /**
     * Fans the dialog's single entry out to one TierHistorieEintrag per selected row. Each copy is
     * keyed by that row's animal tsuid and takes type, code, date, remark, pinned flag and
     * locations from the template; for example, four selected rows produce four entries sent in
     * one saveAktionen call. The dialog stays in its loading state until the request ends.
     */
    @Override
    public void onEntryCreated(BeobachtungDialogFragment dialogFragment, TierHistorieEintrag e, boolean updateExisting, String typ) {
        dialogFragment.setLoading(true);
        List<TierHistorieEintrag> allEntries = new ArrayList<>();

        for (AktionslisteEintrag mdl : adapter.getSelectedModels()) {
            TierHistorieEintrag historyEntry = AktionslisteHelper.createHistoryEntry(
                    mdl.getTier().getTsuid(),
                    e.getTyp(),
                    e.getCode(),
                    e.getDatum(),
                    e.getBemerkung()
            );
            historyEntry.setPinned(e.getPinned());
            historyEntry.setLocationen(e.getLocationen());
            allEntries.add(historyEntry);
        }

        // The position is captured before the request so the list rebuilt by refresh() after a
        // successful save can return to it.
        lastVisiblePosition = adapter.getFlexibleLayoutManager().findLastVisibleItemPosition();
        adapter.scrollPosition = lastVisiblePosition;
        restClient.saveAktionen(allEntries, new RestCallback(activity, this, new RestErrorCallback(activity) {

            // Confirming the warning runs onEntryCreated again with the same template, which
            // rebuilds and resends the whole batch for the rows selected at that moment.
            private void onSaveWarningConfirmed(BeobachtungDialogFragment dialogFragment, TierHistorieEintrag tierHistorieEintrag, String typ, DialogInterface dialogInterface, int i) {
                onEntryCreated(dialogFragment, tierHistorieEintrag, true, typ);
            }

            @Override
            public void onRestError() {
                // Clears the dialog's loading state after the default error handling so the user
                // can try again.
                super.onRestError();
                dialogFragment.setLoading(false);
            }

            @Override
            public void showApiError(ApiError error) {
                // An API error whose message is exactly "Warnung" becomes a confirm dialog instead
                // of a failure; any other message gets the default error display.
                if (error.getMessage().equals("Warnung")) {
                    Logger.errorFormatted(tag, "Warning: %s", error);
                    DialogFactory.showCustomConfirmDialog(
                            activity,
                            "Warnung",
                            error.getDescription(),
                            "Speichern",
                            (dialogInterface, i) -> onSaveWarningConfirmed(dialogFragment, e, typ, dialogInterface, i),
                            "Abbrechen",
                            null
                    ).show();
                } else {
                    super.showApiError(error);
                }

            }
        }) {
            @Override
            public void handleResponse(Object response) {
                // On success the request cache is cleared before refresh() runs; the snackbar
                // names the saved type and the dialog is closed.
                restClient.clearRequstCache();
                snackbarHelper.showLong(getString(R.string.success_save, typ));
                dialogFragment.dismiss();
                refresh();
            }
        });
    }

    @Override
    public void onEntryUpdated(BeobachtungDialogFragment dialogFragment, TierHistorieEintrag oldEntry, TierHistorieEintrag newEntry, String typ) {

    }

    @Override
    public void onEntryDeleted(BeobachtungDialogFragment dialogFragment, TierHistorieEintrag e, String typ) {

    }

    @Override
    protected KalbenAdapter createAdapter() {
        // lastVisiblePosition is null on the first build and holds the captured position on later
        // builds.
        return new KalbenAdapter(
                activity,
                AktionslisteComparators.sollKalbeDatumComparator(),
                this,
                tintManager,
                lastVisiblePosition
        );
    }

    @Override
    public void onSave(TerminDialogFragment dialog, Termin t) {
        dialog.setLoading(true);
        // Every selected row's animal is attached to the appointment before it is sent; the dialog
        // keeps loading until the request succeeds or onRestError runs.
        t.setTiere(AktionslisteHelper.collectTiers(adapter.getSelectedModels()));
        restClient.saveTermin(t, new RestCallback(activity, this, new RestErrorCallback(activity) {
            @Override
            public void onRestError() {
                super.onRestError();
                dialog.setLoading(false);
            }
        }) {
            @Override
            public void handleResponse(Object response) {
                restClient.clearRequstCache();
                // Unlike the observation save, this path also clears the loading flag itself
                // before dismissing the dialog.
                dialog.setLoading(false);
                snackbarHelper.showLong(getString(R.string.success_save, "Termin"));
                dialog.dismiss();
                refresh();
            }
        });
    }

    @Override
    public void onDelete(TerminDialogFragment dialog, Termin model) {

    }

    @Override
    public void onItemEdited(SelectableItem<AktionslisteEintrag> item) {
        // Opens the pager at the tapped animal with the animals of all loaded rows, not only the
        // selected ones, then records the scroll position for when the list is shown again.
        CompressorNavHelper.showTierPager(activity, item.getModel().getTier(), AktionslisteHelper.collectTiers(
                adapter.getModels()));
        lastVisiblePosition = adapter.getFlexibleLayoutManager().findLastVisibleItemPosition();
        adapter.scrollPosition = lastVisiblePosition;
    }

    @Override
    protected void setupList() {
        // sheetBehavior is used only after super.setupList() has run.
        super.setupList();

        // Requests the groups ahead of the getBeobachtungsgruppen call that populateBottomSheet
        // makes.
        restClient.prefetchBeobachtungsgruppen();
        sheetBehavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {

            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                // keeps the list content above the sliding sheet
                int padding = (int) (bottomSheet.getHeight() + bottomSheet.getHeight() * slideOffset);
                // For a 400 px sheet, slideOffset 0.5 gives 400 + 200 = 600 px and 0 gives 400 px;
                // offsets below zero, while the sheet hides, shrink it toward 0 at -1.
                recyclerView.setPadding(0, 0, 0, padding);
            }
        });
    }

    @Override
    protected String getSelectedCountText(int selectedCount) {
        // The count is passed twice, once to pick the plural form and once as the format argument,
        // so 1 and 3 choose different forms and both show the number.
        return getResources().getQuantityString(R.plurals.tiere_ausgewaehlt, selectedCount, selectedCount);
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        super.onDestroyActionMode(mode);
        // Ending selection mode resets the sheet to its first page, so the next selection starts
        // at the main actions.
        flipper.setDisplayedChild(0);
    }

    @Override
    protected void loadItems(boolean forceLoad) {
        // The loading state is shown before the request; onRestError switches to the error state
        // and a response switches to the result count.
        showLoadingState();
        // Requests the list under the fixed key "K", passing forceLoad through unchanged.
        restClient.getAktionsliste("K", forceLoad, new RestCallback<List<AktionslisteEintrag>>(activity, this, new RestErrorCallback(activity) {
            @Override
            public void onRestError() {
                super.onRestError();
                showError();
            }
        }) {
            @Override
            public void handleResponse(List<AktionslisteEintrag> response) {
                showResult(response.size());
                adapter.loadData(response);
                snackbarHelper.showMultiselectHint(prefs.getHintMultiselectKalben());

                // contentLayout is nulled in onDestroyView, so a response that arrives after the
                // view is gone skips the border tint.
                if (contentLayout != null) {
                    ViewUtils.setBorderColor(activity, (ViewGroup) contentLayout.getChildAt(0), tintManager.getContentColor());
                }
            }
        });
    }

}
