package com.melbenex.mobi.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * File helpers of the language pack downloads.
 */
public class FileUtils {

    private FileUtils() {
    }

    /**
     * Unpacks the zip read from in into outputDir and closes in. It runs on the calling thread and
     * reports to the listener before it returns: onProgress as it goes, then onDone, or onException
     * at the first failure (files already written stay).
     *
     * Progress runs from startProgressFrom to 100 over unpackSize uncompressed bytes and is reported
     * each time it has moved by listenerStep percent; with an unpackSize of 0 or less it is
     * reported once as ILongOperationListener.UNKNOWN_PROGRESS. Entries that would land outside
     * outputDir (names with "../") are skipped.
     */
    public static void unzip(InputStream in, String outputDir, int unpackSize, int startProgressFrom,
                             int listenerStep, ILongOperationListener listener) {
        try (ZipInputStream zin = new ZipInputStream(in)) {
            String dirPath = new File(outputDir).getCanonicalPath() + File.separator;
            if (unpackSize <= 0) {
                listener.onProgress(ILongOperationListener.UNKNOWN_PROGRESS);
            }
            byte[] buffer = new byte[8192];
            long unpacked = 0;
            int reported = startProgressFrom;
            ZipEntry entry;
            while ((entry = zin.getNextEntry()) != null) {
                File file = new File(outputDir, entry.getName());
                if (!file.getCanonicalPath().startsWith(dirPath)) {
                    continue;
                }
                if (entry.isDirectory()) {
                    file.mkdirs();
                    continue;
                }
                file.getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(file)) {
                    int len;
                    while ((len = zin.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                        unpacked += len;
                        if (unpackSize > 0) {
                            int progress = (int) Math.min(100, startProgressFrom
                                    + unpacked * (100 - startProgressFrom) / unpackSize);
                            if (progress - reported >= listenerStep) {
                                reported = progress;
                                listener.onProgress(progress);
                            }
                        }
                    }
                }
                zin.closeEntry();
            }
        } catch (Exception e) {
            // Also a malformed archive (IllegalArgumentException from ZipInputStream).
            listener.onException(e);
            return;
        }
        listener.onDone();
    }
}
