/*
 * Adds nothing to FileProvider; as its own class it can be declared as a separate provider.
 */
package com.melbenex.mobi.classes.magicwords;

import androidx.core.content.FileProvider;

public class SharingFileProvider extends FileProvider {
}
