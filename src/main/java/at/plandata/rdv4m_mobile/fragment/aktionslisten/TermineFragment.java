/*
 * Lists the farm's appointments for the chosen art and connects the adapter, the appointment
 * dialog and the done dialog to the REST client. loadItems fetches the list for the current art,
 * and every successful save or delete ends in reload, which clears the request cache before
 * fetching. Marking an appointment done can chain a second save for a follow-up, and reload runs
 * only after the last request in that chain. A dialog's loading state is switched on before its
 * request and switched off, or the dialog dismissed, in both callbacks.
 */
package at.plandata.rdv4m_mobile.fragment.aktionslisten;

import android.view.MenuItem;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import at.plandata.rdv4m.mobile.by.R;
import at.plandata.rdv4m_mobile.communication.callback.RestCallback;
import at.plandata.rdv4m_mobile.communication.callback.RestErrorCallback;
import at.plandata.rdv4m_mobile.dialog.DialogFactory;
import at.plandata.rdv4m_mobile.dialog.TerminDialogFragment;
import at.plandata.rdv4m_mobile.dialog.TerminErledigenDialogFragment;
import at.plandata.rdv4m_mobile.domain.Termin;
import at.plandata.rdv4m_mobile.fragment.base.AbstractListFragmentNew;
import at.plandata.rdv4m_mobile.view.adapter.recyclerView.aktionslisten.TerminAdapter;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.joanzapata.iconify.IconDrawable;
import com.joanzapata.iconify.fonts.FontAwesomeIcons;

import eu.davidea.flexibleadapter.common.FlexibleItemDecoration;

import java.util.List;

import org.joda.time.LocalDate;

/**
 * Termine des Betriebs. Das Menü wählt aktuelle, erledigte oder alle Termine; ein offener Termin
 * wird durch Antippen bearbeitet, mit dem Haken erledigt und mit dem Papierkorb gelöscht. Der
 * Button legt einen Betriebstermin an.
 */
