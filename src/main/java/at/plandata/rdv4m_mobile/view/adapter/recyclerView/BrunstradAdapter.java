/*
 * Shows animals grouped into collapsible sectors. Each sector becomes a sticky header tinted with
 * the sector's color string, and its animals become rows under it. setSectors builds the whole
 * tree and replaces the adapter's data. Rows are inner items because they read the adapter's
 * context and listener. Each row turns the animal's raw status into display text and a tinted
 * rounded badge, and the row background alternates between the lightened sector color and
 * transparency. A row click passes the clicked animal and every animal in its section to
 * ClickListener.
 */
package at.plandata.rdv4m_mobile.view.adapter.recyclerView;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import at.privinia.android.commons.util.StringUtils;
import at.plandata.rdv4m.mobile.by.R;
import at.plandata.rdv4m_mobile.domain.BrunstradSektor;
import at.plandata.rdv4m_mobile.domain.BrunstradTier;
import at.plandata.rdv4m_mobile.domain.TierParcel;
import at.plandata.rdv4m_mobile.view.CountIndicatorView;
import at.plandata.rdv4m_mobile.view.util.ViewUtils;

import com.joanzapata.iconify.widget.IconTextView;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractExpandableHeaderItem;
import eu.davidea.flexibleadapter.items.AbstractSectionableItem;
import eu.davidea.flexibleadapter.items.ISectionable;
import eu.davidea.viewholders.ExpandableViewHolder;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.ArrayList;
import java.util.List;

public class BrunstradAdapter extends FlexibleAdapter<BrunstradAdapter.HeaderItem> {
    private Context context;
    private ClickListener listener;

    public BrunstradAdapter(Context context, ClickListener listener) {
        super(new ArrayList<>(), null, true);
        this.context = context;
        this.listener = listener;

        // Headers are shown from the start. Expanding one sector leaves the others open and does
        // not scroll. Headers stick to the top with elevation 4, and the animate limit of
        // Integer.MAX_VALUE lets updates of any size animate.
        setDisplayHeadersAtStartUp(true).setAutoCollapseOnExpand(false).setStickyHeaders(true).setAutoScrollOnExpand(false).setAnimateToLimit(Integer.MAX_VALUE).setStickyHeaderElevation(4);
    }

    /**
     * Tests the status against fixed phrases in order and tints the rounded drawable with the
     * first match's color in ADD mode. Only "besamt" is compared whole, case-insensitively, so
     * "n.besamt" fails that test and reaches its own. With no match colorId stays 0 and the
     * drawable comes back untinted.
     */
    private Drawable getStatusBackground(String status) {
        Drawable background = ContextCompat.getDrawable(context, R.drawable.bg_rounded);

        int colorId = 0;

        if (StringUtils.containsIgnoreCase(status, "bereite tiere")) {
            colorId = R.color.brunstrad_bereite_tiere;
        } else if (StringUtils.equalsIgnoreCase(status, "besamt")) {
            colorId = R.color.brunstrad_besamt;
        } else if (StringUtils.containsIgnoreCase(status, "trocken")) {
            colorId = R.color.brunstrad_trocken;
        } else if (StringUtils.containsIgnoreCase(status, "brunst beobachtet")) {
            colorId = R.color.brunstrad_brunst_beobachtet;
        } else if (StringUtils.containsIgnoreCase(status, "trächtig")) {
            colorId = R.color.brunstrad_traechtig;
        } else if (StringUtils.containsIgnoreCase(status, "n.besamt")) {
            colorId = R.color.brunstrad_nicht_besamt;
        }

        if (colorId != 0 && background != null) {
            background.setColorFilter(ContextCompat.getColor(context, colorId), PorterDuff.Mode.ADD);
        }

        return background;
    }

