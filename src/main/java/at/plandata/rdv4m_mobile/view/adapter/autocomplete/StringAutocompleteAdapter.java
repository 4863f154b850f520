/*
 * Matches plain strings that begin with the typed text, ignoring case. Each string is used
 * unchanged both as its dropdown row and as the text put into the field on selection.
 */
package at.plandata.rdv4m_mobile.view.adapter.autocomplete;

import android.content.Context;

import at.privinia.android.commons.util.StringUtils;

import java.util.List;

/**
 * A simple autocomplete adapter used to filter simple string collections.
 */
public class StringAutocompleteAdapter
    extends AbstractAutocompleteAdapter<String> {

    public StringAutocompleteAdapter(Context context, List<String> strings) {
        super(context, strings);
    }

    @Override
    protected boolean matchesFilter(String currentItem, CharSequence constraint) {

        return StringUtils.startsWithIgnoreCase(currentItem, constraint);
    }

    @Override
    protected String toDisplayString(String item) {
        return item;
    }

    @Override
    protected String toFilterKey(String item) {
        return item;
    }
}
