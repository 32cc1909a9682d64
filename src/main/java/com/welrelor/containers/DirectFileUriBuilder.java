/*
 * Single-method contract that maps a file name to an Android Uri.
 */
package com.welrelor.containers;

import android.net.Uri;

public interface DirectFileUriBuilder {
    Uri build(String fileName);
}
