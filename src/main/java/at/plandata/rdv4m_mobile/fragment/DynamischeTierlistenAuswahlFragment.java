/*
 * Lists the dynamic animal lists available from the REST client and opens the chosen one.
 * setupRecyclerView needs the recycler view and no-data view already bound. It creates an empty
 * list and adapter, configures the recycler view and starts loadTierlisten. The response replaces
 * the list and the adapter's data set. A click uses its position to pick the id from that list and
 * shows the matching detail fragment.
 */
package at.plandata.rdv4m_mobile.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import at.plandata.rdv4m_mobile.communication.callback.RestCallback;
import at.plandata.rdv4m_mobile.communication.callback.RestErrorCallback;
import at.plandata.rdv4m_mobile.domain.DynamischeTierlisteID;
import at.plandata.rdv4m_mobile.fragment.base.BaseFragment;
import at.plandata.rdv4m_mobile.view.NoDataView;
import at.plandata.rdv4m_mobile.view.adapter.recyclerView.aktionslisten.DynamischeTierlistenIDAdapter;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.common.FlexibleItemDecoration;
import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class DynamischeTierlistenAuswahlFragment extends BaseFragment implements FlexibleAdapter.OnItemClickListener {

    protected RecyclerView recyclerView;

    protected NoDataView noDataView;

    private DynamischeTierlistenIDAdapter adapter;

    List<DynamischeTierlisteID> tierlisten;

    private void loadTierlisten() {
        // The progress indicator shown here is hidden at the end of the success handler.
        activity.showProgress();
        restClient.getDynamischeTierlisten(new RestCallback<List<DynamischeTierlisteID>>(activity, this, new RestErrorCallback(activity) {
        }) {

            @Override
            public void handleResponse(List<DynamischeTierlisteID> ids) {

                tierlisten = ids;
                List<DynamischeTierlistenIDAdapter.Item> items = new ArrayList<>();

                // Items are built in the order of the received ids, so an adapter position equals
                // the index into tierlisten that onItemClick uses.
                tierlisten.forEach(id -> items.add(new DynamischeTierlistenIDAdapter.Item(id)));

                adapter.updateDataSet(items);

                // The no-data view is hidden only when at least one item arrived. An empty
                // response leaves it as it was.
                if (items.size() > 0) {
                    noDataView.setVisibility(View.GONE);
                }

                activity.hideProgress();
            }
        });
    }

    @Override
    public boolean onItemClick(View view, int position) {
        activity.showFragment(FragmentFactory.createDynamischeTierliste(activity, tierlisten.get(position)));
        return false;
    }

    void setupRecyclerView() {
        tierlisten = new ArrayList<>();

        adapter = new DynamischeTierlistenIDAdapter(tierlisten, this);

        recyclerView.setLayoutManager(new SmoothScrollLinearLayoutManager(activity));

        // withDrawDividerOnLastItem(true) also draws a divider below the final row.
        recyclerView.addItemDecoration(new FlexibleItemDecoration(activity).withDefaultDivider().withDrawDividerOnLastItem(true));
        recyclerView.setAdapter(adapter);

        loadTierlisten();
    }

    @Override
    protected int getTintModule() {
        return 2;
    }
}
