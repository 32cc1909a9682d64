/*
 * Wraps View.OnClickListener so the handler keeps its context only through a WeakReference. Each
 * click checks that the reference is still alive before passing the referent and the view to the
 * subclass's two-argument onClick.
 */
package com.ixdarex.android.core.weakref;

import android.view.View;

import com.ixdarex.android.core.util.AbstractWeakReferenceUtils;

import java.lang.ref.WeakReference;

public abstract class WeakRefOnClickListener<CTX>
        implements IWeakRefObject<CTX>, View.OnClickListener {

    private final WeakReference<CTX> mWeakRef;

    public WeakRefOnClickListener(CTX context) {
        mWeakRef = new WeakReference<>(context);
    }

    public WeakRefOnClickListener(WeakReference<CTX> weakRef) {
        mWeakRef = weakRef;
    }

    @Override
    public WeakReference<CTX> getWeakRef() {
        return mWeakRef;
    }

    @Override
    public boolean hasRef() {
        return AbstractWeakReferenceUtils.isAlive(mWeakRef);
    }

    public abstract void onClick(CTX context, View v);

    @Override
    public void onClick(View v) {
        // While the context is gone, the click is dropped and the subclass handler is not called.
        if (!hasRef()) {
            return;
        }
        onClick(getWeakRef().get(), v);
    }
}
