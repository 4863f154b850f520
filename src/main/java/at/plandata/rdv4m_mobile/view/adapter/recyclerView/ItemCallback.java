/*
 * Declares the select, edit and delete notifications a list sends for one item of an AbstractItem
 * subtype.
 */
package at.plandata.rdv4m_mobile.view.adapter.recyclerView;

import at.plandata.rdv4m_mobile.view.adapter.recyclerView.item.AbstractItem;

@SuppressWarnings( "UnusedParameters" )
public interface ItemCallback<Item extends AbstractItem>{

    void onItemSelected( Item item );
    void onItemEdited( Item item );
    void onItemDeleted( Item item );

}
