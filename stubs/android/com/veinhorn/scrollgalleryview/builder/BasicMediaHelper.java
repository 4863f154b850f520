// Stand-in for the ScrollGalleryView library (com.veinhorn.scrollgalleryview), which is not served here.
package com.veinhorn.scrollgalleryview.builder;

/**
 * Stand-in for ScrollGalleryView's media helper base (the library is not served here): the app's
 * helper extends it and calls none of its members.
 */
public class BasicMediaHelper {
}
