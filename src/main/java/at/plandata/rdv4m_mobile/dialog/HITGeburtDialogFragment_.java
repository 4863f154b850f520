/*
 * Subclass of HITGeburtDialogFragment that does its setup through AndroidAnnotations hooks. In
 * onCreate, init_ registers this fragment for view-change notifications, unwraps the "geburt"
 * argument into birth and fetches the shared helper instances. onCreateView then inflates
 * dialog_hit_geburt, and onViewCreated fires onViewChanged, which binds the text views and
 * buttons, attaches the click handlers and finally calls initViews. onDestroyView clears every
 * bound view so that none outlives its layout. Instances come from builder(), whose setGeburt
 * stores the argument that readArguments later reads back.
 */
package at.plandata.rdv4m_mobile.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import at.privinia.android.reporting.library.Reporting_;
import at.plandata.rdv4m.mobile.by.R;
import at.plandata.rdv4m_mobile.RdvMobileApplication_;
import at.plandata.rdv4m_mobile.communication.RestClientImpl_;
import at.plandata.rdv4m_mobile.domain.hit.HitMeldungGeburt;
import at.plandata.rdv4m_mobile.util.HitBean_;
import at.plandata.rdv4m_mobile.util.Validator_;
import at.plandata.rdv4m_mobile.view.util.TintManager_;

import java.util.HashMap;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.parceler.Parcels;

public final class HITGeburtDialogFragment_
    extends HITGeburtDialogFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    private View contentView_;

    public HITGeburtDialogFragment_() {
        new HashMap<>();
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // registerOnViewChangedListener in init_ adds to whichever notifier is current. So this
        // fragment's notifier is swapped in first, and the registration lands on it. The previous
        // notifier is put back afterwards, leaving other registrations undisturbed.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        this.init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view returned by the superclass takes precedence. The layout is inflated only when
        // super yields null, with attachToRoot false because the fragment host attaches it.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.dialog_hit_geburt, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        earTagView = null;
        motherEarTagView = null;
        birthDateView = null;
        calfEarTagView = null;
        breedView = null;
        sexView = null;
        twinView = null;
        sendButton = null;
        correctButton = null;
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // onCreateView has already stored contentView_ by this point, so onViewChanged can look up
        // views. Earlier, internalFindViewById would return null for every id.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        earTagView = ((TextView) hasViews.internalFindViewById(R.id.tv_balis));
        motherEarTagView = ((TextView) hasViews.internalFindViewById(R.id.tv_kuh));
        birthDateView = ((TextView) hasViews.internalFindViewById(R.id.tv_datum));
        calfEarTagView = ((TextView) hasViews.internalFindViewById(R.id.tv_kalb));
        breedView = ((TextView) hasViews.internalFindViewById(R.id.tv_rasse));
        sexView = ((TextView) hasViews.internalFindViewById(R.id.tv_geschlecht));
        twinView = ((TextView) hasViews.internalFindViewById(R.id.tv_mehrling));
        sendButton = ((Button) hasViews.internalFindViewById(R.id.btn_send));
        correctButton = ((Button) hasViews.internalFindViewById(R.id.btn_korrigieren));
        // A missing id leaves the field null, and the null checks below then skip that listener
        // instead of throwing.
        final View view_btn_send = sendButton;
        if (view_btn_send!= null) {
            view_btn_send.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onSendClicked();
                }
            });
        }
        final View view_btn_korrigieren = correctButton;
        if (view_btn_korrigieren!= null) {
            view_btn_korrigieren.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onCorrectClicked();
                }
            });
        }
        // initViews is called last so that every field it may touch is already bound.
        initViews();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, HITGeburtDialogFragment>
    {


        public HITGeburtDialogFragment build() {
            HITGeburtDialogFragment_ fragment_ = new HITGeburtDialogFragment_();
            fragment_.setArguments(this.args);
            return fragment_;
        }

        public FragmentBuilder_ setGeburt(HitMeldungGeburt geburt) {
            // Parcels.wrap lets the HitMeldungGeburt travel in the Bundle. The key must match the
            // one readArguments looks for.
            this.args.putParcelable("geburt", Parcels.wrap(geburt));
            return this;
        }

    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        readArguments();
        app = RdvMobileApplication_.getInstance();
        validator = Validator_.getInstance(getActivity());
        tintManager = TintManager_.getInstance(getActivity());
        reporting = Reporting_.getInstance(getActivity());
        RestClientImpl_.getInstance_(getActivity());
        bean = HitBean_.getInstance(getActivity());
    }

    private void readArguments() {
        Bundle args = getArguments();
        if (args!= null) {
            if (args.containsKey("geburt")) {
                // Without the key, birth keeps its prior value. The platform keeps the arguments
                // Bundle, so this re-reads the argument after the fragment is recreated.
                birth = ((HitMeldungGeburt) Parcels.unwrap(args.getParcelable("geburt")));
            }
        }
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        // Returns null before onCreateView and after onDestroyView. The cast is unchecked, so a
        // view of the wrong type fails only at the caller's explicit cast.
        return ((T) contentView_.findViewById(id));
    }

}
