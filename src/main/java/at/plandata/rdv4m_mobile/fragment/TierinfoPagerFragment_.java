/*
 * Subclass of TierinfoPagerFragment that fills the base fragment's service fields, arguments and
 * pager reference, then starts loading once the view exists. onCreate installs this fragment's own
 * view-change notifier, injects services and arguments, runs the base onCreate and then restores
 * the previous notifier. After the view is created, the notifier calls back into onViewChanged on
 * this same instance. That call binds the pager, links page selection to scheduleShowPage and
 * calls loadTiers. The nested builder writes the argument keys that injectExtras later reads back.
 */
package at.plandata.rdv4m_mobile.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import at.privinia.android.reporting.library.Reporting_;
import at.plandata.rdv4m.mobile.by.R;
import at.plandata.rdv4m_mobile.RdvMobileApplication_;
import at.plandata.rdv4m_mobile.communication.RestClientImpl_;
import at.plandata.rdv4m_mobile.domain.TierParcel;
import at.plandata.rdv4m_mobile.util.Compressor_;
import at.plandata.rdv4m_mobile.util.Prefs_;
import at.plandata.rdv4m_mobile.util.Validator_;
import at.plandata.rdv4m_mobile.view.util.SnackbarHelper_;
import at.plandata.rdv4m_mobile.view.util.TintManager_;

import java.util.HashMap;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.parceler.Parcels;

public final class TierinfoPagerFragment_
  extends TierinfoPagerFragment
  implements HasViews, OnViewChangedListener
{

  private View contentView_;

  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  public TierinfoPagerFragment_() {
    new HashMap<>();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // replaceNotifier returns the notifier that was current before, and makes this fragment's
    // notifier current so the registerOnViewChangedListener call in initInjectedServices attaches
    // here; restoring the previous one afterwards keeps later components from registering with
    // this fragment.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    initInjectedServices(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  /**
   * Reads the arguments and sets up the helpers used by the fragment.
   *
   * @param savedInstanceState Bundle - instance data bundle
   */
  private void initInjectedServices(Bundle savedInstanceState) {
    prefs = new Prefs_(getActivity());
    OnViewChangedNotifier.registerOnViewChangedListener(this);

    // Arguments are read before super.onCreate, so the base class already sees title, currentTier
    // and compressedTiere there.
    injectExtras();

    // Each helper comes from a static getInstance call, most of them with the host activity, which
    // is attached by the time onCreate runs.
    application = RdvMobileApplication_.getInstance();
    restClient = RestClientImpl_.getInstance_(getActivity());
    validator = Validator_.getInstance(getActivity());
    tintManager = TintManager_.getInstance(getActivity());
    reporting = Reporting_.getInstance(getActivity());
    snackbarHelper = SnackbarHelper_.getInstance(getActivity());
    compressor = Compressor_.getInstance(getActivity());
  }


  /**
   * Sets the bundle entries of the fragment arguments as fields of the Fragment.
   */
  private void injectExtras() {
    Bundle extras = getArguments();
    // Without arguments every field keeps its default value; a missing key likewise leaves that
    // field untouched rather than setting it to null.
    if (extras != null) {
      if (extras.containsKey("title")) {
        this.title = extras.getString("title");
      }
      if (extras.containsKey("subtitle")) {
        this.subtitle = extras.getString("subtitle");
      }
      if (extras.containsKey("currentTier")) {
        // Parcels.unwrap reverses the Parcels.wrap done in the builder's currentTier method.
        this.currentTier = Parcels.unwrap(extras.getParcelable("currentTier"));
      }
      // The argument key is "tiereCompressed" while the field is compressedTiere; the builder
      // writes the same key, so both must change together.
      if (extras.containsKey("tiereCompressed")) {
        this.compressedTiere = extras.getByteArray("tiereCompressed");
      }
    }
  }

  @Override
  @SuppressWarnings({
      "unchecked",
      "TypeParameterUnusedInFormals"
  })
  public <T extends View> T internalFindViewById(int viewId) {
    // Before onCreateView and after onDestroyView there is no view, so every lookup yields null
    // and onViewChanged skips the pager listener.
    if (contentView_ == null) {
      return null;
    }
    return (T) contentView_.findViewById(viewId);
  }

  public static FragmentBuilder_ builder() {
    return new FragmentBuilder_();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // A view returned by the base class takes precedence; fragment_pager is inflated only as a
    // fallback, unattached because the fragment manager adds it to the container.
    contentView_ = super.onCreateView(inflater, container, savedInstanceState);

    if (contentView_ == null) {
      contentView_ = inflater.inflate(R.layout.fragment_pager, container, false);
    }

    return contentView_;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Dropping both references lets the old view hierarchy be released, and later lookups return
    // null until a new view is created.
    contentView_ = null;
    viewPager = null;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Runs after the base onViewCreated so base setup is complete before the views are bound and
    // loadTiers starts.
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    viewPager = (ViewPager) hasViews.internalFindViewById(R.id.viewpager);
    ViewPager mPager = (ViewPager) hasViews.internalFindViewById(R.id.viewpager);
    if (mPager != null) {
      mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

        public void onPageScrollStateChanged(int state) {
        }

        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        // Every page the user settles on is passed by index to scheduleShowPage, e.g. swiping to
        // the third page passes 2.
        public void onPageSelected(int position) {
          TierinfoPagerFragment_.this.scheduleShowPage(position);
        }
      }
      );
    }

    // Called whether or not the pager view was found.
    loadTiers();
  }

  public static class FragmentBuilder_
      extends FragmentBuilder<FragmentBuilder_, TierinfoPagerFragment> {


    /**
     * Builds the subclass rather than the base type so that the injection in onCreate takes place.
     */
    public TierinfoPagerFragment build() {
      TierinfoPagerFragment_ fragment_ = new TierinfoPagerFragment_();
      fragment_.setArguments(args);
      return fragment_;
    }


    public FragmentBuilder_ title(String title) {
      args.putString("title", title);
      return this;
    }


    public FragmentBuilder_ currentTier(TierParcel currentTier) {
      args.putParcelable("currentTier", Parcels.wrap(currentTier));
      return this;
    }


    public FragmentBuilder_ tiereCompressed(byte[] tiereCompressed) {
      args.putByteArray("tiereCompressed", tiereCompressed);
      return this;
    }

  }
}
