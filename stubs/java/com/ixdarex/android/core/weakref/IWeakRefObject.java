// Stands in for the GIF-search SDK (com.ixdarex), which no registry serves: only what the app calls.
package com.ixdarex.android.core.weakref;

import java.lang.ref.WeakReference;

/**
 * An object that reaches its target only through a weak reference.
 */
public interface IWeakRefObject<CTX> {

    WeakReference<CTX> getWeakRef();

    boolean hasRef();
}
