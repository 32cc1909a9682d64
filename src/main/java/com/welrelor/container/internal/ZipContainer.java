/*
 * Gives read access to a zip archive as a Container. Each path a caller passes is resolved against
 * a root inside the archive, and the entry found there is then listed, opened or measured. The
 * archive is opened lazily on first use and shared by all lookups until close releases it. The
 * root is worked out once from the archive's entries and cached. getRealPath is the one place
 * where caller paths become entry names, so list, open and sizeOf all see the same root.
 */
package com.welrelor.container.internal;

import java.io.Closeable;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.TreeSet;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ZipContainer implements Container, Closeable {
    private final File file;
    /**
     * Cached result of getRootPath. It is null until first computed and is never reset, not even
     * by close.
     */
    private String rootPath;

    /**
     * Open archive, or null before first use and after close; getZipFile reopens it on demand.
     */
    private ZipFile zipFile;

    public ZipContainer(File file) {
        this.file = file;
    }

    private ZipFile getZipFile() throws IOException {
        ZipFile result = zipFile;
        if (result == null) {
            result = new ZipFile(file);
            zipFile = result;
        }

        return result;
    }

    @Override
    public void close() throws IOException {
        ZipFile result = zipFile;
        if (result != null) {
            result.close();
            zipFile = null;
        }
    }

    private String getZipName() {
        String result = file.getName();
        if (result.endsWith(".zip")) {
            result = result.substring(0, result.length() - 4);
        }

        return result;
    }

    /**
     * Picks the root once. It starts from the archive's base name (for example "theme" for
     * theme.zip) when an entry of that name exists, otherwise the empty string, then appends
     * "/assets" when that entry exists. The result is "theme/assets", or "/assets" when there is
     * no base-name entry.
     */
    private String getRootPath() throws IOException {
        String result = rootPath;
        if (result != null) {
            return result;
        }

        result = getZipName();

        {
            ZipEntry entry = getZipFile().getEntry(result);

            if (entry == null) {
                result = "";
            }
        }

        /* If there is an assets folder, use it as the root */
        {
            ZipEntry entry = getZipFile().getEntry(result + "/assets");

            if (entry != null) {
                result += "/assets";
            }
        }

        rootPath = result;
        return result;
    }

    /**
     * Maps a caller path to an entry name. Null and "/" become empty, directories gain a trailing
     * slash, a leading slash is dropped, and the root is prefixed unless the path already starts
     * with it. With root "theme/assets", "/img" as a directory becomes "theme/assets/img/", and an
     * empty directory path becomes "theme/assets/".
     */
    private String getRealPath(String path, boolean directory) throws IOException {
        if (path == null) {
            path = "";
        } else if (path.length() > 0) {
            if (path.equals("/")) {
                path = "";
            } else if (directory) {
                if (!path.endsWith("/")) {
                    path += "/";
                }
            }

            if (path.startsWith("/")) {
                path = path.substring(1);
            }
        }

        String rootPath = getRootPath();
        if (rootPath.length() > 0) {
            if (path.length() > 0) {
                if (!path.startsWith(rootPath)) {
                    path = rootPath + "/" + path;
                }
            } else {
                path = directory ? rootPath + "/" : rootPath;
            }
        }

        return path;
    }

    @Override
    public String[] list(String path) throws IOException {
        String result[] = null;

        String prefix = getRealPath(path, true);

        TreeSet<String> sortedResult = null;
        Enumeration<? extends ZipEntry> entries = getZipFile().entries();
        if (entries != null) {
            while (entries.hasMoreElements()) {
                ZipEntry zipEntry = entries.nextElement();
                if (zipEntry == null) {
                    continue;
                }

                String entryName = zipEntry.getName();
                if (entryName == null) {
                    continue;
                }

                if (prefix.length() > 0) {
                    if (!entryName.startsWith(prefix)) {
                        continue;
                    }

                    entryName = entryName.substring(prefix.length());
                }

                if (entryName.length() > 0) {
                    String[] parts = entryName.split("/");

                    if (parts.length > 0) {
                        entryName = parts[0];
                    }

                    if (sortedResult == null) {
                        sortedResult = new TreeSet<String>();
                    }
                    sortedResult.add(entryName);
                }
            }

            if (sortedResult != null) {
                result = sortedResult.toArray(new String[sortedResult.size()]);
            }
        }

        return result;
    }

    private ZipEntry getZipEntry(String path) throws IOException {
        String entryPath = getRealPath(path, false);
        ZipEntry zipEntry = getZipFile().getEntry(entryPath);

        if (zipEntry == null) {
            // The exception names the caller's path, not the resolved entry name.
            throw new FileNotFoundException(path);
        }

        return zipEntry;
    }

    @Override
    public InputStream open(String path) throws IOException {
        ZipEntry zipEntry = getZipEntry(path);

        try {
            // The stream reads from the shared ZipFile, so closing this container ends any stream
            // still in use.
            return getZipFile().getInputStream(zipEntry);
        } catch (RuntimeException e) {
            throw new IOException(e);
        }
    }

    @Override
    public long sizeOf(String path) throws IOException {
        ZipEntry zipEntry = getZipEntry(path);

        try {
            return zipEntry.getSize();
        } catch (RuntimeException e) {
            throw new IOException(e);
        }
    }
}
