// Stands in for the GIF-search SDK (com.ixdarex), which no registry serves: only what the app calls.
package com.ixdarex.android.core.util;

import java.lang.ref.WeakReference;

public abstract class AbstractWeakReferenceUtils {

    /**
     * True while the reference exists and its target has not been collected.
     */
    public static boolean isAlive(WeakReference<?> weakRef) {
        return weakRef != null && weakRef.get() != null;
    }
}
