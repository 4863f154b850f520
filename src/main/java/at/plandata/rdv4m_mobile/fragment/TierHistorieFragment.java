/*
 * Shows one animal's history as a page of the pager and keeps the last server response, so a
 * filter change is reapplied locally without a new request. showContent builds the list and
 * adapter and then calls loadHistorie; its response is stored in eintraege and passed through
 * refreshAdapter, which applies the excluded types from prefs. Pin toggles and deletions go to the
 * server, clear the request cache and end in reload, which loads with force set. Entry clicks are
 * forwarded to the pager set through setPagerFragment, and long clicks open the images screen.
 */
package at.plandata.rdv4m_mobile.fragment;

import android.view.ViewStub;

import androidx.recyclerview.widget.RecyclerView;

import at.plandata.rdv4m.mobile.by.R;
import at.plandata.rdv4m_mobile.communication.callback.RestCallback;
import at.plandata.rdv4m_mobile.communication.callback.RestErrorCallback;
import at.plandata.rdv4m_mobile.dialog.DialogFactory;
import at.plandata.rdv4m_mobile.domain.TierHistorieEintrag;
import at.plandata.rdv4m_mobile.domain.TierParcel;
import at.plandata.rdv4m_mobile.fragment.base.BaseFragment;
import at.plandata.rdv4m_mobile.images.data.ImageMetaEntity;
import at.plandata.rdv4m_mobile.images.data.ImageRepository;
import at.plandata.rdv4m_mobile.images.data.ImageTierEntity;
import at.plandata.rdv4m_mobile.view.NoDataView;
import at.plandata.rdv4m_mobile.view.adapter.recyclerView.TierHistorieAdapter;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.common.FlexibleItemDecoration;
import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager;
import eu.davidea.flexibleadapter.items.IFlexible;

import java.util.List;

/**
 * Eine Seite des Tier-Pagers: die Historie eines Tieres, nach Gruppen geordnet und nach den
 * ausgeschlossenen Typen der Prefs gefiltert. Ein Eintrag öffnet im Pager seinen Dialog; ein
 * langer Druck öffnet die Bilder zum Eintrag.
 */
