/*
 * Fills a grouped adapter in two phases. On a background thread it lets the adapter place every
 * model into headers through prepareItem, then sorts the headers when a comparator is given and
 * sorts each header's own items. On the main thread it adds the headers as sections in that order,
 * then collapses them or expands items depending on isHeaderEnabled. Finally it re-expands the
 * stored positions and scrolls. Each step in onPostExecute relies on the sections added just
 * before it.
 */
package at.plandata.rdv4m_mobile.view.adapter.recyclerView.base;

import android.os.AsyncTask;

import androidx.annotation.Nullable;

import at.privinia.android.commons.util.ObjectUtils;
import at.plandata.rdv4m_mobile.view.adapter.recyclerView.ViewModel;
import at.plandata.rdv4m_mobile.view.adapter.recyclerView.item.AbstractItem;
import at.plandata.rdv4m_mobile.view.adapter.recyclerView.item.HeaderItem;
import at.plandata.rdv4m_mobile.view.adapter.recyclerView.viewholder.SimpleViewHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class InitDataTaskGrouped<Model extends ViewModel, ViewHolder extends SimpleViewHolder, Item extends AbstractItem<Model, ViewHolder>> extends AsyncTask<Void, Void, Void> {

    private List<Model> models;
    private final Comparator comparator;
    private List<HeaderItem> headerItems;
    private final AbstractListGroupedAdapter<Model, ViewHolder, Item> adapter;


    public InitDataTaskGrouped(List<Model> models,
                               @Nullable Comparator comparator,
                               List<HeaderItem> headerItems,
                               AbstractListGroupedAdapter<Model, ViewHolder, Item> adapter) {
        // A null model list becomes empty, so prepareItem is simply never called.
        this.models = ObjectUtils.firstNonNull(models, new ArrayList<>());
        this.comparator = comparator;
        this.headerItems = ObjectUtils.firstNonNull(headerItems, new ArrayList<>());
        this.adapter = adapter;
    }


    @Override
    protected Void doInBackground(Void... voids) {

        for (Model model : models) {
            adapter.prepareItem(model);
        }

        // Sortieren, wenn ein Komparator übergeben wurde
        if (comparator != null) {
            // headerItems is the adapter's own list, so the adapter's headers are reordered as
            // well.
            Collections.sort(headerItems, comparator);
        }

        // Items einer Gruppe sortieren
        for (HeaderItem header : this.headerItems) {
            // Each group is sorted only after prepareItem has filled every header.
            header.sortItems();
        }

        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        // Headers are added to the adapter on the main thread in their sorted order (each at its
        // place in headerItems; addSection without a comparator would put it at the top).
        for (HeaderItem header : this.headerItems) {
            adapter.addSection(header, Comparator.comparingInt(headerItems::indexOf));
        }

        // With headers enabled every section starts collapsed; otherwise the items are expanded at
        // startup.
        if (adapter.isHeaderEnabled()) {
            adapter.collapseAll();
        } else {
            adapter.expandItemsAtStartUp(); // Only necessary if theres no Header
        }

        // Runs after the collapse so the stored positions end up open.
        adapter.expandPositions();

        // Scrolls last, after the sections and expansions have settled the positions.
        adapter.scrollToInitialPosition();
    }
}
