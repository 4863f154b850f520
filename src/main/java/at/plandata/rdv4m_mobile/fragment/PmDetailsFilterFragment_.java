/*
 * Extends PmDetailsFilterFragment to fill in its dependencies, read its "title" and "subtitle"
 * arguments, inflate the filter layout and bind its twenty-two range fields and two buttons. In
 * onCreate this fragment's own notifier is made current while init_ registers the fragment as a
 * listener, then the previous notifier is put back. onViewCreated fires that notifier, which runs
 * onViewChanged: it looks up every field by id, attaches click handlers that call applyFilter and
 * resetFilter, and only then calls loadSettings to fill the fields. onDestroyView clears every
 * view reference, and the builder creates instances carrying a title and subtitle.
 */
package at.plandata.rdv4m_mobile.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import at.privinia.android.numericedittexts.library.FloatEditText;
import at.privinia.android.numericedittexts.library.IntEditText;
import at.privinia.android.reporting.library.Reporting_;
import at.plandata.rdv4m.mobile.by.R;
import at.plandata.rdv4m_mobile.RdvMobileApplication_;
import at.plandata.rdv4m_mobile.communication.RestClientImpl_;
import at.plandata.rdv4m_mobile.util.Prefs_;
import at.plandata.rdv4m_mobile.util.Validator_;
import at.plandata.rdv4m_mobile.view.util.SnackbarHelper_;
import at.plandata.rdv4m_mobile.view.util.TintManager_;

import com.joanzapata.iconify.widget.IconButton;