    /**
     * Uses the same ordered tests as getStatusBackground but returns a localized string. Here any
     * status containing "brunst" maps to brunstrad_stauts_display_brunstBeobachtet, a wider test
     * than the badge color uses. An unmatched status is shown as it is.
     */
    private String translateStatus(String status) {
        String stateTrans = status;

        if (StringUtils.containsIgnoreCase(status, "bereite tiere")) {
            stateTrans = context.getString(R.string.brunstrad_stauts_display_bereiteTiere);
        } else if (StringUtils.equalsIgnoreCase(status, "besamt")) {
            stateTrans = context.getString(R.string.brunstrad_stauts_display_besamt);
        } else if (StringUtils.containsIgnoreCase(status, "trocken")) {
            stateTrans = context.getString(R.string.brunstrad_stauts_display_trocken);
        } else if (StringUtils.containsIgnoreCase(status, "brunst")) {
            stateTrans = context.getString(R.string.brunstrad_stauts_display_brunstBeobachtet);
        } else if (StringUtils.containsIgnoreCase(status, "trächtig")) {
            stateTrans = context.getString(R.string.brunstrad_stauts_display_trächtig);
        } else if (StringUtils.containsIgnoreCase(status, "n.besamt")) {
            stateTrans = context.getString(R.string.brunstrad_stauts_display_nBesamt);
        }

        return stateTrans;
    }

    /**
     * Each sector's color string goes through Color.parseColor, which throws
     * IllegalArgumentException on a string it cannot read, and is then lightened by 0.8 for the
     * row stripe. Headers keep the order of the sectors, and rows keep each sector's order of
     * animals.
     */
    public void setSectors(List<BrunstradSektor> sectors) {
        List<HeaderItem> headerItems = new ArrayList<>();

        for (BrunstradSektor sector : sectors) {
            HeaderItem header = new HeaderItem(sector.getTitle(), sector.getColor());

            for (BrunstradTier tier : sector.getBrunstradTiere()) {
                header.addSubItem(new Item(header, tier, ViewUtils.lightenColor(Color.parseColor(sector.getColor()), 0.8f)));
            }

            headerItems.add(header);
        }

        updateDataSet(headerItems);
    }

    /**
     * Inner class so that bindViewHolder can reach the adapter's context, listener and status
     * helpers.
     */
    public class Item extends AbstractSectionableItem<ItemViewHolder, HeaderItem> {
        private final BrunstradTier brunstradTier;

        private final int identHash;
        private int backgroundColor;

        public Item(HeaderItem header, BrunstradTier brunstradTier, @ColorInt int backgroundColor) {
            super(header);

            this.brunstradTier = brunstradTier;
            // Identity is the hash of the animal identifier, so the identifier must be non-null.
            // Two animals whose identifiers share a hash count as equal.
            this.identHash = brunstradTier.getTieridentifikation().hashCode();
            this.backgroundColor = backgroundColor;
        }

        /**
         * Walks every item the adapter files under this row's header, this row included, in
         * adapter order, and returns their animals. It runs at click time, so it reflects the list
         * as it is then.
         */
        private List<TierParcel> collectTiers() {
            List<ISectionable> subItems = getSectionItems(header);
            List<TierParcel> result = new ArrayList<>();

            for (ISectionable item : subItems) {
                result.add(((Item) item).getBrunstradTier().getTier());
            }

            return result;
        }

        @Override
        public int getLayoutRes() {
            return R.layout.item_list_brunstrad_sub;
        }

        @Override
        public ItemViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
            return new ItemViewHolder(view, adapter);
        }

