/*
 * Concrete chooser created through FragmentBuilder_, which wraps the list of Probemelkung with
 * Parceler into the arguments. On creation it reads the list back and looks up the shared services
 * before the base onCreate logs the screen. Once the view exists it finds the RecyclerView, wires
 * the cancel button and calls setupList.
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
import at.plandata.rdv4m_mobile.domain.Probemelkung;
import at.plandata.rdv4m_mobile.util.Validator_;
import at.plandata.rdv4m_mobile.view.util.TintManager_;

import java.util.HashMap;
import java.util.List;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.parceler.Parcels;

public final class ChoosePmDialogFragment_ extends ChoosePmDialogFragment
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    public ChoosePmDialogFragment_() {
        new HashMap<>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping the notifier makes the registration inside init_ attach this fragment to its
        // own notifier; the previous one is put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ must run before super.onCreate, because the base onCreate uses reporting, which
        // init_ sets.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // Falls back to inflating dialog_choose_pm when the superclass supplies no view.
            contentView_ = inflater.inflate(R.layout.dialog_choose_pm, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        // Drops the view references once the view is gone.
        list = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        list = (RecyclerView) hasViews.internalFindViewById(R.id.rv);
        View view_btn_cancel = hasViews.internalFindViewById(R.id.btn_cancel);

        if (view_btn_cancel != null) {
            view_btn_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ChoosePmDialogFragment_.this.onCancel();
                }
            });
        }
        setupList();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView and after onDestroyView.
        return contentView_ == null ? null : (T) contentView_.findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        readArguments();
        app = RdvMobileApplication_.getInstance();
        validator = Validator_.getInstance(getActivity());
        tintManager = TintManager_.getInstance(getActivity());
        reporting = Reporting_.getInstance(getActivity());
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    /**
     * If the key is missing, probemelkungen stays null.
     */
    private void readArguments() {
        Bundle args = getArguments();
        if (args != null) {
            if (args.containsKey("probemelkungen")) {
                probemelkungen = Parcels.unwrap(args.getParcelable("probemelkungen"));
            }
        }
    }

    public static class FragmentBuilder_
            extends FragmentBuilder<FragmentBuilder_, ChoosePmDialogFragment> {

        public ChoosePmDialogFragment build() {
            ChoosePmDialogFragment_ fragment_ = new ChoosePmDialogFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        /**
         * The list is wrapped with Parceler to fit into the Bundle and is unwrapped in
         * readArguments under the same key.
         */
        public FragmentBuilder_ withProbemelkungen(List<Probemelkung> tag) {
            args.putParcelable("probemelkungen", Parcels.wrap(tag));
            return this;
        }
    }
}
