/*
 * Screen for picking a bull: a list shows the bull pool of the given insemination station plus
 * suggested bulls for the given animal, filtered by a search field in the toolbar.
 * StierAuswahlFragment_ reads the tier and station arguments, then calls setupList once the view
 * exists and setupMenu when the options menu is built. Tapping an entry closes the screen and
 * passes the picked bull or suggestion to the Callback set by the caller.
 */
package at.plandata.rdv4m_mobile.fragment;

import android.text.InputType;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import at.plandata.rdv4m.mobile.by.R;
import at.plandata.rdv4m_mobile.communication.callback.RestCallback;
import at.plandata.rdv4m_mobile.communication.callback.RestErrorCallback;
import at.plandata.rdv4m_mobile.domain.MitgliedBesamung;
import at.plandata.rdv4m_mobile.domain.Stier;
import at.plandata.rdv4m_mobile.domain.StierVorschlag;
import at.plandata.rdv4m_mobile.domain.TierParcel;
import at.plandata.rdv4m_mobile.fragment.base.BaseFragment;
import at.plandata.rdv4m_mobile.util.SearchViewHelper;
import at.plandata.rdv4m_mobile.view.adapter.recyclerView.StierAdapter;
import at.plandata.rdv4m_mobile.view.adapter.recyclerView.ViewModel;

import com.joanzapata.iconify.IconDrawable;
import com.joanzapata.iconify.fonts.FontAwesomeIcons;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.common.FlexibleItemDecoration;
import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager;

import java.util.List;

public class StierAuswahlFragment extends BaseFragment implements FlexibleAdapter.OnItemClickListener {

    /**
     * Receives the entry the user tapped, with an entry of each kind going to its own method.
     */
    public interface Callback {
        void onSuggestionSelected(StierVorschlag suggestion);

        void onBullSelected(Stier bull);
    }

    /**
     * Used without a null check in onItemClick, so setCallback must be called before the list can
     * be tapped.
     */
    private Callback callback;

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    RecyclerView recyclerView;
    TierParcel tier;
    MitgliedBesamung station;
    private MenuItem addItem;

    private StierAdapter adapter;

    /**
     * Both loads start together and finish asynchronously in either order; each handler adds its
     * data to the same adapter.
     */
    void setupList() {
        adapter = new StierAdapter(this);
        recyclerView.setLayoutManager(new SmoothScrollLinearLayoutManager(activity));
        recyclerView.addItemDecoration(new FlexibleItemDecoration(this.activity)
                .withDefaultDivider()
                .withDrawDividerOnLastItem(true));
        recyclerView.setAdapter(adapter);
        loadBulls();
        loadSuggestedBulls();
    }

    void openAddBull() {
        activity.showFragment(FragmentFactory.createNeuerStier(activity));
    }


    /**
     * Skipped when no tier argument was given; suggestions are fetched by the animal's Tsuid and
     * added to the list, then it scrolls to the top so they can be seen.
     */
    private void loadSuggestedBulls() {
        if (tier != null) {
            restClient.getStiervorschlaege(tier.getTsuid(), new RestCallback<List<StierVorschlag>>(activity, this, new RestErrorCallback(activity) {
            }) {
                @Override
                public void handleResponse(List<StierVorschlag> vorschlaege) {
                    adapter.addSuggestions(vorschlaege);
                    recyclerView.scrollToPosition(0);
                }
            });
        }
    }

    /**
     * Skipped when no station argument was given, leaving only suggestions in the list. Only this
     * response hides the progress indicator.
     */
    private void loadBulls() {
        if (station != null) {
            restClient.getStierpool(station, new RestCallback<List<Stier>>(activity, this, new RestErrorCallback(activity) {
            }) {
                @Override
                public void handleResponse(List<Stier> stiere) {
                    activity.hideProgress();
                    // setStiers fills the bull part of the list, while addSuggestions above adds
                    // the suggestion part.
                    adapter.setStiers(stiere);
                    recyclerView.scrollToPosition(0);
                }
            });
        }
    }

    /**
     * Both toolbar items share one SearchViewHelper, which listens to query text and to the search
     * item expanding or collapsing.
     */
    void setupMenu(final MenuItem searchItem, MenuItem addMenuItem) {
        searchItem.setIcon(new IconDrawable(activity, FontAwesomeIcons.fa_search)
                .colorRes(R.color.icons)
                .actionBarSize());
        final SearchView searchView = (SearchView) searchItem.getActionView();
        SearchViewHelper searchViewHelper = new SearchViewHelper() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                // The add button is hidden while searching and shown again on collapse; addItem is
                // assigned below, before either event can fire.
                addItem.setVisible(false);
                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                addItem.setVisible(true);
                activity.hideKeyboard();
                // Clearing the query also passes an empty string to onQueryTextChange, which
                // resets the list filter.
                searchView.setQuery("", false);
                searchView.clearFocus();
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Each keystroke sets the filter text and filters again, so the list follows the
                // query live.
                adapter.setFilter(newText);
                adapter.filterItems();
                return true;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                activity.hideKeyboard();
                return super.onQueryTextSubmit(query);
            }
        };
        searchView.setOnQueryTextListener(searchViewHelper);
        searchItem.setOnActionExpandListener(searchViewHelper);
        // Turns off keyboard suggestions in the search field.
        searchView.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        addItem = addMenuItem;

        final IconDrawable addIcon = new IconDrawable(activity, FontAwesomeIcons.fa_plus)
                .colorRes(R.color.icons)
                .actionBarSize();
        addMenuItem.setIcon(addIcon);
    }


    /**
     * The screen is closed before the callback runs, so the receiver sees the previous screen; a
     * null item or model closes it without any selection.
     */
    @Override
    public boolean onItemClick(View view, int position) {
        StierAdapter.Item item = adapter.getItem(position);
        activity.onBackPressed();
        if (item != null && item.getModel() != null) {
            ViewModel viewModel = item.getModel();
            if (viewModel instanceof Stier) {
                callback.onBullSelected((Stier) viewModel);
            } else if (viewModel instanceof StierVorschlag) {
                callback.onSuggestionSelected((StierVorschlag) viewModel);
            }
        }
        return true;
    }

    @Override
    protected int getTintModule() {
        return 1;
    }
}
