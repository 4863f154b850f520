/*
 * Sorts AktionslisteEintrag entries into seven expandable groups, one for each bit of the entry's
 * getAuffaellig() mask. loadHeaders builds the seven HeaderItem objects and keeps them in fields.
 * prepareItem then files each entry under every header whose bit is set, and bindWithHeader
 * compares against the same fields to pick the value for the second column. Both depend on
 * loadHeaders having run first, because the header fields are null until then. The last loaded
 * list is kept so reloadEntries can rebuild the groups, and sortGroups re-sorts every group with
 * one comparator while keeping track of the expanded groups.
 */
package at.plandata.rdv4m_mobile.view.adapter.recyclerView.aktionslisten;

import android.content.Context;

import at.plandata.rdv4m.mobile.by.R;
import at.plandata.rdv4m_mobile.domain.AktionslisteEintrag;
import at.plandata.rdv4m_mobile.util.comparators.AktionslisteComparators;
import at.plandata.rdv4m_mobile.view.adapter.recyclerView.ItemCallback;
import at.plandata.rdv4m_mobile.view.adapter.recyclerView.base.AbstractListGroupedAdapter;
import at.plandata.rdv4m_mobile.view.adapter.recyclerView.item.HeaderItem;
import at.plandata.rdv4m_mobile.view.adapter.recyclerView.item.SimpleItem;
import at.plandata.rdv4m_mobile.view.adapter.recyclerView.viewholder.SimpleViewHolder;
import at.plandata.rdv4m_mobile.view.util.TintManager;

