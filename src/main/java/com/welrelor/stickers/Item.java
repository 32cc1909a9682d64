/*
 * Base for list entries; subclasses give a view type and a wide flag.
 */
package com.welrelor.stickers;

abstract class Item {
    abstract boolean isWide();

    abstract int getViewType();
}
