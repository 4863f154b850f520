/*
 * Shows a list of Betrieb entries, one row each with its lfbis, name and address, plus a message
 * icon that can be turned on per row. setBetriebs rebuilds every row and turns the icon on for the
 * row whose lfbis matches the given one. highlightByLfbis can later turn it on for more rows, and
 * setAllLocked flips each row's enabled flag. Both of these work only on the items the adapter
 * currently holds, so they act on nothing until setBetriebs has run.
 */
package at.plandata.rdv4m_mobile.view.adapter.recyclerView;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import at.plandata.rdv4m.mobile.by.R;
import at.plandata.rdv4m_mobile.domain.Betrieb;

import com.joanzapata.iconify.widget.IconTextView;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.ArrayList;
import java.util.List;

public class BetriebAdapter  extends FlexibleAdapter<BetriebAdapter.BetriebItem> {

    /**
     * Starts with no items; setBetriebs supplies them. The true argument asks FlexibleAdapter for
     * stable ids.
     */
    public BetriebAdapter(@Nullable Object listeners) {
        super(null, listeners, true);
    }

    /**
     * Builds one item per Betrieb in list order and passes the list to updateDataSet, which
     * replaces the current rows. getLfbis() is called on each entry, so every Betrieb needs a
     * non-null lfbis. A null lfbis argument flags no row.
     */
    public void setBetriebs(List<Betrieb> betriebs, Long lfbis) {
        List<BetriebItem> list = new ArrayList<>(betriebs.size());

        for (Betrieb betrieb : betriebs) {
            list.add(new BetriebItem(betrieb, betrieb.getLfbis().equals(lfbis)));
        }

        updateDataSet(list);
    }

    /**
     * Each item receives the inverse of locked through setEnabled(). No rebind is requested here.
     */
    public void setAllLocked(boolean locked){
        for (BetriebItem item : getCurrentItems()) {
            item.setEnabled(!locked);
        }
    }

    /**
     * Only turns the icon on, never off, so rows flagged earlier stay flagged. notifyItemChanged
     * runs for every current item, not just the matches, so every row is rebound.
     */
    public void highlightByLfbis(Long lfbis) {
        for (BetriebItem item : getCurrentItems()) {
            if (item.betrieb.getLfbis().equals(lfbis)) {
                item.setMessageVisible(true);
            }

            notifyItemChanged(getGlobalPositionOf(item));
        }
    }

    public static class BetriebItem extends AbstractFlexibleItem<ViewHolder> {
        private Betrieb betrieb;
        private int viewId;

        private boolean messageVisible;

        BetriebItem(Betrieb betrieb, boolean messageVisible) {
            this.betrieb = betrieb;
            this.viewId = betrieb.getViewId();

            this.messageVisible = messageVisible;
        }

        public Betrieb getBetrieb() {
            return betrieb;
        }

        public void setMessageVisible(boolean messageVisible) {
            this.messageVisible = messageVisible;
        }

        @Override
        public boolean equals(Object inObj) {
            // Identity is the view id captured in the constructor, so a later change to the
            // Betrieb's view id does not change which items compare equal.
            return (inObj instanceof BetriebItem) && ((BetriebItem) inObj).viewId == this.viewId;
        }

        @Override
        public int getLayoutRes() {
            return R.layout.item_list_betrieb;
        }

        @Override
        public ViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
            return new ViewHolder(view, adapter);
        }

        @Override
        public void bindViewHolder(FlexibleAdapter adapter, ViewHolder holder, int position, List payloads) {
            holder.lfbisText.setText(String.valueOf(betrieb.getLfbis()));
            holder.nameText.setText(betrieb.getNameString());
            holder.addressText.setText(betrieb.getAnschriftString());
            // Visibility is set both ways on every bind because a recycled holder keeps the
            // previous row's state.
            holder.messageIcon.setVisibility(messageVisible ? View.VISIBLE : View.GONE);
        }
    }

    static final class ViewHolder extends FlexibleViewHolder {
        final TextView lfbisText;
        final TextView nameText;
        final TextView addressText;

        final IconTextView messageIcon;

        public ViewHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter);
            lfbisText = view.findViewById(R.id.tv_lfbis);
            nameText = view.findViewById(R.id.tv_name);
            addressText = view.findViewById(R.id.tv_adresse);
            messageIcon = view.findViewById(R.id.tv_message);
        }
    }

}
