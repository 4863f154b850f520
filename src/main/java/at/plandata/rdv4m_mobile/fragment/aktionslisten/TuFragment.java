/*
 * Multi-select list of entries fetched under the key "TK", with a bottom sheet whose three buttons
 * record an observation for all selected animals. Each button calls showObservationDialog with its
 * own status. That method fetches the observation groups, opens a dialog for the "TRU" type, and
 * on confirmation saves one history entry per selected animal before clearing the request cache
 * and refreshing. showLoadingState locks the sheet and the adapter's items, and the handlers shown
 * unlock them again through showResult or showError. lastVisiblePosition is also written into the
 * adapter so that the list returns to the same row after a reload.
 */
package at.plandata.rdv4m_mobile.fragment.aktionslisten;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.core.content.ContextCompat;

import at.privinia.android.commons.util.StringUtils;
import at.plandata.rdv4m.mobile.by.R;
import at.plandata.rdv4m_mobile.communication.ApiError;
import at.plandata.rdv4m_mobile.communication.callback.RestCallback;
import at.plandata.rdv4m_mobile.communication.callback.RestErrorCallback;
import at.plandata.rdv4m_mobile.dialog.BeobachtungDialogFragment;
import at.plandata.rdv4m_mobile.dialog.DialogFactory;
import at.plandata.rdv4m_mobile.domain.AktionslisteEintrag;
import at.plandata.rdv4m_mobile.domain.BeobachtungGruppe;
import at.plandata.rdv4m_mobile.domain.BeobachtungTypParcel;
import at.plandata.rdv4m_mobile.domain.TierHistorieEintrag;
import at.plandata.rdv4m_mobile.fragment.base.AbstractListMultiChoiceFragment;
import at.plandata.rdv4m_mobile.util.AktionslisteHelper;
import at.plandata.rdv4m_mobile.util.CompressorNavHelper;
import at.plandata.rdv4m_mobile.util.comparators.AktionslisteComparators;
import at.plandata.rdv4m_mobile.view.adapter.recyclerView.aktionslisten.TuAdapter;
import at.plandata.rdv4m_mobile.view.adapter.recyclerView.item.SelectableItem;
import at.plandata.rdv4m_mobile.view.util.ViewUtils;

import com.joanzapata.iconify.widget.IconButton;

import java.util.ArrayList;
import java.util.List;

