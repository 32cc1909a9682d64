// Stands in for the GIF-search SDK (com.ixdarex), which no registry serves: only what the app calls.
package com.ixdarex.android.core.network;

/**
 * Told, on the main thread, whether the GIF service handed out an anonymous id.
 */
public interface IAnonIdListener {

    void onReceiveAnonIdSucceeded(String anonId);

    void onReceiveAnonIdFailed(Throwable throwable);
}
