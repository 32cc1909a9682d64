// Stands in for the GIF-search SDK (com.ixdarex), which no registry serves: only what the app calls.
package com.ixdarex.android.core.loader;

/**
 * What to load (url), where (target) and whom to tell (listener).
 */
public class GlideTaskParams<T> {

    private final T target;
    private final String url;
    private WeakRefContentLoaderTaskListener<?, T> listener;

    public GlideTaskParams(T target, String url) {
        this.target = target;
        this.url = url;
    }

    public GlideTaskParams<T> setListener(WeakRefContentLoaderTaskListener<?, T> listener) {
        this.listener = listener;
        return this;
    }

    public T getTarget() {
        return target;
    }

    public String getUrl() {
        return url;
    }

    public WeakRefContentLoaderTaskListener<?, T> getListener() {
        return listener;
    }
}
