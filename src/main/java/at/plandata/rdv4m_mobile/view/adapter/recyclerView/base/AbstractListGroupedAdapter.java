/*
 * Groups models under header sections instead of building one flat item per model. loadData clears
 * the adapter, fetches headers from loadHeaders and starts InitDataTaskGrouped. That task calls
 * prepareItem for every model in the background, sorts the headers and their items, and then on
 * the main thread adds the sections, collapses or expands them, re-expands the stored positions
 * and scrolls. Because subclasses build their items through createGroupedItem, the flat createItem
 * and bindModel are fixed as no-ops.
 */
package at.plandata.rdv4m_mobile.view.adapter.recyclerView.base;

import android.content.Context;

import at.plandata.rdv4m_mobile.view.adapter.recyclerView.ItemCallback;
import at.plandata.rdv4m_mobile.view.adapter.recyclerView.ViewModel;
import at.plandata.rdv4m_mobile.view.adapter.recyclerView.item.AbstractItem;
import at.plandata.rdv4m_mobile.view.adapter.recyclerView.item.HeaderItem;
import at.plandata.rdv4m_mobile.view.adapter.recyclerView.viewholder.SimpleViewHolder;
import at.plandata.rdv4m_mobile.view.util.TintManager;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public abstract class AbstractListGroupedAdapter<Model extends ViewModel, ViewHolder extends SimpleViewHolder, Item extends AbstractItem<Model, ViewHolder>> extends AbstractListAdapter<Model, ViewHolder, Item> {

    /**
     * Used by the overridden scrollToInitialPosition; the inherited scrollPosition is set to null
     * in the constructor and is not read here.
     */
    public Integer initialScrollPosition;

    /**
     * Adapter positions that expandPositions opens again after a load; null means nothing is
     * re-expanded.
     */
    public List<Integer> expandedPositions;

    /**
     * Replaced on every loadData and handed by reference to InitDataTaskGrouped, which reorders
     * this same list.
     */
    protected List<HeaderItem> headerItems;

    public AbstractListGroupedAdapter(Context context,
                                      ItemCallback<Item> callback,
                                      TintManager tintManager) {
        // With no comparator the headers keep the order in which loadHeaders returned them.
        this(context, null, callback, tintManager);
    }

    public AbstractListGroupedAdapter(Context context,
                                      Comparator<HeaderItem> comparator,
                                      ItemCallback<Item> callback,
                                      TintManager tintManager) {
        super(context, comparator, callback, tintManager, null);

        // Headers are shown at startup and stay sticky, expanding does not auto-scroll, and the
        // animation limit is raised to Integer.MAX_VALUE so that list size never exceeds it.
        setDisplayHeadersAtStartUp(true)
                .setStickyHeaders(true)
                .setAutoScrollOnExpand(false)
                .setAnimateToLimit(Integer.MAX_VALUE)
                .setStickyHeaderElevation(4);
    }

    /**
     * Runs on the AsyncTask's background thread once for each model, before headers are sorted; it
     * must place the model into the matching header.
     */
    protected abstract void prepareItem(Model model);

    @Override
    public final Item createItem(Model model) {
        // Not needed
        return null;
    }

    @Override
    public final void bindModel(ViewHolder viewHolder, Model model) {
        // Not needed
    }

    public abstract <Adapter extends AbstractListGroupedAdapter<Model, ViewHolder, Item>> Item createGroupedItem(Model model, HeaderItem<Model, Adapter> header);

    protected abstract boolean isHeaderEnabled();

    protected abstract List<HeaderItem> loadHeaders();

    @Override
    public void loadData(List<Model> models) {
        // Removes the previous sections first, so a second load does not add duplicate headers.
        clear();

        this.headerItems = loadHeaders();
        // A null result from loadHeaders becomes an empty list, so the task then adds no sections.
        if (headerItems == null) {
            this.headerItems = new ArrayList<>();
        }

        new InitDataTaskGrouped<>(models, comparator, headerItems, this)
                .execute();
    }


    /**
     * ggf. zur entsprechenden Element-Position scrollen
     */
    @Override
    public void scrollToInitialPosition() {
        if (this.initialScrollPosition != null) {
            // Scrolls at once, without the 300 ms delay used by the base class.
            this.mRecyclerView.scrollToPosition(this.initialScrollPosition);
        }
    }

    /**
     * Liste der Items wieder auf die vorherigen Positionen ausklappen.
     */
    public void expandPositions() {
        if (this.expandedPositions != null) {
            for (Integer pos : this.expandedPositions) {
                // Positions are expanded in the order they are stored.
                expand(pos, true);
            }
        }
    }

    /**
     * @return Liste der ViewModels welche im Adapter als Gruppe angezeigt werden.
     */
    public List<Model> getHeaderModels(HeaderItem header) {
        // Returns whatever list the header holds; nothing is copied here.
        return header.getModels();
    }

}
