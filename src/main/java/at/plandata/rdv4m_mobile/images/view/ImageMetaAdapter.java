/*
 * Lists image tiers as collapsible sticky headers. Each header shows the tier's identification, an
 * arrow for its expanded state, and an image count fetched from the repository on every bind. The
 * constructor turns on the library's header behaviours: headers are shown from the start, opening
 * one header collapses the others, and there is no automatic scrolling on expand.
 */
package at.plandata.rdv4m_mobile.images.view;

import android.view.View;

import at.plandata.rdv4m.mobile.by.R;
import at.plandata.rdv4m_mobile.images.data.ImageRepository;
import at.plandata.rdv4m_mobile.images.data.ImageTierEntity;
import at.plandata.rdv4m_mobile.view.adapter.recyclerView.viewholder.HeaderViewHolder;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractExpandableHeaderItem;

import java.util.ArrayList;
import java.util.List;

public class ImageMetaAdapter extends FlexibleAdapter<ImageMetaAdapter.HeaderItem> {

    public ImageMetaAdapter(ImageMetaCallback callback) {
        // No listener is passed to the library, because each item sets its own click handling.
        super(new ArrayList<>(), null, true);

        // These are library settings on the adapter; setAnimateToLimit(Integer.MAX_VALUE) and setStickyHeaderElevation(4) each take a
        // numeric limit.
        setDisplayHeadersAtStartUp(true)
                .setAutoCollapseOnExpand(true)
                .setStickyHeaders(true)
                .setAutoScrollOnExpand(false)
                .setAnimateToLimit(Integer.MAX_VALUE)
                .setStickyHeaderElevation(4);
    }

    /**
     * Header for one tier; it starts visible and collapsed and can be neither selected nor
     * dragged.
     */
    public static class HeaderItem extends AbstractExpandableHeaderItem<HeaderViewHolder, ImageMetaItem> {

        /**
         * Identity of the header: equals and hashCode use only this tier.
         */
        private ImageTierEntity tier;

        public HeaderItem(ImageTierEntity tier) {
            this.tier = tier;
            setHidden(false);
            setExpanded(false);
            setSelectable(false);
            setDraggable(false);
        }

        /**
         * Writes a count into the holder's indicator and serves as the repository callback's
         * target.
         */
        private static void updateCount(HeaderViewHolder holder, int count) {
            holder.countIndicator.setCount(count);
        }

        @Override
        public int getLayoutRes() {
            return R.layout.item_list_header;
        }

        @Override
        public void bindViewHolder(FlexibleAdapter adapter, HeaderViewHolder holder, int position, List payloads) {
            holder.setContainerBackgroundColor(R.color.modul_main_content);
            holder.headerTextView.setText(tier.getTieridentifikation());
            // Font Awesome icon markup: a down angle while expanded, a left angle while collapsed.
            holder.stateTextView.setText(isExpanded() ? "{fa-angle-down}" : "{fa-angle-left}");
            // Asks the repository for the tier's image count on every bind and writes it into this
            // holder when the callback runs.
            ImageRepository.countImagesForTier(tier, count -> updateCount(holder, count));
        }

        @Override
        public HeaderViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
            return new HeaderViewHolder(view, adapter);
        }

        @Override
        public boolean equals(Object o) {
            if (o instanceof HeaderItem) {
                HeaderItem item = (HeaderItem) o;
                // Equal tiers make equal headers, so the library treats two such headers as the
                // same one.
                return tier.equals(item.tier);
            }
            return false;
        }

        @Override
        public int hashCode() {
            return tier.hashCode();
        }

    }

}
