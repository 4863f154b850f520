/*
 * Shows Tagesbeobachtung records as plain list rows. bindModel writes the animal identifier, the
 * Typ and the Wert into a recycled SimpleViewHolder, and createItem wraps each record in a
 * SimpleItem for this adapter.
 */
package at.plandata.rdv4m_mobile.view.adapter.recyclerView.aktionslisten;

import android.content.Context;

import at.plandata.rdv4m_mobile.domain.Tagesbeobachtung;
import at.plandata.rdv4m_mobile.view.adapter.recyclerView.ItemCallback;
import at.plandata.rdv4m_mobile.view.adapter.recyclerView.base.AbstractListAdapter;
import at.plandata.rdv4m_mobile.view.adapter.recyclerView.item.SimpleItem;
import at.plandata.rdv4m_mobile.view.adapter.recyclerView.viewholder.SimpleViewHolder;
import at.plandata.rdv4m_mobile.view.util.TintManager;

import java.util.Comparator;

public class TagesbeobachtungenAdapter extends AbstractListAdapter<Tagesbeobachtung, SimpleViewHolder, SimpleItem<Tagesbeobachtung>> {

    public TagesbeobachtungenAdapter(Context context, Comparator comparator, ItemCallback<SimpleItem<Tagesbeobachtung>> callback, TintManager tintManager, Integer initialScrollPosition) {
        super(context, comparator, callback, tintManager, initialScrollPosition);
    }

    @Override
    public void bindModel(SimpleViewHolder holder, Tagesbeobachtung model) {
        // A record without a Tier gets an empty title instead of keeping the text of the recycled
        // holder.
        final String tier = model.getTier() != null ? model.getTier().getTieridentifikation() : "";
        holder.titleView.setText(tier);
        holder.subtitleView.setText(model.getTyp());
        // When there is no value, line2View is cleared, so it does not keep the text of the recycled
        // holder.
        if (model.getWert() != null) {
            holder.line2View.setText(model.getWert());
        } else {
            holder.line2View.setText("");
        }
    }

    @Override
    public SimpleItem<Tagesbeobachtung> createItem(Tagesbeobachtung model) {
        // Each item carries this adapter and the shared tint manager, so every row is built the
        // same way.
        return new SimpleItem<>(model, this, 2, tintManager);
    }
}
