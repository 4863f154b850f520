// Stand-in for the ScrollGalleryView library (com.veinhorn.scrollgalleryview), which is not served here.
package com.veinhorn.scrollgalleryview;

import com.veinhorn.scrollgalleryview.loader.MediaLoader;

/**
 * Stand-in for ScrollGalleryView's gallery entry (the library is not served here): one image, known
 * by the loader that fills its views.
 */
public class MediaInfo {
    private final MediaLoader loader;

    private MediaInfo(MediaLoader loader) {
        this.loader = loader;
    }

    public static MediaInfo mediaLoader(MediaLoader loader) {
        return new MediaInfo(loader);
    }

    public MediaLoader getLoader() {
        return loader;
    }
}
