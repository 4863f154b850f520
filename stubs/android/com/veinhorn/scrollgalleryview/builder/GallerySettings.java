// Stand-in for the ScrollGalleryView library (com.veinhorn.scrollgalleryview), which is not served here.
package com.veinhorn.scrollgalleryview.builder;

import androidx.fragment.app.FragmentManager;

/**
 * Stand-in for ScrollGalleryView's settings (the library is not served here): thumbnail size and
 * whether pages zoom by pinching.
 */
public class GallerySettings {
    private final int thumbnailSize;
    private final boolean zoomEnabled;

    private GallerySettings(Builder builder) {
        thumbnailSize = builder.thumbnailSize;
        zoomEnabled = builder.zoomEnabled;
    }

    /**
     * @param fragmentManager unused by the stand-in, whose pages are plain views, not fragments
     */
    public static Builder from(FragmentManager fragmentManager) {
        return new Builder();
    }

    /**
     * @return the side of the square thumbnails, in pixels
     */
    public int getThumbnailSize() {
        return thumbnailSize;
    }

    public boolean isZoomEnabled() {
        return zoomEnabled;
    }

    public static class Builder {
        private int thumbnailSize = 100;
        private boolean zoomEnabled;

        private Builder() {
        }

        public Builder thumbnailSize(int size) {
            thumbnailSize = size;
            return this;
        }

        public Builder enableZoom(boolean enabled) {
            zoomEnabled = enabled;
            return this;
        }

        public GallerySettings build() {
            return new GallerySettings(this);
        }
    }
}
