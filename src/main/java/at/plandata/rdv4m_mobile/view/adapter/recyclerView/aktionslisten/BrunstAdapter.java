/*
 * Splits AktionslisteEintrag entries into three groups by the text of getAktionsHinweis() and
 * fills each row according to its group. loadHeaders creates the three headers and keeps them in
 * fields. prepareItem files each entry under exactly one of them, and bindWithHeader checks the
 * same fields to choose between an action-date layout and a calving-date layout. Both methods need
 * loadHeaders to have run first, because the header fields are null until then.
 */
package at.plandata.rdv4m_mobile.view.adapter.recyclerView.aktionslisten;

import android.content.Context;

import at.privinia.android.commons.util.StringUtils;
import at.plandata.rdv4m.mobile.by.R;
import at.plandata.rdv4m_mobile.domain.AktionslisteEintrag;
import at.plandata.rdv4m_mobile.util.TextUtils;
import at.plandata.rdv4m_mobile.util.comparators.AktionslisteComparators;
import at.plandata.rdv4m_mobile.view.adapter.recyclerView.ItemCallback;
import at.plandata.rdv4m_mobile.view.adapter.recyclerView.base.AbstractListGroupedAdapter;
import at.plandata.rdv4m_mobile.view.adapter.recyclerView.item.HeaderItem;
import at.plandata.rdv4m_mobile.view.adapter.recyclerView.item.SimpleItem;
import at.plandata.rdv4m_mobile.view.adapter.recyclerView.viewholder.SimpleViewHolder;
import at.plandata.rdv4m_mobile.view.util.TintManager;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.Days;
import org.joda.time.LocalDate;

public class BrunstAdapter
    extends AbstractListGroupedAdapter<AktionslisteEintrag, SimpleViewHolder, SimpleItem<AktionslisteEintrag>>
{
    /**
     * Holds the entries whose hint starts with "ohne", sorted by kalbeDatumComparator.
     */
    private HeaderItem<AktionslisteEintrag, BrunstAdapter> nachKalbungHeader;
    private HeaderItem<AktionslisteEintrag, BrunstAdapter> nachBrunstHeader;
    /**
     * Holds hints that contain "nach". It sorts by aktionsDatumComparator, like nachBrunstHeader.
     */
    private HeaderItem<AktionslisteEintrag, BrunstAdapter> nachBelegungHeader;


    public BrunstAdapter(
        Context appContext,
        ItemCallback<SimpleItem<AktionslisteEintrag>> callback,
        TintManager tintManager,
        List<Integer> expandedItems,
        Integer lastSelectedPosition)
    {
        super(appContext, callback, tintManager);
        this.expandedPositions = expandedItems;
        this.initialScrollPosition = lastSelectedPosition;
    }

    @Override
    protected List<HeaderItem> loadHeaders()
    {
        List<HeaderItem> headerItems = new ArrayList<>(2);
        nachKalbungHeader = new HeaderItem<AktionslisteEintrag, BrunstAdapter>(context.getString(R.string.common_nach_kalbung), this, AktionslisteComparators.kalbeDatumComparator(), tintManager);
        nachBrunstHeader = new HeaderItem<AktionslisteEintrag, BrunstAdapter>(context.getString(R.string.common_nach_brunst), this, AktionslisteComparators.aktionsDatumComparator(), tintManager);
        nachBelegungHeader = new HeaderItem<AktionslisteEintrag, BrunstAdapter>(context.getString(R.string.common_nach_belegung), this, AktionslisteComparators.aktionsDatumComparator(), tintManager);

        headerItems.add(nachKalbungHeader);
        headerItems.add(nachBrunstHeader);
        headerItems.add(nachBelegungHeader);

        return headerItems;
    }

    @Override
    protected void prepareItem(AktionslisteEintrag entry) {
        // The tests run in order, so a hint that starts with "ohne" and also contains "nach" lands
        // under nachKalbungHeader. Anything that matches neither test falls through to
        // nachBrunstHeader.
        if (StringUtils.startsWith(entry.getAktionsHinweis(), "ohne")) {
            nachKalbungHeader.addSubItem(createGroupedItem(entry, nachKalbungHeader));
        } else if (StringUtils.contains(entry.getAktionsHinweis(), "nach")) {
            nachBelegungHeader.addSubItem(createGroupedItem(entry, nachBelegungHeader));
        } else {
            nachBrunstHeader.addSubItem(createGroupedItem(entry, nachBrunstHeader));
        }
    }

    @Override
    public void bindWithHeader(
        SimpleViewHolder holder,
        AktionslisteEintrag entry,
        HeaderItem header)
    {
        holder.col1View.setText(entry.getTieridentifikation());

        // The two action-date groups share one layout: col2 shows the action date and col3 a day
        // count.
        if (header.equals(nachBrunstHeader) || header.equals(nachBelegungHeader)) {
            holder.col2View.setText(TextUtils.formatDate(entry.getAktionsDatum()));
            // Days are counted from today to the action date, so a past date gives a negative
            // number. An action three days ago shows -3, and one due in five days shows 5.
            int days = Days.daysBetween(new LocalDate(), new LocalDate(entry.getAktionsDatum())).getDays();
            holder.col3View.setText(context.getString(R.string.value_tage, days));
        } else {
            // Rows in the calving group show the date from calculateKalbeDatum and the stored
            // lactation days instead.
            holder.col2View.setText(TextUtils.formatDate(entry.calculateKalbeDatum()));
            holder.col3View.setText(context.getString(R.string.value_lakttage, entry.getLaktTage()));
        }
    }

    @Override
    public <Adapter extends AbstractListGroupedAdapter<AktionslisteEintrag, SimpleViewHolder, SimpleItem<AktionslisteEintrag>>>
        SimpleItem<AktionslisteEintrag> createGroupedItem(
        AktionslisteEintrag entry,
        HeaderItem<AktionslisteEintrag, Adapter> header)
    {
        // The same fixed 4 is used as elsewhere; the header argument records which group the item
        // belongs to.
        return new SimpleItem<AktionslisteEintrag>(entry, this, 4, header, tintManager);
    }

    @Override
    protected boolean isHeaderEnabled() {
        return true;
    }
}
