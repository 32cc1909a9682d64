// Stands in for the GIF-search SDK (com.ixdarex), which no registry serves: only what the app calls.
package com.ixdarex.android.core.loader;

import android.graphics.drawable.Drawable;

import com.ixdarex.android.core.util.AbstractWeakReferenceUtils;
import com.ixdarex.android.core.weakref.IWeakRefObject;

import java.lang.ref.WeakReference;

/**
 * Told on the main thread whether a load into its target view worked; nothing is told once the
 * weakly held context has been collected.
 */
public abstract class WeakRefContentLoaderTaskListener<CTX, T> implements IWeakRefObject<CTX> {

    private final WeakReference<CTX> mWeakRef;

    public WeakRefContentLoaderTaskListener(CTX context) {
        mWeakRef = new WeakReference<>(context);
    }

    @Override
    public WeakReference<CTX> getWeakRef() {
        return mWeakRef;
    }

    @Override
    public boolean hasRef() {
        return AbstractWeakReferenceUtils.isAlive(mWeakRef);
    }

    public abstract void success(CTX context, T target, Drawable fallbackDrawable);

    public abstract void failure(CTX context, T target, Drawable errorDrawable);
}
