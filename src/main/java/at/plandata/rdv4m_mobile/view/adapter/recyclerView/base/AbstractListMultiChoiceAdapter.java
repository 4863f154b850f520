package at.plandata.rdv4m_mobile.view.adapter.recyclerView.base;

import android.content.Context;

import at.plandata.rdv4m_mobile.view.adapter.recyclerView.ItemCallback;
import at.plandata.rdv4m_mobile.view.adapter.recyclerView.ViewModel;
import at.plandata.rdv4m_mobile.view.adapter.recyclerView.item.AbstractItem;
import at.plandata.rdv4m_mobile.view.adapter.recyclerView.viewholder.SimpleViewHolder;
import at.plandata.rdv4m_mobile.view.util.TintManager;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Unchecked casts come from the raw comparator and generic items.
 */
@SuppressWarnings({"unchecked"})
public abstract class AbstractListMultiChoiceAdapter<Model extends ViewModel, ViewHolder extends SimpleViewHolder, Item extends AbstractItem<Model, ViewHolder>> extends AbstractListAdapter<Model, ViewHolder, Item> {


    /**
     * Dies ist der Default Konstruktor der üblicherweise verwendet werden kann.
     *  @param context      Android-Context
     * @param comparator   zum sortieren
     * @param callback     der benutzt wird
     * @param tintManager  der in diesem Adapter verwendet wird
     * @param scrollPosition bis wo wird die initialisierung gescrollt
     */
    public AbstractListMultiChoiceAdapter(Context context,
                                          Comparator comparator,
                                          ItemCallback<Item> callback,
                                          TintManager tintManager,
                                          Integer scrollPosition) {
        // The start position is set only after the super call, on the public field.
        super(context, comparator, callback, tintManager, null);
        this.scrollPosition = scrollPosition;
    }

    // Danach die gesamte Liste neu zeichnen
    @Override
    public void selectAll(Integer... positions) {
        // After the base handling the whole list is redrawn, so every row shows its current
        // selection state.
        super.selectAll(positions);
        notifyDataSetChanged();
    }

    /**
     * @return Liste der ausgewählten ViewModels von {@link #getModels()}
     */
    public List<Model> getSelectedModels() {
        // Each selected position indexes the model list in display order; a position outside that
        // list throws.
        List<Model> models = getModels();
        List<Model> selectedModels = new ArrayList<>();
        for (Integer pos : getSelectedPositions()) {
            selectedModels.add(models.get(pos));
        }
        return selectedModels;
    }

}
