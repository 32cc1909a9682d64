/*
 * Header item for a sticker pack that holds its storage item, image resolver and title, reports
 * view type 0 and is wide; its thumbnail URI is filled in after construction.
 */
package com.welrelor.stickers;

import android.net.Uri;

import com.welrelor.containers.skins.ZipImageResolver;
import com.welrelor.storage.StorageItem;

class TitleItem extends Item {
    final StorageItem storageItem;
    final ZipImageResolver resolver;
    final String title;
    /**
     * Null until assigned; StickersPanel uses it as the pack button image.
     */
    Uri thumbnailUri;

    public TitleItem(StorageItem storageItem, ZipImageResolver resolver, String title) {
        this.storageItem = storageItem;
        this.resolver = resolver;
        this.title = title;
    }

    @Override
    int getViewType() {
        return 0;
    }

    @Override
    boolean isWide() {
        return true;
    }
}
