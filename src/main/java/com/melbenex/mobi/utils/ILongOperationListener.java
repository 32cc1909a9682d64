/*
 * Callbacks for a long operation: progress, completion or thrown exception.
 */
package com.melbenex.mobi.utils;

public interface ILongOperationListener {
    int UNKNOWN_PROGRESS = -1;

    void onDone();
    void onException(Exception e);
    void onProgress(int progress);
}
