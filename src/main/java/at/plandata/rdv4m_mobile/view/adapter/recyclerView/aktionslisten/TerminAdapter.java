/*
 * Lists Termin entries in a FlexibleAdapter, each wrapped in an Item that binds it to a Viewholder
 * and forwards taps to one shared Callback. setTermine rebuilds the Item list from a Termin list
 * and passes it to updateDataSet, and findItem looks an Item up again by its Termin. Item equality
 * and hash code depend only on the wrapped Termin, so a fresh Item for the same Termin equals the
 * earlier one. The readOnly flag given to the adapter is copied into every Item it creates.
 */
package at.plandata.rdv4m_mobile.view.adapter.recyclerView.aktionslisten;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.media.R;

import at.privinia.android.commons.util.StringUtils;
import at.plandata.rdv4m_mobile.domain.Termin;
import at.plandata.rdv4m_mobile.view.FlippableCircleIconView;

import com.joanzapata.iconify.widget.IconTextView;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.ArrayList;
import java.util.List;

public class TerminAdapter extends FlexibleAdapter<TerminAdapter.Item> {

    private final Callback callback;
    private final boolean readOnly;

    public TerminAdapter(@NonNull Callback callback, boolean readOnly) {
        // Starts with an empty list and no listeners; the true argument turns on stable ids in
        // FlexibleAdapter.
        super(new ArrayList<>(), null, true);
        this.callback = callback;
        this.readOnly = readOnly;
    }

    private void addItem(List<Item> list, Termin model) {
        list.add(new Item(model, callback, readOnly));
    }

    /**
     * Scans the current items linearly using Termin.equals. Returns the first match, or null when
     * no shown item wraps that Termin.
     */
    public Item findItem(Termin model) {
        for (Item item : getCurrentItems()) {
            if (item.getTermin().equals(model)) {
                return item;
            }
        }
        return null;
    }

    /**
     * Every call builds new Item objects carrying this adapter's callback and readOnly flag. An
     * old and a new Item that wrap equal Termin objects count as equal.
     */
    public void setTermine(List<Termin> termine) {
        List<Item> items = new ArrayList<>();
        termine.forEach((termin) -> addItem(items, termin));
        updateDataSet(items);
    }

    public static class Viewholder extends FlexibleViewHolder {

        public final TextView titleView;
        public final TextView subtitleView;
        public final TextView typeValueView;
        public final TextView notesView;
        public final IconTextView doneButton;
        public final IconTextView deleteButton;
        public final FlippableCircleIconView icon;

        /**
         * Looks up the row views once per holder, from the layout named by Item.getLayoutRes. The
         * icon id comes from the androidx.media R class imported here; the other ids come from the
         * app's own R.
         */
        Viewholder(View view, TerminAdapter adapter) {
            super(view, adapter);
            icon = view.findViewById(R.id.icon);
            titleView = view.findViewById(at.plandata.rdv4m.mobile.by.R.id.tv_title);
            view.findViewById(at.plandata.rdv4m.mobile.by.R.id.tv_subtitle);
            subtitleView = view.findViewById(at.plandata.rdv4m.mobile.by.R.id.tv_line2);
            typeValueView = view.findViewById(at.plandata.rdv4m.mobile.by.R.id.tv_line3);
            notesView = view.findViewById(at.plandata.rdv4m.mobile.by.R.id.tv_line4);
            deleteButton = view.findViewById(at.plandata.rdv4m.mobile.by.R.id.tv_trash);
            doneButton = view.findViewById(at.plandata.rdv4m.mobile.by.R.id.tv_check);
        }

    }

    /**
     * Receives the tapped Termin together with the Item that wraps it. Item calls each method from
     * one of its click handlers.
     */
    public interface Callback {

        void onItemClick(Termin model, Item item);

        void onDoneClick(Termin model, Item item);

        void onDeleteClick(Termin model, Item item);

    }

    public static class Item extends AbstractFlexibleItem<Viewholder> {

        private final Termin termin;
        private final Callback callback;
        /**
         * Only affects the delete button: bindViewHolder disables it and gives it the
         * button_disabled colour when this is true.
         */
        private boolean readOnly;

