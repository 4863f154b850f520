/*
 * Lists MilchgueteEintrag entries with a divider under each row and sets the toolbar subtitle to
 * the span of their dates. loadItems requests the entries from restClient.getMilchguete with both
 * leading arguments null. Each entry is wrapped through toItems, the adapter's data is replaced,
 * and the count goes to showResult. A REST error calls setupEmptyAction instead.
 */
package at.plandata.rdv4m_mobile.fragment;

import androidx.recyclerview.widget.RecyclerView;

import at.plandata.rdv4m_mobile.communication.callback.RestCallback;
import at.plandata.rdv4m_mobile.communication.callback.RestErrorCallback;
import at.plandata.rdv4m_mobile.domain.MilchgueteEintrag;
import at.plandata.rdv4m_mobile.fragment.base.AbstractListFragmentNew;
import at.plandata.rdv4m_mobile.util.Mocker;
import at.plandata.rdv4m_mobile.util.TextUtils;
import at.plandata.rdv4m_mobile.view.adapter.recyclerView.MilchgueteAdapter;

import eu.davidea.flexibleadapter.common.FlexibleItemDecoration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class MilchgueteFragment extends AbstractListFragmentNew<MilchgueteAdapter, MilchgueteAdapter.Item, MilchgueteEintrag> {

    Mocker mocker;

    void setSubtitle(String subtitle) {
        setToolbarSubtitle(subtitle);
    }

    /**
     * Builds one adapter item per entry in list order, each bound to the activity.
     */
    protected List<MilchgueteAdapter.Item> toItems(List<MilchgueteEintrag> list) {
        List<MilchgueteAdapter.Item> items = new ArrayList<>(list.size());
        for (MilchgueteEintrag entry : list) {
            items.add(new MilchgueteAdapter.Item(activity, entry));
        }
        return items;
    }

    @Override
    protected MilchgueteAdapter createAdapter() {
        return new MilchgueteAdapter(new ArrayList<>());
    }

    void updateDateRangeSubtitle(List<MilchgueteEintrag> list) {
        // An empty list leaves the subtitle unchanged. Otherwise the earliest and latest Datum are
        // formatted and joined with " - ". Entries dated the 20th and the 3rd of a month give the
        // 3rd first, whatever the list order.
        if (!list.isEmpty()) {
            List<Date> dates = new ArrayList<>();
            for (MilchgueteEintrag entry : list) {
                dates.add(entry.getDatum());
            }
            String minDate = TextUtils.formatDate(Collections.min(dates));
            String maxDate = TextUtils.formatDate(Collections.max(dates));
            setSubtitle(minDate + " - " + maxDate);
        }
    }

    @Override
    protected void loadItems(boolean pullDown) {
        restClient.getMilchguete(null, null, new RestCallback<List<MilchgueteEintrag>>(activity, this, new RestErrorCallback(activity) {
            @Override
            public void onRestError() {
                super.onRestError();
                setupEmptyAction();
            }

        }) {
            @Override
            public void handleResponse(List<MilchgueteEintrag> list) {
                adapter.updateDataSet(toItems(list));
                showResult(list.size());
                updateDateRangeSubtitle(list);
            }
        });
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        // withDrawDividerOnLastItem(true) also draws a divider under the final row.
        return new FlexibleItemDecoration(activity).withDefaultDivider().withDrawDividerOnLastItem(true);
    }

    @Override
    protected int getTintModule() {
        return 2;
    }
}
