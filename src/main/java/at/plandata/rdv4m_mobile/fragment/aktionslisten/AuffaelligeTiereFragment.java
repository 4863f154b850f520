/*
 * Lists animals from an action list, grouped under headers, either for a chosen Probemelkung or
 * for the current list. loadItems first fetches the Probemelkungen; on first load it picks the
 * first one as the default, then calls loadAnimals. loadAnimals requests the matching list and
 * sets the toolbar subtitle to fit. Both kinds of request answer through the shared
 * aktionslisteCallback, which fills the adapter. Menu items change the sort order or open a dialog
 * to choose another Probemelkung, and the choice comes back through onPmChosen. Opening an entry
 * saves the expanded groups and scroll position for the next adapter.
 */
package at.plandata.rdv4m_mobile.fragment.aktionslisten;

import android.os.Handler;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;

import at.plandata.rdv4m.mobile.by.R;
import at.plandata.rdv4m_mobile.communication.callback.RestCallback;
import at.plandata.rdv4m_mobile.communication.callback.RestErrorCallback;
import at.plandata.rdv4m_mobile.dialog.ChoosePmDialogFragment;
import at.plandata.rdv4m_mobile.dialog.DialogFactory;
import at.plandata.rdv4m_mobile.domain.AktionslisteEintrag;
import at.plandata.rdv4m_mobile.domain.Probemelkung;
import at.plandata.rdv4m_mobile.fragment.base.AbstractListGroupedFragment;
import at.plandata.rdv4m_mobile.util.AktionslisteHelper;
import at.plandata.rdv4m_mobile.util.CompressorNavHelper;
import at.plandata.rdv4m_mobile.util.TextUtils;
import at.plandata.rdv4m_mobile.util.comparators.AktionslisteComparators;
import at.plandata.rdv4m_mobile.view.adapter.recyclerView.aktionslisten.AuffaelligesTierAdapter;
import at.plandata.rdv4m_mobile.view.adapter.recyclerView.item.SimpleItem;

import com.androidnetworking.error.ANError;
import com.joanzapata.iconify.IconDrawable;
import com.joanzapata.iconify.fonts.FontAwesomeIcons;

import java.util.List;

