/*
 * Lets MetadataParser check locale support and fetch remote translations key by key.
 */
package com.welrelor.container.internal;

public interface MetadataRemoteResolver {
    boolean isSupported(String remoteKey, String localeString);
    String resolve(String remoteKey, String localeString, String key);
}
