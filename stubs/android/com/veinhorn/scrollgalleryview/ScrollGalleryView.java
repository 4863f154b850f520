// Stand-in for the ScrollGalleryView library (com.veinhorn.scrollgalleryview), which is not served here.
package com.veinhorn.scrollgalleryview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.veinhorn.scrollgalleryview.builder.GallerySettings;

import java.util.ArrayList;
import java.util.List;

import at.plandata.rdv4m.mobile.by.R;

/**
 * Stand-in for ScrollGalleryView (the library is not served here): a pager with one page per image
 * and, below it, a strip of thumbnails (id thumbnails_scroll_view) that select the page. A tap on a
 * page goes to the image click listener; pages zoom by pinching where the settings allow it. The
 * images come from each entry's MediaLoader.
 */
public class ScrollGalleryView extends LinearLayout {
    private static final float MAX_ZOOM = 3f;

    private final List<MediaInfo> media = new ArrayList<>();
    private final ViewPager viewPager;
    private final LinearLayout thumbnails;
    private final PagerAdapter pagerAdapter = new MediaPagerAdapter();
    private int thumbnailSize = 100;
    private boolean zoomEnabled;
    private OnImageClickListener onImageClickListener;

    public ScrollGalleryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);

        viewPager = new ViewPager(context);
        viewPager.setId(View.generateViewId());
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                scrollToThumbnail(position);
            }
        });
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));

        HorizontalScrollView thumbnailsScrollView = new HorizontalScrollView(context);
        thumbnailsScrollView.setId(R.id.thumbnails_scroll_view);
        thumbnails = new LinearLayout(context);
        thumbnailsScrollView.addView(thumbnails);
        addView(thumbnailsScrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public static GalleryBuilder from(ScrollGalleryView galleryView) {
        return new GalleryBuilder(galleryView);
    }

    /**
     * Adds a page and its thumbnail at the end.
     */
    public ScrollGalleryView addMedia(MediaInfo info) {
        media.add(info);
        ImageView thumbnail = new ImageView(getContext());
        thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
        thumbnail.setOnClickListener(v -> viewPager.setCurrentItem(thumbnails.indexOfChild(v)));
        thumbnails.addView(thumbnail, new LayoutParams(thumbnailSize, thumbnailSize));
        info.getLoader().loadThumbnail(getContext(), thumbnail, () -> { });
        pagerAdapter.notifyDataSetChanged();
        return this;
    }

    /**
     * Removes the page and the thumbnail at the given position.
     */
    public void removeMedia(int position) {
        media.remove(position);
        thumbnails.removeViewAt(position);
        pagerAdapter.notifyDataSetChanged();
    }

    public int getCurrentItem() {
        return viewPager.getCurrentItem();
    }

    public void setCurrentItem(int position) {
        viewPager.setCurrentItem(position);
    }

    public void addOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        viewPager.addOnPageChangeListener(listener);
    }

    private void scrollToThumbnail(int position) {
        View thumbnail = thumbnails.getChildAt(position);
        if (thumbnail != null) {
            ((HorizontalScrollView) thumbnails.getParent()).smoothScrollTo(thumbnail.getLeft(), 0);
        }
    }

    /**
     * Each page is a plain view built here, whereas the library shows each image in its own
     * fragment.
     */
    private View createPage(final MediaInfo info) {
        FrameLayout page = new FrameLayout(getContext());
        final ImageView image = new ImageView(getContext());
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        page.addView(image, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        final ProgressBar progress = new ProgressBar(getContext());
        page.addView(progress, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        image.setOnClickListener(v -> {
            if (onImageClickListener != null) {
                onImageClickListener.onClick(media.indexOf(info));
            }
        });
        if (zoomEnabled) {
            // Pinching only scales the image view about its centre, clamped to 1 to 3 times, with
            // no panning; the library's zoomable pages use PhotoView instead.
            final ScaleGestureDetector detector = new ScaleGestureDetector(getContext(),
                    new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                        @Override
                        public boolean onScale(ScaleGestureDetector d) {
                            float scale = Math.max(1f, Math.min(MAX_ZOOM, image.getScaleX() * d.getScaleFactor()));
                            image.setScaleX(scale);
                            image.setScaleY(scale);
                            return true;
                        }
                    });
            image.setOnTouchListener((v, event) -> {
                detector.onTouchEvent(event);
                return false;
            });
        }
        page.setTag(info);
        info.getLoader().loadMedia(getContext(), image, () -> progress.setVisibility(View.GONE));
        return page;
    }

    public interface OnImageClickListener {
        void onClick(int position);
    }

    /**
     * Puts the settings and the listener on the gallery.
     */
    public static class GalleryBuilder {
        private final ScrollGalleryView galleryView;

        private GalleryBuilder(ScrollGalleryView galleryView) {
            this.galleryView = galleryView;
        }

        public GalleryBuilder onImageClickListener(OnImageClickListener listener) {
            galleryView.onImageClickListener = listener;
            return this;
        }

        public GalleryBuilder settings(GallerySettings settings) {
            galleryView.thumbnailSize = settings.getThumbnailSize();
            galleryView.zoomEnabled = settings.isZoomEnabled();
            return this;
        }

        public ScrollGalleryView build() {
            return galleryView;
        }
    }

    private class MediaPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return media.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View page = createPage(media.get(position));
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        /**
         * Pages follow their entry when entries before them go; the page of a removed entry goes.
         */
        @Override
        public int getItemPosition(@NonNull Object object) {
            int position = media.indexOf(((View) object).getTag());
            return position < 0 ? POSITION_NONE : position;
        }
    }
}
