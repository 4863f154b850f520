/*
 * Wraps a url in gallery media info whose loader is a Glide-based loader for that url.
 */
package at.plandata.rdv4m_mobile.images.loader;

import com.veinhorn.scrollgalleryview.MediaInfo;
import com.veinhorn.scrollgalleryview.builder.BasicMediaHelper;

public class GlideMediaHelper extends BasicMediaHelper {

    public MediaInfo toMediaInfo(String url) {
        return MediaInfo.mediaLoader(new GlideImageLoader(url));
    }

}
