/*
 * Fills the three text columns of a flat list of AktionslisteEintrag rows. Sorting, the item
 * callback and the last selected position go straight to AbstractListAdapter. When the animal has
 * no birth date, the row shows its last calving date and the days since then. Otherwise it shows
 * the age in whole months and leaves the date column empty.
 */
package at.plandata.rdv4m_mobile.view.adapter.recyclerView.aktionslisten;

import android.content.Context;

import at.plandata.rdv4m.mobile.by.R;
import at.plandata.rdv4m_mobile.domain.AktionslisteEintrag;
import at.plandata.rdv4m_mobile.util.TextUtils;
import at.plandata.rdv4m_mobile.view.adapter.recyclerView.ItemCallback;
import at.plandata.rdv4m_mobile.view.adapter.recyclerView.base.AbstractListAdapter;
import at.plandata.rdv4m_mobile.view.adapter.recyclerView.item.SimpleItem;
import at.plandata.rdv4m_mobile.view.adapter.recyclerView.viewholder.SimpleViewHolder;
import at.plandata.rdv4m_mobile.view.util.TintManager;

import java.util.Comparator;
import java.util.Date;

import org.joda.time.DateTime;
import org.joda.time.Days;
import org.joda.time.LocalDate;
import org.joda.time.Months;

public class BesamungAdapter
    extends AbstractListAdapter<AktionslisteEintrag, SimpleViewHolder, SimpleItem<AktionslisteEintrag>>
{
    public BesamungAdapter(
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
        // getTier() must not return null, because its birth date is read before anything else.
        Date birthdateDate = entry.getTier().getGeburtsdatum();

        holder.col1View.setText(entry.getTieridentifikation());

        // Every branch sets both col2 and col3, using null where there is nothing to show, so a
        // reused holder keeps no text from an earlier row.
        if (birthdateDate == null) {
            Date lastCalvingDate = entry.getLetzteKalbungDatum();
            if (lastCalvingDate != null) {
                holder.col2View.setText(TextUtils.formatDate(lastCalvingDate));
                // Counts calendar days between the local dates of calving and today. Calving on
                // the 1st of a month with today being the 11th gives 10.
                int lactationDays = Days.daysBetween(new DateTime(lastCalvingDate).toLocalDate(), new DateTime().toLocalDate()).getDays();
                holder.col3View.setText(context.getString(R.string.value_lakttage, lactationDays));
            } else {
                holder.col2View.setText(null);
                holder.col3View.setText(null);
            }
        } else {
            holder.col2View.setText(null);
            // Only completed months count: an animal born 14 months and 20 days ago shows 14.
            int months = Months.monthsBetween(new DateTime(birthdateDate).toLocalDate(), new LocalDate()).getMonths();
            holder.col3View.setText(context.getString(R.string.value_alter, months));
        }
    }

    @Override
    public SimpleItem<AktionslisteEintrag> createItem(AktionslisteEintrag entry) {
        // A flat item without a header, built with the same fixed 4 that the grouped adapters use.
        return new SimpleItem<AktionslisteEintrag>(entry, this, 4, tintManager);
    }

}
