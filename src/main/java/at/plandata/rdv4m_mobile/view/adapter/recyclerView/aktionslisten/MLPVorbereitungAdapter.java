/*
 * Groups MLPVorbereitungTier records under seven fixed headers by their Gruppe letter and shows
 * each record as a three-column row. loadHeaders builds the seven HeaderItem objects and keeps
 * each in its own field. prepareItem takes one record, matches its group against those fields and
 * attaches a grouped SimpleItem to the matching header. loadData hands the list to the superclass
 * before keeping its own reference. Expanded positions and the initial scroll position come from
 * the constructor.
 */
package at.plandata.rdv4m_mobile.view.adapter.recyclerView.aktionslisten;

import android.content.Context;

import at.plandata.rdv4m.mobile.by.R;
import at.plandata.rdv4m_mobile.domain.MLPVorbereitungTier;
import at.plandata.rdv4m_mobile.view.adapter.recyclerView.ItemCallback;
import at.plandata.rdv4m_mobile.view.adapter.recyclerView.base.AbstractListGroupedAdapter;
import at.plandata.rdv4m_mobile.view.adapter.recyclerView.item.HeaderItem;
import at.plandata.rdv4m_mobile.view.adapter.recyclerView.item.SimpleItem;
import at.plandata.rdv4m_mobile.view.adapter.recyclerView.viewholder.SimpleViewHolder;
import at.plandata.rdv4m_mobile.view.util.TintManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MLPVorbereitungAdapter extends AbstractListGroupedAdapter<MLPVorbereitungTier, SimpleViewHolder, SimpleItem<MLPVorbereitungTier>> {

    /**
     * Formats the row date as two-digit day, month and year separated by dots. The instance is
     * static, so every adapter of this class shares it.
     */
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yy", Locale.GERMAN);

    private List<MLPVorbereitungTier> tiere;

    private HeaderItem<MLPVorbereitungTier, MLPVorbereitungAdapter> headerA;
    private HeaderItem<MLPVorbereitungTier, MLPVorbereitungAdapter> headerT;
    private HeaderItem<MLPVorbereitungTier, MLPVorbereitungAdapter> headerK;
    private HeaderItem<MLPVorbereitungTier, MLPVorbereitungAdapter> headerS;
    private HeaderItem<MLPVorbereitungTier, MLPVorbereitungAdapter> headerU;
    private HeaderItem<MLPVorbereitungTier, MLPVorbereitungAdapter> headerW;
    private HeaderItem<MLPVorbereitungTier, MLPVorbereitungAdapter> headerZ;

    public MLPVorbereitungAdapter(Context context, ItemCallback<SimpleItem<MLPVorbereitungTier>> callback, TintManager tintManager, List<Integer> expandedPositions, Integer initialScrollPosition) {
        super(context, callback, tintManager);
        // These inherited fields are set directly, since the three-argument super constructor
        // takes neither value.
        this.expandedPositions = expandedPositions;
        this.initialScrollPosition = initialScrollPosition;
    }

    @Override
    public void loadData(List<MLPVorbereitungTier> data) {
        super.loadData(data);
        this.tiere = data;
    }

    @Override
    protected boolean isHeaderEnabled() {
        return true;
    }

    @Override
    protected List<HeaderItem> loadHeaders() {
        // Each call creates new headers and overwrites the fields that prepareItem writes into.
        // Every HeaderItem gets a null comparator. The headers are added, and returned, in the
        // order A, T, K, S, U, W, Z.
        List<HeaderItem> headers = new ArrayList<>(5);
        headerA = new HeaderItem<>(context.getString(R.string.mlpvorbereitung_a), this, null, tintManager);
        headerT = new HeaderItem<>(context.getString(R.string.mlpvorbereitung_t), this, null, tintManager);
        headerK = new HeaderItem<>(context.getString(R.string.mlpvorbereitung_k), this, null, tintManager);
        headerS = new HeaderItem<>(context.getString(R.string.mlpvorbereitung_s), this, null, tintManager);
        headerU = new HeaderItem<>(context.getString(R.string.mlpvorbereitung_u), this, null, tintManager);
        headerW = new HeaderItem<>(context.getString(R.string.mlpvorbereitung_w), this, null, tintManager);
        headerZ = new HeaderItem<>(context.getString(R.string.mlpvorbereitung_z), this, null, tintManager);
        headers.add(headerA);
        headers.add(headerT);
        headers.add(headerK);
        headers.add(headerS);
        headers.add(headerU);
        headers.add(headerW);
        headers.add(headerZ);
        return headers;
    }

    @Override
    protected void prepareItem(MLPVorbereitungTier model) {
        // Needs loadHeaders to have run, because the header fields are only assigned there.
        // Matching is exact and case-sensitive: a Gruppe such as "a" or "X" falls through every
        // case and joins no header. A null Gruppe throws NullPointerException from the string
        // switch.
        switch (model.getGruppe()) {
            case "A": headerA.addSubItem(createGroupedItem(model, headerA)); break;
            case "T": headerT.addSubItem(createGroupedItem(model, headerT)); break;
            case "K": headerK.addSubItem(createGroupedItem(model, headerK)); break;
            case "S": headerS.addSubItem(createGroupedItem(model, headerS)); break;
            case "U": headerU.addSubItem(createGroupedItem(model, headerU)); break;
            case "W": headerW.addSubItem(createGroupedItem(model, headerW)); break;
            case "Z": headerZ.addSubItem(createGroupedItem(model, headerZ)); break;
        }
    }

    @Override
    public void bindWithHeader(SimpleViewHolder holder, MLPVorbereitungTier model, HeaderItem header) {
        holder.col1View.setText(model.getTier().getTieridentifikation());
        // Without Info the column gets a single space. With Info, two trailing spaces are
        // appended, so "abc" becomes "abc  ".
        if (model.getInfo() != null) {
            holder.col2View.setText(String.format("%s  ", model.getInfo()));
        } else {
            holder.col2View.setText(" ");
        }
        // Requires a non-null Datum, since SimpleDateFormat.format does not accept null.
        holder.col3View.setText(dateFormat.format(model.getDatum()));
    }

    @Override
    public <Adapter extends AbstractListGroupedAdapter<MLPVorbereitungTier, SimpleViewHolder, SimpleItem<MLPVorbereitungTier>>> SimpleItem<MLPVorbereitungTier> createGroupedItem(MLPVorbereitungTier model, HeaderItem<MLPVorbereitungTier, Adapter> headerItem) {
        return new SimpleItem<>(model, this, 6, headerItem, tintManager);
    }

}
