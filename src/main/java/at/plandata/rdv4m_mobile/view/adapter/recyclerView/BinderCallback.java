/*
 * Contract through which a list binder reports an item's action and delegates binding a model into
 * its holder, with or without the section's header item.
 */
package at.plandata.rdv4m_mobile.view.adapter.recyclerView;

import at.plandata.rdv4m_mobile.view.adapter.recyclerView.item.AbstractItem;
import at.plandata.rdv4m_mobile.view.adapter.recyclerView.item.HeaderItem;
import at.plandata.rdv4m_mobile.view.adapter.recyclerView.viewholder.AbstractViewHolder;

public interface BinderCallback<ViewHolder extends AbstractViewHolder, Model extends ViewModel> {

    void onItemAction(AbstractItem<Model, ViewHolder> item);

    void bindModel(ViewHolder holder, Model model);

    void bindWithHeader(ViewHolder holder, Model model, HeaderItem header);
}
