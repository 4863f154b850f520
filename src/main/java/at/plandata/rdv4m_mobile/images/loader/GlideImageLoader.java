/*
 * Supplies the gallery's media loader by loading one stored url with Glide into either the full
 * image view or the thumbnail view. Both loader methods go through one request builder, so each
 * load gets the same listener and a grey image-icon placeholder. Each load reports success through
 * the gallery's callback once the drawable is ready. A failed load does not call the callback.
 */
package at.plandata.rdv4m_mobile.images.loader;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.joanzapata.iconify.IconDrawable;
import com.joanzapata.iconify.fonts.FontAwesomeIcons;
import com.veinhorn.scrollgalleryview.loader.MediaLoader;

/**
 * A {@link MediaLoader} implementation using Glide.
 * <p>
 * The given url is loaded as an image and shown inside the given image view.
 */
public class GlideImageLoader implements MediaLoader {

    /**
     * Set once in the constructor; every request this instance builds loads this same value.
     */
    private String url;

    public GlideImageLoader(String url) {
        this.url = url;
    }

    @Override
    public void loadMedia(Context context, ImageView image, final SuccessCallback callback) {
        buildRequest(context, callback).into(image);
    }

    @Override
    public void loadThumbnail(Context context, ImageView thumbnail, final SuccessCallback callback) {
        buildRequest(context, callback).into(thumbnail);
    }

    /**
     * A new request is built on each call, and the caller picks the target view with into.
     */
    private RequestBuilder<Drawable> buildRequest(Context context, final SuccessCallback callback) {
        return Glide.with(context)
                .load(url)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        callback.onSuccess();
                        // Returning false lets Glide still put the drawable on the target after
                        // the callback has run.
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Failure does not call the callback; returning false leaves Glide to go
                        // on with its normal failure handling for the target.
                        return false;
                    }
                })
                .placeholder(new IconDrawable(context, FontAwesomeIcons.fa_image)
                        .colorRes(android.R.color.darker_gray)
                        .sizeDp(16));
    }

}
