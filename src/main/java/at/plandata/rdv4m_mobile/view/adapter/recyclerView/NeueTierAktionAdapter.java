/*
 * Shows a list of new-animal actions, each row made of an icon text, a title and an optional click
 * handler. When a row is tapped, its title is recorded as the user id of the reporting library's
 * crash holder before the handler runs. Items are equal and hash by title, so titles should be
 * unique within a list. The icon is tinted with the content colour from TintManager on every bind.
 */
package at.plandata.rdv4m_mobile.view.adapter.recyclerView;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.media.R;

import at.privinia.android.reporting.library.Reporting_;
import at.plandata.rdv4m_mobile.view.util.TintManager_;

import com.joanzapata.iconify.widget.IconTextView;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

public class NeueTierAktionAdapter extends FlexibleAdapter<NeueTierAktionAdapter.Item> {
    public NeueTierAktionAdapter(@Nullable List<Item> items) {
        super(items);
    }

    public static class Item extends AbstractFlexibleItem<ItemViewHolder> {
        private String title;
        private String iconText;
        private View.OnClickListener clickListener;


        public Item(String iconText, String title, View.OnClickListener clickListener) {
            this.iconText = iconText;
            this.title = title;
            this.clickListener = clickListener;
        }

        @Override
        public int getLayoutRes() {
            // The layout comes from the app's own resources, named in full because the R imported
            // here is androidx.media's.
            return at.plandata.rdv4m.mobile.by.R.layout.item_list_neue_tieraktion;
        }

        /**
         * Records the title before calling the handler, so a crash inside the handler is reported
         * with that title as the user id. The handler gets the row view, not the view argument.
         */
        private void reportAndClick(Context context, ItemViewHolder holder, View view) {
            Reporting_.getInstance(context)
                    .getCrashlyticsHolder()
                    .setUserId(title);

            clickListener.onClick(holder.itemView);
        }

        @Override
        public void unbindViewHolder(FlexibleAdapter adapter, ItemViewHolder holder, int position) {
            // Clears the listener when a holder is released. This matters because bind only sets
            // one when a handler exists, so a recycled holder would otherwise keep another row's
            // handler.
            holder.itemView.setOnClickListener(null);
        }

        @Override
        public boolean equals(Object o) {
            if (o instanceof Item) {
                return ((Item) o).title.equals(title);
            } else {
                return false;
            }
        }

        /**
         * Uses title alone, in line with equals.
         */
        @Override
        public int hashCode() {
            return title.hashCode();
        }

        @Override
        public void bindViewHolder(FlexibleAdapter adapter, ItemViewHolder holder, int position, List payloads) {
            Context context = holder.itemView.getContext();
            // The value is a colour resource id, resolved into a colour on the line below.
            int contentColor = TintManager_.getInstance(context).getContentColor();

            holder.iconView.setText(iconText);
            holder.iconView.setTextColor(ContextCompat.getColor(context, contentColor));
            holder.titleView.setText(title);

            // Rows without a handler get no click listener and so do nothing when tapped.
            if (clickListener != null) {
                holder.itemView.setOnClickListener(view -> reportAndClick(context, holder, view));
            }
        }

        @Override
        public ItemViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
            return new ItemViewHolder(view, adapter);
        }
    }

    public static class ItemViewHolder extends FlexibleViewHolder {
        public IconTextView iconView;
        public TextView titleView;

        public ItemViewHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter);
            // Both ids come from androidx.media's R, as imported, not from the app's resources.
            iconView = view.findViewById(R.id.icon);
            titleView = view.findViewById(R.id.title);
        }
    }
}
