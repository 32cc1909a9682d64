/*
 * Item type strings; each also names a directory under storage/data.
 */
package com.welrelor.storage;

public @interface StorageItemType {

	String SKIN = "skin";

	String STICKERS = "stickers";

}
