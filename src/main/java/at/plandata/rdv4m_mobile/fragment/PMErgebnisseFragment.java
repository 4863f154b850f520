/*
 * Requests the farm's Probemelkung list from the REST client and hands it to a results view
 * together with seventeen labelled extractors, one for each value row. While the request runs the
 * loading bar is visible. An empty answer shows the no-data state, and a failure shows a clickable
 * error that repeats the same request. The view reports taps back through onSelected, which
 * replaces this screen with the details of the tapped entry.
 */
package at.plandata.rdv4m_mobile.fragment;

import android.util.Pair;

import at.privinia.android.commons.extractors.StringValueExtractor;
import at.plandata.rdv4m_mobile.communication.callback.RestCallback;
import at.plandata.rdv4m_mobile.communication.callback.RestErrorCallback;
import at.plandata.rdv4m_mobile.domain.Probemelkung;
import at.plandata.rdv4m_mobile.fragment.base.BaseFragment;
import at.plandata.rdv4m_mobile.util.extractors.ProbemelkungStringValueExtractors;
import at.plandata.rdv4m_mobile.view.LoadingProgressBar;
import at.plandata.rdv4m_mobile.view.NoDataView;
import at.plandata.rdv4m_mobile.view.PmErgebnisseView;

import java.util.List;

/**
 * Ergebnisse der Probemelkungen des Betriebs: eine Spalte je Probemelkung, eine Zeile je Wert.
 * Ein Tippen auf eine Probemelkung öffnet ihre Tier-Details.
 */
public class PMErgebnisseFragment extends BaseFragment implements PmErgebnisseView.SelectedListener {

    PmErgebnisseView resultsView;
    NoDataView noDataView;
    LoadingProgressBar loadingBar;

    @Override
    protected int getTintModule() {
        return 2;
    }

    /**
     * This is the entry point for the first load. Each call issues a fresh request and does not
     * reuse earlier results.
     */
    void setupFragment() {
        loadProbemelkungen();
    }

    /**
     * The loading bar is shown and any earlier empty or error state is hidden before the request,
     * so a retry from the error view starts from a clean screen.
     */
    private void loadProbemelkungen() {
        loadingBar.show();
        noDataView.hide();
        restClient.getProbemelkungen(false, new RestCallback<List<Probemelkung>>(activity, this, new RestErrorCallback(activity) {
            @Override
            public void onRestError() {
                // The base error handling runs first, then the views are updated. The null checks
                // let this callback finish even when the views are not bound.
                super.onRestError();
                if (loadingBar != null) {
                    loadingBar.hide();
                }
                if (noDataView != null) {
                    // The retry re-enters this method, which shows the loading bar again and hides
                    // this error view.
                    noDataView.showErrorClickable(view -> loadProbemelkungen());
                }
            }
        }) {
            @Override
            public void handleResponse(List<Probemelkung> probemelkungen) {
                loadingBar.hide();
                // An empty list is not treated as an error. It shows the regular no-data state
                // instead of an empty table.
                if (probemelkungen.isEmpty()) {
                    noDataView.refreshAndShow();
                } else {
                    showProbemelkungen(probemelkungen);
                }
            }
        });
    }

    /**
     * Passing generic Pair instances to a varargs parameter creates a generic array, which the
     * compiler reports as unchecked.
     */
    @SuppressWarnings("unchecked")
    private void showProbemelkungen(List<Probemelkung> probemelkungen) {
        // The table's rows follow the order of the arguments here. Each extractor turns one
        // Probemelkung into the text of its cell in that row.
        resultsView.populate(probemelkungen, this,
                row("Probeart", ProbemelkungStringValueExtractors.probeArtExtractor()),
                row("Probetyp", ProbemelkungStringValueExtractors.probeTypExtractor()),
                row("Melkzeit morgens", ProbemelkungStringValueExtractors.melkzeitMorgenExtractor()),
                row("Melkzeit abends", ProbemelkungStringValueExtractors.melkzeitAbendExtractor()),
                row("Kühe gesamt", ProbemelkungStringValueExtractors.kuhanzahlGesamtExtractor()),
                row("Kühe gemolken", ProbemelkungStringValueExtractors.kuhanzahlMilchExtractor()),
                row("Laktationstage", ProbemelkungStringValueExtractors.laktationstageExtractor()),
                row("Milch kg gesamt", ProbemelkungStringValueExtractors.gesMilchKgExtractor()),
                row("Fett kg gesamt", ProbemelkungStringValueExtractors.gesFettKgExtractor()),
                row("Eiweiß kg gesamt", ProbemelkungStringValueExtractors.gesEiwKgExtractor()),
                row("Milch kg relativ", ProbemelkungStringValueExtractors.relMilchKgExtractor()),
                row("Fett %", ProbemelkungStringValueExtractors.fettProzExtractor()),
                row("Eiweiß %", ProbemelkungStringValueExtractors.eiweissProzExtractor()),
                row("FEQ", ProbemelkungStringValueExtractors.feqExtractor()),
                row("Laktose", ProbemelkungStringValueExtractors.laktoseExtractor()),
                row("Zellzahl", ProbemelkungStringValueExtractors.zellzahlExtractor()),
                row("Harnstoff", ProbemelkungStringValueExtractors.harnstoffExtractor()));
    }

    private static Pair<String, StringValueExtractor<Probemelkung>> row(String label, StringValueExtractor<Probemelkung> extractor) {
        return new Pair<>(label, extractor);
    }

    @Override
    public void onSelected(Probemelkung pm) {
        // FragmentFactory builds the details fragment for the tapped Probemelkung, and the
        // activity shows it in place of this one.
        activity.showFragment(FragmentFactory.createPmDetails(activity, pm));
    }
}
