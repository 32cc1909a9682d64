/*
 * Checked exception with a message and an optional underlying cause.
 */
package com.welrelor.storage;

public class MetadataParameterNotFoundException extends Exception {
    public MetadataParameterNotFoundException(String message) {
        super(message);
    }

    public MetadataParameterNotFoundException(String message, Throwable cause) {
        super(message, cause);
    }
}
