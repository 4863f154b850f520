/*
 * Dialog that lists the given Probemelkung entries and reports the one the user taps. setupList
 * must run after the list view and probemelkungen are set; it wraps each entry in a ChoosePmItem
 * and attaches a FlexibleAdapter with this fragment as click listener. A tap passes a non-null
 * entry to the callback and always dismisses, and cancel only dismisses.
 */
package at.plandata.rdv4m_mobile.dialog;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import at.plandata.rdv4m_mobile.domain.Probemelkung;
import at.plandata.rdv4m_mobile.view.adapter.recyclerView.item.ChoosePmItem;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class ChoosePmDialogFragment extends BaseDialogFragment implements FlexibleAdapter.OnItemClickListener {

    private FlexibleAdapter<ChoosePmItem> adapter;
    private Callback                      callback;
    List<Probemelkung> probemelkungen;

    RecyclerView list;

    private List<ChoosePmItem> createItems() {

        List<ChoosePmItem> items = new ArrayList<>();

        // Keeps the order of probemelkungen, which must not be null here.
        probemelkungen.forEach(probemelkung -> addItem(items, probemelkung));

        return items;
    }

    private static void addItem(List<ChoosePmItem> list, Probemelkung probemelkung) {
        ChoosePmItem item = new ChoosePmItem(probemelkung);
        list.add(item);
    }

    @Override
    public boolean onItemClick(View view, int position) {
        ChoosePmItem item = adapter.getItem(position);
        if (item != null) {
            Probemelkung pm = item.getProbemelkung();
            if (pm != null) {
                callback.onPmChosen(pm);
            }
        }

        dismiss();
        return true;
    }

    void setupList() {

        list.setLayoutManager(new SmoothScrollLinearLayoutManager(activity));

        adapter = new FlexibleAdapter<>(createItems(), this, true);

        list.setAdapter(adapter);
    }

    void onCancel() {

        dismiss();
    }

    @Override
    protected String getDialogTitle() {
        return "Probemelkung wählen";
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public interface Callback {

        void onPmChosen(Probemelkung probemelkung);
    }
}
