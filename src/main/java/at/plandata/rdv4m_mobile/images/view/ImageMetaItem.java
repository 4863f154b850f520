/*
 * One row of image metadata under a tier header, showing type, date, title and an image count.
 * Binding fills the labels, hides the type when it is empty, and attaches a click listener that
 * passes the item and its entity to the callback. It also starts a lookup whose result arrives
 * through a callback with the count. Identity rests on the entity's id, which is read once in the
 * constructor.
 */
package at.plandata.rdv4m_mobile.images.view;

import android.view.View;

import androidx.core.content.ContextCompat;

import at.privinia.android.commons.util.StringUtils;
import at.plandata.rdv4m.mobile.by.R;
import at.plandata.rdv4m_mobile.images.data.ImageMetaEntity;
import at.plandata.rdv4m_mobile.images.data.ImageRepository;
import at.plandata.rdv4m_mobile.util.TextUtils;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractSectionableItem;
import eu.davidea.flexibleadapter.items.IFilterable;
import eu.davidea.flexibleadapter.items.IFlexible;

import java.io.Serializable;
import java.util.List;

public class ImageMetaItem extends AbstractSectionableItem<ImageMetaViewholder, ImageMetaAdapter.HeaderItem> implements IFilterable<Serializable> {

    /**
     * Copied from the entity at construction, so equality and hash stay fixed for this item.
     */
    private final int id;
    private final ImageMetaEntity entity;
    private final ImageMetaCallback callback;

    public ImageMetaItem(ImageMetaAdapter.HeaderItem header, ImageMetaEntity entity, ImageMetaCallback callback) {
        super(header);
        this.entity = entity;
        this.id = entity.getId();
        this.callback = callback;
    }

    private void onClick(View view) {
        callback.onItemClick(this, entity);
    }

    @Override
    public boolean equals(Object o) {
        // Rows with the same id are equal whatever their header or other fields; hashCode returns
        // the id itself.
        return o instanceof ImageMetaItem &&
                ((ImageMetaItem) o).id == id;
    }

    @Override
    public int hashCode() {
        return id;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_list_image_meta;
    }

    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, ImageMetaViewholder holder, int position, List<Object> payloads) {
        // The listener is set on every bind, so a recycled row calls back with the item currently
        // bound to it.
        holder.itemView.setOnClickListener(view -> onClick(view));

        // An empty type hides the label as GONE, so it takes up no space in the row.
        if (StringUtils.isNotEmpty(entity.getType())) {
            holder.typeView.setVisibility(View.VISIBLE);
            holder.typeView.setText(entity.getType());
        } else {
            holder.typeView.setVisibility(View.GONE);
        }

        holder.dateView.setText(TextUtils.formatDate(entity.getDate()));
        holder.titleView.setText(entity.getTitle());

        holder.countView.setTextColor(R.color.md_white_1000);
        holder.countView.setBackgroundColor(ContextCompat.getColor(holder.countView.getContext(), R.color.modul_main_content_light));
        // The count is set when the repository calls back, through the indicator's setCount.
        ImageRepository.countImagesForMeta(entity, holder.countView::setCount);
    }

    @Override
    public boolean filter(Serializable query) {
        // Always returns false, so no row matches any filter query.
        return false;
    }

    @Override
    public ImageMetaViewholder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
        return new ImageMetaViewholder(view, adapter);
    }

}
