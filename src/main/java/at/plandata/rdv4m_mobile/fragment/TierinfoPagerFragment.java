/*
 * Unpacks the compressed tier list on a callback and shows it as a pager of TierinfoFragment
 * pages. Each page gets its own tier plus the full compressed bytes. The pager opens on the last
 * shown tier if there is one, otherwise on currentTier. Showing a page updates the toolbar
 * subtitle and records selectedTier. A failed page lookup is recorded, and an error dialog appears
 * that leaves the screen when dismissed.
 */
package at.plandata.rdv4m_mobile.fragment;

import android.content.DialogInterface;
import android.os.Handler;

import androidx.viewpager.widget.ViewPager;

import at.plandata.rdv4m_mobile.dialog.DialogFactory;
import at.plandata.rdv4m_mobile.domain.TierParcel;
import at.plandata.rdv4m_mobile.fragment.base.BaseFragment;
import at.plandata.rdv4m_mobile.util.Compressor;
import at.plandata.rdv4m_mobile.view.adapter.viewPager.DefaultFragmentPagerAdapter;

import java.util.LinkedList;
import java.util.List;

/**
 * Pager with one TierinfoFragment per tier decompressed from compressedTiere, opening on the
 * selected or current tier.
 */
public class TierinfoPagerFragment extends BaseFragment {

    @Override
    protected int getTintModule() {
        return 1;
    }



    TierParcel currentTier;
    private List<TierParcel> tiers;
    byte[] compressedTiere;
    private DefaultFragmentPagerAdapter pagerAdapter;

    ViewPager viewPager;
    Compressor compressor;

    private TierParcel selectedTier;


    /**
     * Progress is shown on start and hidden on both the error and the success path.
     */
    void loadTiers() {
        compressor.decompress(compressedTiere, TierParcel.class, new Compressor.DecompressionCallback<List<TierParcel>>() {
            @Override
            public void onStart() {
                TierinfoPagerFragment.this.activity.showProgress();
            }

            @Override
            public void onError(String message) {
                TierinfoPagerFragment.this.activity.hideProgress();
                snackbarHelper.showLong(message);
            }

            @Override
            public void onDecompressed(List<TierParcel> result) {
                // Decompression completes later, so the result is dropped when the fragment is no
                // longer attached and child fragments could not be created.
                if (!isAdded()) {
                    return;
                }
                tiers = result;
                setupPager();
                TierinfoPagerFragment.this.activity.hideProgress();
            }
        });
    }

    /**
     * The isAdded check repeats here because getChildFragmentManager needs an attached fragment.
     */
    private void setupPager() {

        if (!isAdded()) {
            return;
        }
        List pages = new LinkedList<>();

        for (TierParcel tier : tiers) {
            pages.add(FragmentFactory.createTierinfo(activity, tier, compressedTiere));
        }
        pagerAdapter = new DefaultFragmentPagerAdapter(getChildFragmentManager(), pages);


        // Keeps up to two pages on each side of the current page alive.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(pagerAdapter);
        // selectedTier takes priority, so a pager rebuilt after a page was shown reopens there.
        // When the tier is not in the list, indexOf gives -1, which ViewPager clamps to 0.
        if (selectedTier != null) {
            viewPager.setCurrentItem(tiers.indexOf(selectedTier));
        } else {
            viewPager.setCurrentItem(tiers.indexOf(currentTier));
        }
        // Landing on the first page, including the not-found case, schedules showPage(0) so the
        // subtitle and selectedTier are still set for it.
        if (viewPager.getCurrentItem()==0) {
            scheduleShowPage(0);
        }
    }


    private void onDialogDismissed(DialogInterface dialogInterface, int i) {
        activity.onBackPressed();
    }

    /**
     * With an empty list, index 0 throws IndexOutOfBoundsException. The exception is recorded, the
     * subtitle gets a placeholder and the error dialog is shown.
     */
    private void showPage(int index) {
        try {
            setToolbarSubtitle(tiers.get(index).getHeaderString());
            selectedTier = tiers.get(index);
        } catch (IndexOutOfBoundsException e) {
            reporting.getCrashlyticsHolder().recordException(e);
            setToolbarSubtitle("Kein Tier");
            DialogFactory.showErrorDialogWithListener(activity, "Fehler", "Es ist ein interner Fehler aufgetreten.", e.getLocalizedMessage(), (dialog, which) -> onDialogDismissed(dialog, which)).show();
            return;
        }

    }

    /**
     * Posts showPage to the current thread's looper with a 100 ms delay.
     */
    void scheduleShowPage(int index) {
        new Handler().postDelayed(() -> showPage(index), 100);

    }


}
