/*
 * Subclass of HitResponseDialogFragment that performs its setup through AndroidAnnotations hooks.
 * onCreate registers it for view notifications and fetches the app, validator, tint manager and
 * reporting instances, and onCreateView falls back to dialog_hit_response. onViewCreated leads to
 * onViewChanged, which binds the recycler, the status text and four buttons, wires each button to
 * its click handler and calls initViews. Its builder adds no arguments, so the meldung, response
 * and callback come only from the superclass setters. onDestroyView releases the bound views.
 */
package at.plandata.rdv4m_mobile.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import at.privinia.android.reporting.library.Reporting_;
import at.plandata.rdv4m.mobile.by.R;
import at.plandata.rdv4m_mobile.RdvMobileApplication_;
import at.plandata.rdv4m_mobile.util.Validator_;
import at.plandata.rdv4m_mobile.view.util.TintManager_;

import com.joanzapata.iconify.widget.IconButton;
import com.joanzapata.iconify.widget.IconTextView;

import java.util.HashMap;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class HitResponseDialogFragment_
    extends HitResponseDialogFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    private View contentView_;

    public HitResponseDialogFragment_() {
        new HashMap<>();
    }

    public static HitResponseDialogFragment_.FragmentBuilder_ builder() {
        return new HitResponseDialogFragment_.FragmentBuilder_();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installing this fragment's notifier around init_ makes the static register call there
        // land on it. Restoring the old notifier afterwards leaves other listeners as they were.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        this.init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // dialog_hit_response is inflated only if the superclass provides no view.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.dialog_hit_response, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        recyclerView = null;
        statusText = null;
        sendButton = null;
        correctButton = null;
        okButton = null;
        cancelButton = null;
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // By now contentView_ holds the inflated layout, so the lookups in onViewChanged succeed.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        recyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.recyclerView));
        statusText = ((IconTextView) hasViews.internalFindViewById(R.id.tv_status));
        sendButton = ((IconButton) hasViews.internalFindViewById(R.id.btn_send));
        correctButton = ((IconButton) hasViews.internalFindViewById(R.id.btn_korrigieren));
        okButton = ((IconButton) hasViews.internalFindViewById(R.id.btn_ok));
        cancelButton = ((IconButton) hasViews.internalFindViewById(R.id.btn_abbrechen));
        // The null checks let the layout omit any button; its field then stays null and no
        // listener is attached.
        final View view_btn_korrigieren = correctButton;
        if (view_btn_korrigieren!= null) {
            view_btn_korrigieren.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onCorrectClicked();
                }
            });
        }
        final View view_btn_ok = okButton;
        if (view_btn_ok!= null) {
            view_btn_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onOkClicked();
                }
            });
        }
        final View view_btn_send = sendButton;
        if (view_btn_send!= null) {
            view_btn_send.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onForceSendClicked();
                }
            });
        }
        final View view_btn_abbrechen = cancelButton;
        if (view_btn_abbrechen!= null) {
            view_btn_abbrechen.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onCancelClicked();
                }
            });
        }
        // initViews runs only after all six views are bound, and it reads the response. So
        // setResponse must have been called on this instance before this point.
        initViews();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, HitResponseDialogFragment>
    {


        public HitResponseDialogFragment build() {
            // This builder has no setters of its own, so the returned fragment still needs
            // setMeldung, setResponse and setCallback before it is shown.
            HitResponseDialogFragment_ fragment_ = new HitResponseDialogFragment_();
            fragment_.setArguments(this.args);
            return fragment_;
        }

    }

    private void init_(Bundle savedInstanceState) {
        // No arguments are read here, since this class declares none.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = RdvMobileApplication_.getInstance();
        validator = Validator_.getInstance(getActivity());
        tintManager = TintManager_.getInstance(getActivity());
        reporting = Reporting_.getInstance(getActivity());
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        // Null before onCreateView and after onDestroyView, so lookups at those times return null.
        return ((T) contentView_.findViewById(id));
    }

}
