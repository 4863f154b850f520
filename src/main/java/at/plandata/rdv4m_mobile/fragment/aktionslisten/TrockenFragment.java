/*
 * Shows the dry-off action list with multi-select and a bottom sheet that applies an action to all
 * selected animals. loadItems requests list "T" and hands it to the adapter, which is created with
 * the stored lastVisiblePosition and scrolled back to it after each load. The sheet holds a
 * ViewFlipper of three lists, for actions, observation groups and types. showNextPage and
 * showPreviousPage move between them, and ending the selection returns to the first list. The
 * observation and appointment dialogs report back here; on success the request cache is cleared
 * and the list is refreshed.
 */
package at.plandata.rdv4m_mobile.fragment.aktionslisten;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ViewFlipper;

import androidx.appcompat.view.ActionMode;
import androidx.recyclerview.widget.RecyclerView;

import at.plandata.rdv4m.mobile.by.R;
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
import at.plandata.rdv4m_mobile.util.comparators.AktionslisteComparators;
import at.plandata.rdv4m_mobile.view.adapter.recyclerView.NeueTierAktionAdapter;
import at.plandata.rdv4m_mobile.view.adapter.recyclerView.aktionslisten.TrockenAdapter;
import at.plandata.rdv4m_mobile.view.adapter.recyclerView.item.SelectableItem;
import at.plandata.rdv4m_mobile.view.util.ViewUtils;

import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Liste der trockenzustellenden Tiere (Aktionsliste "T"), nach Trockenstell-Datum sortiert. Wie
 * beim Kalben führt das Blatt unten von den Aktionen über die Beobachtungsgruppen zu den Typen;
 * Beobachtungen und Termine gelten für alle ausgewählten Tiere.
 */
