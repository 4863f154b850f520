/*
 * Shows the dry-off action list as three-column rows in a multi-select list. The base adapter's
 * loadData runs InitDataTask, which sorts the entries with the comparator and calls createItem for
 * each one. bindModel then fills each row: a background colour from the entry's marking, the
 * animal identification, the bold action hint followed by the formatted dry-off date, and the
 * number of days from today to that date.
 */
package at.plandata.rdv4m_mobile.view.adapter.recyclerView.aktionslisten;

import android.content.Context;
import android.text.Html;

import at.privinia.android.commons.util.StringUtils;
import at.plandata.rdv4m.mobile.by.R;
import at.plandata.rdv4m_mobile.domain.AktionslisteEintrag;
import at.plandata.rdv4m_mobile.util.TextUtils;
import at.plandata.rdv4m_mobile.view.adapter.recyclerView.ItemCallback;
import at.plandata.rdv4m_mobile.view.adapter.recyclerView.base.AbstractListMultiChoiceAdapter;
import at.plandata.rdv4m_mobile.view.adapter.recyclerView.item.SelectableItem;
import at.plandata.rdv4m_mobile.view.adapter.recyclerView.viewholder.SimpleViewHolder;
import at.plandata.rdv4m_mobile.view.util.TintManager;

import java.util.Comparator;

import org.joda.time.Days;
import org.joda.time.LocalDate;

/**
 * Adapter klasse welche für die Anzeige der Trocken-Liste zuständig ist.
 */
public class TrockenAdapter extends AbstractListMultiChoiceAdapter<AktionslisteEintrag, SimpleViewHolder, SelectableItem<AktionslisteEintrag>> {

    public TrockenAdapter(Context context,
                          Comparator comparator,
                          ItemCallback<SelectableItem<AktionslisteEintrag>> callback,
                          TintManager tintManager,
                          Integer scrollPosition) {
        super(context, comparator, callback, tintManager, scrollPosition);
    }

    @Override
    public void bindModel(SimpleViewHolder viewHolder, AktionslisteEintrag ae) {
        // Eintragsfarbe je nach Markierung setzen
        int farbe = android.R.color.transparent;
        // A null marking keeps the transparent default. Otherwise "A" selects the negative colour
        // and "J" the positive one, both ignoring case, and any other value stays transparent.
        if (ae.getMarkierung() != null) {
            if (ae.getMarkierung().equalsIgnoreCase("A"))
                farbe = R.color.tu_ergebnis_negativ;

            else if (ae.getMarkierung().equalsIgnoreCase("J"))
                farbe = R.color.tu_ergebnis_positiv;
        }
        // The colour is set on every bind, transparent included, so a recycled row does not keep
        // the colour of an earlier entry.
        viewHolder.getFrontView().setBackgroundColor(context.getResources().getColor(farbe));

        viewHolder.col1View.setText(ae.getTieridentifikation());
        // Without a dry-off date the second and third columns are cleared.
        if (ae.getTrockenstellen() != null) {
            // A missing hint becomes an empty string, so the row still shows the date after an
            // empty bold part.
            viewHolder.col2View.setText(Html.fromHtml(String.format("<b>%s</b> %s", StringUtils.nullToEmpty(ae.getAktionsHinweis()), TextUtils.formatDate(ae.getTrockenstellen())), Html.FROM_HTML_MODE_LEGACY));

            // Counts from today to the dry-off date, so a date five days ahead shows 5, today
            // shows 0 and a past date gives a negative count.
            viewHolder.col3View.setText(context.getString(R.string.value_tage, Days.daysBetween(new LocalDate(), new LocalDate(ae.getTrockenstellen())).getDays()));
        } else {
            viewHolder.col2View.setText("");
            viewHolder.col3View.setText("");
        }
    }


    @Override
    public SelectableItem<AktionslisteEintrag> createItem(AktionslisteEintrag model) {
        // Called once per entry by InitDataTask's background pass; the item gets this adapter and
        // the shared tint manager.
        return new SelectableItem<>(model, this, tintManager);
    }

}
