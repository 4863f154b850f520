/*
 * Shows one BesamungsZeitraum of an animal for confirmation, then either saves it through the REST
 * client or hands it back for correction. refreshDisplay tints the buttons and fills the text
 * views from the two objects. onSend locks the view, reports the start and sends the save request;
 * its outcome dismisses the dialog and reports onSaved or onSaveFailed. onCorrect dismisses the
 * dialog and passes the period to the callback unchanged.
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
import at.plandata.rdv4m_mobile.domain.BesamungsZeitraum;
import at.plandata.rdv4m_mobile.domain.TierParcel;
import at.plandata.rdv4m_mobile.util.TextUtils;
import at.plandata.rdv4m_mobile.view.util.ViewUtils;

import com.joanzapata.iconify.widget.IconTextView;

public class ZrbDialogFragment
        extends BaseDialogFragment
{
    // Arguments, views and the REST client are assigned by ZrbDialogFragment_.
    BesamungsZeitraum besamungsZeitraum;

    TierParcel tier;

    IconTextView warningView;

    TextView kuhText;

    TextView stierText;

    TextView reihenfolgeText;

    TextView datumText;

    TextView datumBisText;

    Button sendButton;

    Button korrigierenButton;

    RestClient restClient;

    /**
     * Optional listener set by the host; each notification is skipped while it is null.
     */
    private ZrbDialogCallback callback;

    /**
     * Call order for a send: onSendStarted before the request, then onSaved after a response or
     * onSaveFailed after a REST error; onCorrect comes only from the correction path.
     */
    public interface ZrbDialogCallback
    {
        void onSendStarted(ZrbDialogFragment fragment, BesamungsZeitraum besamungsZeitraum);
        void onSaveFailed(ZrbDialogFragment fragment, BesamungsZeitraum besamungsZeitraum);
        void onSaved();
        void onCorrect(ZrbDialogFragment fragment, BesamungsZeitraum besamungsZeitraum);
    }

    @Override
    protected String getDialogTitle()
    {
        return getString(R.string.title_ebb_senden);
    }

    void refreshDisplay()
    {
        // The content color from tintManager is passed to ContextCompat.getColor as a resource id
        // and resolved against the activity before tinting.
        int color = ContextCompat.getColor(activity, tintManager.getContentColor());
        ViewUtils.tintViews(color, sendButton, korrigierenButton);

        fillFields();
    }

    private void fillFields()
    {
        // The warning is made visible only when the period carries a non-empty message; otherwise
        // its visibility stays as the layout sets it.
        if (StringUtils.isNotEmpty(besamungsZeitraum.getMessage()))
        {
            warningView.setVisibility(View.VISIBLE);
            warningView.setText(besamungsZeitraum.getMessage());
        }

        // Requires both tier and besamungsZeitraum to be set, since their getters are called
        // without null checks.
        kuhText.setText(tier.getHeaderString());
        stierText.setText(besamungsZeitraum.getStierString());
        reihenfolgeText.setText(besamungsZeitraum.getReihenfolge());
        datumText.setText(TextUtils.formatDate(besamungsZeitraum.getBelegungsDatum()));
        datumBisText.setText(TextUtils.formatDate(besamungsZeitraum.getDateBis()));
    }

    void onCorrect()
    {
        dismiss();

        if (callback != null)
        {
            callback.onCorrect(this, besamungsZeitraum);
        }
    }

    void onSend()
    {
        // The whole dialog view is locked so fields and buttons cannot be used while the request
        // is in flight; both outcomes then dismiss the dialog.
        ViewUtils.setGroupLocked((ViewGroup) getView(), true);

        if (callback != null)
        {
            callback.onSendStarted(this, besamungsZeitraum);
        }
        saveZeitraum();
    }

    private void saveZeitraum()
    {
        restClient.saveBesamungsZeitraum(besamungsZeitraum,
                new RestCallback(activity, this, new RestErrorCallback(activity)
                {
                    @Override
                    public void onRestError()
                    {
                        // The default error handling of RestErrorCallback runs first, then the
                        // dialog closes and the host is told the save failed.
                        super.onRestError();

                        ZrbDialogFragment.this.dismiss();
                        if (ZrbDialogFragment.this.callback != null)
                        {
                            ZrbDialogFragment.this.callback.onSaveFailed(ZrbDialogFragment.this, besamungsZeitraum);
                        }
                    }
                })
                {
                    @Override
                    public void handleResponse(Object result)
                    {
                        // The response body is not used; success only closes the dialog and
                        // notifies onSaved.
                        ZrbDialogFragment.this.dismiss();

                        if (ZrbDialogFragment.this.callback != null)
                        {
                            ZrbDialogFragment.this.callback.onSaved();
                        }
                    }
                });
    }

    public void setCallback(ZrbDialogCallback callback)
    {
        this.callback = callback;
    }
}
