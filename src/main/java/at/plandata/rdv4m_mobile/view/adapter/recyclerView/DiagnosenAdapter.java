/*
 * Shows animals with their diagnoses under collapsible, sticky headers, one header per diagnosis
 * group and one row per animal entry. setGroups builds the tree from the groups and replaces the
 * adapter's data. setGroupsWithSelection does the same and then reopens a selected group. Rows
 * show the animal identifier, the formatted date and the diagnosis name. A row click passes the
 * animal and every animal in its group to ClickListener.
 */
package at.plandata.rdv4m_mobile.view.adapter.recyclerView;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.constraintlayout.widget.ConstraintLayout;

import at.privinia.android.commons.util.StringUtils;
import at.plandata.rdv4m.mobile.by.R;
import at.plandata.rdv4m_mobile.domain.DiagnoseTier;
import at.plandata.rdv4m_mobile.domain.DiagnoseTierGruppe;
import at.plandata.rdv4m_mobile.domain.TierParcel;
import at.plandata.rdv4m_mobile.util.TextUtils;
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

public class DiagnosenAdapter extends FlexibleAdapter<DiagnosenAdapter.HeaderItem> {
    private ClickListener listener;

    public DiagnosenAdapter(Context context, ClickListener listener) {
        super(new ArrayList<>(), null, true);

        this.listener = listener;

        // Configured like BrunstradAdapter: headers shown at start, no auto-collapse or
        // auto-scroll, sticky headers with elevation 4, and animation for updates of any size.
        setDisplayHeadersAtStartUp(true).setAutoCollapseOnExpand(false).setStickyHeaders(true).setAutoScrollOnExpand(false).setAnimateToLimit(Integer.MAX_VALUE).setStickyHeaderElevation(4);
    }

    /**
     * Same as setGroups, but afterwards it acts through expand on only the first element of selected,
     * and only when selected is non-empty. Headers match by title, so a header from an earlier
     * build can stand for the new one.
     */
    public void setGroupsWithSelection(List<DiagnoseTierGruppe> groups, List<DiagnosenAdapter.HeaderItem> selected) {
        List<HeaderItem> headerItems = new ArrayList<>();

        for (DiagnoseTierGruppe group : groups) {
            HeaderItem header = new HeaderItem(group.getDiagnosengruppenbezeichnung());

            for (DiagnoseTier child : group.getDiagnosetiere()) {
                header.addSubItem(new Item(header, child, ViewUtils.lightenColor(Color.parseColor("Blue"), 0.8f)));
            }

            headerItems.add(header);
        }

        updateDataSet(headerItems);

        if (selected != null && selected.size() > 0) {
            expand(selected.get(0));
        }
    }

    /**
     * Each group's label becomes a header title and each animal entry becomes a row under it,
     * keeping both orders. Headers are created collapsed, so the whole list starts closed.
     */
    public void setGroups(List<DiagnoseTierGruppe> groups) {
        List<DiagnosenAdapter.HeaderItem> headerItems = new ArrayList<>();

        for (DiagnoseTierGruppe group : groups) {
            HeaderItem header = new HeaderItem(group.getDiagnosengruppenbezeichnung());

            for (DiagnoseTier child : group.getDiagnosetiere()) {
                header.addSubItem(new DiagnosenAdapter.Item(header, child, ViewUtils.lightenColor(Color.parseColor("Blue"), 0.8f)));
            }

            headerItems.add(header);
        }

        updateDataSet(headerItems);
    }

    /**
     * Inner class so that the click handler can reach the adapter's listener.
     */
    public class Item extends AbstractSectionableItem<DiagnosenAdapter.ItemViewHolder, HeaderItem> {
        private final DiagnoseTier diagnoseTier;

        private final int identHash;

        public Item(HeaderItem header, DiagnoseTier diagnoseTier, @ColorInt int backgroundColor) {
            super(header);

            this.diagnoseTier = diagnoseTier;
            // Identity is the hash of the animal identifier, with null treated as empty. Entries
            // for the same animal therefore count as equal even under different groups, as do any
            // two identifiers with colliding hashes.
            this.identHash = StringUtils.nullToEmpty(diagnoseTier.getTier().getTieridentifikation()).hashCode();
        }

        /**
         * Gathers the animals of every row filed under this row's header, this row included, in
         * adapter order, at the time of the click.
         */
        private List<TierParcel> collectTiers() {
            List<ISectionable> subItems = getSectionItems(header);
            List<TierParcel> result = new ArrayList<>();

            for (ISectionable item : subItems) {
                result.add(((Item) item).getDiagnoseTier().getTier());
            }

            return result;
        }

