/*
 * Shows one Probemelkung as a single-line row holding only its date, formatted by TextUtils, with
 * the subtitle, icon and trash views hidden. The adapter treats two items as the same row when
 * their Probedatum timestamps are equal to the millisecond.
 */
package at.plandata.rdv4m_mobile.view.adapter.recyclerView.item;

import android.view.View;

import at.plandata.rdv4m.mobile.by.R;
import at.plandata.rdv4m_mobile.domain.Probemelkung;
import at.plandata.rdv4m_mobile.util.TextUtils;
import at.plandata.rdv4m_mobile.view.adapter.recyclerView.viewholder.SimpleViewHolder;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.items.IFlexible;

import java.util.List;

public class ChoosePmItem extends AbstractFlexibleItem<SimpleViewHolder> {

    private final Probemelkung probemelkung;
    private final Long probedatumTime;

    public ChoosePmItem(Probemelkung probemelkung) {

        this.probemelkung = probemelkung;
        // Stores the date as epoch milliseconds; getProbedatum must return non-null here, or the
        // constructor throws a NullPointerException.
        this.probedatumTime =probemelkung.getProbedatum().getTime();
    }

    @Override
    public boolean equals(Object obj) {

        if (obj instanceof ChoosePmItem) {

            // The cached Long values are compared with equals, not by reference, and hashCode uses
            // the same value.
            return ((ChoosePmItem) obj).probedatumTime.equals(this.probedatumTime);
        }
        else {

            return false;
        }
    }

    @Override
    public int hashCode() {

        return this.probedatumTime.hashCode();
    }

    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, SimpleViewHolder vh,
                  int position, List<Object> payloads) {

        vh.titleView.setText(TextUtils.formatDate(this.probemelkung.getProbedatum()));
        // All three other views are hidden on every bind, so a recycled holder never shows a
        // subtitle, icon or trash view left from another item.
        vh.subtitleView.setVisibility(View.GONE);
        vh.iconView.setVisibility(View.GONE);
        vh.trashView.setVisibility(View.GONE);
    }

    @Override
    public SimpleViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {

        return new SimpleViewHolder(view, adapter);
    }

    @Override
    public int getLayoutRes() {

        return R.layout.item_list_1_line;
    }

    public Probemelkung getProbemelkung() {

        return this.probemelkung;
    }
}
