/*
 * Shows a Besamung for one animal for confirmation before sending, with a warning line when the
 * Besamung carries a message. The fields are filled in setupViews once the views are bound. Send
 * locks the view group, reports the start to the callback and saves the Besamung through the
 * RestClient. Both outcomes dismiss the dialog and report either onSent or onSendFailed. Correct
 * dismisses right away and returns the Besamung through onCorrectionRequested.
 */
package at.plandata.rdv4m_mobile.dialog;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import at.privinia.android.commons.util.StringUtils;
import at.plandata.rdv4m.mobile.by.R;
import at.plandata.rdv4m_mobile.communication.RestClient;
import at.plandata.rdv4m_mobile.communication.callback.RestCallback;
import at.plandata.rdv4m_mobile.communication.callback.RestErrorCallback;
import at.plandata.rdv4m_mobile.domain.Besamung;
import at.plandata.rdv4m_mobile.domain.TierParcel;
import at.plandata.rdv4m_mobile.util.TextUtils;
import at.plandata.rdv4m_mobile.view.util.ViewUtils;

import com.joanzapata.iconify.widget.IconTextView;

public class EbbDialogFragment extends BaseDialogFragment {

    /**
     * Optional; every use checks for null, so the dialog also works without a callback.
     */
    private EbbDialogCallback callback;

    /**
     * Filled from the fragment arguments during creation; populateFields dereferences it, so it
     * must be set before the views are bound.
     */
    Besamung besamung;

    /**
     * Read from the arguments like besamung and also required by populateFields.
     */
    TierParcel animal;

    IconTextView warningView;

    TextView cowView;

    TextView bullView;

    TextView orderView;

    TextView dateView;

    Button sendButton;

    Button correctButton;

    /**
     * Injected during creation and used only by sendBesamung.
     */
    RestClient restClient;

    @Override
    protected String getDialogTitle() {
        return getString(R.string.title_ebb_senden);
    }

    /**
     * Runs after the views are looked up, because tinting and populateFields need the bound
     * buttons and text views.
     */
    void setupViews() {
        ViewUtils.tintViews(ContextCompat.getColor(activity, tintManager.getContentColor()), sendButton, correctButton);
        populateFields();
    }

    private void populateFields() {
        // The warning is only made visible when a message exists; otherwise it keeps the
        // visibility it has in the layout.
        if (StringUtils.isNotEmpty(besamung.getMessage())) {
            warningView.setVisibility(View.VISIBLE);
            warningView.setText(besamung.getMessage());
        }

        // Header alone by default, or header and breed joined by " - " when a breed is set, for
        // example "AT 123 - FV".
        String cowInfo = String.format("%s", animal.getHeaderString());

        if (animal.getRasse() != null)
            cowInfo = String.format("%s - %s", animal.getHeaderString(), animal.getRasse());

        cowView.setText(cowInfo);
        bullView.setText(besamung.getStierString());
        orderView.setText(besamung.getReihenfolge());
        dateView.setText(TextUtils.formatDate(besamung.getBelegungsDatum()));
    }

    /**
     * The dialog is dismissed first, then the callback, if any, receives this fragment and the
     * same Besamung.
     */
    void onCorrectClicked() {
        dismiss();
        if (callback != null)
            callback.onCorrectionRequested(this, besamung);
    }

    void onSendClicked() {
        // The root view group is locked for the whole request and not unlocked here, since both
        // success and error dismiss the dialog.
        ViewUtils.setGroupLocked((ViewGroup) getView(), true);
        if (callback != null)
            callback.onSendStarted(this, besamung);
        sendBesamung();
    }

    private void sendBesamung() {
        // On error, RestErrorCallback's own handling runs first, then the dialog is dismissed and
        // onSendFailed receives the same Besamung. On success, handleResponse ignores the result,
        // dismisses and reports onSent without arguments.
        restClient.saveBesamung(besamung, new RestCallback(activity, this, new RestErrorCallback(activity) {
            @Override
            public void onRestError() {
                super.onRestError();

                dismiss();
                if (callback != null)
                    callback.onSendFailed(EbbDialogFragment.this, besamung);
            }
        }) {

            @Override
            public void handleResponse(Object result) {
                dismiss();
                if (callback != null)
                    callback.onSent();
            }
        });
    }

    /**
     * Called by the factory after build; it is not part of the fragment arguments.
     */
    public void setCallback(EbbDialogCallback callback) {
        this.callback = callback;
    }

    //-------------------------------------------------------------------------

    public interface EbbDialogCallback {

        void onSendStarted(EbbDialogFragment dialog, Besamung besamung);

        void onSent();

        void onSendFailed(EbbDialogFragment dialog, Besamung besamung);

        void onCorrectionRequested(EbbDialogFragment dialog, Besamung besamung);

    }

}
