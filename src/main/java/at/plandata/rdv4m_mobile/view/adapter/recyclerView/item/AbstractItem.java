/*
 * Builds a list row from a ViewModel and binds it into a view holder's title, icon and trash
 * views, then hands the holder and model to a BinderCallback for the rest of the binding. Title,
 * icon text, view id and the deletable flag are copied from the model once, in the constructor, so
 * later changes to the model do not show until a new item is built. The adapter identifies a row
 * by the model's view id alone. Subclasses supply view holder creation and the layout. The same
 * callback also receives trash clicks through onItemAction.
 */
package at.plandata.rdv4m_mobile.view.adapter.recyclerView.item;

import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;

import at.plandata.rdv4m.mobile.by.R;
import at.plandata.rdv4m_mobile.RdvMobileApplication;
import at.plandata.rdv4m_mobile.view.adapter.recyclerView.BinderCallback;
import at.plandata.rdv4m_mobile.view.adapter.recyclerView.ViewModel;
import at.plandata.rdv4m_mobile.view.adapter.recyclerView.viewholder.AbstractViewHolder;
import at.plandata.rdv4m_mobile.view.util.TintManager;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.items.IFilterable;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.flexibleadapter.utils.FlexibleUtils;

import java.util.List;

public abstract class AbstractItem<Model extends ViewModel, ViewHolder extends AbstractViewHolder>
        extends AbstractFlexibleItem<ViewHolder> implements IFilterable {

    protected Model model;
    protected int viewId;
    protected String title;
    protected String iconString;
    protected boolean deletable;
    protected BinderCallback<ViewHolder, Model> callback;
    protected TintManager tintManager;


    /**
     * The model must be non-null, since four of its getters are read at once; callback and
     * tintManager are stored as given.
     */
    public AbstractItem(Model model, BinderCallback<ViewHolder, Model> callback, TintManager tintManager) {

        this.model = model;
        this.viewId = this.model.getViewId();
        this.title = this.model.getViewTitle();
        this.iconString = this.model.getIconString();
        this.deletable = this.model.isDeletable();
        this.callback = callback;
        this.tintManager = tintManager;
    }

    @Override
    public boolean equals(Object obj) {

        // Compares only viewId, across all AbstractItem subclasses, so a SimpleItem and a
        // SelectableItem that both have view id 7 are equal; hashCode returns the same id, which
        // keeps the two consistent.
        return (obj instanceof AbstractItem) && ((AbstractItem) obj).viewId == this.viewId;
    }

    @Override
    public int hashCode() {

        return this.viewId;
    }

    /**
     * Each optional view is checked for null, so layouts that lack a title, icon or trash view can
     * all use this binder.
     */
    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, ViewHolder vh, int position,
                    List<Object> payloads) {

        Context context = vh.itemView.getContext();

        if (vh.titleView != null) {

            // While the adapter has a filter, the title is drawn with the matching filter text
            // highlighted in the accent colour; otherwise it is set as plain text.
            if (adapter.hasFilter()) {

                FlexibleUtils.highlightText(vh.titleView,
                        this.title,
                        adapter.getFilter(String.class),
                        ContextCompat.getColor(context, R.color.accent));
            }
            else {

                vh.titleView.setText(this.title);
            }
        }

        if (vh.iconView != null) {

            // A null iconString hides the icon view, so a recycled holder does not keep icon text
            // from its previous item.
            if (this.iconString != null) {

                vh.iconView.show();
                vh.iconView.setText(this.iconString);
            }
            else {

                vh.iconView.hide();
            }
        }

        if (vh.trashView != null) {

            // The trash view is shown only when the model is deletable and the application is not
            // read-only; if either check fails it is set to GONE and takes no space.
            if (this.deletable && !((RdvMobileApplication) context
                    .getApplicationContext()).isReadOnly()) {

                vh.trashView.setVisibility(View.VISIBLE);
                vh.trashView.setTextColor(ContextCompat.getColor(context,
                        this.tintManager.getContentColor()));
                // Each bind sets a new listener, replacing the one left from the holder's previous
                // item, so a click always reports this item to onItemAction.
                vh.trashView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        callback.onItemAction(AbstractItem.this);
                    }
                });
            }
            else {

                vh.trashView.setVisibility(View.GONE);
            }
        }

        // The model-specific binding runs last, so the callback can override anything set above.
        this.callback.bindModel(vh, this.model);
    }

    public Model getModel() {

        return this.model;
    }
}
