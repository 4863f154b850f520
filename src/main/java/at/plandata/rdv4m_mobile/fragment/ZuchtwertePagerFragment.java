/*
 * Shows a swipeable pager with one child page per tier, taken from a compressed byte array of
 * TierParcel objects. loadTiers hands the bytes to the Compressor and shows progress until a
 * callback arrives. On success it stores the list, and setupPager builds one page per tier and
 * selects the page for currentTier.
 */
package at.plandata.rdv4m_mobile.fragment;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import at.plandata.rdv4m_mobile.domain.TierParcel;
import at.plandata.rdv4m_mobile.fragment.base.BaseFragment;
import at.plandata.rdv4m_mobile.util.Compressor;
import at.plandata.rdv4m_mobile.view.adapter.viewPager.DefaultFragmentPagerAdapter;

import java.util.LinkedList;
import java.util.List;

public class ZuchtwertePagerFragment
        extends BaseFragment
{

    Compressor compressor;

    ViewPager viewPager;

    private List<TierParcel> tiers;

    TierParcel currentTier;
    byte[] compressedTiers;

    @Override
    protected int getTintModule()
    {
        return 1;
    }

    void loadTiers()
    {
        compressor.decompress(compressedTiers, TierParcel.class, new Compressor.DecompressionCallback<List<TierParcel>>()
        {
            @Override
            public void onStart()
            {
                activity.showProgress();
            }

            @Override
            public void onError(String errorMessage)
            {
                activity.hideProgress();
                snackbarHelper.showLong(errorMessage);
            }

            @Override
            public void onDecompressed(List<TierParcel> decompressedTiers)
            {
                // The callback can arrive after the fragment has been removed. Returning early
                // avoids touching the activity or the child fragment manager in that state.
                if(!isAdded())
                    return;

                activity.hideProgress();
                tiers = decompressedTiers;
                setupPager();
            }
        });
    }

    private void setupPager()
    {
        List<Fragment> fragments = new LinkedList<>();

        for(TierParcel tierParcel : tiers)
        {
            // Every page gets this fragment's title together with its own tier.
            fragments.add(FragmentFactory.createZuchtwerteExt(activity, title, tierParcel));
        }

        DefaultFragmentPagerAdapter<Fragment> pagerAdapter = new DefaultFragmentPagerAdapter<>(getChildFragmentManager(), fragments);
        // Keeps two pages on each side of the visible one alive.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(pagerAdapter);
        // indexOf matches by equals. For example, tiers [A, B, C] with currentTier B opens page 1.
        viewPager.setCurrentItem(tiers.indexOf(currentTier));
    }

}
