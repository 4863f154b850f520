/*
 * Spinner adapter over the items of a Codeset, showing each item's description both in the closed
 * spinner and in the dropdown. The item list is empty until a codeset is set.
 */
package at.plandata.rdv4m_mobile.view.adapter.spinner;

import at.plandata.rdv4m_mobile.domain.Codeset;

import java.util.ArrayList;
import java.util.List;

public class CodesetSpinnerAdapter extends AbstractSpinnerAdapter {
    private List<Codeset.Item> items;

    @Override
    void initInflater() {
        super.initInflater();
        items = new ArrayList<>();
    }


    @Override
    protected String getDropDownText(int position) {
        return getItem(position).getDescription();
    }

    @Override
    protected String getItemText(int position) {
        return getItem(position).getDescription();
    }

    @Override
    public Codeset.Item getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setCodeset(Codeset codeset) {
        setCodesetWithPlaceholder(codeset, false);
    }

    /**
     * Keeps the list returned by codeset.getItems(). When asked, it inserts a placeholder with a
     * null code and description at position 0, which shifts every real item down by one. For
     * example, 3 items become 4, with the first one blank.
     */
    public void setCodesetWithPlaceholder(Codeset codeset, boolean setPlaceholder) {
        this.items = codeset.getItems();

        if (setPlaceholder) {
            Codeset.Item placeholderItem = new Codeset.Item();
            placeholderItem.setCode(null);
            placeholderItem.setDescription(null);

            this.items.add(0, placeholderItem);
        }
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }
}
