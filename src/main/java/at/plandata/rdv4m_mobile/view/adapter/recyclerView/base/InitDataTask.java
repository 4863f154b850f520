/*
 * Turns a model list into adapter items off the main thread. doInBackground sorts the models when
 * a comparator is given and calls the adapter's createItem for each one in order. onPostExecute
 * then hands the items to the adapter and scrolls to its initial position, so scrolling only
 * happens once the new data is in place.
 */
package at.plandata.rdv4m_mobile.view.adapter.recyclerView.base;

import android.os.AsyncTask;

import androidx.annotation.Nullable;

import at.plandata.rdv4m_mobile.view.adapter.recyclerView.ViewModel;
import at.plandata.rdv4m_mobile.view.adapter.recyclerView.item.AbstractItem;
import at.plandata.rdv4m_mobile.view.adapter.recyclerView.viewholder.AbstractViewHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class InitDataTask<Model extends ViewModel, ViewHolder extends AbstractViewHolder, Item extends AbstractItem<Model, ViewHolder>> extends AsyncTask<Void, Void, List<Item>> {

    private List<Model> models;

    private final Comparator comparator;

    private final AbstractListAdapter<Model, ViewHolder, Item> adapter;


    public InitDataTask(List<Model> models,
                        @Nullable Comparator comparator,
                        AbstractListAdapter<Model, ViewHolder, Item> adapter) {
        this.models = models;
        this.comparator = comparator;
        this.adapter = adapter;
    }


    @Override
    protected List<Item> doInBackground(Void... params) {

        // Models sortieren, wenn ein Komparator übergeben wurde
        if (comparator != null) {
            // Sorts the caller's list in place, so whoever passed the list to loadData sees it
            // reordered.
            Collections.sort(models, comparator);
        }

        List<Item> items = new ArrayList<>(models.size());
        for (Model model : models) {
            // createItem is called from the background thread, so implementations should only
            // build items and not touch views.
            Item item = adapter.createItem(model);
            items.add(item);
        }

        return items;
    }

    @Override
    protected void onPostExecute(List<Item> items) {
        // Replaces the adapter's whole data set with the new items, with animation.
        adapter.updateDataSet(items, true);
        // Runs after the update so that the target position already exists.
        adapter.scrollToInitialPosition();
    }
}
