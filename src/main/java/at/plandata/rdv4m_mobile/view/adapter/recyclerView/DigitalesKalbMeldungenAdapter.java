/*
 * Shows digital calf reports as coloured cards in a RecyclerView list built on FlexibleAdapter.
 * addMeldungen sorts a batch of DigitalesKalbMeldung objects and wraps each one in an Item. Each
 * Item picks its card colour from the report's insertable/editable state and fills a Viewholder.
 * Viewholder finds its views once, when it is inflated from item_digitaleskalb_meldung.
 */
package at.plandata.rdv4m_mobile.view.adapter.recyclerView;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

import at.plandata.rdv4m.mobile.by.R;
import at.plandata.rdv4m_mobile.domain.DigitalesKalbMeldung;
import at.plandata.rdv4m_mobile.util.TextUtils;

import com.google.android.material.card.MaterialCardView;
import com.joanzapata.iconify.widget.IconTextView;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class DigitalesKalbMeldungenAdapter extends FlexibleAdapter<DigitalesKalbMeldungenAdapter.Item> {

    /**
     * Starts with an empty mutable list and no items. The listener is passed straight to
     * FlexibleAdapter, and true is its stable-ids flag, which works with Item.hashCode.
     */
    public DigitalesKalbMeldungenAdapter(Object listener) {
        super(new ArrayList<>(), listener, true);
    }

    /**
     * Sorts the caller's list in place by ascending sortnr, so the list must be mutable and the
     * caller sees the new order. Items are appended after any already present, so calling this
     * twice adds both batches and does not replace the first. Sorting applies only within one
     * batch.
     */
    public void addMeldungen(List<DigitalesKalbMeldung> digitalesKalbMeldungen) {
        digitalesKalbMeldungen.sort(Comparator.comparingInt(DigitalesKalbMeldung::getSortnr));

        for (DigitalesKalbMeldung meldung : digitalesKalbMeldungen) {
            addItem(new Item(meldung));
        }
    }

    /**
     * Wraps one report; equality and hash code both come from the wrapped DigitalesKalbMeldung, so
     * two Items are the same whenever their reports are equal.
     */
    public static class Item extends AbstractFlexibleItem<Viewholder> {
        private final DigitalesKalbMeldung meldung;

        public Item(DigitalesKalbMeldung meldung) {
            this.meldung = meldung;
        }

        /**
         * Insertable is checked before editable, so a report that is both is shown yellow. Only a
         * report that is neither gets blue-grey.
         */
        @ColorRes
        private int pickBackgroundColor(DigitalesKalbMeldung meldung) {
            if (meldung.isInsertable()) {
                return R.color.md_yellow_50;
            } else if (meldung.isEditable()) {
                return R.color.md_white_1000;
            } else {
                return R.color.md_blue_grey_50;
            }
        }

        public DigitalesKalbMeldung getMeldung() {
            return meldung;
        }

        @Override
        public boolean equals(Object o) {
            if (o instanceof Item) {
                return ((Item) o).meldung.equals(meldung);
            }

            return false;
        }

        @Override
        public int hashCode() {
            return meldung.hashCode();
        }

        /**
         * The colour resource is resolved to an ARGB value through the view's context, then
         * wrapped in a ColorStateList for the card. Brace tokens such as {fa-venus} are Iconify
         * icons drawn by IconTextView. Geschlecht "w" or "W" gives the venus icon; any other value
         * gives mars.
         */
        @Override
        public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, Viewholder holder, int position, List<Object> payloads) {
            Context context = holder.getContentView().getContext();
            final ColorStateList color = ColorStateList.valueOf(ContextCompat.getColor(context, pickBackgroundColor(meldung)));
            holder.cardView.setCardBackgroundColor(color);
            holder.birthDateView.setText(String.format("{fa-birthday-cake} %s", TextUtils.formatDate(meldung.getGeburtsdatum())));
            holder.genderView.setText(meldung.getGeschlecht().equalsIgnoreCase("w") ? "{fa-venus}" : "{fa-mars}");
            holder.calfView.setText(meldung.getOhrmarkeKalb());
            holder.cowView.setText(meldung.getOhrmarkeKuh());
            holder.twinView.setText(meldung.getMehrling());
        }

        @Override
        public Viewholder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
            return new Viewholder(view, adapter);
        }

        @Override
        public int getLayoutRes() {
            return R.layout.item_digitaleskalb_meldung;
        }
    }

    static class Viewholder extends FlexibleViewHolder {
        private final IconTextView birthDateView;
        private final IconTextView genderView;
        private final IconTextView cowView;
        private final IconTextView calfView;
        private final IconTextView twinView;
        public final MaterialCardView cardView;

        public Viewholder(View view, FlexibleAdapter adapter) {
            super(view, adapter);

            birthDateView = view.findViewById(R.id.tv_geburtsdatum);
            genderView = view.findViewById(R.id.tv_geschlecht);
            TextView titleView = view.findViewById(R.id.tv_title);
            cowView = view.findViewById(R.id.tv_kuh);
            calfView = view.findViewById(R.id.tv_kalb);
            twinView = view.findViewById(R.id.tv_mehrling);
            // The layout root must be a MaterialCardView, or this cast throws ClassCastException.
            cardView = (MaterialCardView) view;
        }
    }
}