public class AuffaelligeTiereFragment
        extends AbstractListGroupedFragment<AuffaelligesTierAdapter, SimpleItem<AktionslisteEintrag>>
        implements ChoosePmDialogFragment.Callback
{

    /**
     * Both stay null until setupSortItems runs from the options menu, and both are assigned there
     * together.
     */
    private MenuItem sortItem;
    private MenuItem resultSortItem;
    private List<Probemelkung> probemelkungen;
    /**
     * While null, the current list is requested; once set, later reloads keep requesting this
     * Probemelkung.
     */
    private Probemelkung selectedProbemelkung;

    /**
     * A single callback shared by both request kinds in loadAnimals; setupList assigns it.
     */
    private RestCallback<List<AktionslisteEintrag>> aktionslisteCallback;

    @Override
    protected int getTintModule()
    {
        return 2;
    }

    /**
     * Saved in onItemEdited and passed to the next adapter in createAdapter, so returning from the
     * pager restores open groups and scroll position.
     */
    protected List<Integer> expandedPositions;
    protected Integer savedScrollPosition;

    private void loadAnimals(boolean forceRefresh, Probemelkung probemelkung)
    {
        if(probemelkung != null)
        {
            selectedProbemelkung = probemelkung;
            // The subtitle change is posted to the main looper so the toolbar is updated on the UI
            // thread, whichever thread this is called from.
            new Handler(Looper.getMainLooper()).post(() -> setPmTitle(probemelkung));
            restClient.getAuffaelligeTiere(forceRefresh, probemelkung, aktionslisteCallback);
        }
        else
        {
            // No Probemelkung is known here, so the list for code "AU" is fetched and the subtitle
            // reads "Aktuell".
            restClient.getAktionsliste("AU", forceRefresh, aktionslisteCallback);
            new Handler(Looper.getMainLooper()).post(() -> setCurrentTitle());
        }
    }

    private void setPmTitle(Probemelkung probemelkung)
    {
        setToolbarSubtitle("PM " + TextUtils.formatDate(probemelkung.getProbedatum()));
    }

    private void setCurrentTitle()
    {
        setToolbarSubtitle("Aktuell");
    }

    @Override
    protected AuffaelligesTierAdapter createAdapter()
    {
        // The last argument is the result of the permission check for "KETOSE" with "E", passed as
        // a boolean flag.
        return new AuffaelligesTierAdapter(activity, this, tintManager, expandedPositions, savedScrollPosition, application.hasPermission("KETOSE", "E"));
    }

    void onSortResultSelected(MenuItem item)
    {
        item.setChecked(true);
        // This option is not sorted with a comparator; the adapter reloads its entries instead.
        adapter.reloadEntries();
    }

    void onSortTierSelected(MenuItem item)
    {
        item.setChecked(true);
        adapter.sortGroups(AktionslisteComparators.tierSnrComparator());
    }

    void onSortLakttagSelected(MenuItem item)
    {
        item.setChecked(true);
        adapter.sortGroups(AktionslisteComparators.laktTageComparator());
    }

    void onChoosePmSelected()
    {
        if(probemelkungen == null
                || probemelkungen.size() <= 0)
        {
            snackbarHelper.showLong("Fehler beim Abrufen der Probemelkungen");
            return;
        }

        activity.showFragment(DialogFactory.newChoosePmDialog(probemelkungen, this));
    }

    void setupSortItems(MenuItem item, MenuItem resultAscItem)
    {
        sortItem = item;
        resultSortItem = resultAscItem;

        item.setIcon(new IconDrawable(activity, FontAwesomeIcons.fa_sort_amount_desc)
                .colorRes(R.color.icons).actionBarSize());
        resultAscItem.setChecked(true);
    }

    @Override
    public void onItemEdited(SimpleItem<AktionslisteEintrag> item)
    {
        // The pager receives the tapped tier plus the tiers of every entry under the same header,
        // not the whole list.
        CompressorNavHelper.showTierPager(activity, item.getModel().getTier(),
                AktionslisteHelper.collectTiers(adapter.getHeaderModels(item.getHeader())));

        expandedPositions = adapter.getExpandedPositions();
        // Records the first visible position; createAdapter hands it to the adapter built on
        // return.
        savedScrollPosition = adapter.getFlexibleLayoutManager().findFirstVisibleItemPosition();
    }

    @Override
    public void onPmChosen(Probemelkung probemelkung)
    {
       // A chosen Probemelkung is requested without forcing a refresh.
       loadAnimals(false, probemelkung);
    }

    @Override
    protected void setupList()
    {
        // Assigned before super.setupList because loadAnimals passes this field to restClient, and
        // loadAnimals is reached through loadItems. On a REST error the base handling runs first,
        // then showError hides the list.
        aktionslisteCallback = new RestCallback<List<AktionslisteEintrag>>(activity, this, new RestErrorCallback(activity)
        {
            @Override
            public void onRestError()
            {
                super.onRestError();
                showError();
            }
        }) {
            @Override
            public void handleResponse(List<AktionslisteEintrag> aktionslisteEintraege)
            {
                // showResult resets the sort menu to the result option before loadData fills the
                // adapter.
                showResult(aktionslisteEintraege.size());
                adapter.loadData(aktionslisteEintraege);
            }
        };

        super.setupList();
    }

    @Override
    protected void loadItems(boolean forceRefresh)
    {
        showLoadingState();
        // The Probemelkungen themselves are never force-refreshed here; forceRefresh only reaches
        // the animal request in loadAnimals.
        restClient.getProbemelkungen(false, 3, new RestCallback<List<Probemelkung>>(activity, this)
        {
            @Override
            public void handleResponse(List<Probemelkung> response)
            {
                probemelkungen = response;

                // Example: on first load the subtitle is null, the response holds [P1, P2] and
                // nothing is selected, so P1 becomes selected and its date goes into the subtitle.
                // On a later refresh selectedProbemelkung is already P1, so the default is not
                // applied again.
                if((getSubtitle() == null || getSubtitle().equalsIgnoreCase("Aktuell"))
                        && probemelkungen.size() > 0 && selectedProbemelkung == null)
                {
                    setToolbarSubtitle("PM " + TextUtils.formatDate(probemelkungen.get(0).getProbedatum()));
                    selectedProbemelkung = probemelkungen.get(0);
                }

                // With an empty response and no earlier choice, selectedProbemelkung stays null
                // and the current list is loaded.
                loadAnimals(forceRefresh, selectedProbemelkung);
            }

            @Override
            public void onError(ANError anError)
            {
                // If the milkings cannot be loaded, no animals are requested.
                snackbarHelper.showLong("Fehler beim Abrufen der Probemelkungen");
                showError();
            }
        });
    }

    @Override
    protected void showError()
    {
        super.showError();
        // The list is hidden so only the error state remains visible.
        recyclerView.setVisibility(View.GONE);
        // sortItem is set by the options menu, which may not have been created yet.
        if(sortItem != null)
        {
            sortItem.setEnabled(true);
            resultSortItem.setChecked(true);
        }
    }

    @Override
    protected void showLoadingState()
    {
        super.showLoadingState();

        if(sortItem != null)
        {
            // Sorting is disabled while a request runs; showResult or showError enables it again.
            sortItem.setEnabled(false);
        }
    }

    @Override
    protected void showResult(int resultCount)
    {
        super.showResult(resultCount);
        recyclerView.setVisibility(View.VISIBLE);
        if(sortItem != null)
        {
            sortItem.setEnabled(true);
            // New data arrives in the result order, so the checked sort option is reset to match.
            resultSortItem.setChecked(true);
        }
    }

}
