/*
 * Shows the images listed for one ImageMetaEntity in a swipeable, zoomable ScrollGalleryView with
 * a thumbnail strip, plus top and bottom bars for the date, notes and actions. Once the views are
 * bound, setupGallery configures the gallery and asks ImageRepository for the images.
 * onEntitiesLoaded stores them in entities and adds one media item per image in the same order, so
 * a gallery page index is also an index into entities. Every action (delete, info, notes, share)
 * finds its image through the gallery's current page. Page changes refresh the date and notes, and
 * tapping an image slides both bars in or out.
 */
package at.plandata.rdv4m_mobile.fragment;

import android.content.DialogInterface;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.transition.Slide;
import androidx.transition.TransitionManager;
import androidx.viewpager.widget.ViewPager;

import at.plandata.rdv4m.mobile.by.R;
import at.plandata.rdv4m_mobile.dialog.DialogFactory;
import at.plandata.rdv4m_mobile.fragment.base.BaseFragment;
import at.plandata.rdv4m_mobile.images.data.ImageEntity;
import at.plandata.rdv4m_mobile.images.data.ImageMetaEntity;
import at.plandata.rdv4m_mobile.images.data.ImageRepository;
import at.plandata.rdv4m_mobile.images.loader.DSL;
import at.plandata.rdv4m_mobile.util.CameraHelper;

import com.veinhorn.scrollgalleryview.ScrollGalleryView;
import com.veinhorn.scrollgalleryview.builder.GallerySettings;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_gallery)
public class GalleryFragment extends BaseFragment {

