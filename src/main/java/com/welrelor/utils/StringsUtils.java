package com.welrelor.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class StringsUtils {

    /**
     * Reads the whole stream as UTF-8 and closes it.
     */
    public static String readInputStream(InputStream inputStream) throws IOException {
        try (InputStream is = inputStream) {
            ByteArrayOutputStream result = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int size; (size = is.read(buffer)) >= 0; ) {
                result.write(buffer, 0, size);
            }
            return new String(result.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    /**
     * Two hex digits (either case) per byte, e.g. "0aFF" gives {0x0a, 0xff}. An odd length or a
     * character that is not a hex digit throws IllegalArgumentException.
     */
    public static byte[] hexToByteArray(String hex) {
        int length = hex.length();
        if (length % 2 != 0) {
            throw new IllegalArgumentException(hex);
        }
        byte[] result = new byte[length / 2];
        for (int i = 0; i < length; i += 2) {
            int high = Character.digit(hex.charAt(i), 16);
            int low = Character.digit(hex.charAt(i + 1), 16);
            if (high < 0 || low < 0) {
                throw new IllegalArgumentException(hex);
            }
            result[i / 2] = (byte) ((high << 4) | low);
        }
        return result;
    }
}
