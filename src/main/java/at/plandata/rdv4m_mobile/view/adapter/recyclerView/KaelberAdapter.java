/*
 * Wraps each Kalb in an Item so a FlexibleAdapter can show it as a one-line row with its info
 * string. Item equality and hash both come from the wrapped Kalb, and the adapter is built with
 * stable ids on. Only rows whose Kalb has a Tier show the trailing indicator and accept clicks.
 */
package at.plandata.rdv4m_mobile.view.adapter.recyclerView;

import android.view.View;

import androidx.core.content.ContextCompat;

import at.plandata.rdv4m.mobile.by.R;
import at.plandata.rdv4m_mobile.domain.Kalb;
import at.plandata.rdv4m_mobile.view.adapter.recyclerView.viewholder.SimpleViewHolder;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.items.IFlexible;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class KaelberAdapter extends FlexibleAdapter<KaelberAdapter.Item> {
    public KaelberAdapter(List<Kalb> kaelber, Object listener) {
        // The third argument turns on stable ids, so each Item's identity has to stay tied to its
        // Kalb.
        super(toItems(kaelber), listener, true);
    }

    /**
     * Builds a new list in the same order as the input; an empty input gives an empty adapter.
     */
    private static List<Item> toItems(List<Kalb> kaelber) {
        List<Item> result = new ArrayList<>();
        kaelber.forEach(kalb -> addItem(result, kalb));

        return result;
    }

    private static void addItem(List items, Kalb kalb) {
        items.add(new Item(kalb));
    }

    /**
     * Row model for one Kalb; the Kalb is final, so a row never switches to another animal.
     */
    public static class Item extends AbstractFlexibleItem<Viewholder> {
        private final Kalb kalb;

        public Item(Kalb kalb) {
            this.kalb = kalb;
        }

        /**
         * Two rows are equal when their Kalb objects are equal, which lets the adapter match old
         * and new rows on updates.
         */
        @Override
        public boolean equals(Object o) {
            if (o instanceof Item) {
                return ((Item) o).kalb.equals(kalb);
            } else {
                return false;
            }
        }

        /**
         * Built from the same single field as equals, so equal rows always share a hash code.
         */
        @Override
        public int hashCode() {
            return Objects.hash(kalb);
        }

        @Override
        public int getLayoutRes() {
            return R.layout.item_list_1_line;
        }

        @Override
        public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, Viewholder holder, int position, List<Object> payloads) {
            holder.titleView.setText(kalb.getInfoString());
            // Rows of a Kalb without a Tier hide the indicator and are made non-clickable on the
            // next line, so there is nothing to open for them.
            holder.trashView.setVisibility(kalb.getTier() != null ? View.VISIBLE : View.GONE);
            holder.itemView.setClickable(kalb.getTier() != null);

            holder.trashView.setTextColor(ContextCompat.getColor(holder.trashView.getContext(), R.color.modul_tier_content));
        }

        @Override
        public Viewholder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
            return new Viewholder(view, adapter);
        }

        public Kalb getKalb() {
            return kalb;
        }
    }

    /**
     * Reuses the generic one-line holder but hides its icon and turns the trash view into a plain
     * indicator.
     */
    public static class Viewholder extends SimpleViewHolder {
        public Viewholder(View view, FlexibleAdapter adapter) {
            super(view, adapter);

            iconView.setVisibility(View.GONE);
            trashView.setText("{fa-caret-right}");
            // The indicator takes neither focus nor clicks, so a tap on it reaches the row itself.
            trashView.setFocusable(false);
            trashView.setClickable(false);

        }
    }
}