public class TierHistorieFragment extends BaseFragment
        implements TierHistorieAdapter.ItemCallback, FlexibleAdapter.OnItemLongClickListener {

    /**
     * The animal whose tsuid is requested; it must be set before showContent, because loadHistorie
     * dereferences it without a check.
     */
    TierParcel tier;

    /**
     * Shows the empty and error states; loadHistorie hides it directly, while the response
     * callbacks check it for null before use.
     */
    NoDataView noDataView;

    /** Platzhalter der Liste; wird in showContent aufgeblasen. */
    ViewStub contentStub;

    /**
     * Null until showContent runs; loadHistorie and refreshAdapter return early while it is null,
     * so a reload before the list exists does nothing.
     */
    private TierHistorieAdapter adapter;

    /** Die zuletzt geladenen Einträge, ungefiltert. */
    private List<TierHistorieEintrag> eintraege;

    /** Der Pager, der diese Seite zeigt; wird nicht in den Argumenten gehalten. */
    private TierHistoriePagerFragment pagerFragment;

    /**
     * A new instance starts with this field null, so it has to be set on every page object; until
     * it is, entry clicks are ignored.
     */
    public void setPagerFragment(TierHistoriePagerFragment pagerFragment) {
        this.pagerFragment = pagerFragment;
    }

    @Override
    protected int getTintModule() {
        return 1;
    }

    void showContent() {
        // A ViewStub can be inflated only once, so showContent must run exactly once per view; a
        // second call fails because the stub is no longer in the hierarchy.
        RecyclerView recyclerView = contentStub.inflate().findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new SmoothScrollLinearLayoutManager(activity));
        // Header rows of item_list_header get their own offsets, separate from the default divider
        // used for the other rows.
        recyclerView.addItemDecoration(new FlexibleItemDecoration(activity)
                .withDefaultDivider()
                .addItemViewType(R.layout.item_list_header, 0, 0, 0, 4));

        // The adapter starts without data; entries reach it only through refreshAdapter after the
        // first response. This fragment serves as both its item callback and its long-click
        // listener.
        adapter = new TierHistorieAdapter(null, tintManager, this);
        adapter.addListener(this);
        recyclerView.setAdapter(adapter);

        // The first load passes force false, unlike reload and the error retry, which both pass
        // true.
        loadHistorie(false);
    }

    /** Lädt die Historie neu vom Server, z. B. nach dem Speichern einer Aktion im Pager. */
    public void reload() {
        loadHistorie(true);
    }

    /**
     * Wendet den Filter der Prefs neu an, nachdem er im Filter-Dialog geändert wurde. Die Liste
     * wird aus den geladenen Einträgen neu aufgebaut, damit zuvor ausgeblendete Typen wieder
     * erscheinen können.
     */
    public void refreshAdapter() {
        // Before showContent there is no adapter, and before the first response there are no
        // entries; a call in either state is a no-op.
        if (adapter == null || eintraege == null) {
            return;
        }
        adapter.setFilter(prefs.getTierhistorieExcludedItems().get());
        adapter.setEintraege(eintraege);
    }

    private void loadHistorie(boolean force) {
        if (adapter == null) {
            return;
        }
        // Clears any earlier empty or error view before the request starts; the callbacks decide
        // what to show next.
        noDataView.hide();
        restClient.getTierHistorie(tier.getTsuid(), force, new RestCallback<List<TierHistorieEintrag>>(activity, this, new RestErrorCallback(activity) {
            @Override
            public void onRestError() {
                super.onRestError();
                if (noDataView != null) {
                    // Tapping the error view retries with force; a failure shows the same
                    // clickable view again.
                    noDataView.showErrorClickable(view -> loadHistorie(true));
                }
            }
        }) {
            @Override
            public void handleResponse(List<TierHistorieEintrag> response) {
                // Kept unfiltered so that refreshAdapter can rebuild the list later with another
                // filter.
                eintraege = response;
                refreshAdapter();
                if (noDataView == null) {
                    return;
                }
                // The check uses the raw response, not the filtered list: if every entry is
                // excluded by the filter, the list is empty but the no-data view stays hidden.
                if (response.isEmpty()) {
                    noDataView.refreshAndShow();
                } else {
                    noDataView.hide();
                }
            }
        });
    }

    /**
     * Only the success path is handled here; errors get the default RestErrorCallback behaviour
     * only. On success the request cache is cleared, a message is shown and the list is reloaded
     * with force.
     */
    private void deleteEintrag(TierHistorieEintrag eintrag) {
        restClient.deleteAktion(eintrag, new RestCallback<Object>(activity, this, new RestErrorCallback(activity) {
        }) {
            @Override
            public void handleResponse(Object response) {
                restClient.clearRequstCache();
                snackbarHelper.showLong(getString(R.string.success_delete, getString(R.string.common_aktion)));
                reload();
            }
        });
    }

    /* TierHistorieAdapter.ItemCallback */

    @Override
    public void onEntryClicked(TierHistorieAdapter.Item item, TierHistorieEintrag eintrag) {
        // Without a pager the click is ignored.
        if (pagerFragment != null) {
            pagerFragment.onItemClick(item);
        }
    }

    @Override
    public void onDeleteRequested(TierHistorieAdapter.Item item) {
        TierHistorieEintrag eintrag = item.getEintrag();
        // The entry's Bemerkung is the dialog message; deleteEintrag runs only when the user
        // confirms.
        DialogFactory.showConfirmDialog(activity, getString(R.string.common_loeschen), eintrag.getBemerkung(),
                (dialog, which) -> deleteEintrag(eintrag)).show();
    }

    @Override
    public void onPinToggled(TierHistorieAdapter.Item item, TierHistorieEintrag eintrag) {
        // Null counts as not pinned: null becomes true, true becomes false, false becomes true.
        // The local object changes before the request, which is why the error path reloads to get
        // the server's state back.
        eintrag.setPinned(eintrag.getPinned() == null || !eintrag.getPinned());
        restClient.saveAktion(eintrag, false, new RestCallback<Object>(activity, this, new RestErrorCallback(activity) {
            @Override
            public void onRestError() {
                super.onRestError();
                // Der Eintrag bleibt, wie er auf dem Server steht
                reload();
            }
        }) {
            @Override
            public void handleResponse(Object response) {
                restClient.clearRequstCache();
                reload();
            }
        });
    }

    @Override
    public boolean hasImages(TierHistorieEintrag eintrag) {
        return ImageRepository.existsMeta(eintrag);
    }

    /* FlexibleAdapter.OnItemLongClickListener */

    /**
     * Öffnet die Bilder zum Eintrag; gibt es dazu noch keine, wird ein neuer Bild-Eintrag für
     * dieses Tier angelegt, der mit dem ersten Foto gespeichert wird.
     */
    @Override
    public void onItemLongClick(int position) {
        // The position refers to the adapter's full item list; rows that are not
        // TierHistorieAdapter.Item, such as headers, are ignored.
        IFlexible item = ((FlexibleAdapter<?>) adapter).getItem(position);
        // Bilder sind in einer Sitzung nur zum Lesen nicht verfügbar
        if (!(item instanceof TierHistorieAdapter.Item) || application.isReadOnly()) {
            return;
        }
        TierHistorieEintrag eintrag = ((TierHistorieAdapter.Item) item).getEintrag();
        ImageMetaEntity meta = ImageRepository.findMeta(eintrag);
        // The new meta is not stored here; it is linked to the entry and to this animal and handed
        // to the images screen.
        if (meta == null) {
            meta = new ImageMetaEntity(eintrag, new ImageTierEntity(tier));
        }
        activity.showFragment(FragmentFactory.createImages(activity, meta));
    }
}
