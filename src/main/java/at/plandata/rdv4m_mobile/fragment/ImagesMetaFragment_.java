/*
 * Wires ImagesMetaFragment into the lifecycle. onCreate fills preferences, shared helpers and the
 * title and subtitle arguments before the parent's onCreate, and onCreateView inflates the meta
 * list layout when the parent returns no view. After the view is created, the private notifier
 * calls onViewChanged, which binds the recycler and empty text and then calls setupRecycler.
 * onDestroyView clears both views, and the builder only stores a title.
 */
package at.plandata.rdv4m_mobile.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

import java.util.HashMap;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ImagesMetaFragment_
    extends ImagesMetaFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Made current only during onCreate, so that init_ registers this fragment with it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    public ImagesMetaFragment_() {
        new HashMap();;
    }

    /**
     * Runs before super.onCreate and needs an attached activity, because getActivity() is passed
     * straight to the helpers.
     */
    private void init_(Bundle savedInstanceState) {
        prefs = new at.plandata.rdv4m_mobile.util.Prefs_(getActivity());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        readArguments();
        application = RdvMobileApplication_.getInstance();
        restClient = RestClientImpl_.getInstance_(getActivity());
        validator = Validator_.getInstance(getActivity());
        tintManager = TintManager_.getInstance(getActivity());
        reporting = Reporting_.getInstance(getActivity());
        snackbarHelper = SnackbarHelper_.getInstance(getActivity());
    }

    /**
     * Only title and subtitle are read, and each only when its key is present. The builder below
     * can set only the title, so subtitle is never filled through this builder.
     */
    private void readArguments() {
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

    public static ImagesMetaFragment_.FragmentBuilder_ builder() {
        return new ImagesMetaFragment_.FragmentBuilder_();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before inflation and after onDestroyView, and otherwise performs an
        // unchecked lookup in the inflated tree.
        return ((contentView_) == null)?null:((T) contentView_.findViewById(id));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Restores the earlier notifier after the parent's onCreate so registrations stay scoped
        // to this fragment.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view from the parent takes precedence; otherwise the layout is inflated without being
        // attached to the container.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_images_meta, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the views after teardown; setupRecycler builds a fresh adapter the next time the
        // view is created.
        contentView_ = null;
        recyclerView = null;
        emptyText = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Calls onViewChanged with contentView_ already set.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        recyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.recycler_view));
        emptyText = ((TextView) hasViews.internalFindViewById(R.id.tv_keine_bilder));
        // Called after both lookups, so the recycler and empty text are bound before the tier
        // query starts.
        setupRecycler();
    }

    /**
     * build() returns this subclass so the wiring above runs.
     */
    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, ImagesMetaFragment>
    {

        @Override
        public ImagesMetaFragment build() {
            ImagesMetaFragment_ fragment_ = new ImagesMetaFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public FragmentBuilder_ withTitle(String title) {
            args.putString("title", title);
            return this;
        }

    }

}
