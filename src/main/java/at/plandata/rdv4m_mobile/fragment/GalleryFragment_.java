/*
 * Subclass of GalleryFragment that carries out what its annotations declare: it reads the fragment
 * arguments, creates the shared helpers, inflates fragment_gallery, binds the views, attaches
 * click listeners and finally calls setupGallery. onCreate runs init_ while this instance's
 * OnViewChangedNotifier is installed, so the registration inside init_ attaches this fragment to
 * that notifier. onViewCreated then fires the notifier, which calls onViewChanged once the layout
 * exists. onDestroyView clears the root and every bound view field again. FragmentBuilder_ writes
 * meta, position, title and subtitle into the arguments Bundle under the same keys that
 * initArguments reads back.
 */
package at.plandata.rdv4m_mobile.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import at.privinia.android.reporting.library.Reporting_;
import at.plandata.rdv4m.mobile.by.R;
import at.plandata.rdv4m_mobile.RdvMobileApplication_;
import at.plandata.rdv4m_mobile.communication.RestClientImpl_;
import at.plandata.rdv4m_mobile.images.data.ImageMetaEntity;
import at.plandata.rdv4m_mobile.util.Prefs_;
import at.plandata.rdv4m_mobile.util.Validator_;
import at.plandata.rdv4m_mobile.view.util.SnackbarHelper_;
import at.plandata.rdv4m_mobile.view.util.TintManager_;

import com.veinhorn.scrollgalleryview.ScrollGalleryView;

import java.util.HashMap;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.parceler.Parcels;

public final class GalleryFragment_
    extends GalleryFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier that collects the listeners registered during init_ and calls them
     * from onViewCreated.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Holds the inflated layout between onCreateView and onDestroyView; outside that span view
     * lookups return null.
     */
    private View rootView;

    public GalleryFragment_() {
        new HashMap<>();
    }

    /**
     * Entry point for creating the fragment with its arguments; see FragmentBuilder_.
     */
    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Before inflation or after the view is destroyed, every lookup returns null rather than
        // failing.
        if (rootView == null) {
            return null;
        }
        return ((T) rootView.findViewById(id));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier installs this instance's notifier and returns the one it displaced,
        // which is put back afterwards so that later registrations elsewhere do not land here.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before super.onCreate, so the arguments and helper fields are already set
        // when the base class's onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses the base class's view if it supplies one; otherwise inflates fragment_gallery
        // without attaching it, since the fragment manager adds the returned view to the
        // container.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_gallery, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the references keeps a destroyed view hierarchy from being held while the
        // fragment instance lives on, e.g. on the back stack; scrollToInitialPosition checks
        // galleryView for null for this reason.
        rootView = null;
        galleryView = null;
        topLayout = null;
        bottomLayout = null;
        dateView = null;
        notesView = null;
        thumbnailsScrollView = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Notifying here, after the view exists, is what triggers onViewChanged and so the view
        // binding and setupGallery.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Registers this fragment as a view listener before any view exists, then fills the argument
     * fields and the shared helper fields.
     */
    private void init_(Bundle savedInstanceState) {
        prefs = new Prefs_(getActivity());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        initArguments();
        application = RdvMobileApplication_.getInstance();
        restClient = RestClientImpl_.getInstance_(getActivity());
        validator = Validator_.getInstance(getActivity());
        tintManager = TintManager_.getInstance(getActivity());
        reporting = Reporting_.getInstance(getActivity());
        snackbarHelper = SnackbarHelper_.getInstance(getActivity());
    }

    /**
     * Each field is set only when its key is present, so missing keys keep their defaults:
     * position 0, meta null.
     */
    private void initArguments() {
        Bundle args = getArguments();
        if (args != null) {
            if (args.containsKey("title")) {
                title = args.getString("title");
            }
            if (args.containsKey("subtitle")) {
                subtitle = args.getString("subtitle");
            }
            if (args.containsKey("meta")) {
                // Parcels.unwrap reverses the Parcels.wrap done in withMeta.
                meta = Parcels.unwrap(args.getParcelable("meta"));
            }
            if (args.containsKey("position")) {
                position = args.getInt("position");
            }
        }
    }

    /**
     * Looks up every view by id, attaches the actions to both the icon and the label of each
     * action, and only then calls setupGallery, which needs the bound views.
     */
    @Override
    public void onViewChanged(HasViews rootView) {
        galleryView = ((ScrollGalleryView) rootView.internalFindViewById(R.id.scroll_gallery_view));
        topLayout = ((ConstraintLayout) rootView.internalFindViewById(R.id.cl_top));
        bottomLayout = ((ConstraintLayout) rootView.internalFindViewById(R.id.cl_bottom));
        dateView = ((TextView) rootView.internalFindViewById(R.id.tv_date));
        notesView = ((TextView) rootView.internalFindViewById(R.id.tv_notes));
        thumbnailsScrollView = ((HorizontalScrollView) rootView.internalFindViewById(R.id.thumbnails_scroll_view));
        View _headerView_ic_delete = rootView.internalFindViewById(R.id.ic_delete);
        View _headerView_tv_delete = rootView.internalFindViewById(R.id.tv_delete);
        View _headerView_ic_share = rootView.internalFindViewById(R.id.ic_share);
        View _headerView_tv_share = rootView.internalFindViewById(R.id.tv_share);
        View _headerView_ic_notes = rootView.internalFindViewById(R.id.ic_notes);
        View _headerView_tv_notes_top = rootView.internalFindViewById(R.id.tv_notes_top);
        View _headerView_ic_info = rootView.internalFindViewById(R.id.ic_info);
        View _headerView_tv_info = rootView.internalFindViewById(R.id.tv_info);
        // The null checks let the layout leave out any of these action views without failing here.
        if (_headerView_ic_delete!= null) {
            _headerView_ic_delete.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    confirmDelete();
                }
            });
        }
        if (_headerView_tv_delete!= null) {
            _headerView_tv_delete.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    confirmDelete();
                }
            });
        }
        if (_headerView_ic_share!= null) {
            _headerView_ic_share.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    shareImage();
                }
            });
        }
        if (_headerView_tv_share!= null) {
            _headerView_tv_share.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    shareImage();
                }
            });
        }
        if (_headerView_ic_notes!= null) {
            _headerView_ic_notes.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    editNotes();
                }
            });
        }
        if (_headerView_tv_notes_top!= null) {
            _headerView_tv_notes_top.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    editNotes();
                }
            });
        }
        if (_headerView_ic_info!= null) {
            _headerView_ic_info.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    showInfo();
                }
            });
        }
        if (_headerView_tv_info!= null) {
            _headerView_tv_info.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    showInfo();
                }
            });
        }
        setupGallery();
    }

    /**
     * Fluent builder: each with method stores one argument in the Bundle inherited from
     * FragmentBuilder and returns the builder for chaining.
     */
    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, GalleryFragment>
    {


        @Override
        public GalleryFragment build() {
            // Instantiates the subclass rather than GalleryFragment, so the argument reading and
            // view wiring above take place.
            GalleryFragment_ fragment_ = new GalleryFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public FragmentBuilder_ withMeta(ImageMetaEntity meta) {
            // Wrapped with Parceler because ImageMetaEntity is stored as a Parcelable;
            // initArguments unwraps it under the same key.
            args.putParcelable("meta", Parcels.wrap(meta));
            return this;
        }

        public FragmentBuilder_ withPosition(int position) {
            args.putInt("position", position);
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
