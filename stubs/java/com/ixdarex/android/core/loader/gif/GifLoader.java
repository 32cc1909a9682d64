// Stands in for the GIF-search SDK (com.ixdarex), which no registry serves: only what the app calls.
package com.ixdarex.android.core.loader.gif;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.ixdarex.android.core.loader.GlideTaskParams;
import com.ixdarex.android.core.loader.WeakRefContentLoaderTaskListener;

public class GifLoader {

    /**
     * Loads the url as an animated GIF into the target view through Glide (disk cache for the
     * source and the result), then tells the params' listener.
     */
    public static <T extends ImageView> void loadGif(Context context, final GlideTaskParams<T> params) {
        Glide.with(context)
                .load(params.getUrl())
                .asGif()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .listener(new RequestListener<String, GifDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GifDrawable> target,
                                               boolean isFirstResource) {
                        tell(params, false, null);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GifDrawable resource, String model,
                                                   Target<GifDrawable> target,
                                                   boolean isFromMemoryCache,
                                                   boolean isFirstResource) {
                        tell(params, true, null);
                        return false;
                    }
                })
                .into(params.getTarget());
    }

    private static <CTX, T> void tell(GlideTaskParams<T> params, boolean success, Drawable drawable) {
        @SuppressWarnings("unchecked")
        WeakRefContentLoaderTaskListener<CTX, T> listener =
                (WeakRefContentLoaderTaskListener<CTX, T>) params.getListener();
        if (listener == null)
            return;
        CTX context = listener.getWeakRef().get();
        if (context == null)
            return;
        if (success)
            listener.success(context, params.getTarget(), drawable);
        else
            listener.failure(context, params.getTarget(), drawable);
    }
}
