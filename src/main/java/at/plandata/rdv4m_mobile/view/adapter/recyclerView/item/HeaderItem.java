/*
 * Acts as an expandable group header over SimpleItem children, showing a title, the child count
 * and an expand-state icon, tinted with the TintManager content colour. Headers are identified by
 * title alone. sortItems rebuilds the children: it takes their models, sorts them with the
 * comparator, and asks the owning grouped adapter to create a new item for each model, linked to
 * this header. getModels returns the children's models in their current order.
 */
package at.plandata.rdv4m_mobile.view.adapter.recyclerView.item;

import android.view.View;

import at.plandata.rdv4m.mobile.by.R;
import at.plandata.rdv4m_mobile.view.adapter.recyclerView.ViewModel;
import at.plandata.rdv4m_mobile.view.adapter.recyclerView.base.AbstractListGroupedAdapter;
import at.plandata.rdv4m_mobile.view.adapter.recyclerView.viewholder.HeaderViewHolder;
import at.plandata.rdv4m_mobile.view.util.TintManager;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractExpandableHeaderItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class HeaderItem<Model extends ViewModel, Adapter extends AbstractListGroupedAdapter>
        extends AbstractExpandableHeaderItem<HeaderViewHolder, SimpleItem<Model>> {

    private Adapter adapter;
    private String title;
    private Comparator<Model> comparator;
    private TintManager tintManager;


    public HeaderItem(String title, Adapter adapter, Comparator<Model> comparator,
                        TintManager tintManager) {

        this.title = title;
        this.adapter = adapter;
        this.comparator = comparator;
        this.tintManager = tintManager;
        // Headers can be neither selected nor dragged, so those gestures apply only to child rows.
        setSelectable(false);
        setDraggable(false);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter a, HeaderViewHolder vh, int position, List list) {

        vh.setContainerBackgroundColor(this.tintManager.getContentColor());
        vh.headerTextView.setText(this.title);
        vh.countIndicator.setTextColor(this.tintManager.getContentColor());
        // The count is read at bind time, so it shows the number of sub items present when the
        // holder was last bound.
        vh.countIndicator.setCount(getSubItemsCount());
        // The icon token switches between angle-down when expanded and angle-left when collapsed.
        vh.stateTextView.setText(isExpanded() ? "{fa-angle-down}"
                : "{fa-angle-left}");
    }

    @Override
    public HeaderViewHolder createViewHolder(View view, FlexibleAdapter adapter) {

        return new HeaderViewHolder(view, adapter);
    }

    public List<Model> getModels() {

        // Always a new list, empty when there are no sub items, so a caller can change it without
        // touching the header.
        List<Model> res = new ArrayList<>();

        if (hasSubItems()) {

            for (SimpleItem<Model> i : getSubItems()) {

                res.add(i.getModel());
            }
        }

        return res;
    }

    public void setComparator(Comparator<Model> comparator) {

        this.comparator = comparator;
    }

    /**
     * Does nothing when there is no comparator or no sub-item list. Items are created again rather
     * than moved; for example, children with models B and A under an alphabetical comparator
     * become two new items, A then B. The cast expects createGroupedItem to return a SimpleItem
     * for the model.
     */
    public void sortItems() {

        if (this.comparator != null && getSubItems() != null) {

            List<Model> models = new ArrayList<>();
            List<SimpleItem<Model>> items = new ArrayList<>();

            for (SimpleItem<Model> i : getSubItems()) {

                models.add(i.getModel());
            }

            Collections.sort(models, this.comparator);

            for (Model model : models) {

                items.add((SimpleItem<Model>) this.adapter.createGroupedItem(model, this));
            }

            setSubItems(items);
        }
    }

    @Override
    public boolean equals(Object obj) {

        // Equality uses the title only, so two headers with the same title count as the same
        // header, whatever their children.
        if (obj instanceof HeaderItem) {

            HeaderItem hi = (HeaderItem) obj;
            return this.title.equals(hi.title);
        }
        return false;
    }

    @Override
    public int hashCode() {

        return this.title.hashCode();
    }

    @Override
    public int getLayoutRes() {

        return R.layout.item_list_header;
    }
}
