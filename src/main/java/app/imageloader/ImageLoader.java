/*
 * Adapts Glide to the picture selector's ImageEngine interface. Each load first checks
 * AppHelpers.canLoadImages and does nothing when it returns false, then builds a Glide request
 * bound to the given context. Thumbnail, album-cover and grid loads all share one 200 by 200
 * center-cropped request, while the sized variant uses the caller's bounds without cropping.
 */
package app.imageloader;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.activity.AppHelpers;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.luck.picture.lib.engine.ImageEngine;

public final class ImageLoader implements ImageEngine {

    /**
     * Holder is initialized only on first access to instance, which gives one lazily created
     * shared loader.
     */
    public static final class Holder {
        public static final ImageLoader instance = new ImageLoader();
    }

    @Override
    public final void loadImage(Context context, String url, ImageView view) {
        if (!AppHelpers.canLoadImages(context)) return;
        RequestManager requestManager = Glide.with(context);
        RequestBuilder<Drawable> requestBuilder =
                requestManager.load(url)
                        .override(200, 200);
        RequestBuilder<Drawable> catchableBuilder =
                requestBuilder.centerCrop();
        catchableBuilder.into(view);
    }

    @Override
    public final void loadImage(Context context, ImageView view, String url, int maxWidth, int maxHeight) {
        if (!AppHelpers.canLoadImages(context)) return;
        Glide.with(context).load(url).override(maxWidth, maxHeight).into(view);
    }

    @Override
    public final void loadAlbumCover(Context context, String url, ImageView view) {
        loadImage(context, url, view);
    }

    @Override
    public final void loadGridImage(Context context, String url, ImageView view) {
        loadImage(context, url, view);
    }

    /**
     * Pausing and resuming act on the Glide request manager for that context, so a resume must use
     * the same context as the pause it undoes.
     */
    @Override
    public final void pauseRequests(Context context) {
        Glide.with(context).pauseRequests();
    }

    @Override
    public final void resumeRequests(Context context) {
        Glide.with(context).resumeRequests();
    }
}
