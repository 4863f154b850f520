/*
 * Fills a flat list of AktionslisteEintrag rows with the animal identification, its birth date and
 * getLetzteBelegungDatum, formatting both dates with TextUtils.formatDate. Sorting, the item
 * callback and the last selected position go straight to AbstractListAdapter, and each entry
 * becomes one SimpleItem without a header.
 */
package at.plandata.rdv4m_mobile.view.adapter.recyclerView.aktionslisten;

import android.content.Context;

import at.plandata.rdv4m_mobile.domain.AktionslisteEintrag;
import at.plandata.rdv4m_mobile.util.TextUtils;
import at.plandata.rdv4m_mobile.view.adapter.recyclerView.ItemCallback;
import at.plandata.rdv4m_mobile.view.adapter.recyclerView.base.AbstractListAdapter;
import at.plandata.rdv4m_mobile.view.adapter.recyclerView.item.SimpleItem;
import at.plandata.rdv4m_mobile.view.adapter.recyclerView.viewholder.SimpleViewHolder;
import at.plandata.rdv4m_mobile.view.util.TintManager;

import java.util.Comparator;
import java.util.Date;

public class ExportSelektionAdapter
    extends AbstractListAdapter<AktionslisteEintrag, SimpleViewHolder, SimpleItem<AktionslisteEintrag>>
{
    public ExportSelektionAdapter(
        Context appContext,
        Comparator defaultSorter,
        ItemCallback<SimpleItem<AktionslisteEintrag>> callback,
        TintManager tintManager,
        Integer lastSelectedPosition)
    {
        super(appContext, defaultSorter, callback, tintManager, lastSelectedPosition);
    }


    @Override
    public void bindModel(SimpleViewHolder holder, AktionslisteEintrag entry) {
        // getTier() must not return null. Neither date is checked here; both go to formatDate as
        // they are.
        Date birthdateDate = entry.getTier().getGeburtsdatum();

        holder.col1View.setText(entry.getTieridentifikation());
        holder.col2View.setText(TextUtils.formatDate(birthdateDate));
        holder.col3View.setText(TextUtils.formatDate(entry.getLetzteBelegungDatum()));
    }

    @Override
    public SimpleItem<AktionslisteEintrag> createItem(AktionslisteEintrag entry) {
        return new SimpleItem<AktionslisteEintrag>(entry, this, 4, tintManager);
    }

}
