/*
 * Splits FehlendeDatenViewModel records into two groups by their typ field: typ Gewicht goes under
 * geburtsgewichtHeader and every other value under geburtsverlaufHeader. loadHeaders creates both
 * headers and keeps them in fields that prepareItem then fills, so loadHeaders must run first.
 * bindWithHeader ignores the header and chooses the row layout from typ again, reading either the
 * model's geburtsgewicht object or its geburtsverlauf object. The constructor also sets several
 * FlexibleAdapter display options.
 */
package at.plandata.rdv4m_mobile.view.adapter.recyclerView.aktionslisten;

import android.content.Context;

import at.plandata.rdv4m.mobile.by.R;
import at.plandata.rdv4m_mobile.domain.FehlendeDatenViewModel;
import at.plandata.rdv4m_mobile.domain.FehlenderWert;
import at.plandata.rdv4m_mobile.util.TextUtils;
import at.plandata.rdv4m_mobile.view.adapter.recyclerView.ItemCallback;
import at.plandata.rdv4m_mobile.view.adapter.recyclerView.base.AbstractListGroupedAdapter;
import at.plandata.rdv4m_mobile.view.adapter.recyclerView.item.HeaderItem;
import at.plandata.rdv4m_mobile.view.adapter.recyclerView.item.SimpleItem;
import at.plandata.rdv4m_mobile.view.adapter.recyclerView.viewholder.SimpleViewHolder;
import at.plandata.rdv4m_mobile.view.util.TintManager;

import java.util.ArrayList;
import java.util.List;

public class FehlendeDatenAdapter
    extends AbstractListGroupedAdapter<FehlendeDatenViewModel, SimpleViewHolder, SimpleItem<FehlendeDatenViewModel>>
{
    private HeaderItem<FehlendeDatenViewModel, FehlendeDatenAdapter> geburtsgewichtHeader;
    private HeaderItem<FehlendeDatenViewModel, FehlendeDatenAdapter> geburtsverlaufHeader;

    public FehlendeDatenAdapter(
        Context appContext,
        ItemCallback<SimpleItem<FehlendeDatenViewModel>> callback,
        TintManager tintManager,
        List<Integer> expandedItems,
        Integer lastSelectedPosition)
    {
        super(appContext, callback, tintManager);
        this.expandedPositions = expandedItems;
        this.initialScrollPosition = lastSelectedPosition;
        // These FlexibleAdapter settings do the following: headers show from the start, expanding
        // one group collapses the others, headers stick at the top with elevation 4, and expanding
        // does not scroll. An animate limit of Integer.MAX_VALUE means update animations are not
        // skipped however many items change.
        setDisplayHeadersAtStartUp(true).setAutoCollapseOnExpand(true).setStickyHeaders(true).setAutoScrollOnExpand(false).setAnimateToLimit(Integer.MAX_VALUE).setStickyHeaderElevation(4);
    }

    @Override
    protected List<HeaderItem> loadHeaders()
    {
        List<HeaderItem> headerItems = new ArrayList<>(2);
        // Both headers receive null instead of a comparator, unlike the headers of the other
        // grouped adapters.
        geburtsgewichtHeader = new HeaderItem<>(context.getString(R.string.common_fehlende_geburtsgewichte), this, null, tintManager);
        geburtsverlaufHeader = new HeaderItem<>(context.getString(R.string.common_fehlende_geburtsverlaeufe), this, null, tintManager);

        headerItems.add(geburtsgewichtHeader);
        headerItems.add(geburtsverlaufHeader);

        return headerItems;
    }

    @Override
    protected void prepareItem(FehlendeDatenViewModel model) {
        // Only Gewicht is tested, so any other typ, including null, ends up in the geburtsverlauf
        // group.
        if (model.typ == FehlenderWert.FehlenderWertTyp.Gewicht)
            geburtsgewichtHeader.addSubItem(createGroupedItem(model, geburtsgewichtHeader));
        else
            geburtsverlaufHeader.addSubItem(createGroupedItem(model, geburtsverlaufHeader));
    }

    @Override
    public void bindWithHeader(
        SimpleViewHolder holder,
        FehlendeDatenViewModel model,
        HeaderItem header)
    {
        // The branch follows typ, matching the split in prepareItem. For Gewicht,
        // model.geburtsgewicht must be non-null; for any other typ, model.geburtsverlauf must be.
        if (model.typ == FehlenderWert.FehlenderWertTyp.Gewicht) {
            holder.col1View.setText(model.geburtsgewicht.getTier().getTieridentifikation());
            holder.col2View.setText(TextUtils.formatDate(model.geburtsgewicht.getTier().getGeburtsdatum()));
            holder.col3View.setText(model.geburtsgewicht.getMutterTieridentifikation());
        } else {
            holder.col1View.setText(model.geburtsverlauf.getTier().getTieridentifikation());
            holder.col2View.setText(TextUtils.formatDate(model.geburtsverlauf.getDatum()));
            // col3 joins a fixed label, not taken from the string resources, with getLaktnr().
            // That value must not be null, since toString is called on it.
            holder.col3View.setText("LaktNr: " + model.geburtsverlauf.getLaktnr().toString());
        }
    }

    @Override
    public <Adapter extends AbstractListGroupedAdapter<FehlendeDatenViewModel, SimpleViewHolder, SimpleItem<FehlendeDatenViewModel>>>
        SimpleItem<FehlendeDatenViewModel> createGroupedItem(
        FehlendeDatenViewModel model,
        HeaderItem<FehlendeDatenViewModel, Adapter> header)
    {
        return model.typ == FehlenderWert.FehlenderWertTyp.Gewicht ?
               new SimpleItem<FehlendeDatenViewModel>(model, this, 5, header, tintManager) :
               new SimpleItem<FehlendeDatenViewModel>(model, this, 5, header, tintManager);
    }

    @Override
    protected boolean isHeaderEnabled() {
        return true;
    }
}
