/*
 * Derives a short tag from a package name and builds the store link for one fixed app, optionally
 * carrying an encoded referrer.
 */
package com.welrelor.container.internal;

import android.net.Uri;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WelrelorUtils {
    private static Pattern kiboPattern = Pattern.compile("com\\.kibo\\.mobi\\.(.*)\\.official\\.keyboard");

    /**
     * packageName must be non-null. For example, "com.melbenex.mobi.foo.bar.official.keyboard" gives
     * "foo_bar", and "com.example.app" gives "comexampleapp".
     */
    public static String preparePackageName(final String packageName) {
        // One fixed package name maps to a fixed tag before any pattern check.
        if ("com.welrelor.android".equals(packageName)) {
            // this is welrelor application
            return "thescrybe";
        }

        // For names matching the keyboard pattern, the greedy middle group is kept with its dots
        // turned into underscores, so a middle of x.y gives x_y.
        final Matcher matcher = kiboPattern.matcher(packageName);
        if (matcher.matches()) {
            return matcher.group(1).replaceAll("\\.", "_");
        }

        return packageName.replaceAll("\\.", "");

    }

    /**
     * utmEncoded is appended as-is, so it must already be encoded, as buildEncoded produces it;
     * null or empty adds no referrer. marketScheme chooses the market: details URI over the web
     * store page.
     */
    public static Uri buildWelrelorUri(final boolean marketScheme, final String utmEncoded) {
        final String uri = (marketScheme ? "market://details?id=" : "https://play.google.com/store/apps/details?id=") +
                "com.welrelor.android" + (TextUtils.isEmpty(utmEncoded) ? "" : "&referrer=" + utmEncoded);

        return Uri.parse(uri);
    }
}
