/*
 * Handles the Abgang form for HIT on top of HitBaseFragment. The base class runs setup and saving,
 * and this class supplies validation, the message built from the inputs and the type "ABGANG". A
 * list of Abgangsursachen is fetched from the REST client for one animal. That animal is either
 * the preselected tier, loaded in setupSpinners, or a temporary TierParcel built from the typed
 * ear tag once it reaches 11 characters. The Abgangsursache spinner is validated only for animals
 * that isFemale treats as female.
 */
package at.plandata.rdv4m_mobile.fragment.hit;

import android.text.Editable;
import android.widget.Spinner;

import at.plandata.rdv4m.mobile.by.R;
import at.plandata.rdv4m_mobile.communication.callback.RestCallback;
import at.plandata.rdv4m_mobile.communication.callback.RestErrorCallback;
import at.plandata.rdv4m_mobile.domain.TierParcel;
import at.plandata.rdv4m_mobile.domain.hit.HitMeldung;
import at.plandata.rdv4m_mobile.domain.hit.HitMeldungAbgang;
import at.plandata.rdv4m_mobile.util.TextUtils;
import at.plandata.rdv4m_mobile.view.NoDefaultSpinner;
import at.plandata.rdv4m_mobile.view.adapter.spinner.SimpleStringSpinnerAdapter;

import com.joanzapata.iconify.widget.IconTextView;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class HitAbgangFragment extends HitBaseFragment {

    NoDefaultSpinner abgangsursacheSpinner;

    IconTextView abgangsursacheHeader;

    /**
     * Shared by both loading paths: onOhrmarkeChanged empties it, and loadAbgangsursachen refills
     * it and sets it on the spinner again.
     */
    SimpleStringSpinnerAdapter abgangsursacheAdapter;

    private void loadAbgangsursachen(TierParcel tier) {
        // The header shows a loading text until one of the two callbacks replaces it. On error the
        // adapter keeps its current items, which is the empty list when the call came from
        // onOhrmarkeChanged.
        abgangsursacheHeader.setText(R.string.inputlabel_hit_abgangsursache_loading);
        restClient.getAbgangsursachen(tier, new RestCallback<List<String>>(activity, this, new RestErrorCallback(activity) {
            @Override
            public void onRestError() {
                super.onRestError();

                abgangsursacheHeader.setText(TextUtils.concatStrings(activity, R.string.inputlabel_hit_abgangsursache, R.string.inputlabel_suffix_error_fetching));
            }
        }) {
            @Override
            public void handleResponse(List<String> abgangsursachen) {
                // An empty answer still installs the empty adapter, but the label carries the
                // empty suffix instead of the required marker.
                if (abgangsursachen.isEmpty()) {
                    abgangsursacheHeader.setText(TextUtils.concatStrings(activity, R.string.inputlabel_hit_abgangsursache, R.string.inputlabel_suffix_empty));
                } else {
                    abgangsursacheHeader.setText(R.string.inputlabel_hit_abgangsursache_required);
                }
                abgangsursacheAdapter.setItems(abgangsursachen);
                abgangsursacheSpinner.setAdapter(abgangsursacheAdapter);
            }
        });
    }

    @Override
    protected boolean hasValidInput() {
        // Males skip the Abgangsursache check. An ear tag with no matching HIT animal counts as
        // female in isFemale, so a reason is then required.
        if (isFemale()) {
            return validator.validateAll(balisSpinner, ohrmarkeInput, datePicker, abgangsursacheSpinner);
        } else {
            return validator.validateAll(balisSpinner, ohrmarkeInput, datePicker);
        }
    }

    void onOhrmarkeChanged(Editable text) {
        // Clears the reasons on every edit so that a reason loaded for an earlier ear tag cannot
        // stay selectable.
        abgangsursacheAdapter.setItems(new ArrayList<>());
        abgangsursacheAdapter.notifyDataSetChanged();

        // With 10 characters only the hint is shown, and the 11th character starts a load. Each
        // further keystroke clears the list and loads again.
        if (text.length() >= 11) {
            TierParcel tier = new TierParcel();
            tier.setLnr(text.toString());
            loadAbgangsursachen(tier);
        } else {
            abgangsursacheHeader.setText(R.string.inputlabel_hit_abgangsursache_zuerst_ohrmarke_wählen);
        }
    }

    @Override
    protected void fillMockData() {
        ohrmarkeInput.setText("at891875622");
        datePicker.setSelectedDate(new Date());
        abgangsursacheSpinner.setSelection(1);
    }

    @Override
    protected HitMeldung buildMeldung() throws ParseException, NullPointerException {
        HitMeldungAbgang meldung = new HitMeldungAbgang(hitBean.getLogin());
        meldung.setTierOhrmarke(ohrmarkeInput.getText().toString());
        meldung.setAbgangsdatum(datePicker.getDate());

        // The reason is optional for males. INVALID_POSITION means nothing was picked, so the
        // field stays unset.
        if (abgangsursacheSpinner.getSelectedItemPosition() != Spinner.INVALID_POSITION) {
            meldung.setAbgangsursache(String.valueOf(abgangsursacheSpinner.getSelectedItem()));
        }
        return meldung;
    }

    @Override
    protected void setupSpinners() {
        // With a preselected animal the reasons load at once. Otherwise the spinner starts empty
        // and waits for onOhrmarkeChanged.
        if (tier != null) {
            loadAbgangsursachen(tier);
        } else {
            abgangsursacheAdapter.setItems(new ArrayList<>());
            abgangsursacheSpinner.setAdapter(abgangsursacheAdapter);

            abgangsursacheHeader.setText(R.string.inputlabel_hit_abgangsursache_zuerst_ohrmarke_wählen);
        }
    }

    @Override
    protected String getMeldungTyp() {
        // The base class uses this value to load HIT animals, in the mock snackbar text and,
        // lower-cased, when saving.
        return "ABGANG";
    }
}
