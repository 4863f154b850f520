/*
 * Binds a row on the item_list_betriebsaktion layout and adds a selection display on top of the
 * base binding. In multi-selection mode the icon view shows its rear side when this position is
 * selected and its front side when it is not. In any other mode the icon is hidden. filter returns
 * false for every query.
 */
package at.plandata.rdv4m_mobile.view.adapter.recyclerView.item;

import android.view.View;

import at.plandata.rdv4m.mobile.by.R;
import at.plandata.rdv4m_mobile.view.adapter.recyclerView.BinderCallback;
import at.plandata.rdv4m_mobile.view.adapter.recyclerView.ViewModel;
import at.plandata.rdv4m_mobile.view.adapter.recyclerView.viewholder.SimpleViewHolder;
import at.plandata.rdv4m_mobile.view.util.TintManager;

import eu.davidea.flexibleadapter.FlexibleAdapter;

import java.io.Serializable;
import java.util.List;

public class SelectableItem<Model extends ViewModel>
        extends AbstractItem<Model, SimpleViewHolder> {

    public SelectableItem(Model model,
                          BinderCallback<SimpleViewHolder, Model> callback, TintManager tintManager) {

        super(model, callback, tintManager);
    }

    @Override
    public SimpleViewHolder createViewHolder(View view, FlexibleAdapter adapter) {

        return new SimpleViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, SimpleViewHolder vh, int position, List payloads) {

        // The base binding runs first, so the icon visibility it sets is replaced by the selection
        // handling below.
        super.bindViewHolder(adapter, vh, position, payloads);

        // 2 = multi-selection mode
        if (adapter.getMode() == 2) {

            // Reset is called on every bind in this mode, before the side for this position is
            // chosen.
            vh.iconView.reset();

            if (adapter.isSelected(position)) {

                vh.iconView.showRear();
            }
            else {

                vh.iconView.showFront();
            }
        }
        else {

            vh.iconView.hide();
        }

        // The callback binds the model once more after the selection display is set, so its
        // changes come last.
        this.callback.bindModel(vh, this.model);
    }

    @Override
    public int getLayoutRes() {

        return R.layout.item_list_betriebsaktion;
    }

    @Override
    public boolean filter(Serializable query) {

        return false;
    }
}
