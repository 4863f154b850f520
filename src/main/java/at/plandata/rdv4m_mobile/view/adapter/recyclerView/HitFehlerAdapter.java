/*
 * Shows a list of HIT error messages, one icon token and one text per row, in a FlexibleAdapter.
 * The items are supplied already built, for example by ItemFactory.createHitFehlerItems, and are
 * bound into a small ViewHolder.
 */
package at.plandata.rdv4m_mobile.view.adapter.recyclerView;

import android.view.View;
import android.widget.TextView;

import androidx.media.R;

import com.joanzapata.iconify.widget.IconTextView;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

public class HitFehlerAdapter extends FlexibleAdapter<HitFehlerAdapter.Item> {
    public HitFehlerAdapter(List<Item> items) {
        // Uses the given list as the initial content. There is no listener, and true is the
        // stable-ids flag.
        super(items, null, true);
    }

    /**
     * Equality and hash code use only the text, so two rows with the same message but different
     * icons count as the same item.
     */
    public static class Item extends AbstractFlexibleItem<ViewHolder> {
        private String icon;
        private String text;

        public Item(String icon, String text) {
            this.icon = icon;
            this.text = text;
        }

        @Override
        public boolean equals(Object o) {
            if (o instanceof Item) {
                return ((Item) o).text.equals(this.text);
            } else {
                return false;
            }
        }

        @Override
        public int hashCode() {
            return text.hashCode();
        }

        @Override
        public int getLayoutRes() {
            return at.plandata.rdv4m.mobile.by.R.layout.item_list_hitfehler;
        }

        @Override
        public ViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
            return new ViewHolder(view, adapter);
        }

        @Override
        public void bindViewHolder(FlexibleAdapter adapter, ViewHolder holder, int position, List payloads) {
            holder.iconView.setText(this.icon);
            holder.textView.setText(this.text);
        }
    }

    static final class ViewHolder extends FlexibleViewHolder {
        IconTextView iconView;
        TextView textView;

        public ViewHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter);

            iconView = view.findViewById(R.id.icon);
            textView = view.findViewById(R.id.text);
        }
    }
}
