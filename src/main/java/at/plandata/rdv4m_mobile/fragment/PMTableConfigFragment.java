/*
 * Lets the user choose which table columns are visible and drag them into a new order, keeping the
 * result in PmSettings stored in prefs. initViews loads the settings, gives them to the adapter
 * and turns on long-press dragging. Both a tap and the end of a drag call saveColumns, which
 * copies the adapter's current order back into the settings and saves them at once.
 * onBackIntercepted keeps the user on the screen while no column is visible or none of the four
 * identifying columns is.
 */
package at.plandata.rdv4m_mobile.fragment;

import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import at.privinia.android.commons.util.StringUtils;
import at.plandata.rdv4m_mobile.domain.PmSettings;
import at.plandata.rdv4m_mobile.fragment.base.BaseFragment;
import at.plandata.rdv4m_mobile.util.PrefsHelper;
import at.plandata.rdv4m_mobile.view.adapter.recyclerView.PMTableConfigAdapter;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class PMTableConfigFragment extends BaseFragment implements FlexibleAdapter.OnItemClickListener, FlexibleAdapter.OnItemMoveListener {

    /**
     * Bound by the subclass before initViews runs; initViews dereferences it without a null check.
     */
    RecyclerView recyclerView;

    private PmSettings                settings;
    private PMTableConfigAdapter      adapter;

    void initViews() {
        settings = PrefsHelper.load(PmSettings.class, prefs.pmSettings());

        adapter = new PMTableConfigAdapter(settings, this);
        recyclerView.setLayoutManager(new SmoothScrollLinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);
        adapter.setLongPressDragEnabled(true);
    }

    /**
     * Returns false at the first visible column whose id is one of the four identifiers, and true
     * otherwise. An empty visible list returns true; [name, datum] returns false.
     */
    private boolean lacksRequiredColumn() {
        for (PmSettings.Column col : settings.getVisibleColumns()) {
            if (col.getId().equals("knr") ||
                    col.getId().equals("name") ||
                    col.getId().equals("tieridentifikation") ||
                    col.getId().equals("ohrmarke")) {

                return false;
            }
        }
        return true;
    }

    @Override
    public boolean onBackIntercepted() {

        // The empty check comes first so that its message wins, since lacksRequiredColumn would
        // also be true for an empty list. Returning true keeps the user on this screen.
        if (settings.getVisibleColumns().isEmpty()) {
            snackbarHelper.showLong("Bitte wählen Sie mindestens eine Spalte aus");
            return true;

        } else if (lacksRequiredColumn()) {
            final String requiredCols = StringUtils.join(new String[]{"knr", "name", "tieridentifikation", "ohrmarke"}, ", ");

            snackbarHelper.showLong("Auswahl muss eine der folgenden Spalten enthalten: " + requiredCols);
            return true;
        }

        return super.onBackIntercepted();
    }


    @Override
    public boolean onItemClick(View view, int position) {
        // Saving right after each toggle means the stored settings always match the list on
        // screen, even if the user leaves another way.
        adapter.toggleItem(position);
        saveColumns();
        return true;
    }

    @Override
    public boolean shouldMoveItem(int fromPosition, int toPosition) {
        // Any position may move to any other.
        return true;
    }

    /**
     * Intentionally empty: the order is not saved step by step but once the drag settles in
     * onActionStateChanged.
     */
    @Override
    public void onItemMove(int fromPosition, int toPosition) {
    }

    @Override
    public void onActionStateChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // The idle state comes after a drag ends, so the final order is written once per gesture
        // rather than on every intermediate move.
        if (actionState == ItemTouchHelper.ACTION_STATE_IDLE) {
            saveColumns();
        }
    }

    private void saveColumns() {
        // The list is built in displayed order and replaces the stored columns wholesale, so the
        // adapter order becomes the saved order.
        final List<PmSettings.Column> columns = new ArrayList<>(adapter.getItemCount());

        for (PMTableConfigAdapter.Item item : adapter.getCurrentItems()) {
            columns.add(item.getColumn());
        }

        settings.setColumns(columns);

        PrefsHelper.save(settings, prefs.pmSettings());
    }

    @Override
    protected int getTintModule() {
        return 2;
    }
}
