/*
 * Dialog that edits the name and snr of a TierParcel and sends them through
 * RestClient.setTiername. bindViews disables saving in read-only mode, tints the buttons and sets
 * up the inputs. Only the name field is shown; the snr field is hidden but still filled and still
 * read on save. Input filters restrict what can be typed. A successful response clears the
 * client's request cache, notifies the optional listener and closes the dialog; an empty field is
 * sent as a placeholder only when the tier already had a value.
 */
package at.plandata.rdv4m_mobile.dialog;

import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import at.plandata.rdv4m_mobile.communication.RestClient;
import at.plandata.rdv4m_mobile.communication.callback.RestCallback;
import at.plandata.rdv4m_mobile.communication.callback.RestErrorCallback;
import at.plandata.rdv4m_mobile.domain.TierParcel;
import at.plandata.rdv4m_mobile.view.util.ViewUtils;

import com.joanzapata.iconify.widget.IconButton;

public class TierdetailsDialogFragment
        extends BaseDialogFragment {

    /**
     * These are the argument bundle keys; TierdetailsDialogFragment_ reads both, and its builder
     * writes the tier under SELECTED_TIER_PARCEL.
     */
    protected final static String SELECTED_TYP_PARCEL = "beobachtungsTyp";
    protected final static String SELECTED_TIER_PARCEL = "selectedTier";

    protected RestClient restClient;

    TierParcel tier;

    TextView nameView;
    TextView snrView;
    EditText nameInput;
    EditText snrInput;
    IconButton saveButton;
    IconButton cancelButton;

    private TierdetailsDialogListener listener;

    @Override
    protected String getDialogTitle() {
        // The title is the tier's lnr, so tier must be set before the dialog asks for its title.
        return tier.getLnr();
    }

    void bindViews() {
        // Disabling the button is one guard; save repeats the read-only check in case it is called
        // another way.
        saveButton.setEnabled(!app.isReadOnly());

        // Tintable Views
        ViewUtils.tintViews(ContextCompat.getColor(activity, tintManager.getContentColor()), saveButton, cancelButton);

        setupInputs();
    }

    private void setupInputs() {
        // The name controls are shown and enabled while the snr label and field are hidden; save
        // still reads snrInput, which holds the tier's current snr.
        nameView.setVisibility(View.VISIBLE);
        nameInput.setVisibility(View.VISIBLE);
        nameInput.setEnabled(true);
        snrView.setVisibility(View.GONE);
        snrInput.setVisibility(View.GONE);

        // The filters run in order: a length cap of 12, then removal of anything that is not a
        // letter, a digit or a space, then uppercasing. For example, typing "ab-1" ends up as
        // "AB1".
        nameInput.setFilters(new InputFilter[] {
                new InputFilter.LengthFilter(12),
                new InputFilter() {
                    @Override
                    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                        StringBuilder sb = new StringBuilder();
                        for (int i = start; i < end; i++) {
                            char c = source.charAt(i);
                            if (Character.isLetterOrDigit(c)
                                    || (c == ' ')) {
                                // Accept the character
                                sb.append(c);
                            } else {
                                // Do nothing, this filters out the character
                            }
                        }
                        // Returning null tells Android to keep the inserted text unchanged.
                        // Returning the shorter string replaces it, so pasting "a-b" inserts "ab".
                        if (sb.length() == end - start) {
                            // No changes have been made so we return null
                            return null;
                        }
                        // Otherwise we return a String with only valid characters
                        return sb.toString();

                    }
                },
                new InputFilter.AllCaps()
        });
        // The snr field allows at most five characters, all digits: pasting "12a3" inserts "123".
        snrInput.setFilters(new InputFilter[] {
                new InputFilter.LengthFilter(5),
                new InputFilter() {
                    @Override
                    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                        StringBuilder sb = new StringBuilder();
                        for (int i = start; i < end; i++) {
                            char c = source.charAt(i);
                            if (Character.isDigit(c)) {
                                // Accept the character
                                sb.append(c);
                            } else {
                                // Do nothing, this filters out the character
                            }
                        }
                        if (sb.length() == end - start) {
                            // No changes have been made so we return null
                            return null;
                        }
                        // Otherwise we return a String with only valid characters
                        return sb.toString();

                    }
                }
        });

        nameInput.setText(tier.getName());
        // A null snr leaves the field empty, which save then parses to null.
        if (tier.getSnr() != null) {
            snrInput.setText(tier.getSnr().toString());
        }
    }

    void onCancel() {
        dismiss();
    }

    void save() {
        if (app.isReadOnly()) {
            return;
        }

        // The name is always sent uppercased.
        String name = nameInput.getText().toString().toUpperCase();
        // If the tier had no name, an empty field is sent as the empty string.
        if (tier.getName()!= null && name.equalsIgnoreCase("")) {
            // Leeres Feld bei vorhandenem Namen als Leerzeichen übermitteln
            name = " ";
        }

        Integer snr;
        // An empty or non-numeric text gives null, while "042" parses to 42.
        try {
            snr = Integer.parseInt(snrInput.getText().toString());
        } catch (NumberFormatException e) {
            snr = null;
        }
        // For example, an snr of 7 with the field cleared is sent as -1, but a null snr with an
        // empty field stays null.
        if (tier.getSnr()!= null && snrInput.getText().toString().equalsIgnoreCase("")) {
            // Leeres Feld bei vorhandener Nummer als -1 übermitteln
            snr = -1;
        }

        // The request is asynchronous and the dialog stays open until it succeeds. Errors go to a
        // RestErrorCallback subclass that overrides nothing.
        restClient.setTiername(tier.getTsuid(), name, snr, new RestCallback<Object>(activity, this, new RestErrorCallback(activity) {
        }) {
            @Override
            public void handleResponse(Object response) {
                // The cache is cleared before the listener runs, so any reload started from
                // onUpdated happens after the clear.
                restClient.clearRequstCache();
                if (listener != null) {
                    listener.onUpdated();
                }
                dismiss();
            }
        });
    }

    /**
     * The listener is optional; without it a successful save just closes the dialog.
     */
    public void setListener(TierdetailsDialogListener listener) {
        this.listener = listener;
    }

    public interface TierdetailsDialogListener {

        void onUpdated();

    }

}
