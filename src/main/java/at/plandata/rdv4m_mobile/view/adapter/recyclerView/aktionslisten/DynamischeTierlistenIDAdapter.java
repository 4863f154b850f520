/*
 * Shows a list of DynamischeTierlisteID values through FlexibleAdapter, with one Item per ID
 * rendered as a one-line row showing its name. createItems wraps the IDs in their given order
 * before the super constructor receives them, and the third constructor argument turns on stable
 * IDs. Item equality and hash rest on the wrapped ID alone. Viewholder hides the icon and turns
 * the trash view into a caret that takes no input.
 */
package at.plandata.rdv4m_mobile.view.adapter.recyclerView.aktionslisten;

import android.view.View;

import at.plandata.rdv4m.mobile.by.R;
import at.plandata.rdv4m_mobile.domain.DynamischeTierlisteID;
import at.plandata.rdv4m_mobile.view.adapter.recyclerView.viewholder.SimpleViewHolder;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.items.IFlexible;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class DynamischeTierlistenIDAdapter
    extends FlexibleAdapter<DynamischeTierlistenIDAdapter.Item>
{
    public DynamischeTierlistenIDAdapter(List<DynamischeTierlisteID> ids, Object listeners) {
        super(createItems(ids), listeners, true);
    }

    /**
     * Static because it runs inside the super call. ids must not be null, since forEach is called
     * on it, and duplicate IDs are kept as separate items.
     */
    private static List<Item> createItems(List<DynamischeTierlisteID> ids) {
        List<Item> items = new ArrayList<>();
        ids.forEach(id -> addItem(items, id));
        return items;
    }

    private static void addItem(List<Item> items, DynamischeTierlisteID id) {
        Item item = new Item(id);
        items.add(item);
    }

    public static class Viewholder
        extends SimpleViewHolder
    {
        public Viewholder(View view, FlexibleAdapter adapter) {
            super(view, adapter);
            // The icon is hidden, and the trash view gets a caret glyph and is made non-focusable
            // and non-clickable so it takes no clicks itself.
            this.iconView.setVisibility(View.GONE);
            this.trashView.setText("{fa-caret-right}");
            this.trashView.setFocusable(false);
            this.trashView.setClickable(false);
        }
    }

    public static class Item
        extends AbstractFlexibleItem<Viewholder>
    {
        private final DynamischeTierlisteID tierlisteId;

        public Item(DynamischeTierlisteID tierlisteId) {
            this.tierlisteId = tierlisteId;
        }

        @Override
        public boolean equals(Object o) {
            // Two Items are equal when their IDs are equal, whichever objects wrap them. hashCode
            // uses the same ID, so the two stay consistent.
            if (o instanceof Item) {
                Item item = (Item) o;
                return item.tierlisteId.equals(tierlisteId);
            }
            return false;
        }

        @Override
        public int hashCode() {
            return Objects.hash(tierlisteId);
        }

        @Override
        public int getLayoutRes() {
            return R.layout.item_list_1_line;
        }

        @Override
        public Viewholder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
            return new Viewholder(view, adapter);
        }

        @Override
        public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, Viewholder holder, int position, List<Object> payloads) {
            // Each bind sets the name as the title, hides the trash view and makes the row itself
            // clickable.
            holder.titleView.setText(tierlisteId.getName());
            holder.trashView.setVisibility(View.GONE);
            holder.itemView.setClickable(true);
        }

    }
}
