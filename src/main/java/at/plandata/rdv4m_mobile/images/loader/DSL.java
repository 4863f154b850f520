/*
 * Static entry point that turns a file string into gallery media info through one shared helper.
 */
package at.plandata.rdv4m_mobile.images.loader;

import com.veinhorn.scrollgalleryview.MediaInfo;

public class DSL {

    private static GlideMediaHelper helper = new GlideMediaHelper();

    public static MediaInfo toMediaInfo(String file) {
        return helper.toMediaInfo(file);
    }

}
