package at.plandata.rdv4m_mobile.view.adapter.autocomplete;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import at.plandata.rdv4m_mobile.util.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Base class for generic adapters to be used in {@link android.widget.AutoCompleteTextView} fields.
 * <p>
 * Subclasses decide which items match the typed text via {@link #matchesFilter(Object, CharSequence)}.
 *
 * @param <T> the type the list is made up of
 */
public abstract class AbstractAutocompleteAdapter<T>
    extends ArrayAdapter<T> {

    private static int defaultLayoutRes = android.R.layout.simple_spinner_dropdown_item;
    private static int defaultTextViewId = android.R.id.text1;

    private final String logTag = getClass().getSimpleName();

    protected List<T> items;

    private LayoutInflater inflater;

    /**
     * Instantiates a new abstract autocomplete adapter.
     *
     * @param c the context
     * @param items the items to work with
     */
    AbstractAutocompleteAdapter(Context c,
                                List<T> items) {
        // The superclass shares the list passed in while items keeps a separate copy; filtering
        // always reads from the copy so the full set survives clear() calls.
        super(c, android.R.layout.simple_spinner_dropdown_item, items);
        this.items = new ArrayList<>(items.size());
        this.items.addAll(items);
        inflater = LayoutInflater.from(c);
    }

    /**
     * Returns the id of the {@link android.widget.TextView TextView} which displays the item string.
     * @return a resource id of a {@code TextView}
     */
    @IdRes
    protected int getTextViewId() {
        return defaultTextViewId;
    }

    /**
     * Returns the id of the layout used to display the item.
     * @return a resource id of a layout
     */
    @LayoutRes
    protected int getItemLayout() {
        return defaultLayoutRes;
    }

    /**
     * The list of items this adapter is working on.
     *
     * @return the items, or a new empty list if there are none
     */
    public List<T> getItems() {
        // Callers never get null, but an empty list is a fresh instance, so changes to it do not
        // reach the adapter.
        return items == null || items.isEmpty() ?
            new ArrayList<>() :
            items;
    }

    /**
     * Checks whether the item matches the current filter.
     *
     * @param item the item to check
     * @param filter the filter to apply
     * @return {@code true}, if the item matches the filter; {@code false} otherwise
     */
    protected abstract boolean matchesFilter(T item, CharSequence filter);

    /**
     * Converts the item to a string to be displayed in a row of the dropdown list.
     * @param item the item to convert
     * @return the string representation of the item
     */
    protected abstract String toDisplayString(T item);

    /**
     * Converts the item to the string put into the text field when the item is selected.
     * @param item the item to convert
     * @return the string based filter key for the item
     */
    protected abstract String toFilterKey(T item);

    /**
     * Sets the items of this adapter.
     *
     * @param newItems the new items
     */
    public void setItems(List<T> newItems) {
        // Copies first, because clear() and addAll() below change the superclass's list, which may
        // be the one passed in.
        items = new ArrayList<>(newItems);

        clear();
        addAll(newItems);
    }

    @NonNull
    @Override
    public Filter getFilter() {
        return new Filter() {

            @Override
            public String convertResultToString(Object resultValue) {
                // The text put into the field on selection is the filter key, not the display
                // string.
                return toFilterKey((T) resultValue);
            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults filterResults = new FilterResults();
                // A null constraint leaves the results empty, so publishResults clears the
                // dropdown.
                if (constraint != null) {
                    List<T> matches = new ArrayList<>();
                    // Always scans the full copy, not the currently filtered items, so typing more
                    // text narrows and deleting widens the list again.
                    for (T item : items) {
                        if (matchesFilter(item, constraint)) {
                            matches.add(item);
                        }
                    }

                    filterResults.values = matches;
                    filterResults.count = matches.size();
                }

                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                clear();
                if (results != null && results.count > 0) {
                    // The cast holds because performFiltering always stores an ArrayList in
                    // values.
                    addAll((ArrayList<T>)results.values);
                }
                notifyDataSetChanged();
            }
        };
    }

    @NonNull
    @Override
    public View getView(int position,
                        View convertView,
                        @NonNull ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(getItemLayout(), parent, false);
        }

        TextView textView = convertView.findViewById(getTextViewId());
        // A layout without a view of getTextViewId() yields a null textView; the row is then
        // logged and returned without text.
        try {
            textView.setText(toDisplayString(getItem(position)));
        } catch (NullPointerException npe) {
            Logger.error(logTag, "TextView is null!", npe);
        }

        return convertView;
    }
}
