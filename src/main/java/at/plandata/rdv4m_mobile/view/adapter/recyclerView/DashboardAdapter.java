/*
 * Lays out draggable dashboard tiles. Each tile carries an id, an optional label, a title, a
 * fragment and an active flag. A tile shows its label in the icon view, or its id when the label
 * is empty, and turns grey when disabled. The tint source is a static field set by the
 * constructor, so every tile of every DashboardAdapter uses the TintManager passed most recently.
 */
package at.plandata.rdv4m_mobile.view.adapter.recyclerView;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.media.R;

import at.privinia.android.commons.util.StringUtils;
import at.plandata.rdv4m_mobile.fragment.base.BaseFragment;
import at.plandata.rdv4m_mobile.view.util.TintManager;

import com.joanzapata.iconify.widget.IconTextView;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

public class DashboardAdapter extends FlexibleAdapter<DashboardAdapter.Item> {

    /**
     * One field is shared by all instances, so each new adapter also changes the tint of tiles
     * already bound by older adapters.
     */
    private static TintManager tintManager;

    public DashboardAdapter(List<Item> items, Object listeners, TintManager tintManager) {
        super(items, listeners, true);
        DashboardAdapter.tintManager = tintManager;
    }

    public static class Item extends AbstractFlexibleItem<ViewHolder> {
        private final String id;
        private final String label;
        private final String titleText;
        private boolean active;

        private BaseFragment fragment;

        public Item(String id, String label, String titleText, BaseFragment fragment, boolean active) {
            this.id = id;
            this.label = label;
            this.titleText = titleText;
            this.fragment = fragment;
            this.active = active;

            setDraggable(true);
        }

        public String getId() {
            return id;
        }

        public BaseFragment getFragment() {
            return fragment;
        }

        /**
         * The active flag is only stored and returned; binding uses isEnabled() for its grey state
         * instead.
         */
        public boolean isActive() {
            return active;
        }

        @Override
        public int getLayoutRes() {
            return at.plandata.rdv4m.mobile.by.R.layout.item_grid_dashboard;
        }

        @Override
        public ViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
            return new ViewHolder(view, adapter);
        }

        @Override
        public void bindViewHolder(FlexibleAdapter adapter, ViewHolder viewHolder, int position, List list) {
            Context context = viewHolder.itemView.getContext();

            if (StringUtils.isNotEmpty(label)) {
                viewHolder.iconView.setText(label);
            } else {
                viewHolder.iconView.setText(id);
            }

            // getContentColor() is passed to ContextCompat.getColor as a color resource id, so it
            // must return an id, not a resolved color.
            viewHolder.iconView.setBackgroundColor(ContextCompat.getColor(viewHolder.iconView.getContext(), isEnabled() ? tintManager.getContentColor() : at.plandata.rdv4m.mobile.by.R.color.md_grey_300));
            // An enabled tile gets a null filter, which clears the grey SRC_ATOP filter that a
            // recycled holder may still carry from a disabled tile. The item view must have a
            // background for this call.
            viewHolder.itemView.getBackground().setColorFilter(isEnabled() ? null : new PorterDuffColorFilter(ContextCompat.getColor(context, at.plandata.rdv4m.mobile.by.R.color.md_grey_100), PorterDuff.Mode.SRC_ATOP));

            viewHolder.titleView.setText(titleText);
        }

        /**
         * Equality and hashCode use only id, so two tiles with the same id count as the same item,
         * whatever their label or fragment.
         */
        @Override
        public boolean equals(Object object) {
            if (object instanceof Item) {
                return ((Item) object).id.equals(this.id);
            } else {
                return false;
            }
        }

        @Override
        public int hashCode() {
            return id.hashCode();
        }
    }

    static final class ViewHolder extends FlexibleViewHolder {

        IconTextView iconView;
        TextView titleView;

        public ViewHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter);

            iconView = view.findViewById(R.id.icon);
            titleView = view.findViewById(R.id.title);
        }
    }
}
