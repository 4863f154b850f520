/*
 * Extends TerminErinnerungDialogFragment with the lifecycle wiring: it injects singletons, reads
 * the reminder list from the arguments, inflates the dialog layout, and binds the container and
 * buttons. In onCreate a private OnViewChangedNotifier is made the current one, so the fragment
 * registers itself on it. onViewCreated then fires that notifier, and onViewChanged looks up
 * views, attaches click handlers and finally calls addAllErinnerungViews. The nested
 * ErinnerungView_ runs the same register-inflate-notify cycle for a single row. FragmentBuilder_
 * wraps the list with Parceler into the argument bundle before creating this subclass.
 */
package at.plandata.rdv4m_mobile.dialog;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import at.privinia.android.reporting.library.Reporting_;
import at.plandata.rdv4m.mobile.by.R;
import at.plandata.rdv4m_mobile.RdvMobileApplication_;
import at.plandata.rdv4m_mobile.domain.TerminErinnerung;
import at.plandata.rdv4m_mobile.util.Prefs_;
import at.plandata.rdv4m_mobile.util.Validator_;
import at.plandata.rdv4m_mobile.view.util.TintManager_;

import java.util.HashMap;
import java.util.List;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.parceler.Parcels;

public final class TerminErinnerungDialogFragment_ extends TerminErinnerungDialogFragment implements HasViews, OnViewChangedListener {

    /**
     * Only this fragment registers on this notifier, in init_, and it is fired once per created
     * view from onViewCreated.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Set in onCreateView and cleared in onDestroyView; while it is null, internalFindViewById
     * returns null for every id.
     */
    private View contentView_;

    public TerminErinnerungDialogFragment_() {
        new HashMap<>();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // A lookup before onCreateView or after onDestroyView yields null, and the null checks in
        // onViewChanged then skip wiring the buttons.
        if (contentView_ == null) {
            return null;
        }
        return (T) contentView_.findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static current notifier is swapped so that registerOnViewChangedListener inside
        // init_ lands on this fragment's own notifier. The previous notifier is restored
        // afterwards so that any enclosing component keeps its own.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before super.onCreate, so the injected fields and erinnerungen are already
        // assigned when the parent's onCreate executes.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A non-null view from the parent takes precedence; otherwise the reminder layout is
        // inflated with attachToRoot false, leaving attachment to the fragment system.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.dialog_terminerinnerung, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the view and container references makes later lookups return null and stops the
        // fragment from referencing the destroyed hierarchy.
        contentView_ = null;
        this.container = null;
    }

    private void init_(Bundle savedInstanceState) {
        new Prefs_(getActivity());
        // This call only reaches onViewChangedNotifier_ because onCreate installed it as the
        // current notifier just before calling init_.
        OnViewChangedNotifier.registerOnViewChangedListener(this);

        // populates fields of parent class
        assignArgs();

        // Validator_, TintManager_ and Reporting_ are obtained for the hosting activity, so
        // getActivity() must be non-null here, as it is during onCreate.
        app = RdvMobileApplication_.getInstance();
        validator = Validator_.getInstance(getActivity());
        tintManager = TintManager_.getInstance(getActivity());
        reporting = Reporting_.getInstance(getActivity());
    }

    private void assignArgs() {
        Bundle args = getArguments();
        // If the bundle or the key is missing, erinnerungen keeps its previous value, which is
        // null on a fresh instance. Parcels.unwrap reverses the Parcels.wrap call in
        // withErinnerungen.
        if ((args != null) && args.containsKey("erinnerungen")) {
            erinnerungen = ((List<TerminErinnerung> ) (Parcels.unwrap(args.getParcelable("erinnerungen"))));
        }
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Firing after super.onViewCreated means contentView_ is already set, so the id lookups in
        // onViewChanged can succeed.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // This stays null if the layout has no ll_container.
        container = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_container));
        View view_btn_ok = hasViews.internalFindViewById(R.id.btn_ok);
        View view_btn_zur_liste = hasViews.internalFindViewById(R.id.btn_zur_liste);
        // btn_ok is bound to btnCancel and btn_zur_liste to btnOpenMainwindow; a button missing
        // from the layout is silently left unbound.
        if (view_btn_ok!= null) {
            view_btn_ok.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    TerminErinnerungDialogFragment_.this.btnCancel();
                }
            });
        }
        if (view_btn_zur_liste!= null) {
            view_btn_zur_liste.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    TerminErinnerungDialogFragment_.this.btnOpenMainwindow();
                }
            });
        }
        // This runs last, after container has been looked up and both buttons are bound.
        addAllErinnerungViews();
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    public static final class ErinnerungView_
        extends TerminErinnerungDialogFragment.ErinnerungView
        implements HasViews, OnViewChangedListener
    {

        /**
         * Keeps the item layout from being inflated twice when onFinishInflate is called more than
         * once, for example by build and again by the framework.
         */
        private boolean alreadyInflated_ = false;

        private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

        public ErinnerungView_(Context context) {
            super(context);
            init_();
        }

        public ErinnerungView_(Context context, AttributeSet attrs, int defStyle) {
            super(context, attrs, defStyle);
            init_();
        }

        /**
         * A row created in code is never inflated from XML, so onFinishInflate is called by hand
         * here to inflate the item layout and bind its text views.
         */
        public static TerminErinnerungDialogFragment.ErinnerungView build(Context context) {
            TerminErinnerungDialogFragment_.ErinnerungView_ instance = new TerminErinnerungDialogFragment_.ErinnerungView_(context);
            instance.onFinishInflate();
            return instance;
        }

        private void init_() {
            // This is the same swap as in the fragment's onCreate, done during construction so the
            // row registers only on its own notifier.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
            OnViewChangedNotifier.registerOnViewChangedListener(this);
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }

        @Override
        public <T extends View> T internalFindViewById(int id) {
            // The row itself holds the inflated children, so the lookup searches this view
            // directly instead of a separate content view.
            return findViewById(id);
        }

        private void alreadyInflate_() {
            if (!alreadyInflated_) {
                alreadyInflated_ = true;
                // The item layout is attached as children of this view, and the notify call that
                // follows runs onViewChanged to bind the three text views.
                inflate(getContext(), R.layout.item_terminerinnerung, this);
                onViewChangedNotifier_.notifyViewChanged(this);
            }
        }

        @Override
        public void onFinishInflate() {
            alreadyInflate_();
            super.onFinishInflate();
        }

        @Override
        public void onViewChanged(HasViews hasViews) {
            // Each of these stays null if its id is absent from item_terminerinnerung.
            kategorieView = ((TextView) hasViews.internalFindViewById(R.id.tv_header));
            datumView = ((TextView) hasViews.internalFindViewById(R.id.tv_datum));
            anzahlView = ((TextView) hasViews.internalFindViewById(R.id.tv_anzahl));
        }

    }

    public static class FragmentBuilder_
        extends FragmentBuilder<TerminErinnerungDialogFragment_.FragmentBuilder_ , TerminErinnerungDialogFragment>
    {
        public FragmentBuilder_ withErinnerungen(List<TerminErinnerung> value) {
            // The key "erinnerungen" must match the one read in assignArgs.
            args.putParcelable("erinnerungen", Parcels.wrap(value));
            return this;
        }

        @Override
        public TerminErinnerungDialogFragment build() {
            // The subclass is instantiated so that its wiring runs, while callers only see the
            // parent type.
            TerminErinnerungDialogFragment_ fragment_ = new TerminErinnerungDialogFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }

}
