/*
 * Shows the pregnancy-examination list as three-column rows in a multi-select list: the animal
 * identification, the formatted date of the last service and the days of gestation. Entries are
 * sorted and turned into SelectableItems through createItem when the base adapter's loadData runs
 * InitDataTask. bindModel sets no background colour.
 */
package at.plandata.rdv4m_mobile.view.adapter.recyclerView.aktionslisten;

import android.content.Context;

import at.plandata.rdv4m.mobile.by.R;
import at.plandata.rdv4m_mobile.domain.AktionslisteEintrag;
import at.plandata.rdv4m_mobile.util.TextUtils;
import at.plandata.rdv4m_mobile.view.adapter.recyclerView.ItemCallback;
import at.plandata.rdv4m_mobile.view.adapter.recyclerView.base.AbstractListMultiChoiceAdapter;
import at.plandata.rdv4m_mobile.view.adapter.recyclerView.item.SelectableItem;
import at.plandata.rdv4m_mobile.view.adapter.recyclerView.viewholder.SimpleViewHolder;
import at.plandata.rdv4m_mobile.view.util.TintManager;

import java.util.Comparator;

/**
 * Adapter klasse welche für die Anzeige der TU-Liste zuständig ist.
 */
public class TuAdapter extends AbstractListMultiChoiceAdapter<AktionslisteEintrag, SimpleViewHolder, SelectableItem<AktionslisteEintrag>> {

    public TuAdapter(Context context,
                     Comparator comparator,
                     ItemCallback<SelectableItem<AktionslisteEintrag>> callback,
                     TintManager tintManager,
                     Integer scrollPosition) {
        super(context, comparator, callback, tintManager, scrollPosition);
    }

    @Override
    public void bindModel(SimpleViewHolder viewHolder, AktionslisteEintrag ae) {
        viewHolder.col1View.setText(ae.getTieridentifikation());
        viewHolder.col2View.setText(TextUtils.formatDate(ae.getLetzteBelegungDatum()));

        // Days of gestation are printed only when known; otherwise the third column is cleared
        // in this bind.
        if (ae.getTraechtigkeitstage() != null) {
            // The gestation day count fills the value_tage string resource, so for example 42 is
            // passed as its format argument.
            viewHolder.col3View.setText(context.getString(R.string.value_tage, ae.getTraechtigkeitstage()));
        } else {
            viewHolder.col3View.setText("");
        }
    }

    @Override
    public SelectableItem<AktionslisteEintrag> createItem(AktionslisteEintrag model) {
        // Built for each entry in InitDataTask's background pass, with this adapter and the shared
        // tint manager.
        return new SelectableItem<>(model, this, tintManager);
    }

}
