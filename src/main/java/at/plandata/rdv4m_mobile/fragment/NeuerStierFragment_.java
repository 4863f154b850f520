/*
 * Adds runtime wiring to NeuerStierFragment: it fills the inherited services, reads the title and
 * subtitle arguments and, once the view is created, binds the search field, search button and
 * result list. In onViewChanged it attaches the click listener that starts a search and a text
 * watcher that updates the button state. It then calls setupViews, which uses all three views.
 * onCreate makes this fragment's notifier current while initFields registers the listener.
 * onViewCreated fires that notifier, so binding happens only after the layout exists. The builder
 * creates instances with arguments set.
 */
package at.plandata.rdv4m_mobile.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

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

public final class NeuerStierFragment_
    extends NeuerStierFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * onViewChanged runs only because this fragment is registered on this notifier during
     * onCreate.
     */
    private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();
    private View rootView;

    public NeuerStierFragment_() {
        new HashMap<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent's view is used if it returns one; otherwise the search layout is inflated,
        // without attaching it to the container.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_neuer_stier, container, false);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (rootView == null)?null:((T) rootView.findViewById(id));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Every bound view is cleared here and bound again the next time onViewChanged runs.
        rootView = null;
        searchInput = null;
        searchButton = null;
        recyclerView = null;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // This notifier is current only while initFields and super.onCreate run; the previous one
        // is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier_);
        initFields(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void initFields(Bundle savedInstanceState) {
        prefs = new Prefs_(getActivity());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        readArguments();
        application = RdvMobileApplication_.getInstance();
        restClient = RestClientImpl_.getInstance_(getActivity());
        validator = Validator_.getInstance(getActivity());
        tintManager = TintManager_.getInstance(getActivity());
        reporting = Reporting_.getInstance(getActivity());
        snackbarHelper = SnackbarHelper_.getInstance(getActivity());
    }

    public static NeuerStierFragment_.FragmentBuilder_ newBuilder() {
        return new NeuerStierFragment_.FragmentBuilder_();
    }

    private void readArguments() {
        Bundle args = getArguments();
        if (args!= null) {
            if (args.containsKey("title")) {
                this.title = args.getString("title");
            }
            if (args.containsKey("subtitle")) {
                this.subtitle = args.getString("subtitle");
            }
        }
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        searchInput = ((EditText) hasViews.internalFindViewById(R.id.et_search));
        searchButton = ((IconButton) hasViews.internalFindViewById(R.id.btn_search));
        recyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.rv_results));
        // If the layout has no search button, no click listener is attached and searches cannot
        // start from a click.
        if (searchButton!= null) {
            searchButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    NeuerStierFragment_.this.searchStiere();
                }

            });
        }
        // The watcher goes on the same view bound as searchInput, so every edit updates the button
        // state; a null lookup skips it.
        InternalTextWatcher textWatcher0 = new InternalTextWatcher();
        TextView textView_et_search = ((TextView) hasViews.internalFindViewById(R.id.et_search));
        if (textView_et_search!= null) {
            textView_et_search.addTextChangedListener(textWatcher0);
        }
        // Called last because it uses searchInput, searchButton and recyclerView, which are bound
        // just above.
        setupViews();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<NeuerStierFragment_.FragmentBuilder_, NeuerStierFragment>
    {


        @Override
        public NeuerStierFragment build() {
            // Always builds this subclass, so its view binding and listeners take effect, and
            // passes the collected arguments.
            NeuerStierFragment_ fragment_ = new NeuerStierFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public NeuerStierFragment_.FragmentBuilder_ withTitle(String title) {
            args.putString("title", title);
            return this;
        }

    }

    /**
     * Only afterTextChanged acts: it updates the search button state once per completed edit.
     */
    private class InternalTextWatcher
        implements TextWatcher
    {

        @Override
        public void afterTextChanged(Editable s) {
            NeuerStierFragment_.this.updateSearchButtonState();
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

    }

}
