/*
 * Extends PMTableConfigFragment to fill in its dependencies, read its "title" and "subtitle"
 * arguments, inflate the column-configuration layout and bind its RecyclerView. During onCreate
 * this fragment's own notifier is current while init_ registers the fragment as a listener;
 * afterwards the previous notifier is restored. onCreateView keeps the root view so onViewChanged,
 * fired from onViewCreated, can find the RecyclerView and then call initViews. onDestroyView
 * clears the root and the RecyclerView, and the builder sets up the argument bundle with a title
 * and a subtitle.
 */
package at.plandata.rdv4m_mobile.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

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

public final class PMTableConfigFragment_
    extends PMTableConfigFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Root view from onCreateView; all lookups go through it, and it is null whenever no view
     * exists.
     */
    private View rootView;

    /**
     * Holds the listeners registered while it was current in onCreate and is fired once per
     * created view.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public PMTableConfigFragment_() {
        new HashMap<>();
    }

    /**
     * Use this to create the fragment with arguments, e.g.
     * builder().withTitle("T").withSubtitle("S").build() stores both keys in the bundle.
     */
    public static PMTableConfigFragment_.FragmentBuilder_ builder() {
        return new PMTableConfigFragment_.FragmentBuilder_();
    }

    /**
     * Fields are filled before super.onCreate runs, and the registration goes to this fragment's
     * notifier because onCreate has made it current.
     */
    private void init_(Bundle savedInstanceState) {
        prefs = new Prefs_(getActivity());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        readArguments_();
        application = RdvMobileApplication_.getInstance();
        restClient = RestClientImpl_.getInstance_(getActivity());
        validator = Validator_.getInstance(getActivity());
        tintManager = TintManager_.getInstance(getActivity());
        reporting = Reporting_.getInstance(getActivity());
        snackbarHelper = SnackbarHelper_.getInstance(getActivity());
    }

    /**
     * A key overwrites its field only if it is present in the bundle; a null bundle leaves both
     * fields unchanged.
     */
    private void readArguments_() {
        Bundle args = getArguments();
        if (args!= null) {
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
        // Yields null instead of throwing when called outside the view's lifetime.
        if (rootView == null) {
            return null;
        }
        return rootView.findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping in this fragment's notifier and restoring the old one afterwards keeps
        // registrations made during creation scoped to this instance.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated layout is used only when the superclass provides no view; attachToRoot is
        // false because the fragment manager attaches it.
        rootView = super.onCreateView(layoutInflater,container,savedInstanceState);
        if (rootView == null) {
            rootView = layoutInflater.inflate(R.layout.fragment_pm_tableconfig, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rootView = null;
        // Dropping the RecyclerView reference lets the old hierarchy be collected; a new one is
        // bound on the next onViewChanged.
        recyclerView = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view,savedInstanceState);
        // Must follow super so rootView is set and the lookup in onViewChanged can succeed.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        recyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.recyclerView));
        // initViews uses recyclerView directly, so it must come after the lookup; if the id were
        // missing it would fail on a null reference.
        initViews();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<PMTableConfigFragment_.FragmentBuilder_, PMTableConfigFragment>
    {


        @Override
        public PMTableConfigFragment build() {
            PMTableConfigFragment_ fragment_ = new PMTableConfigFragment_();
            // Attaching the arguments here makes them available to readArguments_ when onCreate
            // runs.
            fragment_.setArguments(args);
            return fragment_;
        }

        public PMTableConfigFragment_.FragmentBuilder_ withTitle(String title) {
            args.putString("title", title);
            return this;
        }

        public PMTableConfigFragment_.FragmentBuilder_ withSubtitle(String subtitle) {
            args.putString("subtitle", subtitle);
            return this;
        }

    }

}
