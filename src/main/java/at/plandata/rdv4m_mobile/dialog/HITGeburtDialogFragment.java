/*
 * Displays a HitMeldungGeburt for review before sending: ear tags, birth date, and the breed, sex
 * and multiple-birth texts looked up in the HitBean code lists. Neither button sends anything
 * itself. Both dismiss and hand the same HitMeldungGeburt to the optional callback, as either a
 * send request or a correction request. initViews tints the buttons and binds the data, so the
 * views, the birth and the bean must be set first.
 */
package at.plandata.rdv4m_mobile.dialog;

import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import at.plandata.rdv4m.mobile.by.R;
import at.plandata.rdv4m_mobile.domain.hit.HitCodeset;
import at.plandata.rdv4m_mobile.domain.hit.HitMeldungGeburt;
import at.plandata.rdv4m_mobile.util.HitBean;
import at.plandata.rdv4m_mobile.view.util.ViewUtils;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class HITGeburtDialogFragment extends BaseDialogFragment {

    /**
     * Day, month and two-digit year separated by dots, with a German locale.
     */
    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("dd.MM.yy", Locale.GERMAN);

    HitMeldungGeburt birth;

    TextView earTagView;

    TextView motherEarTagView;

    TextView birthDateView;

    TextView calfEarTagView;

    TextView breedView;

    TextView sexView;

    TextView twinView;

    Button correctButton;

    Button sendButton;

    protected HitBean bean;

    private HITDialogCallback callback;

    @Override
    protected String getDialogTitle() {
        return getString(R.string.title_hit_geburt_senden);
    }

    void initViews() {
        ViewUtils.tintViews(ContextCompat.getColor(activity, tintManager.getContentColor()), sendButton, correctButton);
        bindData();
    }

    private void bindData() {
        earTagView.setText(birth.getSelectedBnr15().toString());
        motherEarTagView.setText(birth.getMutterOhrmarke());
        birthDateView.setText(DATE_FORMAT.format(birth.getGeburtsdatum()));
        // The calf ear tag is shown with a "DE " prefix, for example "0123" becomes "DE 0123".
        calfEarTagView.setText(String.format("DE %s", birth.getKalbOhrmarke()));

        // Each lookup takes the first code whose number matches; if none matches, that view keeps
        // the text it already had.
        bean.getType1Codesets().stream().filter(hitCodeset -> matchesBreed(birth, hitCodeset)).findFirst().ifPresent(this::showBreed);
        bean.getGenders().stream().filter(hitCodeset -> matchesSex(birth, hitCodeset)).findFirst().ifPresent(this::showSex);
        bean.getType4Codesets().stream().filter(hitCodeset -> matchesTwin(birth, hitCodeset)).findFirst().ifPresent(this::showTwin);
    }

    private static boolean matchesBreed(HitMeldungGeburt birth, HitCodeset hitCodeset) {
        // The breed string is parsed to an int before comparing, so "01" matches code number 1. A
        // non-numeric breed makes parseInt throw NumberFormatException.
        return hitCodeset.getNumber().intValue() == Integer.parseInt(birth.getRasse());
    }

    private void showBreed(HitCodeset breed) {
        breedView.setText(breed.getText());
    }

    private static boolean matchesSex(HitMeldungGeburt birth, HitCodeset hitCodeset) {
        // Compared with equals on the boxed values, not parsed as in matchesBreed.
        return hitCodeset.getNumber().equals(birth.getGeschlecht());
    }

    private void showSex(HitCodeset sex) {
        sexView.setText(sex.getText());
    }

    private static boolean matchesTwin(HitMeldungGeburt birth, HitCodeset hitCodeset) {
        return hitCodeset.getNumber().equals(birth.getMehrling());
    }

    private void showTwin(HitCodeset twin) {
        twinView.setText(twin.getText());
    }

    /**
     * Dismisses first, then passes this fragment and the unchanged birth to onCorrectionRequested.
     */
    void onCorrectClicked() {
        dismiss();
        if (callback != null)
            callback.onCorrectionRequested(this, birth);
    }

    /**
     * Only dismisses and forwards the birth; any sending happens in the callback's
     * onSendRequested.
     */
    void onSendClicked() {
        dismiss();
        if (callback != null)
            callback.onSendRequested(this, birth);
    }

    public void setCallback(HITDialogCallback callback) {
        this.callback = callback;
    }

    //-------------------------------------------------------------------------

    public interface HITDialogCallback {

        void onSendRequested(HITGeburtDialogFragment dialog, HitMeldungGeburt birth);

        void onCorrectionRequested(HITGeburtDialogFragment dialog, HitMeldungGeburt model);

    }

}
