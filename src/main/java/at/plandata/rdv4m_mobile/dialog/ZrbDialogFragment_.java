/*
 * Wires ZrbDialogFragment to its arguments, layout and services. The builder stores the period and
 * the animal in the argument bundle. onCreate makes this fragment's notifier current and runs
 * init_, which registers the fragment as a view listener, reads both arguments back and fetches
 * the app, validator, tint manager, reporting and REST client instances. After onCreateView
 * inflates dialog_zrb, onViewCreated fires onViewChanged, which binds the eight views, routes the
 * send and correct buttons to onSend and onCorrect and calls refreshDisplay. onDestroyView clears
 * all view references.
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
import at.plandata.rdv4m_mobile.domain.BesamungsZeitraum;
import at.plandata.rdv4m_mobile.domain.TierParcel;
import at.plandata.rdv4m_mobile.util.Validator_;
import at.plandata.rdv4m_mobile.view.util.TintManager_;

import com.joanzapata.iconify.widget.IconTextView;

import java.util.HashMap;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.parceler.Parcels;

public final class ZrbDialogFragment_
        extends ZrbDialogFragment
        implements HasViews, OnViewChangedListener
{

    private View rootView;
    private final OnViewChangedNotifier onViewChangedNotifier = new OnViewChangedNotifier();

    public ZrbDialogFragment_()
    {
        super();
        new HashMap<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // A view from the parent class is kept; dialog_zrb is inflated only when it returned null.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null)
        {
            rootView = inflater.inflate(R.layout.dialog_zrb, container, false);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder()
    {
        return new FragmentBuilder_();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // Makes this fragment's notifier current so the registration in init_ is collected by it;
        // the previous notifier is put back after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onDestroyView()
    {
        // The view fields are nulled so the destroyed hierarchy is not kept; the next
        // onViewChanged binds them again.
        super.onDestroyView();
        rootView = null;
        warningView = null;
        kuhText = null;
        stierText = null;
        reihenfolgeText = null;
        datumText = null;
        datumBisText = null;
        sendButton = null;
        korrigierenButton = null;
    }

    @Override
    public <T extends View> T internalFindViewById(int id)
    {
        if (rootView == null)
        {
            return null;
        }
        return (T) rootView.findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews)
    {
        // Each cast matches the widget type its field is declared with; a missing id leaves that
        // field null.
        warningView = (IconTextView) hasViews.internalFindViewById(R.id.tv_warning);
        kuhText = (TextView) hasViews.internalFindViewById(R.id.tv_kuh);
        stierText = (TextView) hasViews.internalFindViewById(R.id.tv_stier);
        reihenfolgeText = (TextView) hasViews.internalFindViewById(R.id.tv_reihenfolge);
        datumText = (TextView) hasViews.internalFindViewById(R.id.tv_datum);
        datumBisText = (TextView) hasViews.internalFindViewById(R.id.tv_datumBis);
        sendButton = (Button) hasViews.internalFindViewById(R.id.btn_send);
        korrigierenButton = (Button) hasViews.internalFindViewById(R.id.btn_korrigieren);

        // Click handlers are attached only to buttons present in the layout.
        if (sendButton != null)
        {
            sendButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    ZrbDialogFragment_.this.onSend();
                }
            });
        }

        if (korrigierenButton != null)
        {
            korrigierenButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    ZrbDialogFragment_.this.onCorrect();
                }
            });
        }
        // Runs after binding because fillFields writes into the bound text views and needs the
        // arguments read in init_.
        refreshDisplay();
    }

    public static class FragmentBuilder_
            extends FragmentBuilder<FragmentBuilder_, ZrbDialogFragment>
    {

        public FragmentBuilder_ withBesamungsZeitraum(BesamungsZeitraum besamungsZeitraum)
        {
            // The key must match the one readArguments checks; the period is stored as a
            // Parcelable as it is.
            args.putParcelable("besamungsZeitraum", besamungsZeitraum);
            return this;
        }

        public FragmentBuilder_ withTier(TierParcel tier)
        {
            // The animal goes through Parcels.wrap here and Parcels.unwrap in readArguments, under
            // the key tier.
            args.putParcelable("tier", Parcels.wrap(tier));
            return this;
        }

        @Override
        public ZrbDialogFragment build()
        {
            ZrbDialogFragment_ fragment_ = new ZrbDialogFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }

    private void init_(Bundle bundle)
    {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Arguments are read during onCreate, before super.onCreate, so both fields are available
        // by the time the view is bound.
        readArguments();
        app = RdvMobileApplication_.getInstance();
        validator = Validator_.getInstance(getActivity());
        tintManager = TintManager_.getInstance(getActivity());
        reporting = Reporting_.getInstance(getActivity());
        restClient = RestClientImpl_.getInstance_(getActivity());
    }

    private void readArguments()
    {
        Bundle args = getArguments();
        // Without arguments, or without one of the keys, the matching field keeps its current
        // value, null on a new instance; fillFields relies on both being supplied through the
        // builder.
        if (args != null)
        {
            if (args.containsKey("besamungsZeitraum"))
            {
                besamungsZeitraum = ((BesamungsZeitraum) args.getParcelable("besamungsZeitraum"));
            }
            if (args.containsKey("tier"))
            {
                tier = ((TierParcel) (Parcels.unwrap(args.getParcelable("tier"))));
            }
        }
    }

}
