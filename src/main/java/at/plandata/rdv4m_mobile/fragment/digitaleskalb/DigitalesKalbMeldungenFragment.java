/*
 * Shows the list of DigitalesKalbMeldung entries. setupRecyclerView starts the REST load, then
 * creates the adapter and attaches it. The callback hides the progress indicator on both success
 * and error. On success it fills the adapter, and a tap on an entry opens its detail fragment.
 */
package at.plandata.rdv4m_mobile.fragment.digitaleskalb;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.recyclerview.widget.RecyclerView;

import at.plandata.rdv4m.mobile.by.R;
import at.plandata.rdv4m_mobile.communication.callback.RestCallback;
import at.plandata.rdv4m_mobile.communication.callback.RestErrorCallback;
import at.plandata.rdv4m_mobile.domain.DigitalesKalbMeldung;
import at.plandata.rdv4m_mobile.fragment.FragmentFactory;
import at.plandata.rdv4m_mobile.fragment.base.BaseFragment;
import at.plandata.rdv4m_mobile.view.adapter.recyclerView.DigitalesKalbMeldungenAdapter;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager;

import java.util.List;

public class DigitalesKalbMeldungenFragment extends BaseFragment implements FlexibleAdapter.OnItemClickListener {

    private DigitalesKalbMeldungenAdapter adapter;

    @Override
    protected int getTintModule() {
        // The tint module is the fixed value 2, used by the base class through this override.
        return 2;
    }

    protected RecyclerView recyclerView;

    @CallSuper
    protected void setupRecyclerView() {
        // loadMeldungen is called before the adapter is assigned. Its handleResponse dereferences
        // adapter, which is set right after this call returns.
        loadMeldungen();

        adapter = new DigitalesKalbMeldungenAdapter(this);
        recyclerView.setLayoutManager(new SmoothScrollLinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);
    }

    private void loadMeldungen() {
        // Progress is shown here and hidden in both onRestError and handleResponse, so every
        // outcome closes it.
        activity.showProgress();
        RestCallback<List<DigitalesKalbMeldung>> callback = new RestCallback<List<DigitalesKalbMeldung>>(activity, this, new RestErrorCallback(activity) {
            @Override
            public void onRestError() {
                super.onRestError();
                activity.hideProgress();
            }
        }) {
            @Override
            public void handleResponse(List<DigitalesKalbMeldung> response) {
                activity.hideProgress();
                adapter.addMeldungen(response);
                // An empty list only shows the no-data snackbar. At least one entry instead
                // triggers a prefetch of the Digitales Kalb choice values.
                if (response.isEmpty()) {
                    snackbarHelper.showLong(getString(R.string.nodata_description_default));
                } else {
                    restClient.prefetchDigitalesKalbAuswahlwerte();
                }
            }
        };
        restClient.getDigitalesKalbMeldungen(callback);
    }

    @Override
    public boolean onItemClick(View view, int position) {
        DigitalesKalbMeldungenAdapter.Item item = adapter.getItem(position);
        if (item != null) {
            DigitalesKalbMeldung meldung = item.getMeldung();
            if (meldung != null) {
                activity.showFragment(FragmentFactory.createDigitalesKalbMeldung(activity, meldung));
                return true;
            }
        }

        return false;
    }

}