        public Item(Termin termin, Callback callback, boolean readOnly) {
            this.termin = termin;
            this.callback = callback;
            this.readOnly = readOnly;
        }

        @Override
        public int getLayoutRes() {
            return at.plandata.rdv4m.mobile.by.R.layout.item_list_termin;
        }

        private void handleItemClick(View view) {
            callback.onItemClick(termin, this);
        }

        private void handleDoneClick(View view) {
            callback.onDoneClick(termin, this);
        }

        private void handleDeleteClick(View view) {
            callback.onDeleteClick(termin, this);
        }

        @Override
        public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, Viewholder holder, int position, List<Object> payloads) {
            holder.icon.setText(termin.getIconString());
            holder.titleView.setText(termin.getViewTitle());
            // Done and delete show only while getDatumErledigt is null; entries with that date set
            // hide both with GONE.
            holder.deleteButton.setVisibility(termin.getDatumErledigt() == null ? View.VISIBLE : View.GONE);
            holder.deleteButton.setEnabled(!readOnly);
            // The colour follows isEnabled as set on the line above, so a read-only row gets
            // button_disabled and an editable one gets modul_betrieb_content.
            holder.deleteButton.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), holder.deleteButton.isEnabled() ? at.plandata.rdv4m.mobile.by.R.color.modul_betrieb_content : at.plandata.rdv4m.mobile.by.R.color.button_disabled));
            holder.doneButton.setVisibility(termin.getDatumErledigt() == null ? View.VISIBLE : View.GONE);
            // Both branches set the icon and title colours, so a recycled holder never keeps the
            // red of a previously marked entry.
            if (termin.isMarkiert()) {
                holder.icon.setFrontColor(at.plandata.rdv4m.mobile.by.R.color.md_red_300);
                holder.titleView.setTextColor(ContextCompat.getColor(holder.titleView.getContext(), at.plandata.rdv4m.mobile.by.R.color.md_red_300));
            } else {
                holder.icon.setFrontColor(at.plandata.rdv4m.mobile.by.R.color.modul_betrieb_content);
                holder.titleView.setTextColor(ContextCompat.getColor(holder.titleView.getContext(), at.plandata.rdv4m.mobile.by.R.color.primary_text));
            }
            if (termin.getTier() != null) {
                holder.subtitleView.setVisibility(View.VISIBLE);
                holder.subtitleView.setText(termin.getTier().getViewTitle());
            } else {
                holder.subtitleView.setVisibility(View.GONE);
            }
            // The type/value line and the notes line take up no space unless StringUtils.isNotEmpty accepts
            // their text.
            if (StringUtils.isNotEmpty(termin.getTypUndWert())) {
                holder.typeValueView.setVisibility(View.VISIBLE);
                holder.typeValueView.setText(termin.getTypUndWert());
            } else {
                holder.typeValueView.setVisibility(View.GONE);
            }
            if (StringUtils.isNotEmpty(termin.getNotiz())) {
                holder.notesView.setVisibility(View.VISIBLE);
                holder.notesView.setText(termin.getNotiz());
            } else {
                holder.notesView.setVisibility(View.GONE);
            }
            // Entries with a DatumErledigt get a null listener, so a recycled holder drops the row
            // click handler of an open entry bound before.
            if (termin.getDatumErledigt() == null) {
                holder.itemView.setOnClickListener((view) -> handleItemClick(view));
            } else {
                holder.itemView.setOnClickListener(null);
            }
            // Each lambda captures this Item, so taps report the Termin now bound to the reused
            // holder.
            holder.doneButton.setOnClickListener((view) -> handleDoneClick(view));
            holder.deleteButton.setOnClickListener((view) -> handleDeleteClick(view));
        }

        @Override
        public Viewholder createViewHolder(View view, FlexibleAdapter adapter) {
            return new Viewholder(view, (TerminAdapter) adapter);
        }

        public Termin getTermin() {
            return termin;
        }

        /**
         * Equality rests only on the wrapped Termin, in line with hashCode below, which returns 0
         * when termin is null.
         */
        @Override
        public boolean equals(Object object) {
            if (object instanceof Item) {
                return ((Item) object).termin.equals(termin);
            }
            return false;
        }

        @Override
        public int hashCode() {
            return termin != null ? termin.hashCode() : 0;
        }
    }

}
