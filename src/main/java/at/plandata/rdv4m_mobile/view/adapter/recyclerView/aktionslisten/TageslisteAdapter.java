/*
 * Sorts TageslisteEintragParcel entries into five headed groups by the letters in their flags and
 * shows each entry's text. loadHeaders creates the five HeaderItem objects and keeps them in
 * fields: four sort descending and one ascending, all by a number in parentheses in the entry
 * text. prepareItem then adds one grouped SimpleItem to each header whose letter occurs in the
 * flags, or to Sonstige when the flags are blank. bindWithHeader fills only line2View.
 */
package at.plandata.rdv4m_mobile.view.adapter.recyclerView.aktionslisten;

import android.content.Context;
import android.util.Log;

import at.plandata.rdv4m_mobile.domain.TageslisteEintragParcel;
import at.plandata.rdv4m_mobile.view.adapter.recyclerView.ItemCallback;
import at.plandata.rdv4m_mobile.view.adapter.recyclerView.base.AbstractListGroupedAdapter;
import at.plandata.rdv4m_mobile.view.adapter.recyclerView.item.HeaderItem;
import at.plandata.rdv4m_mobile.view.adapter.recyclerView.item.SimpleItem;
import at.plandata.rdv4m_mobile.view.adapter.recyclerView.viewholder.SimpleViewHolder;
import at.plandata.rdv4m_mobile.view.util.TintManager;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class TageslisteAdapter extends AbstractListGroupedAdapter<TageslisteEintragParcel, SimpleViewHolder, SimpleItem<TageslisteEintragParcel>> {

    private HeaderItem<TageslisteEintragParcel, TageslisteAdapter> headerTrockenstellen;
    private HeaderItem<TageslisteEintragParcel, TageslisteAdapter> headerTraechtigkeit;
    private HeaderItem<TageslisteEintragParcel, TageslisteAdapter> headerBrunst;
    private HeaderItem<TageslisteEintragParcel, TageslisteAdapter> headerKalben;
    private HeaderItem<TageslisteEintragParcel, TageslisteAdapter> headerSonstige;

    public TageslisteAdapter(Context context, ItemCallback<SimpleItem<TageslisteEintragParcel>> callback, TintManager tintManager, List<Integer> expandedPositions, Integer initialScrollPosition) {
        super(context, callback, tintManager);
        this.expandedPositions = expandedPositions;
        this.initialScrollPosition = initialScrollPosition;
    }

    @Override
    protected boolean isHeaderEnabled() {
        return true;
    }

    @Override
    protected List<HeaderItem> loadHeaders() {
        // Orders entries ascending by the integer between the first "(" and the next ")" of their
        // text. For example, "X (12)" against "Y (3)" takes "12" and "3", gives 12 - 3 = 9, and
        // puts X after Y. Entries whose text is null, lacks either bracket, or holds no integer
        // there compare as equal (0).
        Comparator<TageslisteEintragParcel> uebereinstimmungComparator = new Comparator<TageslisteEintragParcel>() {
            @Override
            public int compare(TageslisteEintragParcel o1, TageslisteEintragParcel o2) {
                int result = 0;
                if (o1.getText() != null
                        && o2.getText() != null
                        && o1.getText().contains("(")
                        && o2.getText().contains("(")
                        && o1.getText().contains(")")
                        && o2.getText().contains(")")) {
                    try {
                        // split drops trailing empty strings, so text ending in "(" gives a
                        // one-element array. Index 1 then throws ArrayIndexOutOfBoundsException,
                        // which is caught below and leaves the result at 0.
                        final String zustand1 = o1.getText().split("\\(")[1].split("\\)")[0];
                        final String zustand2 = o2.getText().split("\\(")[1].split("\\)")[0];
                        // trim allows spaces inside the brackets, as in "( 7 )". Letters such as
                        // "(abc)" raise NumberFormatException, which also leaves 0.
                        final int nummer1 = Integer.valueOf(zustand1.trim());
                        final int nummer2 = Integer.valueOf(zustand2.trim());
                        result = nummer1 - nummer2;
                    } catch (ArrayIndexOutOfBoundsException e) {
                        Log.e("Tagesliste", "ArrayIndexOutOfBoundsException: " + e.getMessage(), e);
                    } catch (NumberFormatException e) {
                        Log.e("Tagesliste", "NumberFormatException: " + e.getMessage(), e);
                    }
                }
                return result;
            }
        };
        // Uses the same extraction and fallbacks as uebereinstimmungComparator but with the
        // operands swapped, so larger numbers come first. "X (12)" against "Y (3)" gives 3 - 12 =
        // -9.
        Comparator<TageslisteEintragParcel> uebereinstimmungComparatorRev = new Comparator<TageslisteEintragParcel>() {
            @Override
            public int compare(TageslisteEintragParcel o1, TageslisteEintragParcel o2) {
                int result = 0;
                if (o1.getText() != null
                        && o2.getText() != null
                        && o1.getText().contains("(")
                        && o2.getText().contains("(")
                        && o1.getText().contains(")")
                        && o2.getText().contains(")")) {
                    try {
                        final String zustand1 = o1.getText().split("\\(")[1].split("\\)")[0];
                        final String zustand2 = o2.getText().split("\\(")[1].split("\\)")[0];
                        final int nummer1 = Integer.valueOf(zustand1.trim());
                        final int nummer2 = Integer.valueOf(zustand2.trim());
                        result = nummer2 - nummer1;
                    } catch (ArrayIndexOutOfBoundsException e) {
                        Log.e("Tagesliste", "ArrayIndexOutOfBoundsException: " + e.getMessage(), e);
                    } catch (NumberFormatException e) {
                        Log.e("Tagesliste", "NumberFormatException: " + e.getMessage(), e);
                    }
                }
                return result;
            }
        };
        List<HeaderItem> headers = new ArrayList<>(5);
        // The four flag groups sort descending by the bracketed number, and only Sonstige sorts
        // ascending. The headers are returned in the order they are added.
        headerTrockenstellen = new HeaderItem<>("Trockenstellen", this, uebereinstimmungComparatorRev, tintManager);
        headerTraechtigkeit = new HeaderItem<>("Trächtigkeitsuntersuchung", this, uebereinstimmungComparatorRev, tintManager);
        headerBrunst = new HeaderItem<>("Brunst/Belegung", this, uebereinstimmungComparatorRev, tintManager);
        headerKalben = new HeaderItem<>("Kalben", this, uebereinstimmungComparatorRev, tintManager);
        headerSonstige = new HeaderItem<>("Sonstige", this, uebereinstimmungComparator, tintManager);
        headers.add(headerTrockenstellen);
        headers.add(headerTraechtigkeit);
        headers.add(headerBrunst);
        headers.add(headerKalben);
        headers.add(headerSonstige);
        return headers;
    }

    @Override
    protected void prepareItem(TageslisteEintragParcel model) {
        String flags = model.getFlags();
        // Flags that are null, empty or only spaces send the entry to Sonstige. Only spaces are
        // removed, so flags holding just a tab reach the else branch and, matching no letter, land
        // in no header.
        if (flags == null || flags.replaceAll(" ", "").equalsIgnoreCase("")) {
            headerSonstige.addSubItem(createGroupedItem(model, headerSonstige));
        } else {
            // The checks are independent and case-sensitive. Flags "TB" put separate items for the
            // same entry under Trockenstellen and Brunst/Belegung. Non-blank flags with none of T,
            // U, B or K, such as "x", add the entry nowhere.
            if (flags.contains("T")) {
                headerTrockenstellen.addSubItem(createGroupedItem(model, headerTrockenstellen));
            }
            if (flags.contains("U")) {
                headerTraechtigkeit.addSubItem(createGroupedItem(model, headerTraechtigkeit));
            }
            if (flags.contains("B")) {
                headerBrunst.addSubItem(createGroupedItem(model, headerBrunst));
            }
            if (flags.contains("K")) {
                headerKalben.addSubItem(createGroupedItem(model, headerKalben));
            }
        }
    }

    @Override
    public void bindWithHeader(SimpleViewHolder holder, TageslisteEintragParcel model, HeaderItem header) {
        // Rows whose layout has no line2View are left unbound instead of failing with a
        // NullPointerException.
        if (holder.line2View == null) {
            return;
        }
        holder.line2View.setText(model.getText());
    }

    @Override
    public <Adapter extends AbstractListGroupedAdapter<TageslisteEintragParcel, SimpleViewHolder, SimpleItem<TageslisteEintragParcel>>> SimpleItem<TageslisteEintragParcel> createGroupedItem(TageslisteEintragParcel model, HeaderItem<TageslisteEintragParcel, Adapter> headerItem) {
        return new SimpleItem<>(model, this, 2, headerItem, tintManager);
    }

}