        @Override
        public void bindViewHolder(FlexibleAdapter adapter, ItemViewHolder holder, int position, List payloads) {
            holder.tierText.setText(StringUtils.nullToEmpty(brunstradTier.getTieridentifikation()));
            holder.statusText.setText(translateStatus(StringUtils.nullToEmpty(brunstradTier.getStatus())));
            holder.statusText.setBackground(getStatusBackground(brunstradTier.getStatus()));

            // A null day count clears the text rather than leaving it, because a recycled holder
            // still shows the previous row's numbers.
            if (brunstradTier.getMelktage() != null) {
                holder.milkDaysText.setText(String.valueOf(brunstradTier.getMelktage()));
            } else {
                holder.milkDaysText.setText(null);
            }

            if (brunstradTier.getTraechtigkeitstage() != null) {
                holder.pregnancyDaysText.setText(String.valueOf(brunstradTier.getTraechtigkeitstage()));
            } else {
                holder.pregnancyDaysText.setText(null);
            }

            // position is the global adapter position, headers included, so the stripe follows the
            // whole list. With a header at 0 and rows at 1, 2 and 3, only the row at 2 gets the
            // tinted background.
            if (position % 2 == 0) {
                holder.itemView.setBackgroundColor(backgroundColor);
            } else {
                holder.itemView.setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent));
            }

            // Each bind replaces the listener, so a click always reports the animal this item
            // currently shows.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onTierClicked(brunstradTier.getTier(), collectTiers());
                }
            });
        }

        public BrunstradTier getBrunstradTier() {
            return brunstradTier;
        }

        @Override
        public boolean equals(Object inObj) {
            return (inObj instanceof Item) && ((Item) inObj).identHash == this.identHash;
        }

        @Override
        public int hashCode() {
            return identHash;
        }
    }

    /**
     * Header holder. A click on the whole view calls toggleExpansion(), which the item binding treats as the
     * expand and collapse toggle.
     */
    static class HeaderViewHolder extends ExpandableViewHolder {
        ConstraintLayout container;

        TextView titleText;
        TableLayout headerTable;
        CountIndicatorView countIndicator;

        IconTextView stateIcon;

        HeaderViewHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter, true);

            container = view.findViewById(com.karumi.dexter.R.id.container);
            titleText = view.findViewById(R.id.tv_title);
            headerTable = view.findViewById(R.id.header);
            countIndicator = view.findViewById(R.id.count);
            stateIcon = view.findViewById(R.id.tv_state);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View clickedView) {
                    toggleExpansion();
                }
            });


        }

        @Override
        protected boolean shouldNotifyParentOnClick() {
            return true;
        }
    }

    public static class HeaderItem extends AbstractExpandableHeaderItem<BrunstradAdapter.HeaderViewHolder, BrunstradAdapter.Item> {
        private final String title;
        private final String color;

        public HeaderItem(String title, String color) {
            this.title = title;
            this.color = color;

            // A freshly built sector starts visible and collapsed and can be neither selected nor
            // dragged, so each setSectors call shows every sector closed.
            setHidden(false);
            setExpanded(false);
            setSelectable(false);
            setDraggable(false);
        }

        @Override
        public int getLayoutRes() {
            return R.layout.item_list_brunstrad_header;
        }

        @Override
        public BrunstradAdapter.HeaderViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
            return new BrunstradAdapter.HeaderViewHolder(view, adapter);
        }

        @Override
        public void bindViewHolder(FlexibleAdapter adapter, BrunstradAdapter.HeaderViewHolder holder, int position, List payloads) {
            // The color string is parsed again on each bind. It tints the header background and,
            // passed as a string, the count text.
            holder.container.setBackgroundColor(Color.parseColor(color));

            holder.titleText.setText(title);
            // headerTable is shown only while the sector is expanded; the count is the number of
            // rows under the header.
            holder.headerTable.setVisibility(isExpanded() ? View.VISIBLE : View.GONE);

            holder.countIndicator.setTextColor(color);
            holder.countIndicator.setCount(getSubItemsCount());

            // The arrow is shown only when hasSubItems() is true. It points down when expanded and left when
            // collapsed.
            if (hasSubItems()) {
                holder.stateIcon.setVisibility(View.VISIBLE);

                if (isExpanded()) {
                    holder.stateIcon.setText("{fa-angle-down}");
                } else {
                    holder.stateIcon.setText("{fa-angle-left}");
                }
            } else {
                holder.stateIcon.setVisibility(View.GONE);
            }
        }

        /**
         * Headers compare and hash by title alone, so two sectors with the same title count as one
         * header, and a null title throws.
         */
        @Override
        public boolean equals(Object inObj) {
            if (inObj instanceof  HeaderItem) {
                HeaderItem item = (HeaderItem) inObj;
                return title.equals(item.title);
            }

            return false;
        }

        @Override
        public int hashCode() {
            return title.hashCode();
        }
    }

    static class ItemViewHolder extends FlexibleViewHolder {
        TextView tierText;
        TextView statusText;

        TextView milkDaysText;
        TextView pregnancyDaysText;

        ItemViewHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter);

            tierText = view.findViewById(R.id.tv_tier);
            statusText = view.findViewById(R.id.tv_status);

            milkDaysText = view.findViewById(R.id.tv_melktage);
            pregnancyDaysText = view.findViewById(R.id.tv_traechtigkeitstage);
        }
    }

    public interface ClickListener {
        /**
         * neighbours holds every animal in the clicked animal's section, the clicked one included,
         * in list order.
         */
        void onTierClicked(TierParcel tier, List<TierParcel> neighbours);
    }
}
