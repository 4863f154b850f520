/*
 * Dialog that shows the outcome of a HitMeldung as given by a HitResponse. initViews picks which
 * of the four buttons are visible from the response status code and tints them. It also writes a
 * summary of the per-entry status counts and fills the recycler with items built from the
 * HitFehler list. Each button logs its click through reporting and hands the meldung plus this
 * dialog to the matching Callback method. The force-send button first marks the meldung as forced.
 */
package at.plandata.rdv4m_mobile.dialog;

import android.content.res.Resources;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import at.privinia.android.commons.util.StringUtils;
import at.plandata.rdv4m.mobile.by.R;
import at.plandata.rdv4m_mobile.domain.hit.HitFehler;
import at.plandata.rdv4m_mobile.domain.hit.HitMeldung;
import at.plandata.rdv4m_mobile.domain.hit.HitResponse;
import at.plandata.rdv4m_mobile.view.adapter.recyclerView.HitFehlerAdapter;
import at.plandata.rdv4m_mobile.view.adapter.recyclerView.ItemFactory;
import at.plandata.rdv4m_mobile.view.util.ViewUtils;

import com.joanzapata.iconify.widget.IconButton;
import com.joanzapata.iconify.widget.IconTextView;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.common.FlexibleItemDecoration;
import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class HitResponseDialogFragment
    extends BaseDialogFragment
{

    private Callback callback;

    /**
     * meldung, response and callback are set through setters, not arguments. initViews reads
     * response without a check, so it must be set before the view is created.
     */
    private HitMeldung meldung;

    private HitResponse response;

    RecyclerView recyclerView;

    IconTextView statusText;

    IconButton sendButton;

    IconButton correctButton;

    IconButton okButton;

    IconButton cancelButton;

    void initViews() {
        updateButtons();
        ViewUtils.tintViews(ContextCompat.getColor(activity, tintManager.getContentColor()), sendButton, correctButton, okButton, cancelButton);
        updateStatusText();
        setupRecycler();
    }

    private void updateStatusText() {
        int errorCount = 0;
        int successCount = 0;
        int infoCount = 0;
        int questionCount = 0;

        // Codes 3 and 4 count as errors, 0 as successes, 2 as questions and 1 as infos; any other
        // code is not counted. Example: for codes 0, 0 and 3, the text is the success plural for
        // 2, then ", ", then the error plural for 1.
        for (HitFehler error : response.getFehlerlist()) {
            switch (error.getStatuscode()) {
                case 3:
                case 4:
                    errorCount++;
                    break;
                case 0:
                    successCount++;
                    break;
                case 2:
                    questionCount++;
                    break;
                case 1:
                    infoCount++;
                    break;
            }
        }

        List<String> output = new ArrayList<>();
        Resources res = getResources();
        // Parts appear in a fixed order: success, info, question, error. Zero counts are left out,
        // so an empty list yields an empty status text.
        if (successCount > 0) {
            output.add(res.getQuantityString(R.plurals.fa_erfolgsmeldungen, successCount, successCount));
        }
        if (infoCount > 0) {
            output.add(res.getQuantityString(R.plurals.fa_hinweise, infoCount, infoCount));
        }
        if (questionCount > 0) {
            output.add(res.getQuantityString(R.plurals.fa_nachfragen, questionCount, questionCount));
        }
        if (errorCount > 0) {
            output.add(res.getQuantityString(R.plurals.fa_fehler, errorCount, errorCount));
        }
        statusText.setText(StringUtils.join(output, ", "));
    }

    private void setupRecycler() {
        recyclerView.setLayoutManager(new SmoothScrollLinearLayoutManager(activity));
        // Dividers are drawn between item_list_hitfehler rows and also below the last one.
        recyclerView.addItemDecoration(new FlexibleItemDecoration(activity)
                .addItemViewType(R.layout.item_list_hitfehler)
                .withDefaultDivider(R.layout.item_list_hitfehler)
                .withDrawDividerOnLastItem(true));
        FlexibleAdapter<HitFehlerAdapter.Item> adapter = new HitFehlerAdapter(ItemFactory.createHitFehlerItems(response.getFehlerlist()));
        // Expanding one item collapses any other expanded item and scrolls to bring the expanded
        // one into view.
        adapter.setAutoCollapseOnExpand(true).setAutoScrollOnExpand(true);
        recyclerView.setAdapter(adapter);
    }

    private void updateButtons() {
        // Codes 0 and 1 leave only OK. Code 2 shows correct, plus send when the response allows
        // forcing. Codes 3 and 4 show correct and cancel. Any other code keeps the visibilities
        // from the layout.
        switch (response.getStatuscode()) {
            case 0:
            case 1:
                setButtonVisibility(false, false, true, false);
                break;
            case 2:
                setButtonVisibility(true, response.isAllowForce(), false, false);
                break;
            case 3:
            case 4:
                setButtonVisibility(true, false, false, true);
                break;
        }
    }

    /**
     * Hidden buttons use GONE, so they take no space in the layout.
     */
    private void setButtonVisibility(boolean correct, boolean send, boolean ok, boolean cancel) {
        correctButton.setVisibility(correct ? View.VISIBLE : View.GONE);
        sendButton.setVisibility(send ? View.VISIBLE : View.GONE);
        okButton.setVisibility(ok ? View.VISIBLE : View.GONE);
        cancelButton.setVisibility(cancel ? View.VISIBLE : View.GONE);
    }

    @Override
    protected String getDialogTitle() {
        return getString(R.string.hit_antwort);
    }

    void onCancelClicked() {
        reporting.getCrashlyticsHolder().logClick(cancelButton);
        callback.onCancel(meldung, this);
    }

    void onCorrectClicked() {
        reporting.getCrashlyticsHolder().logClick(correctButton);
        callback.onCorrect(meldung, this);
    }

    void onOkClicked() {
        reporting.getCrashlyticsHolder().logClick(okButton);
        callback.onOk(meldung, this);
    }

    void onForceSendClicked() {
        reporting.getCrashlyticsHolder().logClick(sendButton);
        // The force flag is set before the callback, so the meldung the callback receives already
        // carries it.
        meldung.setForce(true);
        callback.onForceSend(meldung, this);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void setMeldung(HitMeldung meldung) {
        this.meldung = meldung;
    }

    public void setResponse(HitResponse response) {
        this.response = response;
    }

    public interface Callback {

        void onOk(HitMeldung meldung, HitResponseDialogFragment dialog);

        void onCancel(HitMeldung meldung, HitResponseDialogFragment dialog);

        void onCorrect(HitMeldung meldung, HitResponseDialogFragment dialog);

        void onForceSend(HitMeldung meldung, HitResponseDialogFragment dialog);

    }

}
