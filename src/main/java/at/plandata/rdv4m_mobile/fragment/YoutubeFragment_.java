/*
 * Subclass of YoutubeFragment that fills in its fields and views. In onCreate, init_ runs with
 * this class's own OnViewChangedNotifier swapped in. It reads the title, subtitle, videoId and
 * description arguments and fetches the helper singletons. onCreateView keeps the root view, and
 * onViewCreated fires the notifier so that onViewChanged can look up the description text and the
 * YouTube player view before calling initPlayer. onDestroyView drops the root and both view
 * references. FragmentBuilder_ writes the four string arguments into the bundle that build()
 * attaches to a new instance.
 */
package at.plandata.rdv4m_mobile.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import at.privinia.android.reporting.library.Reporting_;
import at.plandata.rdv4m.mobile.by.R;
import at.plandata.rdv4m_mobile.RdvMobileApplication_;
import at.plandata.rdv4m_mobile.communication.RestClientImpl_;
import at.plandata.rdv4m_mobile.util.Prefs_;
import at.plandata.rdv4m_mobile.util.Validator_;
import at.plandata.rdv4m_mobile.view.util.SnackbarHelper_;
import at.plandata.rdv4m_mobile.view.util.TintManager_;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import java.util.HashMap;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class YoutubeFragment_
    extends YoutubeFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();
    private View rootView_;

    public YoutubeFragment_() {
        new HashMap<>();
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView has run and after onDestroyView, so lookups outside the
        // view's lifetime yield null views.
        if (rootView_ == null) {
            return null;
        }
        return rootView_.findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // registerOnViewChangedListener in init_ registers on whichever notifier is current, so
        // this one must be installed first; restoring the previous one afterwards keeps later
        // registrations away from this fragment's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The superclass may supply its own view; only when it returns null is fragment_video
        // inflated, unattached, because the fragment manager attaches the returned view itself.
        rootView_ = super.onCreateView(inflater, container, savedInstanceState) ;
        if (rootView_ == null) {
            rootView_ = inflater.inflate(R.layout.fragment_video, container, false);
        }
        return rootView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the references after the view is gone keeps the old view tree from being held
        // and makes internalFindViewById return null until a new view is created.
        rootView_ = null;
        descriptionView = null ;
        playerView = null;
    }

    private void init_(Bundle savedInstanceState) {
        prefs = new Prefs_(getActivity());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
        application = RdvMobileApplication_.getInstance();
        restClient = RestClientImpl_.getInstance_(getActivity());
        validator = Validator_.getInstance(getActivity());
        tintManager = TintManager_.getInstance(getActivity());
        reporting = Reporting_.getInstance(getActivity());
        snackbarHelper = SnackbarHelper_.getInstance(getActivity());
    }

    /**
     * Only keys present in the bundle overwrite a field, so a missing argument leaves the field at
     * its current value.
     */
    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        if (args_ != null) {
            if (args_.containsKey("title")) {
                title = args_.getString("title");
            }
            if (args_.containsKey("subtitle")) {
                subtitle = args_.getString("subtitle");
            }
            if (args_.containsKey("videoId")) {
                videoId = args_.getString("videoId");
            }
            if (args_.containsKey("description")) {
                description = args_.getString("description");
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the superclass callback, when rootView_ is set, so the lookups in
        // onViewChanged can find the views.
        viewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        descriptionView = ((TextView) hasViews.internalFindViewById(R.id.tv_description));
        playerView = ((YouTubePlayerView) hasViews.internalFindViewById(R.id.youtube_player_view));
        // initPlayer is called only after both view fields are assigned; a view missing from the
        // layout leaves its field null.
        initPlayer();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, YoutubeFragment>
    {


        @Override
        public YoutubeFragment build() {
            YoutubeFragment_ fragment_ = new YoutubeFragment_();
            // args is the bundle filled by the setter methods below, and its keys match the ones
            // read in injectFragmentArguments_.
            fragment_.setArguments(args);
            return fragment_;
        }

        /**
         * Each setter stores one string argument and returns the builder, so calls can be chained
         * before build().
         */
        public FragmentBuilder_ description(String description) {
            args.putString("description", description);
            return this;
        }

        public FragmentBuilder_ subtitle(String subtitle) {
            args.putString("subtitle", subtitle);
            return this;
        }

        public FragmentBuilder_ title(String title) {
            args.putString("title", title);
            return this;
        }

        public FragmentBuilder_ videoId(String videoId) {
            args.putString("videoId", videoId);
            return this;
        }

    }

}
