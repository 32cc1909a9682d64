// Stands in for the GIF-search SDK (com.ixdarex), which no registry serves: only what the app calls.
package com.ixdarex.android.core.response;

import android.os.Handler;
import android.os.Looper;

import com.ixdarex.android.core.util.AbstractWeakReferenceUtils;
import com.ixdarex.android.core.weakref.IWeakRefObject;

import java.lang.ref.WeakReference;

/**
 * Gets a request's answer on the main thread, with its target; once the target has been collected
 * the answer is dropped.
 */
public abstract class WeakRefCallback<CTX, T> implements IWeakRefObject<CTX> {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final WeakReference<CTX> mWeakRef;

    public WeakRefCallback(CTX context) {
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

    public abstract void success(CTX context, T response);

    public abstract void failure(CTX context, Throwable throwable);

    void deliverSuccess(final T response) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                CTX context = mWeakRef.get();
                if (context != null)
                    success(context, response);
            }
        });
    }

    void deliverFailure(final Throwable throwable) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                CTX context = mWeakRef.get();
                if (context != null)
                    failure(context, throwable);
            }
        });
    }
}
