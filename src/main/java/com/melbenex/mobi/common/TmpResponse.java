package com.melbenex.mobi.common;

/**
 * Only holds the success and error callback interfaces; it has no state of its own.
 */
public class TmpResponse {

    /** Callback interface for delivering responses. */
    public interface Listener<T> {
        /** Called when a response is received. */
        public void onResponse(T response);
    }


    /** Callback interface for delivering error responses. */
    public interface ErrorListener {
        /**
         * Called when an error has occurred, with the provided error code.
         */
        public void onErrorResponse(Object errorCode);
    }
}