	/**
	 * Pattern is day.month.year followed by 24-hour hours:minutes; one instance is shared by all
	 * fragments, and SimpleDateFormat keeps mutable state while formatting.
	 */
	private final static SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.GERMAN);

	@ViewById(R.id.scroll_gallery_view)
	ScrollGalleryView galleryView;

	@ViewById(R.id.cl_top)
	ConstraintLayout topLayout;

	@ViewById(R.id.cl_bottom)
	ConstraintLayout bottomLayout;

	@ViewById(R.id.tv_date)
	TextView dateView;

	@ViewById(R.id.tv_notes)
	TextView notesView;

	@ViewById(R.id.thumbnails_scroll_view)
	HorizontalScrollView thumbnailsScrollView;

	@FragmentArg
	ImageMetaEntity meta;

	/**
	 * Page to open first; left at 0 when the argument is absent.
	 */
	@FragmentArg
	int position;

	/**
	 * Null until onEntitiesLoaded runs, so currentEntity and showEntity must not be reached before
	 * the images arrive.
	 */
	private List<ImageEntity> entities;

	@Override
	protected int getTintModule() {
		return 4;
	}

	@AfterViews
	void setupGallery() {
		// The builder wraps the bound view and returns the configured gallery, which replaces the
		// field; thumbnails are requested at size 100 with pinch zoom on.
		galleryView = ScrollGalleryView
				.from(galleryView)
				.onImageClickListener((i) -> onImageTapped(i))
				.settings(GallerySettings
						.from(activity.getSupportFragmentManager())
						.thumbnailSize(100)
						.enableZoom(true)
						.build()
				)
				.build();

		// Started only after the gallery is built, because the load callback adds media to it.
		ImageRepository.listImagesForMeta(meta, (entities) -> GalleryFragment.this.onEntitiesLoaded(entities));

		// onPageSelected fires only on a change of page, which is why scrollToInitialPosition
		// fills in page 0 itself.
		galleryView.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				GalleryFragment.this.showEntity(position);
			}
		});

		// Re-runs whenever the thumbnail strip is laid out again, so the bottom bar follows
		// changes in the strip's height.
		thumbnailsScrollView.addOnLayoutChangeListener((itemView, left, top, right, bottom, leftWas, topWas, rightWas,
		                                                bottomWas) -> GalleryFragment.this.updateBottomMargin(
				itemView, left, top, right, bottom, leftWas, topWas, rightWas, bottomWas));
	}

	// Keeps the bottom bar above the thumbnail strip
	private void updateBottomMargin(View itemView, int left, int top, int right, int bottom,
	                                int leftWas, int topWas, int rightWas, int bottomWas) {
		int height = thumbnailsScrollView.getHeight();
		// Fresh params replace whatever the bar had; gravity BOTTOM plus a bottom margin equal to
		// the strip height, e.g. a strip 120 px high puts the bar's lower edge 120 px above the
		// container bottom.
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		params.setMargins(0, 0, 0, height);
		params.gravity = Gravity.BOTTOM;
		bottomLayout.setLayoutParams(params);
	}

	@Click({R.id.ic_delete, R.id.tv_delete})
	void confirmDelete() {
		DialogFactory.showConfirmDialog(activity, "Löschen",
				"Wollen Sie dieses Bild wirklich löschen?", GalleryFragment.this::deleteCurrentImage).show();
	}

	@Click({R.id.ic_info, R.id.tv_info})
	void showInfo() {
		ImageEntity entity = currentEntity();
		activity.showFragment(DialogFactory.newImageInfoDialog(activity, entity));
	}

	@Click({R.id.ic_notes, R.id.tv_notes_top})
	void editNotes() {
		DialogFactory.showImageNoteDialog(activity, currentEntity(), GalleryFragment.this::onEntityUpdated).show();
	}

	@Click({R.id.ic_share, R.id.tv_share})
	void shareImage() {
		CameraHelper.shareImage(activity, currentEntity());
	}

	/**
	 * Deletes the stored image first, then drops it from both the list and the gallery so the list
	 * and the pages stay aligned.
	 */
	private void deleteCurrentImage(DialogInterface d, int which) {
		ImageEntity entity = currentEntity();
		entity.delete();

		entities.remove(entity);
		// The page currently shown, which is the one whose entity was just deleted.
		galleryView.removeMedia(galleryView.getCurrentItem());

		// With the last image gone, the meta record is deleted too and the screen is left.
		if (entities.isEmpty()) {
			meta.delete();
			activity.onBackPressed();
		}
	}

	/**
	 * Re-renders whatever page is current, so an edited note shows at once; the passed entity is
	 * not read.
	 */
	private void onEntityUpdated(ImageEntity entity) {
		int position = galleryView.getCurrentItem();
		showEntity(position);
	}

	/**
	 * position must be a valid index into entities.
	 */
	private void showEntity(int position) {
		ImageEntity entity = entities.get(position);
		dateView.setText(DATE_FORMAT.format(entity.getDateTaken()));
		notesView.setText(entity.getDescription());
	}

	private void toggleBars() {
		Slide topSlide = new Slide(Gravity.TOP);
		// beginDelayedTransition has to come before the visibility change for the change to be
		// animated; the top bar slides up, the bottom bar towards the start edge.
		TransitionManager.beginDelayedTransition(topLayout, topSlide);
		topLayout.setVisibility(topLayout.isShown() ? View.GONE : View.VISIBLE);

		Slide bottomSlide = new Slide(Gravity.START);
		TransitionManager.beginDelayedTransition(bottomLayout, bottomSlide);
		bottomLayout.setVisibility(bottomLayout.isShown() ? View.GONE : View.VISIBLE);
	}

	private ImageEntity currentEntity() {
		int position = galleryView.getCurrentItem();
		return entities.get(position);
	}

	private void onImageTapped(int position) {
		toggleBars();
	}

	private void onEntitiesLoaded(List<ImageEntity> list) {
		this.entities = list;

		for (ImageEntity entity : list) {
			// Each entity's filename is resolved to a file URI that the gallery loader accepts.
			String uri = Uri.fromFile(CameraHelper.getImageFile(activity, entity.getFilename())).toString();
			galleryView.addMedia(DSL.toMediaInfo(uri));
		}

		// Deferred with post so the page jump runs after the gallery has processed the newly added
		// pages.
		galleryView.post(GalleryFragment.this::scrollToInitialPosition);
	}

	private void scrollToInitialPosition() {
		// The view may already be torn down when the posted runnable runs, in which case
		// GalleryFragment_.onDestroyView has set galleryView to null.
		if (galleryView != null) {
			galleryView.setCurrentItem(position);
			// ViewPager fires no page-change event when it is already on page 0, so the date and
			// notes are set directly; for position 2 the listener calls showEntity(2) instead.
			if (position == 0) {
				showEntity(0);
			}
		}
	}
}
