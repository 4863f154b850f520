/*
 * Lets the user search for bulls by text and take one over. Typing enables the search button at
 * three or more characters. The button sends the query to the REST client and puts the returned
 * list into a StierAdapter. Tapping a result opens a confirm dialog showing the bull's details. On
 * confirmation the bull is saved, and on success the item is removed, a snackbar is shown, the
 * request cache is cleared and the screen closes. The view fields must be bound and setupViews
 * called before any of this runs.
 */
package at.plandata.rdv4m_mobile.fragment;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import at.privinia.android.commons.util.StringUtils;
import at.plandata.rdv4m.mobile.by.R;
import at.plandata.rdv4m_mobile.communication.callback.RestCallback;
import at.plandata.rdv4m_mobile.communication.callback.RestErrorCallback;
import at.plandata.rdv4m_mobile.dialog.DialogFactory;
import at.plandata.rdv4m_mobile.domain.Stier;
import at.plandata.rdv4m_mobile.fragment.base.BaseFragment;
import at.plandata.rdv4m_mobile.util.Logger;
import at.plandata.rdv4m_mobile.view.adapter.recyclerView.StierAdapter;
import at.plandata.rdv4m_mobile.view.util.ViewUtils;

import com.joanzapata.iconify.widget.IconButton;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.common.FlexibleItemDecoration;
import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class NeuerStierFragment
    extends BaseFragment
{

    private StierAdapter adapter;

    /**
     * The three view fields are not set in this class; they must be bound from the layout before
     * setupViews runs.
     */
    EditText searchInput;

    IconButton searchButton;

    RecyclerView recyclerView;


    /**
     * Shows the progress indicator before the request, and both the error and the success path
     * hide it again. On success the adapter's list is replaced with the response.
     */
    void searchStiere() {
        activity.showProgress();
        restClient.findStiere(searchInput.getText().toString(), new RestCallback<List<Stier>>(activity, this, new RestErrorCallback(activity) {

            @Override
            public void onRestError() {
                super.onRestError();
                activity.hideProgress();
                Logger.silentFormatted(tag, "err");
            }

        }) {

            @Override
            public void handleResponse(List<Stier> response) {
                activity.hideProgress();
                Logger.silentFormatted(tag, "success");
                adapter.setStiers(response);
            }

        });
    }

    /**
     * Three is the minimum query length: "ab" leaves the button disabled, "abc" enables it. The
     * tint is applied again after each change, as in setupViews.
     */
    void updateSearchButtonState() {
        searchButton.setEnabled(searchInput.getText().length() >= 3);
        ViewUtils.tintViews(ContextCompat.getColor(activity, tintManager.getContentColor()), searchButton);
    }

    void setupViews() {
        searchButton.setEnabled(searchInput.getText().length() >= 3);
        activity.showSoftKeyboardAndFocus(searchInput);

        ViewUtils.tintViews(ContextCompat.getColor(activity, tintManager.getContentColor()), searchButton);

        // The adapter is created only here, so searchStiere and item clicks depend on setupViews
        // having run first.
        adapter = new StierAdapter((FlexibleAdapter.OnItemClickListener) this::onItemClick);

        recyclerView.setLayoutManager(new SmoothScrollLinearLayoutManager(activity));
        recyclerView.addItemDecoration(new FlexibleItemDecoration(activity).withDefaultDivider().withDrawDividerOnLastItem(true));
        recyclerView.setAdapter(adapter);
    }

    /**
     * Does nothing when the position has no item or the item has no model, but returns true for
     * every position.
     */
    private boolean onItemClick(View view, int position) {
        StierAdapter.Item item = adapter.getItem(position);
        if(item != null && item.getModel() != null) {
            confirmAndSaveStier((Stier) item.getModel(), item);
        }

        return true;
    }


    /**
     * Empty fields are left out of the dialog text: a name "Max", an empty lnr, hbnr "123" and
     * rasse "FV" give "Max\n123\nFV".
     */
    private void confirmAndSaveStier(Stier stier, StierAdapter.Item item) {
        List<String> list = new ArrayList<>();
        if(StringUtils.isNotEmpty(stier.getName())) {
            list.add(stier.getName());
        }
        if(StringUtils.isNotEmpty(stier.getLnr())) {
            list.add(stier.getLnr());
        }
        if(StringUtils.isNotEmpty(stier.getHbnr())) {
            list.add(stier.getHbnr());
        }
        if(StringUtils.isNotEmpty(stier.getRasse())) {
            list.add(stier.getRasse());
        }

        DialogFactory.showConfirmDialog(activity, "Übernahme", getString(R.string.ebb_stier_hinzufuegen, StringUtils.join(list, "\n")), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                activity.showProgress();

                restClient.saveStier(stier, new RestCallback(activity, NeuerStierFragment.this, new RestErrorCallback(activity) {

                    @Override
                    public void onRestError() {
                        super.onRestError();
                        activity.hideProgress();
                        Toast.makeText(activity, "error", Toast.LENGTH_SHORT).show();
                    }


                }) {
                    @Override
                    public void handleResponse(Object response) {
                        activity.hideProgress();

                        // The position is looked up again when the response arrives instead of
                        // reusing the tapped position, so the removal targets the same item.
                        adapter.removeItem(adapter.getGlobalPositionOf(item));

                        snackbarHelper.showLong(getString(R.string.success_save, getString(R.string.common_stier)));

                        // Clearing the cache after a successful save keeps later requests from
                        // returning data from before the save.
                        restClient.clearRequstCache();

                        activity.hideKeyboard();
                        activity.onBackPressed();
                    }
                });
            }
        }).show();
    }

    @Override
    protected int getTintModule() {
        return 1;
    }

}