public class TermineFragment extends AbstractListFragmentNew<TerminAdapter, TerminAdapter.Item, Termin>
        implements TerminAdapter.Callback, TerminDialogFragment.TerminListener, TerminErledigenDialogFragment.Callback {

    /**
     * Bound by the subclass in onViewChanged; setupFragment uses it, so it must not run before the
     * views are bound.
     */
    FloatingActionButton fab;

    /** Filter für getTermine, einer von Termin.ART_AKTUELL, ART_ERLEDIGT, ART_ALLE. */
    String art = Termin.ART_AKTUELL;

    @Override
    protected int getTintModule() {
        return 2;
    }

    @Override
    protected TerminAdapter createAdapter() {
        // The read-only state is passed once, when the adapter is created.
        return new TerminAdapter(this, application.isReadOnly());
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        return new FlexibleItemDecoration(activity).withDefaultDivider().withDrawDividerOnLastItem(true);
    }

    @Override
    protected void setupFragment() {
        // Neue Betriebstermine nur in einer Sitzung, die speichern darf
        fab.setVisibility(application.isReadOnly() ? View.GONE : View.VISIBLE);
        fab.setImageDrawable(new IconDrawable(activity, FontAwesomeIcons.fa_plus).colorRes(android.R.color.white));
        // A null termin opens a new appointment; true marks it as a Betriebstermin and false hides
        // the delete option, matching the meaning of these flags in onItemClick.
        fab.setOnClickListener(view -> activity.showFragment(DialogFactory.newAppointmentDialog(null, this, true, false)));
        super.setupFragment();
    }

    @Override
    protected void loadItems(boolean refresh) {
        showLoading();
        // Requests the list for the current art; the refresh flag is not passed on.
        restClient.getTermine(art, new RestCallback<List<Termin>>(activity, this, new RestErrorCallback(activity) {
            @Override
            public void onRestError() {
                // On error the refresh indicator stops and the empty action is set up in place of
                // a result.
                super.onRestError();
                hideRefreshing();
                setupEmptyAction();
            }
        }) {
            @Override
            public void handleResponse(List<Termin> termine) {
                adapter.setTermine(termine);
                showResult(termine.size());
            }
        });
    }

    private void reload() {
        // The cache is cleared first so that the following load sees the changes just saved or
        // deleted.
        restClient.clearRequstCache();
        loadItems(true);
    }

    /**
     * Verbindet die drei Filter-Einträge des Menüs mit ihrer Termin-Art; der aktuelle ist
     * angehakt.
     */
    void setupFilterMenu(MenuItem filterItem, MenuItem aktuellItem, MenuItem erledigtItem, MenuItem alleItem) {
        // The filter icon is tinted with R.color.icons at action bar size.
        filterItem.setIcon(new IconDrawable(activity, FontAwesomeIcons.fa_filter).colorRes(R.color.icons).actionBarSize());
        bindFilterItem(aktuellItem, Termin.ART_AKTUELL);
        bindFilterItem(erledigtItem, Termin.ART_ERLEDIGT);
        bindFilterItem(alleItem, Termin.ART_ALLE);
    }

    private void bindFilterItem(MenuItem item, String itemArt) {
        // Only the item whose art equals the current one starts checked; with art set to
        // ART_ERLEDIGT only erledigtItem is checked.
        item.setChecked(itemArt.equals(art));
        item.setOnMenuItemClickListener(menuItem -> {
            // Tapping the item that is already checked does nothing; true is returned in every
            // case, so the click counts as handled.
            if (!menuItem.isChecked()) {
                menuItem.setChecked(true);
                art = itemArt;
                loadItems(true);
            }
            return true;
        });
    }

    /**
     * dialog is null when the delete comes from the list's trash icon and non-null when it comes
     * from the appointment dialog, which is then dismissed on success or taken out of loading on
     * error.
     */
    private void deleteTermin(Termin termin, TerminDialogFragment dialog) {
        restClient.deleteTermin(termin, new RestCallback<Object>(activity, this, new RestErrorCallback(activity) {
            @Override
            public void onRestError() {
                super.onRestError();
                if (dialog != null) {
                    dialog.setLoading(false);
                }
                snackbarHelper.showLong(getString(R.string.error_delete, "Termin"));
            }
        }) {
            @Override
            public void handleResponse(Object response) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                snackbarHelper.showLong(getString(R.string.success_delete, "Termin"));
                reload();
            }
        });
    }

    /* TerminAdapter.Callback */

    @Override
    public void onItemClick(Termin termin, TerminAdapter.Item item) {
        // Ein Termin ohne Tier ist ein Betriebstermin; ein offener Termin darf gelöscht werden
        activity.showFragment(DialogFactory.newAppointmentDialog(termin, this, termin.getTier() == null, true));
    }

    @Override
    public void onDoneClick(Termin termin, TerminAdapter.Item item) {
        // The done dialog reports back through onSaved.
        activity.showFragment(DialogFactory.newTerminErledigenDialog(termin, this));
    }

    @Override
    public void onDeleteClick(Termin termin, TerminAdapter.Item item) {
        // The confirm dialog shows getTypUndWert as its message and passes no dialog to
        // deleteTermin.
        DialogFactory.showConfirmDialog(activity, getString(R.string.common_loeschen), termin.getTypUndWert(),
                (dialog, which) -> deleteTermin(termin, null)).show();
    }

    /* TerminDialogFragment.TerminListener */

    @Override
    public void onSave(TerminDialogFragment dialog, Termin termin) {
        // Loading is switched on before the request; both callbacks switch it off again.
        dialog.setLoading(true);
        restClient.saveTermin(termin, new RestCallback<Object>(activity, this, new RestErrorCallback(activity) {
            @Override
            public void onRestError() {
                super.onRestError();
                dialog.setLoading(false);
            }
        }) {
            @Override
            public void handleResponse(Object response) {
                dialog.setLoading(false);
                snackbarHelper.showLong(getString(R.string.success_save, "Termin"));
                dialog.dismiss();
                reload();
            }
        });
    }

    @Override
    public void onDelete(TerminDialogFragment dialog, Termin termin) {
        // deleteTermin ends the loading state: it dismisses the dialog on success and resets
        // loading on error.
        dialog.setLoading(true);
        deleteTermin(termin, dialog);
    }

    /* TerminErledigenDialogFragment.Callback */

    /**
     * Speichert den erledigten Termin. Sind Tage angegeben, folgt ein neuer Termin mit Tier, Notiz
     * und Art des alten, um so viele Tage nach dem Erledigt-Datum.
     */
    @Override
    public void onSaved(Termin termin, Integer daysExtend) {
        // The completed appointment is saved first; a follow-up is created only after the server
        // accepts it. On error only the default handling runs and the list is not reloaded.
        restClient.saveTermin(termin, new RestCallback<Object>(activity, this, new RestErrorCallback(activity) {
        }) {
            @Override
            public void handleResponse(Object response) {
                // Null or zero days means no follow-up: a message and a reload. With 14, the
                // follow-up falls 14 days after the day the old appointment was marked done.
                if (daysExtend != null && daysExtend > 0) {
                    // The copy gets the old type and value set explicitly after construction.
                    Termin folgeTermin = new Termin(termin);
                    folgeTermin.setTermintyp(termin.getTermintyp());
                    folgeTermin.setTerminwert(termin.getTerminwert());
                    // Counts from getDatumErledigt, not from the old due date; the round trip
                    // through LocalDate drops the time of day, so the result is midnight in the
                    // default time zone.
                    folgeTermin.setDatum(LocalDate.fromDateFields(termin.getDatumErledigt()).plusDays(daysExtend).toDate());
                    saveFolgeTermin(folgeTermin);
                } else {
                    snackbarHelper.showLong(getString(R.string.success_save, "Termin"));
                    reload();
                }
            }
        });
    }

    /**
     * Both callbacks reload, so the completed appointment appears even if saving the follow-up
     * fails.
     */
    private void saveFolgeTermin(Termin folgeTermin) {
        restClient.saveTermin(folgeTermin, new RestCallback<Object>(activity, this, new RestErrorCallback(activity) {
            @Override
            public void onRestError() {
                super.onRestError();
                reload();
            }
        }) {
            @Override
            public void handleResponse(Object response) {
                snackbarHelper.showLong(getString(R.string.success_save, "Termin"));
                reload();
            }
        });
    }
}
