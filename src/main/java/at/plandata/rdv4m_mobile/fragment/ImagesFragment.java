/*
 * Shows the images of one image meta entity in a staggered grid with a camera button. setupViews
 * builds the adapter and grid, and loadImages then asks ImageRepository for the meta's images. The
 * callback fills the adapter and toggles the empty-state text, and each camera capture triggers a
 * full reload. Tapping an image opens the gallery at that image's position among items of the same
 * type.
 */
package at.plandata.rdv4m_mobile.fragment;

import android.content.res.Configuration;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import at.plandata.rdv4m.mobile.by.R;
import at.plandata.rdv4m_mobile.fragment.base.BaseFragment;
import at.plandata.rdv4m_mobile.images.data.ImageEntity;
import at.plandata.rdv4m_mobile.images.data.ImageMetaEntity;
import at.plandata.rdv4m_mobile.images.data.ImageRepository;
import at.plandata.rdv4m_mobile.images.view.ImageAdapter;
import at.plandata.rdv4m_mobile.util.CameraHelper;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.joanzapata.iconify.IconDrawable;
import com.joanzapata.iconify.fonts.FontAwesomeIcons;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.common.FlexibleItemDecoration;
import eu.davidea.flexibleadapter.common.SmoothScrollStaggeredLayoutManager;
import eu.davidea.flexibleadapter.items.IFlexible;

import java.util.List;

public class ImagesFragment extends BaseFragment implements FlexibleAdapter.OnItemClickListener {

  private ImageAdapter adapter;

  /**
   * Set from arguments. While it is null, loadImages does nothing and the grid stays empty.
   */
  ImageMetaEntity meta;

  RecyclerView recyclerView;
  FloatingActionButton fab;
  TextView emptyText;

  @Override
  protected int getTintModule() {
    return 0;
  }

  void setupViews() {
    fab.setImageDrawable(new IconDrawable(activity, FontAwesomeIcons.fa_camera).colorRes(android.R.color.white));
    adapter = new ImageAdapter(this);

    // Starts with three columns; onOrientationChanged replaces the manager with 3 columns in
    // portrait and 6 otherwise.
    recyclerView.setLayoutManager(new SmoothScrollStaggeredLayoutManager(activity, 3));
    // Image cells get padding of 16, 8, 16, 8 and headers 16, 16, 16, 4, with the outer edges
    // included.
    recyclerView.addItemDecoration(new FlexibleItemDecoration(activity).addItemViewType(R.layout.item_image, 16, 8, 16, 8).addItemViewType(R.layout.item_list_images_header, 16, 16, 16, 4).withEdge(true));
    recyclerView.setAdapter(adapter);

    loadImages();
  }

  @Override
  public void onOrientationChanged(int orientation) {
    super.onOrientationChanged(orientation);
    recyclerView.setLayoutManager(new SmoothScrollStaggeredLayoutManager(activity, orientation == Configuration.ORIENTATION_PORTRAIT ? 3 : 6));
  }

  void openCamera() {
    CameraHelper.captureImage(activity, meta, this::onImageCaptured);
  }

  /**
   * The captured image is not inserted directly; the whole list is reloaded instead.
   */
  private void onImageCaptured(ImageEntity image) {
    loadImages();
  }

  private void loadImages() {
    if (meta != null) {
      // meta.load() runs before the repository query on every reload.
      meta.load();
      ImageRepository.listImagesForMeta(meta, this::onImagesLoaded);
    }
  }

  private void onImagesLoaded(List<ImageEntity> images) {
    // The callback can arrive after the fragment has been removed, so the result is dropped rather
    // than touching views that are gone.
    if (!isAdded()) {
      return;
    }

    adapter.loadGroupedImages(images);

    if (images.isEmpty()) {
      emptyText.setVisibility(View.VISIBLE);
    } else {
      emptyText.setVisibility(View.GONE);
    }
  }

  @Override
  public boolean onItemClick(View view, int position) {
    // Only image items that hold an entity open the gallery. Headers and empty items return false,
    // so the click is not consumed.
    IFlexible abstractItem = adapter.getItem(position);

    if (abstractItem instanceof ImageAdapter.Item) {
      ImageAdapter.Item item = (ImageAdapter.Item) abstractItem;

      if (item.getEntity() != null) {
        // The index counts only same-type items, so headers before the image do not shift it.
        activity.showFragment(FragmentFactory.createGallery(activity, meta, adapter.getSameTypePositionOf(item)));
        return true;
      }
    }
    return false;
  }
}
