/*
 * Lists image metas grouped under one header per tier. setupRecycler installs the adapter and asks
 * ImageRepository for all tiers, and each tier then loads its metas in a separate call. A tier
 * with at least one meta is added as a header with its metas as sub-items. Selecting a meta
 * records its tier and opens that meta's images, and when the list is built again that tier's
 * header is expanded.
 */
package at.plandata.rdv4m_mobile.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import at.plandata.rdv4m.mobile.by.R;
import at.plandata.rdv4m_mobile.fragment.base.BaseFragment;
import at.plandata.rdv4m_mobile.images.data.ImageMetaEntity;
import at.plandata.rdv4m_mobile.images.data.ImageRepository;
import at.plandata.rdv4m_mobile.images.data.ImageTierEntity;
import at.plandata.rdv4m_mobile.images.view.ImageMetaAdapter;
import at.plandata.rdv4m_mobile.images.view.ImageMetaCallback;
import at.plandata.rdv4m_mobile.images.view.ImageMetaItem;

import eu.davidea.flexibleadapter.common.FlexibleItemDecoration;
import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager;

import java.util.List;

public class ImagesMetaFragment extends BaseFragment implements ImageMetaCallback {

  private ImageMetaAdapter adapter;
  /**
   * Tier of the last clicked meta. It is null until the first click, so no header expands on the
   * first load.
   */
  private ImageTierEntity selectedTier = null;

  RecyclerView recyclerView;

  TextView emptyText;

  @Override
  protected int getTintModule() {
    return 0;
  }

  void setupRecycler() {
    adapter = new ImageMetaAdapter(this);

    recyclerView.setLayoutManager(new SmoothScrollLinearLayoutManager(activity));
    recyclerView.addItemDecoration(new FlexibleItemDecoration(activity).addItemViewType(R.layout.item_list_image_meta, 8, 8, 8, 8).withEdge(true));
    recyclerView.setAdapter(adapter);

    ImageRepository.listTiers(this::onTiersLoaded);
  }

  private void onTiersLoaded(List<ImageTierEntity> tiers) {
    if (!isAdded()) {
      return;
    }

    // With no tiers only the empty text is shown; otherwise each tier starts its own meta query.
    if (tiers.isEmpty()) {
      emptyText.setVisibility(View.VISIBLE);
    } else {
      emptyText.setVisibility(View.GONE);

      tiers.forEach(this::loadMeta);
    }
  }

  private void loadMeta(ImageTierEntity tier) {
    // The lambda keeps each tier paired with its own result, because the meta callbacks are
    // separate per tier.
    ImageRepository.listMetasForTier(tier, (meta) -> onMetaLoaded(tier, meta));
  }

  private void onMetaLoaded(ImageTierEntity tier, List<ImageMetaEntity> metaEntities) {
    // A tier with no metas adds no header at all.
    if (!metaEntities.isEmpty()) {
      ImageMetaAdapter.HeaderItem header = new ImageMetaAdapter.HeaderItem(tier);
      adapter.addItem(header);

      metaEntities.forEach(meta -> addMetaItem(header, meta));

      // The header is updated after its sub-items are attached, so its row reflects them.
      adapter.updateItem(header);

      if (tier.equals(selectedTier)) {
        // Posted so that expansion runs after the recycler has handled the newly added items.
        recyclerView.post(() -> scrollToHeader(header));
      }
    }
  }

  private void scrollToHeader(ImageMetaAdapter.HeaderItem header) {
    adapter.expand(header);
  }

  private void addMetaItem(ImageMetaAdapter.HeaderItem header, ImageMetaEntity meta) {
    header.addSubItem(new ImageMetaItem(header, meta, this));
  }

  @Override
  public void onItemClick(ImageMetaItem item, ImageMetaEntity meta) {
    selectedTier = meta.getTier();

    ImagesFragment fragment = FragmentFactory.createImages(activity, meta);
    activity.showFragment(fragment);
  }


}