import java.util.HashMap;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PmDetailsFilterFragment_
    extends PmDetailsFilterFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Root from onCreateView that all id lookups search; null outside the view's lifetime.
     */
    private View rootView;

    /**
     * Receives this fragment's registration in onCreate and is fired from onViewCreated for each
     * new view.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public PmDetailsFilterFragment_() {
        new HashMap<>();
    }

    /**
     * Creates the fragment with arguments, e.g. builder().withTitle("T").build() puts "title" to
     * "T" in the bundle.
     */
    public static PmDetailsFilterFragment_.FragmentBuilder_ builder() {
        return new PmDetailsFilterFragment_.FragmentBuilder_();
    }

    /**
     * The superclass fields are filled before super.onCreate runs, and the listener is registered
     * on this fragment's notifier because onCreate has made it current.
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
     * A present key overwrites its field; a missing bundle or key leaves the field as it was.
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
        // Returns null rather than throwing when no view exists.
        if (rootView == null) {
            return null;
        }
        return rootView.findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap and later restore keep registrations made during creation on this fragment's
        // notifier and not on another component's.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated only if the superclass returns no view; attachToRoot is false
        // because the fragment manager adds it to the container.
        rootView = super.onCreateView(layoutInflater,container,savedInstanceState);
        if (rootView == null) {
            rootView = layoutInflater.inflate(R.layout.fragment_pm_details_filter, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Every bound field is nulled after super so the fragment holds no reference to the old
        // view; onViewChanged rebinds them all when a new view is created.
        super.onDestroyView();
        rootView = null;
        laktationFrom = null;
        laktationTo = null;
        laktTagFrom = null;
        laktTagTo = null;
        milchKgFrom = null;
        milchKgTo = null;
        fettProzentFrom = null;
        fettProzentTo = null;
        eiweissProzentFrom = null;
        eiweissProzentTo = null;
        zellzahlFrom = null;
        zellzahlTo = null;
        laktoseFrom = null;
        laktoseTo = null;
        feqFrom = null;
        feqTo = null;
        harnstoffFrom = null;
        harnstoffTo = null;
        nefaFrom = null;
        nefaTo = null;
        ketoseklasseFrom = null;
        ketoseklasseTo = null;
        applyButton = null;
        resetButton = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view,savedInstanceState);
        // Placed after super so rootView is set; this triggers onViewChanged and, through it,
        // loadSettings.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each field is looked up by id and cast to its numeric type; an id missing from the
        // layout leaves that field null.
        laktationFrom = ((IntEditText) hasViews.internalFindViewById(R.id.et_laktation_von));
        laktationTo = ((IntEditText) hasViews.internalFindViewById(R.id.et_laktation_bis));
        laktTagFrom = ((IntEditText) hasViews.internalFindViewById(R.id.et_lakttag_von));
        laktTagTo = ((IntEditText) hasViews.internalFindViewById(R.id.et_lakttag_bis));
        milchKgFrom = ((FloatEditText) hasViews.internalFindViewById(R.id.et_mkg_von));
        milchKgTo = ((FloatEditText) hasViews.internalFindViewById(R.id.et_mkg_bis));
        fettProzentFrom = ((FloatEditText) hasViews.internalFindViewById(R.id.et_fettproz_von));
        fettProzentTo = ((FloatEditText) hasViews.internalFindViewById(R.id.et_fettproz_bis));
        eiweissProzentFrom = ((FloatEditText) hasViews.internalFindViewById(R.id.et_eiwproz_von));
        eiweissProzentTo = ((FloatEditText) hasViews.internalFindViewById(R.id.et_eiwproz_bis));
        zellzahlFrom = ((IntEditText) hasViews.internalFindViewById(R.id.et_zellzahl_von));
        zellzahlTo = ((IntEditText) hasViews.internalFindViewById(R.id.et_zellzahl_bis));
        laktoseFrom = ((FloatEditText) hasViews.internalFindViewById(R.id.et_laktose_von));
        laktoseTo = ((FloatEditText) hasViews.internalFindViewById(R.id.et_laktose_bis));
        feqFrom = ((FloatEditText) hasViews.internalFindViewById(R.id.et_feq_von));
        feqTo = ((FloatEditText) hasViews.internalFindViewById(R.id.et_feq_bis));
        harnstoffFrom = ((FloatEditText) hasViews.internalFindViewById(R.id.et_harnstoff_von));
        harnstoffTo = ((FloatEditText) hasViews.internalFindViewById(R.id.et_harnstoff_bis));
        TextView nefaLabel = ((TextView) hasViews.internalFindViewById(R.id.tv_nefa));
        nefaFrom = ((IntEditText) hasViews.internalFindViewById(R.id.et_nefa_von));
        nefaTo = ((IntEditText) hasViews.internalFindViewById(R.id.et_nefa_bis));
        TextView ketoseklasseLabel = ((TextView) hasViews.internalFindViewById(R.id.tv_ketoseklasse));
        ketoseklasseFrom = ((IntEditText) hasViews.internalFindViewById(R.id.et_ketoseklasse_von));
        ketoseklasseTo = ((IntEditText) hasViews.internalFindViewById(R.id.et_ketoseklasse_bis));
        applyButton = ((IconButton) hasViews.internalFindViewById(R.id.btn_apply));
        resetButton = ((IconButton) hasViews.internalFindViewById(R.id.btn_reset));
        // The buttons are taken as plain Buttons to attach listeners; each listener is attached
        // only when its button was found.
        Button view_btn_apply = applyButton;
        Button view_btn_reset = resetButton;

        if (view_btn_apply!= null) {
            view_btn_apply.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    // Saves the entered ranges and navigates back.
                    PmDetailsFilterFragment_.this.applyFilter();
                }

            }
            );
        }
        if (view_btn_reset!= null) {
            view_btn_reset.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    // Clears all stored ranges and navigates back.
                    PmDetailsFilterFragment_.this.resetFilter();
                }

            }
            );
        }

        // Runs last because it tints the buttons and writes into the fields bound above; calling
        // it earlier would reach null references.
        loadSettings();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<PmDetailsFilterFragment_.FragmentBuilder_, PmDetailsFilterFragment>
    {


        @Override
        public PmDetailsFilterFragment build() {
            PmDetailsFilterFragment_ fragment_ = new PmDetailsFilterFragment_();
            // The arguments are attached before return so readArguments_ sees them in onCreate.
            fragment_.setArguments(args);
            return fragment_;
        }

        public PmDetailsFilterFragment_.FragmentBuilder_ withTitle(String title) {
            args.putString("title", title);
            return this;
        }

        public PmDetailsFilterFragment_.FragmentBuilder_ withSubtitle(String subtitle) {
            args.putString("subtitle", subtitle);
            return this;
        }

    }

}
