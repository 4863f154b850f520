/*
 * Binds the Tierhistorie filter dialog to its layout and dependencies over the fragment lifecycle.
 * onCreate makes this fragment's notifier current while init_ assigns prefs, app, validator,
 * tintManager and reporting, and registers the fragment as a view listener. onCreateView inflates
 * dialog_tierhistorie_filter unless the parent class already returned a view. onViewCreated then
 * fires onViewChanged, which looks up the filter container and the two buttons, routes their
 * clicks to onCancel and saveFilter, and calls setupView. onDestroyView drops the view references
 * again, and the nested builder creates an instance with arguments.
 */
package at.plandata.rdv4m_mobile.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import at.privinia.android.reporting.library.Reporting_;
import at.plandata.rdv4m.mobile.by.R;
import at.plandata.rdv4m_mobile.RdvMobileApplication_;
import at.plandata.rdv4m_mobile.util.Prefs_;
import at.plandata.rdv4m_mobile.util.Validator_;
import at.plandata.rdv4m_mobile.view.util.TintManager_;

import com.joanzapata.iconify.widget.IconButton;

import java.util.HashMap;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TierhistorieFilterDialogFragment_
        extends TierhistorieFilterDialogFragment
        implements HasViews, OnViewChangedListener
{

    private View rootView;
    /**
     * Collects the listeners registered during onCreate and notifies them once the view exists, in
     * onViewCreated.
     */
    private final OnViewChangedNotifier onViewChangedNotifier = new OnViewChangedNotifier();

    public TierhistorieFilterDialogFragment_()
    {
        super();
        new HashMap<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        // A non-null view from the parent class takes precedence; only otherwise is the dialog
        // layout inflated.
        if (rootView == null)
        {
            // attachToRoot is false because the fragment framework attaches the returned view
            // itself; container only supplies layout parameters.
            rootView = inflater.inflate(R.layout.dialog_tierhistorie_filter, container, false);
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
        // The static current notifier is swapped so that registerOnViewChangedListener inside
        // init_ lands on this fragment's notifier; the previous one is restored afterwards so
        // other components keep theirs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier);
        // init_ runs before super.onCreate, so the injected fields are already set when the parent
        // class's onCreate executes.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // Clearing the view fields once the view is destroyed stops the fragment from holding the
        // old hierarchy; the next onViewChanged sets them again.
        rootView = null;
        filterContainer = null;
        applyButton = null;
        cancelButton = null;
    }

    @Override
    public <T extends View> T internalFindViewById(int id)
    {
        // Null before onCreateView has run and after onDestroyView, so lookups then return null
        // instead of throwing.
        if (rootView == null)
        {
            return null;
        }
        return (T) rootView.findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews)
    {
        filterContainer = (LinearLayout) hasViews.internalFindViewById(R.id.boxesContainer);
        applyButton = (IconButton) hasViews.internalFindViewById(R.id.btn_apply);
        cancelButton = (IconButton) hasViews.internalFindViewById(R.id.btn_cancel);

        // Each listener is attached only when its id was found in the inflated layout.
        if (cancelButton != null)
        {
            cancelButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    TierhistorieFilterDialogFragment_.this.onCancel();
                }
            });
        }

        Button apply = applyButton;
        if (apply != null)
        {
            apply.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    TierhistorieFilterDialogFragment_.this.saveFilter();
                }
            });
        }
        // setupView runs last, after every view field and click listener is in place.
        setupView();
    }

    public static class FragmentBuilder_
            extends FragmentBuilder<FragmentBuilder_, TierhistorieFilterDialogFragment>
    {

        @Override
        public TierhistorieFilterDialogFragment build()
        {
            TierhistorieFilterDialogFragment_ fragment_ = new TierhistorieFilterDialogFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }

    private void init_(Bundle savedInstanceState)
    {
        prefs = new Prefs_(getActivity());
        // Registers with whichever notifier onCreate made current, which is this fragment's own.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = RdvMobileApplication_.getInstance();
        validator = Validator_.getInstance(getActivity());
        tintManager = TintManager_.getInstance(getActivity());
        reporting = Reporting_.getInstance(getActivity());
    }

}
