/*
 * Wires ImagesFragment into the lifecycle. onCreate fills preferences, shared helpers and the
 * title, subtitle and meta arguments before the parent's onCreate, and onCreateView inflates the
 * images layout when the parent returns no view. Once the view is created, the private notifier
 * calls onViewChanged. That method binds the grid, camera button and empty text, hooks the button
 * to openCamera and finally runs setupViews. onDestroyView clears the bound views, and the nested
 * builder writes the same argument keys that readArguments reads.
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
import at.plandata.rdv4m_mobile.images.data.ImageMetaEntity;
import at.plandata.rdv4m_mobile.util.Prefs_;
import at.plandata.rdv4m_mobile.util.Validator_;
import at.plandata.rdv4m_mobile.view.util.SnackbarHelper_;
import at.plandata.rdv4m_mobile.view.util.TintManager_;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.HashMap;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.parceler.Parcels;

public final class ImagesFragment_
    extends ImagesFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Current only while onCreate runs, so the registration in init_ attaches this fragment to it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    public ImagesFragment_() {
        new HashMap();;
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    /**
     * Must run while attached and before super.onCreate, so that meta is already set when
     * setupViews later needs it.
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
     * A missing Bundle or key leaves the field unchanged. Without the meta key, meta stays null
     * and loadImages skips loading.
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
            if (args.containsKey("meta")) {
                meta = Parcels.unwrap(args.getParcelable("meta"));
            }
        }
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null when no view is inflated. Otherwise it searches the inflated tree with an
        // unchecked cast to T.
        return ((contentView_) == null)?null:((T) contentView_.findViewById(id));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The previous notifier is restored afterwards so registrations do not carry over to other
        // fragments.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // Inflates the images layout only when the parent returned no view, without attaching it
        // to the container.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_images, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Views are dropped after teardown; the next onViewChanged binds them again and reruns
        // setupViews.
        contentView_ = null;
        recyclerView = null;
        fab = null;
        emptyText = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged only after contentView_ is set, so the lookups succeed.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        recyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.recyclerView));
        fab = ((com.google.android.material.floatingactionbutton.FloatingActionButton) hasViews.internalFindViewById(R.id.fab));
        emptyText = ((TextView) hasViews.internalFindViewById(R.id.tv_keine_bilder));
        // The click listener is set only when the layout has the button.
        if (fab!= null) {
            fab.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    ImagesFragment_.this.openCamera();
                }

            }
            );
        }
        // Runs last, so every view field is bound before the adapter and grid are set up.
        setupViews();
    }

    /**
     * build() returns this subclass so the wiring runs. withMeta wraps with Parceler to match the
     * unwrap in readArguments.
     */
    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, ImagesFragment>
    {

        @Override
        public ImagesFragment build() {
            ImagesFragment_ fragment_ = new ImagesFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public FragmentBuilder_ withMeta(ImageMetaEntity meta) {
            args.putParcelable("meta", Parcels.wrap(meta));
            return this;
        }

        public FragmentBuilder_ withSubtitle(String subtitle) {
            args.putString("subtitle", subtitle);
            return this;
        }

        public FragmentBuilder_ withTitle(String title) {
            args.putString("title", title);
            return this;
        }

    }

}
