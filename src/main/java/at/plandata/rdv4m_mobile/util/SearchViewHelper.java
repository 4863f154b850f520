package at.plandata.rdv4m_mobile.util;

import android.view.MenuItem;

import androidx.appcompat.widget.SearchView;

/**
 * Listener for search queries and search menu item expand/collapse events. Each callback reports
 * the event as handled, and returning true also lets the action view expand and collapse.
 * Overriding either menu callback to return false would block that expand or collapse.
 */
public class SearchViewHelper implements SearchView.OnQueryTextListener, MenuItem.OnActionExpandListener {
    @Override
    public boolean onQueryTextChange(String newText) {
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return true;
    }

    @Override
    public boolean onMenuItemActionExpand(MenuItem item) {
        return true;
    }

    @Override
    public boolean onMenuItemActionCollapse(MenuItem item) {
        return true;
    }
}
