/*
 * Shows pregnancy-examination results in a plain list without multi-choice selection. It colours
 * each row by the result's TU code and shows the animal identification, the examination date and
 * the examination text. The base adapter's loadData sorts the entries with the given comparator
 * and wraps each one in a SimpleItem through createItem before the rows are bound.
 */
package at.plandata.rdv4m_mobile.view.adapter.recyclerView.aktionslisten;

import android.content.Context;

import at.privinia.android.commons.util.StringUtils;
import at.plandata.rdv4m.mobile.by.R;
import at.plandata.rdv4m_mobile.domain.AktionslisteEintrag;
import at.plandata.rdv4m_mobile.util.TextUtils;
import at.plandata.rdv4m_mobile.view.adapter.recyclerView.ItemCallback;
import at.plandata.rdv4m_mobile.view.adapter.recyclerView.base.AbstractListAdapter;
import at.plandata.rdv4m_mobile.view.adapter.recyclerView.item.SimpleItem;
import at.plandata.rdv4m_mobile.view.adapter.recyclerView.viewholder.SimpleViewHolder;
import at.plandata.rdv4m_mobile.view.util.TintManager;

import java.util.Comparator;

/**
 * Adapter klasse welche für die Anzeige der ErgebnisTU-Liste zuständig ist.
 */
public class TuErgebnisAdapter extends AbstractListAdapter<AktionslisteEintrag, SimpleViewHolder, SimpleItem<AktionslisteEintrag>> {

    public TuErgebnisAdapter(Context context,
                             Comparator<AktionslisteEintrag> comparator,
                             ItemCallback<SimpleItem<AktionslisteEintrag>> callback,
                             TintManager tintManager,
                             Integer scrollPosition) {
        // The comparator is typed to the list entries here; InitDataTask uses it to sort the
        // entries before any item is created.
        super(context, comparator, callback, tintManager, scrollPosition);
    }

    /**
     * Colour by TU code, compared ignoring case: Tn negative, Tp positive, Tf questionable, Tg
     * guest. Any other code leaves the row transparent, so a recycled row loses an earlier colour.
     */
    @Override
    public void bindModel(SimpleViewHolder viewHolder, AktionslisteEintrag ae) {
        // Eintragsfarbe je nach TU-Code setzen
        if (ae.getTuCode().equalsIgnoreCase("Tn")) {
            // The TU code must not be null, since each branch calls equalsIgnoreCase on it
            // directly and a null code throws NullPointerException at the first check.
            viewHolder.getFrontView().setBackgroundColor(context.getResources().getColor(R.color.tu_ergebnis_negativ));

        } else if (ae.getTuCode().equalsIgnoreCase("Tp")) {
            viewHolder.getFrontView().setBackgroundColor(context.getResources().getColor(R.color.tu_ergebnis_positiv));

        } else if (ae.getTuCode().equalsIgnoreCase("Tf")) {
            viewHolder.getFrontView().setBackgroundColor(context.getResources().getColor(R.color.tu_ergebnis_fraglich));

        } else if (ae.getTuCode().equalsIgnoreCase("Tg")) {
            viewHolder.getFrontView().setBackgroundColor(context.getResources().getColor(R.color.tu_ergebnis_guest));

        } else {
            viewHolder.getFrontView().setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
        }

        viewHolder.col1View.setText(ae.getTieridentifikation());
        viewHolder.col2View.setText(TextUtils.formatDate(ae.getTuDatum()));
        // A missing examination text is shown as an empty column instead of being left over from a
        // recycled row.
        viewHolder.col3View.setText(StringUtils.nullToEmpty(ae.getTraechtigkeitsUntersuchung()));
    }

    @Override
    public SimpleItem<AktionslisteEintrag> createItem(AktionslisteEintrag model) {
        // Unlike the selectable lists, the row is a SimpleItem; it gets this adapter, the constant
        // 4 and the shared tint manager.
        return new SimpleItem<>(model, this, 4, tintManager);
    }

}
