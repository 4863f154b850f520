/*
 * Shows a fixed piece of information text in a fragment. onCreate first sets the helper fields the
 * base fragment uses, then reads an optional title and subtitle from the arguments and turns an
 * HTML string resource into styled text. onCreate makes this fragment's notifier current, so the
 * listener registered during init_ is the one fired from onViewCreated. onViewChanged then binds
 * the text view and calls showInfoText. The nested builder writes the same argument keys that
 * readArguments reads.
 */
package at.plandata.rdv4m_mobile.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.text.Html;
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

import java.util.HashMap;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DatenerfassungInfoFragment_
        extends DatenerfassungInfoFragment
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    public DatenerfassungInfoFragment_() {
        new HashMap<>();
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    /**
     * Runs before super.onCreate, so every helper field and the parsed text are already set when
     * the superclass starts; getActivity is attached at this point.
     */
    private void init_(Bundle savedInstanceState) {
        Resources resources_ = this.getActivity().getResources();
        prefs = new Prefs_(getActivity());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Html.fromHtml turns the markup in the string resource into a styled Spanned that the
        // text view can show directly.
        infoText = Html.fromHtml(resources_.getString(R.string.datenerfassung));
        readArguments();
        application = RdvMobileApplication_.getInstance();
        restClient = RestClientImpl_.getInstance_(getActivity());
        validator = Validator_.getInstance(getActivity());
        tintManager = TintManager_.getInstance(getActivity());
        reporting = Reporting_.getInstance(getActivity());
        snackbarHelper = SnackbarHelper_.getInstance(getActivity());
    }

    /**
     * With no arguments, or without one of the keys, title and subtitle keep whatever value they
     * already had.
     */
    private void readArguments() {
        Bundle args = getArguments();
        if (args != null) {
            if (args.containsKey("title")) {
                title = args.getString("title");
            }
            if (args.containsKey("subtitle")) {
                subtitle = args.getString("subtitle");
            }
        }
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, when no content view is held.
        return (contentView_ == null) ? null : ((T) contentView_.findViewById(id));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier makes this fragment's notifier the current one, so
        // registerOnViewChangedListener inside init_ attaches to it. The previous notifier is
        // restored afterwards so other instances are not affected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // Inflates the layout only when the superclass supplies no view. attachToRoot is false
            // because the fragment manager adds the returned view to the container itself.
            contentView_ = inflater.inflate(R.layout.fragment_datenerfassung_info, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the view references lets the old hierarchy be collected while the fragment
        // instance lives on, for example on the back stack.
        contentView_ = null;
        infoTextView = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Runs once for each created view, so the text view is rebound and the text is shown again
        // whenever the view is recreated.
        infoTextView = (TextView) hasViews.internalFindViewById(R.id.tv_text);
        showInfoText();
    }

    /**
     * title and subtitle are stored under the same keys that readArguments looks up.
     */
    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, DatenerfassungInfoFragment> {
        @Override
        public DatenerfassungInfoFragment build() {
            DatenerfassungInfoFragment_ fragment_ = new DatenerfassungInfoFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public FragmentBuilder_ withSubtitle(String subtitle) {
            args.putString("subtitle", subtitle);
            return this;
        }

        public FragmentBuilder_ withTitle(String title) {
            args.putString("title", title);
            return this;
        }
    }
}
