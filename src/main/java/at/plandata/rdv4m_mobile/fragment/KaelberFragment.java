/*
 * Lists the Kalb entries in a divided RecyclerView. When an entry with a Tier is tapped, it passes
 * that Tier with the activity to CompressorNavHelper.compressSingle.
 */
package at.plandata.rdv4m_mobile.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import at.plandata.rdv4m_mobile.domain.Kalb;
import at.plandata.rdv4m_mobile.fragment.base.BaseFragment;
import at.plandata.rdv4m_mobile.util.CompressorNavHelper;
import at.plandata.rdv4m_mobile.view.adapter.recyclerView.KaelberAdapter;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.common.FlexibleItemDecoration;
import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager;

import java.util.List;

public class KaelberFragment extends BaseFragment implements FlexibleAdapter.OnItemClickListener {

    protected RecyclerView recyclerView;

    /**
     * Set from the arguments Bundle before the view exists; KaelberAdapter receives this list as
     * given.
     */
    List<Kalb> kalbs;

    private KaelberAdapter adapter;

    @Override
    protected int getTintModule() {
        return 1;
    }

    /**
     * Needs recyclerView and kalbs assigned first; a divider is drawn under the last row too.
     */
    void setupRecyclerView() {
        adapter = new KaelberAdapter(kalbs, this);
        recyclerView.setLayoutManager(new SmoothScrollLinearLayoutManager(activity));
        recyclerView.addItemDecoration(new FlexibleItemDecoration(activity)
                .withDefaultDivider()
                .withDrawDividerOnLastItem(true));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public boolean onItemClick(View view, int position) {
        KaelberAdapter.Item item = adapter.getItem(position);
        // Rows lacking a Kalb or a Tier are ignored rather than navigated.
        if (item != null && item.getKalb() != null && item.getKalb().getTier() != null) {
            CompressorNavHelper.compressSingle(activity, item.getKalb().getTier());
        }
        return false;
    }

}
