/*
 * Shared constants; ALPHA_OPAQUE is the full 8-bit alpha value.
 */
package com.melbenex.mobi.swipe;

public class Constants {

    public static class Color {
        public static final int ALPHA_OPAQUE = 255;
    }

}
