/*
 * Lists inseminations (Besamung) as expandable cards, each with a cancel (storno) action that is
 * passed to a Callback. setBesamungen replaces the whole data set with one Item per insemination.
 * Item is an inner class, so it reads the adapter's callback and showKuh flag while binding. A
 * card click toggles its secondary details group and scrolls the card into view.
 */
package at.plandata.rdv4m_mobile.view.adapter.recyclerView;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;

import at.plandata.rdv4m.mobile.by.R;
import at.plandata.rdv4m_mobile.domain.Besamung;
import at.plandata.rdv4m_mobile.util.TextUtils;

import com.google.android.material.card.MaterialCardView;
import com.joanzapata.iconify.widget.IconTextView;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.ArrayList;
import java.util.List;

public class EbbListAdapter extends FlexibleAdapter<EbbListAdapter.Item> {

    /**
     * Read by every Item's storno click; it is set once in the constructor.
     */
    Callback callback;

    /**
     * Decides for all rows whether the cow's number is shown, so one adapter can serve both
     * per-cow and per-herd lists.
     */
    private boolean showKuh;

    /**
     * Default constructor.
     *
     * @param callback {@link Callback} for this adapter
     */
    public EbbListAdapter(@NonNull Callback callback,
                          boolean showKuh) {
        // No FlexibleAdapter listener is registered; row actions go through the Callback instead.
        // True is the stable-ids flag.
        super(new ArrayList<>(), null, true);
        this.callback = callback;
        this.showKuh = showKuh;
    }

    /**
     * Resolves the item to its global position and delegates to the position-based removeItem.
     * This lets a Callback drop the wrapperItem it was given.
     */
    public void removeItem(Item item) {
        removeItem(getGlobalPositionOf(item));
    }

    /**
     * Builds a new list and hands it to updateDataSet, which replaces the current content instead
     * of appending. An empty list clears the adapter.
     */
    public void setBesamungen(List<Besamung> besamungen) {
        List<Item> items = new ArrayList<>();

        for (Besamung besamung : besamungen) {
            items.add(new Item(besamung));
        }

        updateDataSet(items);
    }

    /**
     * Callback for {@link EbbListAdapter}.
     */
    public interface Callback {

        /**
         * Called when a stornieren option has been selected.
         *
         * @param item the selected {@link Besamung} object
         */
        void onStornoClicked(Besamung item, EbbListAdapter.Item wrapperItem);

    }

    /**
     * Non-static, so it can reach the enclosing adapter's callback and showKuh; it can only be
     * created through an adapter instance.
     */
    public class Item extends AbstractFlexibleItem<Viewholder> {
        private final Besamung besamung;

        public Item(Besamung besamung) {
            this.besamung = besamung;
        }

        /**
         * Passes itself along with the insemination, so the callback can later remove exactly this
         * row.
         */
        private void onStornoClick(View v) {
            callback.onStornoClicked(besamung, this);
        }

        @Override
        public boolean equals(Object o) {
            if (o instanceof Item) {
                return ((Item) o).besamung.equals(besamung);
            }

            return false;
        }

        @Override
        public int hashCode() {
            return besamung.hashCode();
        }

        @Override
        public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, Viewholder holder, int position, List<Object> payloads) {
            // Both branches set visibility, because a recycled holder may still carry the state of
            // an earlier row.
            if (showKuh) {
                holder.kuhView.setVisibility(View.VISIBLE);
                holder.kuhView.setText("{fa-venus} " + besamung.getKuhLnr());
            } else {
                holder.kuhView.setVisibility(View.GONE);
            }

            holder.stierView.setText("{fa-mars} " + besamung.getStierString());
            holder.dateView.setText(TextUtils.formatDate(besamung.getBelegungsDatum()));
            holder.typeView.setText(besamung.getBelegungsArt());
            holder.orderView.setText(besamung.getReihenfolge());
            holder.inseminatorView.setText(besamung.getBesamerNummer());
            // The listener is set again on each bind, so a recycled view always reports the item
            // it currently shows.
            holder.stornoView.setOnClickListener(v -> onStornoClick(v));
        }

        @Override
        public Viewholder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
            return new Viewholder(view, adapter);
        }

        @Override
        public int getLayoutRes() {
            return R.layout.item_list_ebb;
        }
    }

    static class Viewholder extends FlexibleViewHolder {
        public final IconTextView stierView;
        private final IconTextView kuhView;
        private final TextView dateView;
        private final TextView typeView;
        private final TextView orderView;
        private final TextView inseminatorView;
        public final MaterialCardView cardView;
        private final Group detailsGroup;
        private final IconTextView stornoView;

        public Viewholder(View view, FlexibleAdapter adapter) {
            super(view, adapter);

            stierView = view.findViewById(R.id.tv_stier);
            kuhView = view.findViewById(R.id.tv_kuh);
            dateView = view.findViewById(R.id.tv_datum);
            typeView = view.findViewById(R.id.tv_art);
            orderView = view.findViewById(R.id.tv_reihenfolge);
            inseminatorView = view.findViewById(R.id.tv_besamer);
            cardView = (MaterialCardView) view;
            detailsGroup = view.findViewById(R.id.grp_secondary);
            stornoView = view.findViewById(R.id.tv_storno);

            // The click handler is attached once per holder, not per bind, because it only depends
            // on the holder's own views.
            cardView.setOnClickListener(v -> toggleDetails(adapter, v));
        }

        /**
         * isShown is true only when the group and all its ancestors are visible. Expanding also
         * scrolls to this card's position, so the newly shown details come into view; collapsing
         * does not scroll.
         */
        private void toggleDetails(FlexibleAdapter adapter, View cardView) {
            if (detailsGroup.isShown()) {
                detailsGroup.setVisibility(View.GONE);
            } else {
                detailsGroup.setVisibility(View.VISIBLE);
                adapter.getRecyclerView().smoothScrollToPosition(getFlexibleAdapterPosition());
            }
        }
    }
}
