package at.plandata.rdv4m_mobile.view.adapter.recyclerView.base;

import android.content.Context;
import android.os.Handler;

import androidx.annotation.Nullable;

import at.plandata.rdv4m_mobile.view.adapter.recyclerView.BinderCallback;
import at.plandata.rdv4m_mobile.view.adapter.recyclerView.ItemCallback;
import at.plandata.rdv4m_mobile.view.adapter.recyclerView.ViewModel;
import at.plandata.rdv4m_mobile.view.adapter.recyclerView.item.AbstractItem;
import at.plandata.rdv4m_mobile.view.adapter.recyclerView.item.HeaderItem;
import at.plandata.rdv4m_mobile.view.adapter.recyclerView.viewholder.AbstractViewHolder;
import at.plandata.rdv4m_mobile.view.util.TintManager;

import eu.davidea.flexibleadapter.FlexibleAdapter;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Ableitung einer Standard-Liste
 *
 * @param <Model>     Datenklasse aus von der abgeleitet wird {@link AbstractItem}
 */
public abstract class AbstractListAdapter<Model extends ViewModel, ViewHolder extends AbstractViewHolder, Item extends AbstractItem<Model, ViewHolder>> extends FlexibleAdapter<Item> implements BinderCallback<ViewHolder, Model> {

    /**
     * Used for resources and strings when rows are bound.
     */
    protected final Context context;

    /**
     * Raw and nullable; when it is null the models keep the order in which they were passed.
     */
    protected Comparator comparator;

    protected ItemCallback<Item> callback;

    /*
        Where the scrolling will start
    */
    public Integer scrollPosition;

    protected TintManager tintManager;


    /**
     * Dies ist der Default Konstruktor der üblicherweise verwendet werden kann.
     *
     * @param context Android-Context
     * @param comparator zum sortieren
     * @param callback der benutzt wird
     * @param tintManager der in diesem Adapter verwendet wird
     * @param scrollPosition bis wo wird die initialisierung gescrollt
     */
    public AbstractListAdapter(Context context,
                               @Nullable Comparator comparator,
                               ItemCallback<Item> callback,
                               TintManager tintManager,
                               Integer scrollPosition) {
        // Items are not passed in here; they are supplied later by loadData through a background
        // task.
        super(null, null, true);

        this.context = context;
        this.comparator = comparator;
        this.callback = callback;
        this.tintManager = tintManager;
        this.scrollPosition = scrollPosition;
    }


    public abstract Item createItem(Model model);

    @Override
    public void bindWithHeader(ViewHolder viewHolder, Model model, HeaderItem header) {
        // Default ohne Verwendung von Headern
    }

    /**
     * Every item action is reported to the callback as a deletion, cast to the adapter's item
     * type.
     */
    @Override
    public void onItemAction(AbstractItem<Model, ViewHolder> item) {
        // Ausgelöste-Aktion des entsprechneden Items zurückgeben
        callback.onItemDeleted((Item) item);
    }

    /**
     * @return Liste der ViewModels welche im Adapter angezeigt werden.
     */
    public List<Model> getModels() {
        // Builds a new list on every call, so changing it does not change the adapter.
        List<Model> ret = new ArrayList<>();
        for (Item item : getCurrentItems()) {
            ret.add(item.getModel());
        }
        return ret;
    }

    /**
     * Lädt alle übergebenen Models in Items um und zeigt diese an.
     *
     * @param models die angezeigt werden.
     */
    public void loadData(List<Model> models) {
        // Sorting and item creation run in the background; the items are shown and the list is
        // scrolled once the task finishes.
        new InitDataTask<>(models, comparator, this)
                .execute();

    }

    /**
     * Wenn die Liste angezeigt wird, kann direkt die Position ins View gescrollt werden.
     */
    public void scrollToInitialPosition() {
        // With no start position nothing is scrolled.
        if (this.scrollPosition != null) {
            // The 300 ms delay gives the list time to lay out the new items before scrolling.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    AbstractListAdapter.this.mRecyclerView.getLayoutManager().scrollToPosition(scrollPosition);
                    AbstractListAdapter.this.getRecyclerView().scrollToPosition(scrollPosition);
                }
            }, 300);
        }
    }

    /**
     * Sperrt alle Einträge oder gibt sie frei.
     *
     * @param locked ob alle gesperrt werden sollen.
     */
    public void setAllLocked(boolean locked) {
        // Passes the inverse of locked, so true disables and false enables every item.
        for (Item item : getCurrentItems()) {
            item.setEnabled(!locked);
        }
    }

}