        /**
         * The clicked view is ignored because the item already holds its animal.
         */
        private void notifyClick(View view) {
            listener.onTierClicked(diagnoseTier.getTier(), collectTiers());
        }

        @Override
        public int getLayoutRes() {
            return R.layout.item_list_diagnosen_sub;
        }

        @Override
        public ItemViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
            return new ItemViewHolder(view, adapter);
        }

        @Override
        public void bindViewHolder(FlexibleAdapter adapter, DiagnosenAdapter.ItemViewHolder holder, int position, List payloads) {
            holder.tierText.setText(StringUtils.nullToEmpty(diagnoseTier.getTier().getTieridentifikation()));

            holder.dateText.setText(TextUtils.formatDate(diagnoseTier.getDatum()));
            holder.descriptionText.setText(StringUtils.nullToEmpty(diagnoseTier.getDiagnose().getBezeichnung()));

            // Each bind replaces the row's click listener, so a click always reports the entry the
            // row now shows.
            holder.itemView.setOnClickListener(view -> {
               notifyClick(view);
            });

        }

        public DiagnoseTier getDiagnoseTier() {
            return diagnoseTier;
        }

        @Override
        public boolean equals(Object inObj) {
            return (inObj instanceof DiagnosenAdapter.Item) && ((DiagnosenAdapter.Item) inObj).identHash == this.identHash;
        }

        @Override
        public int hashCode() {
            return identHash;
        }
    }

    static class ItemViewHolder extends FlexibleViewHolder {
        TextView tierText;

        TextView descriptionText;
        TextView dateText;

        ItemViewHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter);

            tierText = view.findViewById(R.id.tv_tier);

            dateText = view.findViewById(R.id.tv_datum);
            descriptionText = view.findViewById(R.id.tv_bezeichnung);
        }
    }

    static class HeaderViewHolder extends ExpandableViewHolder {
        TextView titleText;
        TableLayout headerTable;
        CountIndicatorView countIndicator;

        IconTextView stateIcon;

        HeaderViewHolder(View view, FlexibleAdapter adapter) {
            // The true flag marks the holder as a sticky header. A click anywhere on the view
            // toggles expansion.
            super(view, adapter, true);

            ConstraintLayout container = view.findViewById(com.karumi.dexter.R.id.container);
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

    public static class HeaderItem extends AbstractExpandableHeaderItem<DiagnosenAdapter.HeaderViewHolder, DiagnosenAdapter.Item> {
        private final String title;

        public HeaderItem(String title) {
            this.title = title;

            // Headers start visible, collapsed, unselectable and not draggable. Expansion then
            // changes through header clicks or through expand.
            setHidden(false);
            setExpanded(false);
            setSelectable(false);
            setDraggable(false);
        }

        @Override
        public int getLayoutRes() {
            return R.layout.item_list_diagnosen_header;
        }

        @Override
        public DiagnosenAdapter.HeaderViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
            return new DiagnosenAdapter.HeaderViewHolder(view, adapter);
        }

        @Override
        public void bindViewHolder(FlexibleAdapter adapter, DiagnosenAdapter.HeaderViewHolder holder, int position, List payloads) {
            holder.titleText.setText(title);
            // headerTable is shown only while the group is expanded; the count is the number of
            // rows under the header.
            holder.headerTable.setVisibility(isExpanded() ? View.VISIBLE : View.GONE);

            holder.countIndicator.setCount(getSubItemsCount());

            // When the group has rows, the arrow points down while open and left while closed; an
            // empty group hides the arrow.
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

        @Override
        public boolean equals(Object inObj) {
            // Headers compare and hash by title alone, which lets setGroupsWithSelection expand a
            // header kept from an earlier build. Two groups with the same label count as one, and
            // a null label throws.
            if (inObj instanceof DiagnosenAdapter.HeaderItem) {
                DiagnosenAdapter.HeaderItem item = (DiagnosenAdapter.HeaderItem) inObj;
                return title.equals(item.title);
            }

            return false;
        }

        @Override
        public int hashCode() {
            return title.hashCode();
        }
    }

    public interface ClickListener {
        /**
         * neighbours lists every animal in the clicked row's group, the clicked one included, in
         * list order.
         */
        void onTierClicked(TierParcel tier, List<TierParcel> neighbours);
    }
}