import eu.davidea.flexibleadapter.items.IHeader;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class AuffaelligesTierAdapter
    extends AbstractListGroupedAdapter<AktionslisteEintrag, SimpleViewHolder, SimpleItem<AktionslisteEintrag>>
{
    /**
     * The last list passed to loadData, which reloadEntries feeds back in. It stays null until
     * loadData has been called once.
     */
    private List<AktionslisteEintrag> entries;

    /**
     * These header fields are assigned anew on every loadHeaders call. prepareItem and
     * bindWithHeader rely on them pointing at the headers in the returned list.
     */
    private HeaderItem<AktionslisteEintrag, AuffaelligesTierAdapter> leistungsabfallHeader;
    private HeaderItem<AktionslisteEintrag, AuffaelligesTierAdapter> leistungssteigerungHeader;
    private HeaderItem<AktionslisteEintrag, AuffaelligesTierAdapter> zellzahlHeader;
    private HeaderItem<AktionslisteEintrag, AuffaelligesTierAdapter> besamungenHeader;
    private HeaderItem<AktionslisteEintrag, AuffaelligesTierAdapter> feqHeader;
    private HeaderItem<AktionslisteEintrag, AuffaelligesTierAdapter> ketoseHeader;
    private HeaderItem<AktionslisteEintrag, AuffaelligesTierAdapter> nefaHeader;

    private boolean flaggedOnly;

    public AuffaelligesTierAdapter(
        Context appContext,
        ItemCallback<SimpleItem<AktionslisteEintrag>> callback,
        TintManager tintManager,
        List<Integer> expandedItems,
        Integer lastSelectedPosition,
        boolean flaggedOnly)
    {
        super(appContext, callback, tintManager);
        // Hands the caller's saved expanded groups and last selected position to the base-class
        // fields before any data is loaded.
        this.expandedPositions = expandedItems;
        this.initialScrollPosition = lastSelectedPosition;
        this.flaggedOnly = flaggedOnly;
    }

    @Override
    public void loadData(List<AktionslisteEintrag> entries)
    {
        super.loadData(entries);
        // Stored after super.loadData has run. The reference is kept as given, not copied, so
        // later changes the caller makes to the list show up on the next reloadEntries.
        this.entries = entries;
    }

    @Override
    protected List<HeaderItem> loadHeaders()
    {
        List<HeaderItem> headerItems = new ArrayList<>(5);
        // Both Leistungs headers share leistungsschwankungComparator. Each header gets its own
        // comparator here, which sortGroups can later replace.
        leistungsabfallHeader = new HeaderItem<>(context.getString(R.string.common_leistungsabfall), this, AktionslisteComparators.leistungsschwankungComparator(), tintManager);
        leistungssteigerungHeader = new HeaderItem<>(context.getString(R.string.common_leistungssteigerung), this, AktionslisteComparators.leistungsschwankungComparator(), tintManager);
        zellzahlHeader = new HeaderItem<>(context.getString(R.string.common_zellzahl), this, AktionslisteComparators.zzComparator(), tintManager);
        besamungenHeader = new HeaderItem<>(context.getString(R.string.common_besamungen), this, AktionslisteComparators.besamungenComparator(), tintManager);
        feqHeader = new HeaderItem<>(context.getString(R.string.common_feq), this, AktionslisteComparators.feqComparator(), tintManager);
        ketoseHeader = new HeaderItem<>(context.getString(R.string.common_ketose), this, AktionslisteComparators.ketoseKlasseComparator(), tintManager);
        nefaHeader = new HeaderItem<>(context.getString(R.string.common_nefa), this, AktionslisteComparators.nefaKlasseComparator(), tintManager);

        // The order of these adds sets the order of the returned header list: ketose and nefa come
        // first and feq last, independent of the bit values tested in prepareItem.
        headerItems.add(ketoseHeader);
        headerItems.add(nefaHeader);
        headerItems.add(leistungsabfallHeader);
        headerItems.add(leistungssteigerungHeader);
        headerItems.add(zellzahlHeader);
        headerItems.add(besamungenHeader);
        headerItems.add(feqHeader);

        return headerItems;
    }

    // getAuffaellig() is a bit mask, so one entry can be listed under several headers
    @Override
    protected void prepareItem(AktionslisteEintrag entry) {
        // Each bit is tested on its own, not as an else-if chain. Example: getAuffaellig() = 0x21
        // (33) passes the 1 test and the 0x20 test, so the entry is added under feqHeader and
        // ketoseHeader, each time with a new SimpleItem. A value of 0 adds it nowhere, and bits
        // above 0x40 are never looked at.
        if ((entry.getAuffaellig() & 1) != 0) feqHeader.addSubItem(createGroupedItem(entry, feqHeader));
        if ((entry.getAuffaellig() & 2) != 0) { zellzahlHeader.addSubItem(createGroupedItem(entry, zellzahlHeader)); }
        if ((entry.getAuffaellig() & 4) != 0) { leistungssteigerungHeader.addSubItem(createGroupedItem(entry, leistungssteigerungHeader)); }
        if ((entry.getAuffaellig() & 8) != 0) { besamungenHeader.addSubItem(createGroupedItem(entry, besamungenHeader)); }
        if ((entry.getAuffaellig() & 0x10) != 0) { leistungsabfallHeader.addSubItem(createGroupedItem(entry, leistungsabfallHeader)); }
        if ((entry.getAuffaellig() & 0x20) != 0) { ketoseHeader.addSubItem(createGroupedItem(entry, ketoseHeader)); }
        if ((entry.getAuffaellig() & 0x40) != 0) { nefaHeader.addSubItem(createGroupedItem(entry, nefaHeader)); }
    }

    @Override
    public void bindWithHeader(
        SimpleViewHolder holder,
        AktionslisteEintrag entry,
        HeaderItem header)
    {
        // col1 and col3 are filled the same way for every group; only col2 depends on which header
        // the row sits under.
        holder.col1View.setText(entry.getTieridentifikation());

        // The header is matched against the stored fields, so the same entry shows a different
        // value in each group it belongs to. If no branch matches, col2 keeps whatever text the
        // reused holder already had.
        if (header.equals(feqHeader)) {
            holder.col2View.setText(context.getString(R.string.value_feq, entry.getFeq()));
        } else if (header.equals(zellzahlHeader)) {
            holder.col2View.setText(context.getString(R.string.value_zz, entry.getZz()));
        } else if (header.equals(leistungsabfallHeader)) {
            // Both Leistungs groups show the same getLeistungsschwankung value. They differ only
            // in which bit of the mask put the entry there.
            holder.col2View.setText(context.getString(
                R.string.value_leistungsschwankung, entry.getLeistungsschwankung()));
        } else if (header.equals(leistungssteigerungHeader)) {
            holder.col2View.setText(context.getString(
                R.string.value_leistungsschwankung, entry.getLeistungsschwankung()));
        } else if (header.equals(besamungenHeader)) {
            holder.col2View.setText(String.valueOf(entry.getBesamungen()));
        } else if (header.equals(ketoseHeader)) {
            holder.col2View.setText(context.getString(R.string.value_ketose, entry.getKetoseKlasse()));
        }

        if (header.equals(nefaHeader)) {
            holder.col2View.setText(context.getString(R.string.value_nefa, entry.getNefaKlasse()));
        }

        holder.col3View.setText(context.getString(R.string.value_lakttage, entry.getLaktTage()));
    }

    @Override
    public <Adapter extends AbstractListGroupedAdapter<AktionslisteEintrag, SimpleViewHolder, SimpleItem<AktionslisteEintrag>>>
        SimpleItem<AktionslisteEintrag> createGroupedItem(
        AktionslisteEintrag entry,
        HeaderItem<AktionslisteEintrag, Adapter> header)
    {
        // Every grouped item gets the same fixed 4 together with the header handed in by
        // prepareItem, which decides the group it belongs to.
        return new SimpleItem<AktionslisteEintrag>(entry, this, 4, header, tintManager);
    }

    public void reloadEntries() {
        // Stores the current expansion state in expandedPositions before loadData rebuilds the
        // items. It needs an earlier loadData call, since entries is only set there.
        expandedPositions = getExpandedPositions();
        loadData(entries);
    }

    @Override
    protected boolean isHeaderEnabled() {
        return true;
    }

    @SuppressWarnings("unchecked")
    public void sortGroups(Comparator<AktionslisteEintrag> comparator) {
        // The expansion state is read before collapseAll changes it. expandPositions reopens those
        // positions after sorting.
        expandedPositions = this.getExpandedPositions();

        collapseAll();

        for (final IHeader header: this.getHeaderItems()) {
            final HeaderItem headerItem = (HeaderItem) header;

            // The one comparator replaces each header's own comparator from loadHeaders. From then
            // on, every group sorts by the same rule for as long as these header objects exist.
            headerItem.setComparator(comparator);

            headerItem.sortItems();
        }

        this.expandPositions();
    }
}