public class TuFragment
        extends AbstractListMultiChoiceFragment<TuAdapter, AktionslisteEintrag> {

    /**
     * Last visible row, saved when an entry is opened or an observation is confirmed. It is passed
     * to the adapter's constructor and copied into its scrollPosition.
     */
    protected Integer lastVisiblePosition;


    @Override
    protected void populateBottomSheet(ViewGroup container) {
        // The casts require the sheet layout to use IconButton for all three ids.
        Button btnPositive = (IconButton) container.findViewById(R.id.btn_positiv);
        Button btnNegativ = (IconButton) container.findViewById(R.id.btn_negativ);
        Button btnFraglich = (IconButton) container.findViewById(R.id.btn_fraglich);
        // The buttons stay disabled while the session is read-only, so no save can be started.
        btnPositive.setEnabled(!application.isReadOnly());
        btnNegativ.setEnabled(!application.isReadOnly());
        btnFraglich.setEnabled(!application.isReadOnly());
        // The buttons and the border of the sheet's first child all take the tint manager's
        // content color.
        ViewUtils.tintViews(ContextCompat.getColor(activity, tintManager.getContentColor()), btnPositive, btnNegativ, btnFraglich);
        ViewUtils.setBorderColor(activity, (ViewGroup)container.getChildAt(0), tintManager.getContentColor());

        // The three handlers differ only in the status they pass: "Tp", "Tf" or "Tn".
        btnPositive.setOnClickListener(v -> onPositiveClick(v));
        btnFraglich.setOnClickListener(v -> onDoubtfulClick(v));
        btnNegativ.setOnClickListener(v -> onNegativeClick(v));
    }

    private void onPositiveClick(View v) {
        showObservationDialog("Tp");
    }

    private void onDoubtfulClick(View v) {
        showObservationDialog("Tf");
    }

    private void onNegativeClick(View v) {
        showObservationDialog("Tn");
    }


    @Override
    protected TuAdapter createAdapter() {
        // Rows are ordered by letzteBelegungDatumComparator. lastVisiblePosition is read only at
        // the moment the adapter is created.
        return new TuAdapter(
                activity,
                AktionslisteComparators.letzteBelegungDatumComparator(),
                this, tintManager, lastVisiblePosition);
    }

    @Override
    public void onItemEdited(SelectableItem<AktionslisteEintrag> item) {
        // The pager gets the edited entry's animal plus the animals collected from every model in
        // the adapter.
        CompressorNavHelper.showTierPager(activity,
                item.getModel().getTier(),
                AktionslisteHelper.collectTiers(adapter.getModels()));
        lastVisiblePosition = adapter.getFlexibleLayoutManager().findLastVisibleItemPosition();
        // The row is also stored on the adapter, because loads end with scrollToInitialPosition
        // rather than scrolling from here.
        adapter.scrollPosition = lastVisiblePosition;
    }


    @Override
    protected void loadItems(boolean refresh) {
        showLoadingState();

        // The refresh flag is passed to the client unchanged.
        restClient.getAktionsliste("TK", refresh,
                new RestCallback<List<AktionslisteEintrag>>(
                        activity, this,
                        new RestErrorCallback(activity) {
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
                        snackbarHelper.showMultiselectHint(prefs.getHintMultiselectTU());

                        adapter.scrollToInitialPosition();
                    }
                });

        // Observation groups are requested alongside the list, without a callback.
        // showObservationDialog requests them again when a button is pressed.
        restClient.prefetchBeobachtungsgruppen();
    }

    @Override
    protected void showError() {
        super.showError();

        // The sheet is locked during loading and unlocked after a result or an error.
        ViewUtils.setGroupLocked(contentLayout, false);
        adapter.setAllLocked(false);
    }

    @Override
    protected void showLoadingState() {
        super.showLoadingState();

        // Both the sheet container and all adapter items are locked for the duration of a request.
        ViewUtils.setGroupLocked(contentLayout, true);
        adapter.setAllLocked(true);
    }

    @Override
    protected void showResult(int count) {
        super.showResult(count);

        // Unlocks in the same way as showError, after the parent has shown the count.
        ViewUtils.setGroupLocked(contentLayout, false);
        adapter.setAllLocked(false);
    }

    @Override
    protected String getSelectedCountText(int count) {
        // count serves both as the quantity that selects the plural form and as the format
        // argument. For example, 3 picks the plural form and fills in 3.
        return getResources().getQuantityString(R.plurals.tiere_tu_erfassen, count, count);
    }

    // Replaces the semicolon-separated Lnr values of an error by the identifiers of the selected animals.
    private String mapTierIdentifiers(String errorDetails) {
        // Example: details "12;34" with selected animals of Lnr 12 and 34, identified as "A" and
        // "B", give "A<br>B". Each Lnr takes the first selected match, and an Lnr with no selected
        // animal is left out. Details that fail the isNotEmpty check are returned unchanged.
        if (StringUtils.isNotEmpty(errorDetails)) {
            String[] lnrs = errorDetails.split(";");
            List<String> identifikationen = new ArrayList<>();

            for (String lnr : lnrs) {
                for (AktionslisteEintrag selected: adapter.getSelectedModels()) {
                    // Lnr is compared as text, through String.valueOf, against each piece of the
                    // split string.
                    if (StringUtils.equals(String.valueOf(selected.getTier().getLnr()), lnr)) {
                        identifikationen.add(selected.getTieridentifikation());
                        break;
                    }
                }
            }

            return StringUtils.join(identifikationen, "<br>");

        } else {
            return errorDetails;
        }
    }

    private void showObservationDialog(final String status) {
        // The list stays locked while the groups load. Both handlers unlock it with
        // showResult(-1), which passes -1 in place of a list size.
        showLoadingState();
        // The selection is read once, here. The dialog's callback later builds its entries from
        // this list.
        final List<AktionslisteEintrag> selectedTus = adapter.getSelectedModels();

        restClient.getBeobachtungsgruppen(
                new RestCallback<List<BeobachtungGruppe>>(activity, this,
                        new RestErrorCallback(activity) {
                            @Override
                            public void onRestError() {
                                super.onRestError();
                                showResult(-1);
                            }
                       }) {
                    @Override
                    public void handleResponse(final List<BeobachtungGruppe> response) {
                        showResult(-1);

                        // Scans every group for a type named "TRU" (case-insensitive) whose
                        // getGruppen() is non-empty. Groups with null or empty types are skipped,
                        // and if nothing matches, no dialog opens.
                        for (BeobachtungGruppe gruppe : response) {
                            if (gruppe.getTypen() != null && !gruppe.getTypen().isEmpty()) {

                                for (BeobachtungTypParcel typ : gruppe.getTypen()) {
                                    if (typ.getTyp().equalsIgnoreCase("TRU") &&
                                            typ.getGruppen() != null && !typ.getGruppen().isEmpty()) {

                                        activity.showFragment(DialogFactory.newObservationWithNoteDialog(
                                                typ, status, new BeobachtungDialogFragment.BeobachtungListener() {
                                                    @Override
                                                    public void onEntryCreated(
                                                            final BeobachtungDialogFragment dialog,
                                                            TierHistorieEintrag eintrag,
                                                            boolean buttonRightPressed,
                                                            String command) {

                                                        // One entry is built per selected animal, from its
                                                        // tsuid with type "TRU" plus the code, date, note
                                                        // and pinned flag of the dialog's entry. For
                                                        // example, 3 selected animals give 3 entries in a
                                                        // single saveAktionen call.
                                                        List<TierHistorieEintrag> eintraege = new ArrayList<>();

                                                        for (AktionslisteEintrag selectedTu: selectedTus) {
                                                            TierHistorieEintrag te = AktionslisteHelper.createHistoryEntry(
                                                                    selectedTu.getTier().getTsuid(), "TRU",
                                                                    eintrag.getCode(), eintrag.getDatum(), eintrag.getBemerkung());
                                                            te.setPinned(eintrag.getPinned());
                                                            eintraege.add(te);
                                                        }

                                                        // The row is recorded before saving, so the list can
                                                        // scroll back to it through the adapter after
                                                        // refresh.
                                                        lastVisiblePosition = adapter.getFlexibleLayoutManager().findLastVisibleItemPosition();
                                                        adapter.scrollPosition = lastVisiblePosition;

                                                        restClient.saveAktionen(
                                                                eintraege,
                                                                new RestCallback<Object>(activity, TuFragment.this,
                                                                        new RestErrorCallback(activity) {
                                                                            @Override
                                                                            public void onRestError() {
                                                                                super.onRestError();
                                                                                // The dialog is closed on the error, API-error and
                                                                                // success paths alike.
                                                                                dialog.dismiss();
                                                                                showError();
                                                                            }

                                                                            @Override
                                                                            public void showApiError(ApiError error) {
                                                                                dialog.dismiss();
                                                                                // Shows the server message as the title, and the
                                                                                // description with its Lnr values replaced by the
                                                                                // identifiers of the selected animals.
                                                                                DialogFactory.showTitledErrorDialog(activity, error.getMessage(), mapTierIdentifiers(error.getDescription())).show();
                                                                            }
                                                                        }) {

                                                                    @Override
                                                                    public void handleResponse(Object response) {
                                                                        dialog.dismiss();
                                                                        showResult(-1);
                                                                        // The count is the number of saved entries; for
                                                                        // example, 3 entries produce "3 TUs".
                                                                        snackbarHelper.showLong(getString(R.string.success_save, eintraege.size() + " TUs"));
                                                                        // The client's request cache is cleared before
                                                                        // refresh() reloads the list.
                                                                        restClient.clearRequstCache();
                                                                        refresh();
                                                                    }
                                                                });
                                                    }

                                                    @Override
                                                    public void onEntryUpdated(BeobachtungDialogFragment dialog, TierHistorieEintrag eintrag, TierHistorieEintrag updated, String command) {

                                                    }

                                                    @Override
                                                    public void onEntryDeleted(BeobachtungDialogFragment dialog, TierHistorieEintrag eintrag, String command) {

                                                    }

                                                }
                                        ));
                                        // break ends the type scan of this group after its first
                                        // match, but the outer loop still continues with the later
                                        // groups.
                                        break;
                                    }
                                }
                            }
                        }
                    }});
    }


    @Override
    protected int getTintModule() {
        return 2;
    }

    @Override
    protected int getSheetLayoutRes() {
        // This layout must provide btn_positiv, btn_negativ and btn_fraglich as IconButtons, and a
        // ViewGroup as the container's first child, because populateBottomSheet relies on both.
        return R.layout.sheet_tu_erfassung;
    }

}
