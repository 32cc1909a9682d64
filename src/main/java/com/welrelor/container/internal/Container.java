package com.welrelor.container.internal;

import java.io.IOException;
import java.io.InputStream;

/**
 * Read-only tree of files addressed by slash-separated paths.
 */
public interface Container {
    /**
     * The names directly below path, or null when there are none.
     */
    String[] list(String path) throws IOException;

    /**
     * Throws FileNotFoundException when there is no such file.
     */
    InputStream open(String path) throws IOException;

    long sizeOf(String path) throws IOException;
}
