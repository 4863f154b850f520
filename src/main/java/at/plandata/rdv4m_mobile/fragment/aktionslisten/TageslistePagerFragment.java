/*
 * Loads the weekly plan with a single REST call and shows each day list as its own page in a
 * ViewPager. loadWochenplan shows the activity's progress indicator. On success it stores the
 * response and calls setupPager; the indicator is hidden on both success and error. refresh is the
 * entry point, and viewPager must be bound before a response reaches setupPager.
 */
package at.plandata.rdv4m_mobile.fragment.aktionslisten;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import at.plandata.rdv4m_mobile.communication.callback.RestCallback;
import at.plandata.rdv4m_mobile.communication.callback.RestErrorCallback;
import at.plandata.rdv4m_mobile.domain.Tagesliste;
import at.plandata.rdv4m_mobile.fragment.FragmentFactory;
import at.plandata.rdv4m_mobile.fragment.base.BaseFragment;
import at.plandata.rdv4m_mobile.view.adapter.viewPager.DefaultFragmentPagerAdapter;

import java.util.LinkedList;
import java.util.List;

import org.joda.time.DateTime;

public class TageslistePagerFragment extends BaseFragment {
    ViewPager viewPager;

    private DefaultFragmentPagerAdapter pagerAdapter;
    /**
     * The day lists from the last successful response, in the order the pages are built.
     */
    private List<Tagesliste> wochenplan;

    /*
      Listen aus rest call beziehen und fragments dafür generieren
    */
    private void loadWochenplan(){
        showProgress();
        restClient.getWochenplan(
                new RestCallback<List<Tagesliste>>(activity, this, new RestErrorCallback(activity) {
                    @Override
                    public void onRestError() {
                        super.onRestError();
                        // On error only the progress indicator is hidden, so the existing pager,
                        // if any, stays as it was.
                        hideProgress();
                    }
                }) {
                    @Override
                    public void handleResponse(List<Tagesliste> response) {
                        // The response is stored first because setupPager reads the plan from this
                        // field.
                        wochenplan = response;
                        setupPager();
                        hideProgress();
                    }
                }
        );
    }

    private void setupPager(){
        // Builds one child fragment per day list. The initial page is the one whose date has the
        // same day-of-year value as now; a later match overwrites an earlier one, and page 0 is
        // used when none matches.
        List<Fragment> fragments = new LinkedList<>();
        DateTime today = DateTime.now();
        int initialItem = 0;

        for (Tagesliste liste : wochenplan) {
            fragments.add(FragmentFactory.createTageslist(activity, liste));
            if (today.dayOfYear().equals(new DateTime(liste.getDatum()).dayOfYear())) {
                initialItem = wochenplan.indexOf(liste);
            }
        }

        // Using the child fragment manager ties the page fragments to this fragment's lifecycle.
        pagerAdapter = new DefaultFragmentPagerAdapter<>(getChildFragmentManager(), fragments);
        // The limit equals the page count, for example 7 for seven day lists, so every page stays
        // alive while swiping instead of being rebuilt.
        viewPager.setOffscreenPageLimit(wochenplan.size());
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(initialItem, true);
    }

    private void showProgress() {
        activity.showProgress();
    }

    private void hideProgress() {
        activity.hideProgress();
    }

    @Override
    protected int getTintModule(){
        return 2;
    }

    /**
     * Reloads the whole plan; each successful response rebuilds the pager with new page fragments.
     */
    void refresh() {
        loadWochenplan();
    }
}
