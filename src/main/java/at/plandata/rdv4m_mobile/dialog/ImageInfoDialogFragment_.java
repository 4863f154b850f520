/*
 * Builds and wires the image-info dialog around its superclass. onCreate makes this class's own
 * notifier current while init_ registers the fragment, reads the wrapped ImageEntity argument and
 * looks up the shared services. onCreateView supplies the view, falling back to the
 * dialog_image_info layout, and onViewCreated then fires the notifier. That makes onViewChanged
 * bind the text fields, hook the OK button to close and call populateViews. onDestroyView drops
 * the view references, and FragmentBuilder_ creates an instance with its argument bundle.
 */
package at.plandata.rdv4m_mobile.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import at.privinia.android.reporting.library.Reporting_;
import at.plandata.rdv4m.mobile.by.R;
import at.plandata.rdv4m_mobile.RdvMobileApplication_;
import at.plandata.rdv4m_mobile.images.data.ImageEntity;
import at.plandata.rdv4m_mobile.util.Validator_;
import at.plandata.rdv4m_mobile.view.util.TintManager_;

import java.util.HashMap;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.parceler.Parcels;

public final class ImageInfoDialogFragment_ extends ImageInfoDialogFragment implements HasViews, OnViewChangedListener {
	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
	private View contentView_;
	
	public ImageInfoDialogFragment_() {
		new HashMap<>();
	}
	
	@Override
	public void onCreate(final Bundle savedInstanceState) {
		// The registration in init_ is a static call that attaches to whichever notifier is
		// current, so swapping first makes it land on onViewChangedNotifier_; putting the previous
		// notifier back afterwards leaves that global state as it was.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
		init_(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
		contentView_ = super.onCreateView(inflater, viewGroup, savedInstanceState);
		// The superclass view takes precedence; the layout is inflated only when it returns null,
		// with attachToRoot false because the fragment attaches the returned view itself.
		if (contentView_ == null) {
			contentView_ = inflater.inflate(R.layout.dialog_image_info, viewGroup, false);
		}
		return contentView_;
	}
	
	@Override
	public void onViewCreated(final View view, final Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Must run after onCreateView has stored contentView_, because onViewChanged finds every
		// view through internalFindViewById.
		onViewChangedNotifier_.notifyViewChanged(this);
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// From here on internalFindViewById returns null, and the text fields stay null until the
		// next onCreateView and onViewCreated pair rebinds them.
		contentView_ = null;
		dateTakenView = null;
		filenameView = null;
		descriptionView = null;
		tierView = null;
		titleView = null;
		metaDateView = null;
		typeView = null;
	}
	
	/**
	 * Like {@link Activity#findViewById(int)} but scoped to this fragment.
	 */
	@Override
	public <T extends View> T internalFindViewById(int id) {
		return contentView_==null ? null : contentView_.findViewById(id);
	}
	
	public static FragmentBuilder_ newBuilder() {
		return new FragmentBuilder_();
	}
	
	private void init_(Bundle savedInstanceState) {
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		loadArguments();
		app = RdvMobileApplication_.getInstance();
		validator = Validator_.getInstance(getActivity());
		tintManager = TintManager_.getInstance(getActivity());
		reporting = Reporting_.getInstance(getActivity());
	}
	
	private void loadArguments() {
		Bundle args = getArguments();
		if (args != null) {
			if (args.containsKey("imageEntity")) {
				// Unwraps what FragmentBuilder_.imageEntity stored under the same key; without
				// that argument entity is not assigned here.
				entity = Parcels.unwrap(args.getParcelable("imageEntity"));
			}
		}
	}
	
	@Override
	public void onViewChanged(HasViews hasViews) {
		dateTakenView = (TextView) hasViews.internalFindViewById(R.id.tv_date);
		filenameView = (TextView) hasViews.internalFindViewById(R.id.tv_filename);
		descriptionView = (TextView) hasViews.internalFindViewById(R.id.tv_notes);
		tierView = (TextView) hasViews.internalFindViewById(R.id.tv_meta_tier);
		titleView = (TextView) hasViews.internalFindViewById(R.id.tv_meta_title);
		metaDateView = (TextView) hasViews.internalFindViewById(R.id.tv_meta_date);
		typeView = (TextView) hasViews.internalFindViewById(R.id.tv_meta_typ);
		View view_btnOk = hasViews.internalFindViewById(R.id.btn_ok);
		// Without a btn_ok view in the layout, no click handler is attached.
		if (view_btnOk != null) {
			view_btnOk.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					ImageInfoDialogFragment_.this.close();
				}
			});
		}
		// Runs last so populateViews sees all seven text fields already looked up.
		this.populateViews();
	}
	
	public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, ImageInfoDialogFragment> {
		public ImageInfoDialogFragment build() {
			ImageInfoDialogFragment_ fragment_ = new ImageInfoDialogFragment_();
			fragment_.setArguments(args);
			return fragment_;
		}
		
		public FragmentBuilder_ imageEntity(ImageEntity entity) {
			args.putParcelable("imageEntity", Parcels.wrap(entity));
			return this;
		}
	}
}
