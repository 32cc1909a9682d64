/*
 * Immutable holder for one sticker entry, with its storage item, image resolver, sticker name,
 * MIME type and URI.
 */
package com.welrelor.stickers;

import android.net.Uri;

import com.welrelor.containers.skins.ZipImageResolver;
import com.welrelor.storage.StorageItem;

class StickerItem extends Item {
    final StorageItem storageItem;
    final ZipImageResolver resolver;
    final String sticker;
    final String mime;
    final Uri uri;

    public StickerItem(final StorageItem storageItem, final ZipImageResolver resolver, final String sticker, final String mime, final Uri uri) {
        this.storageItem = storageItem;
        this.resolver = resolver;
        this.sticker = sticker;
        this.mime = mime;
        this.uri = uri;
    }

    /**
     * Every sticker is narrow and uses view type 1, so all stickers share one layout.
     */
    @Override
    boolean isWide() {
        return false;
    }

    @Override
    int getViewType() {
        return 1;
    }
}
