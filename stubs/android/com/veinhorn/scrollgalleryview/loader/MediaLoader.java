// Stand-in for the ScrollGalleryView library (com.veinhorn.scrollgalleryview), which is not served here.
package com.veinhorn.scrollgalleryview.loader;

import android.content.Context;
import android.widget.ImageView;

/**
 * Stand-in for ScrollGalleryView's media loader (the library is not served here): fills the image
 * views of one gallery entry.
 */
public interface MediaLoader {

    /**
     * Loads the image shown on the entry's page.
     */
    void loadMedia(Context context, ImageView imageView, SuccessCallback callback);

    /**
     * Loads the entry's thumbnail.
     */
    void loadThumbnail(Context context, ImageView thumbnailView, SuccessCallback callback);

    interface SuccessCallback {
        /** Called once the image is shown. */
        void onSuccess();
    }
}
