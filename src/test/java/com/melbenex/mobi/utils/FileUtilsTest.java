/*
 * Builds a one-entry ZIP archive in memory, cuts it short and passes it to FileUtils.unzip with a
 * listener that records onDone and onException. The assertions read the listener right after unzip
 * returns, with no waiting, so the failure must have been reported during the call.
 */
package com.melbenex.mobi.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The language pack unpacking that UnpackProcessor runs: PostProcessor reads the request's error
 * right after the call, so a failure must reach the listener before unzip returns.
 */
public class FileUtilsTest {

    /**
     * TemporaryFolder gives each test a fresh directory to unpack into and deletes it afterwards.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private static class Recorder implements ILongOperationListener {
        boolean done;
        Exception exception;

        @Override
        public void onDone() {
            done = true;
        }

        @Override
        public void onException(Exception e) {
            exception = e;
        }

        @Override
        public void onProgress(int progress) {
        }
    }

    /**
     * Writes a single entry with the given name and bytes; closing the stream writes the archive's
     * central directory, so the bytes form a complete archive.
     */
    private static byte[] zip(String name, byte[] content) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(bytes)) {
            out.putNextEntry(new ZipEntry(name));
            out.write(content);
            out.closeEntry();
        }
        return bytes.toByteArray();
    }

    @Test
    public void truncatedArchiveFailsBeforeReturning() throws Exception {
        // 4096 zero bytes under a pack-style path make a small but complete archive to cut short.
        byte[] archive = zip("en/words.bin", new byte[4096]);
        Recorder recorder = new Recorder();
        // Only the first 60 bytes are passed on, so the archive ends well before its end and
        // reading it must fail.
        FileUtils.unzip(new ByteArrayInputStream(Arrays.copyOf(archive, 60)),
                folder.getRoot().getPath(), 4096, 0, 25, recorder);

        assertNotNull(recorder.exception);
        // A failed unpack reports only the exception; onDone must not also run.
        assertFalse(recorder.done);
    }
}
