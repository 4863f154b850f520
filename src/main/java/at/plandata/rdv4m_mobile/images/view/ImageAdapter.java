/*
 * Shows taken images grouped under one expandable header per calendar day, newest day first.
 * loadGroupedImages sorts entities into buckets by the local date of their taken time and attaches
 * each one as a sectionable item under its day header. It then sorts the headers and hands them to
 * the library adapter. Headers show a relative day label and the full date, and items show the
 * taken time and load their image file with Glide. Items count as equal when their file names
 * match, and headers when their dates match.
 */
package at.plandata.rdv4m_mobile.images.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import at.plandata.rdv4m.mobile.by.R;
import at.plandata.rdv4m_mobile.images.data.ImageEntity;
import at.plandata.rdv4m_mobile.util.CameraHelper;
import at.plandata.rdv4m_mobile.util.TextUtils;

import com.bumptech.glide.Glide;
import com.google.android.material.card.MaterialCardView;
import com.joanzapata.iconify.IconDrawable;
import com.joanzapata.iconify.fonts.FontAwesomeIcons;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractExpandableHeaderItem;
import eu.davidea.flexibleadapter.items.AbstractSectionableItem;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.viewholders.ExpandableViewHolder;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.joda.time.DateTime;
import org.joda.time.DateTimeComparator;
import org.joda.time.LocalDate;

public class ImageAdapter extends FlexibleAdapter<ImageAdapter.HeaderItem> {

    /**
     * Shared formatters used during binding: a 24-hour time such as 09:30 for items, and day,
     * month and four-digit year joined by dots for headers.
     */
    private static final SimpleDateFormat TIME_FORMAT = new SimpleDateFormat("HH:mm", Locale.GERMAN);
    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("dd.MM.yyyy", Locale.GERMAN);

    public ImageAdapter(@Nullable Object listener) {
        // Starts with an empty list, and content arrives only through loadGroupedImages.
        super(new ArrayList<>(), listener, true);
    }

    /**
     * Compares two {@link HeaderItem}s by day, in descending order.
     */
    private static int compareByDateDesc(HeaderItem item1, HeaderItem item2) {
        // Time of day is ignored, so two headers on the same date compare as 0; reversed puts the
        // later day first.
        return DateTimeComparator.getDateOnlyInstance().reversed().compare(
                item1.getDate().toDate(), item2.getDate().toDate()
        );
    }

    /**
     * Loads a list of images, grouping them by the day they were taken.
     */
    public void loadGroupedImages(List<ImageEntity> list) {
        // Keyed by LocalDate, so every image from one calendar day in the default time zone ends
        // up under the same header.
        Map<LocalDate, HeaderItem> headers = new HashMap<>();
        for (ImageEntity entity : list) {
            LocalDate date = new DateTime(entity.getDateTaken()).toLocalDate();
            HeaderItem header = headers.get(date);
            if (header == null) {
                header = new HeaderItem(date);
            }
            // The item keeps the header as its section, and the header keeps the item as a sub
            // item, so both sides of the link are set here.
            header.addSubItem(new Item(entity, header));
            // For a header that already exists this puts the same object back under the same key.
            headers.put(date, header);
        }
        // HashMap order is arbitrary, so the sort alone fixes day order: headers for the 3rd and
        // the 5th of a month come out with the 5th first. Items inside a header keep the order of
        // the input list.
        List<HeaderItem> items = new ArrayList<>(headers.values());
        items.sort((header1, header2) -> compareByDateDesc(header1, header2));
        // Replaces the whole data set, so an empty input list leaves the adapter with no headers.
        updateDataSet(items);
    }

    /**
     * Holder for one image cell, holding the image view and its time label.
     */
    static class Viewholder extends FlexibleViewHolder {

        public final ImageView imageView;
        public final TextView dateView;

        public Viewholder(View view, FlexibleAdapter adapter) {
            super(view, adapter, false);
            MaterialCardView card = (MaterialCardView) view;

            imageView = view.findViewById(com.karumi.dexter.R.id.image);
            dateView = view.findViewById(R.id.tv_date);
        }

    }

    /**
     * Holder for a day header, with one label for the relative day and one for the full date.
     */
    static class HeaderViewHolder extends ExpandableViewHolder {

        public final TextView startDateView;
        public final TextView endDateView;

        public HeaderViewHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter, false);
            // setFullSpan(true) is a library setting on the expandable holder, applied before the views are
            // looked up.
            setFullSpan(true);

            startDateView = view.findViewById(R.id.tv_date1);
            endDateView = view.findViewById(R.id.tv_date2);

            // Drops the click listener set up by the library holder, so tapping a header does
            // nothing.
            itemView.setOnClickListener(null);
        }

    }

    /**
     * One image cell, tied to its day header as its section.
     */
    public static class Item extends AbstractSectionableItem<Viewholder, HeaderItem> {

        private final ImageEntity entity;

        public Item(ImageEntity entity, HeaderItem header) {
            super(header);
            this.entity = entity;
        }

        @Override
        public boolean equals(Object object) {
            if (object instanceof Item) {
                // Two items are equal when their file names match, whatever else the entities
                // hold; hashCode follows the same rule.
                return ((Item) object).entity.getFilename().equals(entity.getFilename());
            }
            return false;
        }

        @Override
        public int hashCode() {
            return entity.getFilename().hashCode();
        }

        @Override
        public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, Viewholder holder, int position, List<Object> payloads) {
            Context context = holder.itemView.getContext();

            // Only the time is shown here, because the day comes from the header.
            holder.dateView.setText(TIME_FORMAT.format(entity.getDateTaken()));

            // Loads the image file for this name, cropped to fill the cell, and shows a 64dp grey
            // icon until it arrives.
            Glide.with(context)
                    .load(CameraHelper.getImageFile(context, entity.getFilename()))
                    .centerCrop()
                    .placeholder(new IconDrawable(context, FontAwesomeIcons.fa_image)
                            .colorRes(android.R.color.darker_gray).sizeDp(64))
                    .into(holder.imageView);
        }

        @Override
        public int getLayoutRes() {
            return R.layout.item_image;
        }

        @Override
        public Viewholder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
            return new Viewholder(view, adapter);
        }

        public ImageEntity getEntity() {
            return entity;
        }

    }

    /**
     * Expandable header for one calendar day, holding that day's image items.
     */
    static class HeaderItem extends AbstractExpandableHeaderItem<HeaderViewHolder, Item> {

        private final LocalDate date;

        HeaderItem(LocalDate date) {
            this.date = date;
        }

        @Override
        public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, HeaderViewHolder holder, int position, List<Object> payloads) {
            // The relative label goes upper-cased on the first line and the absolute date on the
            // second.
            holder.startDateView.setText(TextUtils.relativeDayLabel(date.toDate()).toUpperCase());
            holder.endDateView.setText(DATE_FORMAT.format(date.toDate()));
        }

        @Override
        public int getLayoutRes() {
            return R.layout.item_list_images_header;
        }

        @Override
        public HeaderViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
            return new HeaderViewHolder(view, adapter);
        }

        public LocalDate getDate() {
            return date;
        }

        @Override
        public boolean equals(Object object) {
            if (object instanceof HeaderItem) {
                // Headers are equal by date alone, which matches the map key used in
                // loadGroupedImages.
                return ((HeaderItem) object).date.equals(date);
            }
            return false;
        }

        @Override
        public int hashCode() {
            return date.hashCode();
        }

    }

}
