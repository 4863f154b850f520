package at.plandata.rdv4m_mobile.view.adapter.viewPager;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * Basic implementation of {@link FragmentStatePagerAdapter} using a list of {@link Fragment}s.
 *
 * @param <T> A subtype of {@link Fragment}
 */
public class DefaultFragmentPagerAdapter<T extends Fragment> extends FragmentStatePagerAdapter {

  private final List<T> fragments;

  /**
   * Only the current page is resumed; off-screen pages stay at most started.
   */
  public DefaultFragmentPagerAdapter(FragmentManager fragmentManager, List<T> fragments) {
    super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    // The list is held as given, and its size and order set the page count and page positions.
    this.fragments = fragments;
  }

  @Override
  public int getCount() {
    return fragments.size();
  }

  @NonNull
  @Override
  public T getItem(int position) {
    return fragments.get(position);
  }
}
