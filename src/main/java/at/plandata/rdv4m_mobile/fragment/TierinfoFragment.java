/*
 * Loads one tier's info text from the REST client and shows it, with the options menu held back
 * until the text has arrived. refreshTierInfo turns the menu off and starts loadTierInfo. A
 * successful response stores tierInfo, fills the text view and turns the menu back on. The menu
 * setup methods, called from onCreateOptionsMenu in the subclass, rely on that stored tierInfo.
 * Renaming through the details dialog calls back into onUpdated, which starts a reload.
 */
package at.plandata.rdv4m_mobile.fragment;

import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import at.privinia.android.commons.util.StringUtils;
import at.plandata.rdv4m.mobile.by.R;
import at.plandata.rdv4m_mobile.communication.ApiError;
import at.plandata.rdv4m_mobile.communication.callback.RestCallback;
import at.plandata.rdv4m_mobile.communication.callback.RestErrorCallback;
import at.plandata.rdv4m_mobile.dialog.DialogFactory;
import at.plandata.rdv4m_mobile.dialog.TierdetailsDialogFragment;
import at.plandata.rdv4m_mobile.domain.TierInfoParcel;
import at.plandata.rdv4m_mobile.domain.TierParcel;
import at.plandata.rdv4m_mobile.fragment.base.BaseFragment;
import at.plandata.rdv4m_mobile.util.CompressorNavHelper;
import at.plandata.rdv4m_mobile.util.Logger;
import at.plandata.rdv4m_mobile.view.NoDataView;

import com.joanzapata.iconify.IconDrawable;
import com.joanzapata.iconify.fonts.FontAwesomeIcons;

import java.util.Collections;

/**
 * Shows the info text for one tier and offers menu entries for the mother, the tier history and
 * the tier's name.
 */
public class TierinfoFragment extends BaseFragment implements TierdetailsDialogFragment.TierdetailsDialogListener {

    @Override
    protected int getTintModule() {
        return 1;
    }

    /**
     * View references bound after view creation; they can be null when the layout lacks the ids,
     * which is why every use checks them.
     */
    NoDataView noDataView;
    TextView infoView;

    /**
     * Set only by a successful response (or injected arguments) and read by the mother menu item
     * setup and click handlers.
     */
    TierInfoParcel tierInfo;
    TierParcel tier;
    /**
     * When present, it is passed on so that opening the tier history does not need to compress the
     * tier list again.
     */
    byte[] compressedTiere;
    MenuItem tierDetailMenuItem;
    MenuItem mutterMenuItem;


    /**
     * Removing the menu first ensures onCreateOptionsMenu, and with it setupMutterItem reading
     * tierInfo, does not run again until a response has set tierInfo.
     */
    void refreshTierInfo() {
        setHasOptionsMenu(false);
        loadTierInfo();
    }

    /**
     * Shows progress and hides any earlier error before the request. The response and error
     * callbacks below hide progress again.
     */
    private void loadTierInfo() {
        activity.showProgress();

        if (noDataView != null) {
            noDataView.hide();
        }

        // The request uses the tier's Tsuid, so tier must have been injected before the view is
        // created, or this dereference fails.
        restClient.getTierInfo(tier.getTsuid(), new RestCallback<TierInfoParcel>(activity, this, new RestErrorCallback(activity) {
            @Override
            public void onRestError() {
                // The superclass error handling runs first, then the progress indicator is hidden.
                super.onRestError();
                TierinfoFragment.this.activity.hideProgress();
            }

            @Override
            public void showApiError(ApiError error) {
                Logger.errorFormatted(TierinfoFragment.this.tag, error.toString());

                // This path does not hide the progress indicator, and noDataView may be absent
                // here.
                if (noDataView != null) {
                    noDataView.showErrorWithDetail(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The retry runs the whole load again, including showing progress and
                            // hiding the error view.
                            loadTierInfo();
                        }
                    }, error.getMessage());
                }
            }
        }) {
            @Override
            public void handleResponse(TierInfoParcel tierInfo) {
                TierinfoFragment.this.activity.hideProgress();

                if (noDataView != null) {
                    noDataView.hide();
                }

                // A null body leaves the previous tierInfo and text in place and keeps the menu
                // off, because the method returns before the setHasOptionsMenu(true) call.
                if (tierInfo == null) {
                    return;
                }
                TierinfoFragment.this.tierInfo = tierInfo;

                if (infoView != null) {
                    infoView.setText(tierInfo.getInfo());
                }
                setHasOptionsMenu(true);
            }
        });
    }

    /**
     * Shows the mother item only when the loaded info has a mother. This relies on tierInfo being
     * non-null, which refreshTierInfo's menu handling arranges.
     */
    void setupMutterItem(MenuItem item) {
        this.mutterMenuItem = item;
        item.setVisible(tierInfo.getMutter() != null);
        item.setOnMenuItemClickListener((MenuItem menuItem) -> {
            onMutterClicked(menuItem);
            return true;
        });
    }

    /**
     * The item reference is kept so updateIcon can recolour it later.
     */
    void setupTierDetailItem(MenuItem item) {
        item.setOnMenuItemClickListener((MenuItem menuItem) -> {
            onTierDetailClicked(menuItem);
            return true;
        });
        tierDetailMenuItem = item;
        updateIcon();
    }

    /**
     * Colours the icon with the accent colour only when the excluded-items preference is stored
     * and not empty; a stored empty string or no value gives the normal icon colour.
     */
    private void updateIcon() {
        int color = (prefs.getTierhistorieExcludedItems().exists() && StringUtils.isNotEmpty(prefs.getTierhistorieExcludedItems().get()))
            ? R.color.accent
            : R.color.icons;

        tierDetailMenuItem.setIcon(
            new IconDrawable(activity, FontAwesomeIcons.fa_list_ul)
                .colorRes(color)
                .actionBarSize()

        );
    }

    /**
     * Prefetches data for the tier first. With no compressed list it hands the single tier to
     * CompressorNavHelper.compressSingle; otherwise it opens the history pager directly with the
     * existing bytes.
     */
    public void onTierDetailClicked(MenuItem item) {
        if (tier != null) {
            restClient.prefetchStiervorschlaege(tier.getTsuid());
            if (compressedTiere == null) {
                CompressorNavHelper.compressSingle(activity, tier);
            } else {
                activity.showFragment(FragmentFactory.createTierHistoriePager(activity, tier, compressedTiere));
            }
        }
    }

    /**
     * Opens the details dialog with this fragment as its listener, so a rename comes back through
     * onUpdated.
     */
    void setupTiernameItem(MenuItem item) {
        item.setOnMenuItemClickListener((MenuItem menuItem) -> {
            activity.showFragment(DialogFactory.newAnimalDetailsDialog(tier, this));
            return true;
        });
    }

    /** The renamed tier shows in a freshly loaded info text. */
    @Override
    public void onUpdated() {
        refreshTierInfo();
    }

    /**
     * Opens the info pager on the mother as a one-element list. The null check guards against a
     * click when no mother is present.
     */
    public void onMutterClicked(MenuItem item) {
        if (tierInfo.getMutter() != null) {
            CompressorNavHelper.showTierinfoPager(activity, tierInfo.getMutter(),Collections.singletonList(tierInfo.getMutter()) );
        }
    }


}
