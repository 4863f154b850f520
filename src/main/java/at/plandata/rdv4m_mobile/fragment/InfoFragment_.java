/*
 * Extends InfoFragment with its lifecycle wiring. onCreate fills resource texts, arguments and
 * shared helpers before the parent's onCreate runs. onCreateView falls back to inflating
 * fragment_info. onViewCreated fires onViewChanged, which binds the RecyclerView and calls
 * setupContent. The parent's addLibrarySection is moved to a background thread and addLibraries
 * back to the UI thread, so the library list is built off the main thread and applied on it.
 */
package at.plandata.rdv4m_mobile.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import at.privinia.android.commons.util.LibraryUtils;
import at.privinia.android.reporting.library.Reporting_;
import at.plandata.rdv4m.mobile.by.R;
import at.plandata.rdv4m_mobile.RdvMobileApplication_;
import at.plandata.rdv4m_mobile.communication.RestClientImpl_;
import at.plandata.rdv4m_mobile.util.Prefs_;
import at.plandata.rdv4m_mobile.util.Validator_;
import at.plandata.rdv4m_mobile.view.adapter.recyclerView.InfoAdapter;
import at.plandata.rdv4m_mobile.view.util.SnackbarHelper_;
import at.plandata.rdv4m_mobile.view.util.TintManager_;

import java.util.HashMap;
import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class InfoFragment_ extends InfoFragment implements HasViews, OnViewChangedListener {

    private View rootView;
    private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();

    public InfoFragment_() {
        new HashMap<>();
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swap in this fragment's notifier so the listener registration in init_ goes to it, then
        // restore the previous one so other components are unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier_);
        // init_ runs before super.onCreate, so the texts, arguments and helpers are already set
        // when the parent's onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        // A null view from the parent means it inflated nothing, so the fragment_info layout is
        // inflated here without attaching it to the container.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_info, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the view references once the view is destroyed keeps internalFindViewById
        // returning null and lets the next onViewChanged rebind a fresh RecyclerView.
        rootView = null;
        recyclerView = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (rootView == null) ? null : (T) rootView.findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Called from onViewCreated, so the view tree exists, and recyclerView is assigned before
        // setupContent runs.
        recyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.recyclerView));
        setupContent();
    }

    private void init_(Bundle savedInstanceState) {
        // getActivity() must be non-null here, which holds during onCreate; prefs and most helpers
        // below are built from it.
        Resources resources_ = getActivity().getResources();
        prefs = new Prefs_(getActivity());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        impressumText = resources_.getString(R.string.info_impressum_inhalt_header);
        // Html.fromHtml turns the markup in these string resources into styled Spanned text, while
        // the impressum header above stays a plain String.
        aboutText = Html.fromHtml(resources_.getString(R.string.info_app));
        contentCredit = Html.fromHtml(resources_.getString(R.string.info_impressum_inhalt));
        designCredit = Html.fromHtml(resources_.getString(R.string.info_impressum_gestaltung));
        readArguments();
        application = RdvMobileApplication_.getInstance();
        restClient = RestClientImpl_.getInstance_(getActivity());
        validator = Validator_.getInstance(getActivity());
        tintManager = TintManager_.getInstance(getActivity());
        reporting = Reporting_.getInstance(getActivity());
        snackbarHelper = SnackbarHelper_.getInstance(getActivity());
    }

    private void readArguments() {
        Bundle args_ = getArguments();
        // Without an arguments Bundle, or without a given key, title and subtitle keep their prior
        // values.
        if (args_!= null) {
            if (args_.containsKey("title")) {
                title = args_.getString("title");
            }
            if (args_.containsKey("subtitle")) {
                subtitle = args_.getString("subtitle");
            }
        }
    }

    @Override
    void addLibraries(final List<LibraryUtils.Library> libraries, final InfoAdapter.InfoItem libsHeader) {
        // Posts the parent's addLibraries to the main thread with no delay, so the background
        // section task can hand its list over.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                InfoFragment_.super.addLibraries(libraries, libsHeader);
            }
        }, 0L);
    }

    @Override
    void addLibrarySection(final InfoAdapter.InfoItem libsHeader) {
        // Runs the parent's addLibrarySection on the background executor, so the caller returns at
        // once.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    at.plandata.rdv4m_mobile.fragment.InfoFragment_.super.addLibrarySection(libsHeader);
                } catch (Throwable e) {
                    // Errors go to the default uncaught-exception handler so they surface as on
                    // any other thread instead of being lost inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public static class FragmentBuilder_
            extends FragmentBuilder<FragmentBuilder_, InfoFragment> {


        @Override
        public InfoFragment build() {
            // Creates the subclass so the wiring above applies, even though the declared return
            // type is InfoFragment.
            InfoFragment_ fragment_ = new InfoFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public FragmentBuilder_ setTitle(String title) {
            args.putString("title", title);
            return this;
        }

    }

}
