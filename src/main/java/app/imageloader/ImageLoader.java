package app.imageloader;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.activity.t_2;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

import app.images.ClickHandler;
import app.loader.ImageLoaderContract;
import app.transform.ImageTransform;

public final class ImageLoader implements ImageLoaderContract {

    public static final class Holder {
        public static final ImageLoader instance = new ImageLoader();
    }

    @Override
    public final void loadImage(Context context, String url, ImageView view) {
        if (!t_2.f(context)) return;
        RequestManager requestManager = ClickHandler.with(context);
        Context requestContext = requestManager.b;
        Glide glide = requestManager.a;
        RequestBuilder<Drawable> requestBuilder =
                new RequestBuilder<>(glide, requestManager, Drawable.class, requestContext)
                        .load(url)
                        .override(200, 200);
        RequestBuilder<Drawable> catchableBuilder =
                (RequestBuilder<Drawable>) requestBuilder.r(DownsampleStrategy.c, new ImageTransform());
        catchableBuilder.into(view);
    }
}
