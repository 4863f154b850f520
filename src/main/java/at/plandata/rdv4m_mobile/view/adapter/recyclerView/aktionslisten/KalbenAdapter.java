/*
 * Shows AktionslisteEintrag entries as selectable rows. bindModel fills a recycled
 * SimpleViewHolder from one entry, and createItem wraps each entry in a SelectableItem tied to
 * this adapter and its TintManager. The comparator, callback, tint manager and initial scroll
 * position are handed unchanged to AbstractListMultiChoiceAdapter.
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

public class KalbenAdapter extends AbstractListMultiChoiceAdapter<AktionslisteEintrag, SimpleViewHolder, SelectableItem<AktionslisteEintrag>> {

    public KalbenAdapter(Context context, Comparator<AktionslisteEintrag> comparator, ItemCallback<SelectableItem<AktionslisteEintrag>> callback, TintManager tintManager, Integer initialScrollPosition) {
        super(context, comparator, callback, tintManager, initialScrollPosition);
    }

    @Override
    public void bindModel(SimpleViewHolder holder, AktionslisteEintrag model) {
        // Starts from transparent so a holder recycled from a marked row loses its old background.
        // Markierung "A" or "J", compared ignoring case, picks the negative or the positive
        // colour; null or any other value keeps transparent.
        int color = android.R.color.transparent;
        if (model.getMarkierung() != null && model.getMarkierung().equalsIgnoreCase("A")) {
            color = R.color.tu_ergebnis_negativ;
        } else if (model.getMarkierung() != null && model.getMarkierung().equalsIgnoreCase("J")) {
            color = R.color.tu_ergebnis_positiv;
        }
        holder.getFrontView().setBackgroundColor(context.getResources().getColor(color));
        holder.col1View.setText(model.getTieridentifikation());
        // The two-space prefix has the same length as "! ", so dates with and without a Diagnose
        // start at the same character offset. For example, a set Diagnose gives "! " followed by
        // the formatted SollKalbeDatum.
        final String prefix = (model.getDiagnose() != null ? "! " : "  ");
        holder.col2View.setText(String.format("%s%s", prefix, TextUtils.formatDate(model.getSollKalbeDatum())));
        // When there are no days, col3View is cleared, so it does not keep whatever text the
        // recycled holder had.
        if (model.getTraechtigkeitstage() != null) {
            holder.col3View.setText(context.getString(R.string.value_tage, model.getTraechtigkeitstage()));
        } else {
            holder.col3View.setText("");
        }
    }

    @Override
    public SelectableItem<AktionslisteEintrag> createItem(AktionslisteEintrag model) {
        return new SelectableItem<>(model, this, tintManager);
    }
}