public class TrockenFragment extends AbstractListMultiChoiceFragment<TrockenAdapter, AktionslisteEintrag>
        implements TerminDialogFragment.TerminListener, BeobachtungDialogFragment.BeobachtungListener {

    /**
     * Null until populateBottomSheet runs; every page method checks it before use.
     */
    private ViewFlipper flipper;
    /**
     * Filled only when getBeobachtungsgruppen answers, so the groups page stays empty until then.
     */
    private NeueTierAktionAdapter gruppenAdapter;
    /**
     * Refilled each time a group with more than one type is opened.
     */
    private NeueTierAktionAdapter typenAdapter;

    /**
     * Letzte sichtbare Zeile; nach dem Speichern oder der Rückkehr vom Tier steht die Liste
     * wieder an dieser Stelle.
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
    protected String getSelectedCountText(int selectedCount) {
        // The count both selects the plural form and fills in the number.
        return getResources().getQuantityString(R.plurals.tiere_ausgewaehlt, selectedCount, selectedCount);
    }

    @Override
    protected TrockenAdapter createAdapter() {
        // lastVisiblePosition is null on first creation; after rememberScrollPosition a recreated
        // adapter starts at the saved row.
        return new TrockenAdapter(
                activity,
                AktionslisteComparators.trockenstellenComparator(),
                this,
                tintManager,
                lastVisiblePosition
        );
    }

    @Override
    protected void populateBottomSheet(ViewGroup root) {
        // Tints the border of the sheet's first child with the content colour.
        ViewUtils.setBorderColor(activity, (ViewGroup) root.getChildAt(0), tintManager.getContentColor());

        flipper = root.findViewById(R.id.viewFlipper);

        // The actions adapter is not kept, because its two items never change.
        setupAdapter(root.findViewById(R.id.rv_main), createAktionenItems());
        gruppenAdapter = setupAdapter(root.findViewById(R.id.rv_gruppen), null);
        typenAdapter = setupAdapter(root.findViewById(R.id.rv_typen), null);

        // Groups are requested each time the sheet is populated; on error only the default
        // handling runs.
        restClient.getBeobachtungsgruppen(new RestCallback<List<BeobachtungGruppe>>(activity, this, new RestErrorCallback(activity) {
        }) {
            @Override
            public void handleResponse(List<BeobachtungGruppe> response) {
                List<NeueTierAktionAdapter.Item> items = new ArrayList<>();
                for (BeobachtungGruppe gruppe : response) {
                    // Gruppen ohne Typen haben nichts zu öffnen
                    if (gruppe.getTypen() != null && !gruppe.getTypen().isEmpty()) {
                        items.add(createGruppenItem(gruppe));
                    }
                }
                // The back item is always last; if no group has types, the page holds only ZURÜCK.
                items.add(new NeueTierAktionAdapter.Item("{fa-caret-left}", "ZURÜCK", view -> showPreviousPage()));
                gruppenAdapter.updateDataSet(items);
            }
        });
    }

    private List<NeueTierAktionAdapter.Item> createAktionenItems() {
        List<NeueTierAktionAdapter.Item> items = new ArrayList<>();
        items.add(new NeueTierAktionAdapter.Item("{rdv-beobachtung}", "Aktion / Beobachtung erfassen", view -> showNextPage()));
        items.add(new NeueTierAktionAdapter.Item("{fa-calendar}", getString(R.string.title_termin_erfassen), this::onTerminClick));
        return items;
    }

    /**
     * Eine Gruppe mit nur einem Typ öffnet den Dialog sofort, sonst werden ihre Typen gelistet.
     */
    private NeueTierAktionAdapter.Item createGruppenItem(BeobachtungGruppe gruppe) {
        // A group with one type opens the dialog directly and skips the types page; a group with
        // two or more shows the types page.
        if (gruppe.getTypen().size() == 1) {
            return new NeueTierAktionAdapter.Item(gruppe.getIcon(), gruppe.getTitle(),
                    view -> showBeobachtungDialog(gruppe.getTypen().get(0)));
        }
        return new NeueTierAktionAdapter.Item(gruppe.getIcon(), gruppe.getTitle(),
                view -> showTypenOfGruppe(gruppe));
    }

    private void showTypenOfGruppe(BeobachtungGruppe gruppe) {
        List<NeueTierAktionAdapter.Item> items = new ArrayList<>();
        for (BeobachtungTypParcel typ : gruppe.getTypen()) {
            items.add(new NeueTierAktionAdapter.Item(typ.getTyp(), typ.getTitle(), view -> showBeobachtungDialog(typ)));
        }
        items.add(new NeueTierAktionAdapter.Item("{fa-caret-left}", "ZURÜCK", view -> showPreviousPage()));
        // The data is replaced before flipping, so the new page already shows this group's types.
        typenAdapter.updateDataSet(items);
        showNextPage();
    }

    private void showBeobachtungDialog(BeobachtungTypParcel typ) {
        // Das leere Tier steht für die Auswahl; die Tiere kommen in onEntryCreated aus der Liste.
        activity.showFragment(DialogFactory.newObservationForAnimalDialog(typ, new TierParcel(), this));
    }

    private void onTerminClick(View view) {
        // null opens a new appointment; false, false marks it as not a Betriebstermin and without
        // delete. The selected animals are attached in onSave.
        activity.showFragment(DialogFactory.newAppointmentDialog(null, this, false, false));
    }

    private void showPreviousPage() {
        if (flipper == null) {
            return;
        }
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

    private NeueTierAktionAdapter setupAdapter(RecyclerView recycler, List<NeueTierAktionAdapter.Item> items) {
        NeueTierAktionAdapter aktionAdapter = new NeueTierAktionAdapter(items);
        recycler.setAdapter(aktionAdapter);
        recycler.setLayoutManager(new SmoothScrollLinearLayoutManager(activity));
        return aktionAdapter;
    }

    private void rememberScrollPosition() {
        // Stored both in the field, for an adapter built later by createAdapter, and in the
        // current adapter.
        lastVisiblePosition = adapter.getFlexibleLayoutManager().findLastVisibleItemPosition();
        adapter.scrollPosition = lastVisiblePosition;
    }

    @Override
    protected void loadItems(boolean forceLoad) {
        showLoadingState();
        restClient.getAktionsliste("T", forceLoad, new RestCallback<List<AktionslisteEintrag>>(activity, this, new RestErrorCallback(activity) {
            @Override
            public void onRestError() {
                super.onRestError();
                showError();
            }
        }) {
            @Override
            public void handleResponse(List<AktionslisteEintrag> response) {
                showResult(response.size());
                // The data is loaded before scrollToInitialPosition, so the target row exists when
                // the scroll happens.
                adapter.loadData(response);
                snackbarHelper.showMultiselectHint(prefs.getHintMultiselectTrocken());
                adapter.scrollToInitialPosition();
            }
        });
    }

    @Override
    public void onItemEdited(SelectableItem<AktionslisteEintrag> item) {
        // The pager receives the tapped animal plus all animals of the list; the scroll position
        // is saved so the list returns to this row.
        CompressorNavHelper.showTierPager(activity, item.getModel().getTier(),
                AktionslisteHelper.collectTiers(adapter.getModels()));
        rememberScrollPosition();
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        super.onDestroyActionMode(mode);
        // Nach dem Ende der Auswahl beginnt das Blatt wieder bei den Aktionen
        if (flipper != null) {
            // Child 0 is the actions page, where the sheet starts.
            flipper.setDisplayedChild(0);
        }
    }

    /* BeobachtungDialogFragment.BeobachtungListener */

    @Override
    public void onEntryCreated(BeobachtungDialogFragment dialog, TierHistorieEintrag eintrag, boolean pinnEntry, String typ) {
        dialog.setLoading(true);
        // Jedes ausgewählte Tier bekommt eine eigene Kopie des Eintrags aus dem Dialog
        List<TierHistorieEintrag> eintraege = AktionslisteHelper.createHistoryEntries(
                AktionslisteHelper.collectTiers(adapter.getSelectedModels()), eintrag);

        // Saved before the request, so refresh restores the current row.
        rememberScrollPosition();
        restClient.saveAktionen(eintraege, new RestCallback<Object>(activity, this, new RestErrorCallback(activity) {
            @Override
            public void onRestError() {
                super.onRestError();
                dialog.setLoading(false);
            }
        }) {
            @Override
            public void handleResponse(Object response) {
                // The cache is cleared before refresh so that the reload sees the new entries.
                restClient.clearRequstCache();
                snackbarHelper.showLong(getString(R.string.success_save, typ));
                dialog.dismiss();
                refresh();
            }
        });
    }

    @Override
    public void onEntryUpdated(BeobachtungDialogFragment dialog, TierHistorieEintrag eintrag, TierHistorieEintrag newEintrag, String typ) {
    }

    @Override
    public void onEntryDeleted(BeobachtungDialogFragment dialog, TierHistorieEintrag oldEntry, String typ) {
    }

    /* TerminDialogFragment.TerminListener */

    @Override
    public void onSave(TerminDialogFragment dialog, Termin termin) {
        // Loading stays on until one of the callbacks answers.
        dialog.setLoading(true);
        // Der Termin gilt für alle ausgewählten Tiere
        termin.setTiere(AktionslisteHelper.collectTiers(adapter.getSelectedModels()));
        restClient.saveTermin(termin, new RestCallback<Object>(activity, this, new RestErrorCallback(activity) {
            @Override
            public void onRestError() {
                super.onRestError();
                dialog.setLoading(false);
            }
        }) {
            @Override
            public void handleResponse(Object response) {
                // The cache is cleared before refresh so that the reloaded list reflects the new
                // appointment.
                restClient.clearRequstCache();
                dialog.setLoading(false);
                snackbarHelper.showLong(getString(R.string.success_save, "Termin"));
                dialog.dismiss();
                refresh();
            }
        });
    }

    @Override
    public void onDelete(TerminDialogFragment dialog, Termin termin) {
    }
}
