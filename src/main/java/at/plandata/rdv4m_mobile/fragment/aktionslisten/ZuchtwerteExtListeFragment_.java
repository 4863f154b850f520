/*
 * Concrete subclass that performs the lifecycle wiring for ZuchtwerteExtListeFragment. onCreate
 * runs injectServices, which assigns the shared dependencies and reads the "title" and "subtitle"
 * arguments. onCreateView keeps the root view. onViewCreated fires the per-instance notifier,
 * whose callback looks up R.id.table and calls setupTable. onDestroyView clears the view
 * references, so each recreated view gets a freshly configured table. The nested builder creates
 * instances carrying an arguments bundle.
 */
package at.plandata.rdv4m_mobile.fragment.aktionslisten;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import at.privinia.android.datatable.library.DataTableView;
import at.privinia.android.reporting.library.Reporting_;
import at.plandata.rdv4m.mobile.by.R;
import at.plandata.rdv4m_mobile.RdvMobileApplication_;
import at.plandata.rdv4m_mobile.communication.RestClientImpl_;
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

public final class ZuchtwerteExtListeFragment_  extends ZuchtwerteExtListeFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Non-null only between onCreateView and onDestroyView; internalFindViewById depends on it.
     */
    private View rootView;

    /**
     * A per-instance notifier, so view-changed callbacks reach only this fragment.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ZuchtwerteExtListeFragment_() {
        super();
        new HashMap<>();
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    /**
     * registerOnViewChangedListener registers with whichever notifier is currently installed, so
     * this method must run while onCreate has onViewChangedNotifier_ swapped in.
     */
    private void injectServices(Bundle savedInstanceState) {
        prefs = new Prefs_(getActivity());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        readArguments();
        application = RdvMobileApplication_.getInstance();
        restClient = RestClientImpl_.getInstance_(getActivity());
        validator = Validator_.getInstance(getActivity());
        tintManager = TintManager_.getInstance(getActivity());
        reporting = Reporting_.getInstance(getActivity());
        snackbarHelper = SnackbarHelper_.getInstance(getActivity());
        Compressor_.getInstance(getActivity());
    }

    /**
     * Only the "title" and "subtitle" keys are read; a missing bundle or key leaves the field at
     * its current value.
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
        // Returns null before the view exists or after it is destroyed, instead of throwing.
        return (rootView == null)?null:((T) rootView.findViewById(id));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installs this instance's notifier for the duration of injection and restores the
        // previous one afterwards, so the listener registration cannot leak to another notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        injectServices(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The superclass may already supply a view; the table-only layout is inflated only when it
        // returns null.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_table_only, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rootView = null;
        // Dropping the table reference keeps a destroyed view from being reused; onViewChanged
        // assigns it again when a new view is created.
        table = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged, which is what finally calls setupTable, so table setup and
        // loading repeat each time the view is recreated.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The lookup returns null if the layout has no R.id.table view, and setupTable would then
        // fail on that null table.
        table = ((DataTableView) hasViews.internalFindViewById(R.id.table));
        setupTable();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, ZuchtwerteExtListeFragment>
    {


        @Override
        public ZuchtwerteExtListeFragment build() {
            // build always returns the concrete subclass, so the injection and view wiring above
            // apply to every built instance.
            ZuchtwerteExtListeFragment_ fragment_ = new ZuchtwerteExtListeFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        /**
         * Writes the same "title" key that readArguments reads; the builder offers no setter for
         * subtitle.
         */
        public FragmentBuilder_ title(String value) {
            args.putString("title", value);
            return this;
        }
    }
}
