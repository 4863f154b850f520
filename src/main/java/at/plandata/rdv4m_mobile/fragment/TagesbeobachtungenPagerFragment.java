/*
 * Pager of daily observation lists, one page per day. TagesbeobachtungenPagerFragment_ finds the
 * ViewPager and calls initPager once the view exists.
 */
package at.plandata.rdv4m_mobile.fragment;

import androidx.viewpager.widget.ViewPager;

import at.plandata.rdv4m_mobile.fragment.aktionslisten.TagesbeobachtungenFragment;
import at.plandata.rdv4m_mobile.fragment.base.BaseFragment;
import at.plandata.rdv4m_mobile.view.adapter.viewPager.DefaultFragmentPagerAdapter;

import java.util.LinkedList;
import java.util.List;

import org.joda.time.LocalDate;

public class TagesbeobachtungenPagerFragment extends BaseFragment {
    ViewPager pager;

    void initPager() {
        setupPager();
    }

    private DefaultFragmentPagerAdapter<TagesbeobachtungenFragment> pagerAdapter;

    private void setupPager() {
        List<TagesbeobachtungenFragment> fragments = new LinkedList<>();

        // one page per day, from seven days ago up to today
        for (int i = 7; i >= 0; i--) {
            fragments.add(FragmentFactory.createTagesbeobachtungen(activity, new LocalDate().minusDays(i).toDate()));
        }

        pagerAdapter = new DefaultFragmentPagerAdapter<>(getChildFragmentManager(), fragments);
        // The loop makes eight pages, indices 0 to 7. With a limit of 7 from the last page, every
        // page stays loaded.
        pager.setOffscreenPageLimit(7);
        pager.setAdapter(pagerAdapter);
        // getCount() - 1 = 7, the last page, so the pager opens on today.
        pager.setCurrentItem(pagerAdapter.getCount() - 1);
    }

    @Override
    protected int getTintModule() {
        return 2;
    }

    void onPageChanged(int position) {
    }
}
