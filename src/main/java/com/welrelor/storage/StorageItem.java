package com.welrelor.storage;

import com.welrelor.container.internal.Metadata;

import java.util.Objects;

/**
 * An item kept in storage: its key and the metadata read from its metadata.xml. Two items are
 * equal when their keys and metadata are.
 */
public class StorageItem {
    private final StorageItemKey key;
    private final Metadata metadata;

    public StorageItem(StorageItemKey key, Metadata metadata) {
        this.key = key;
        this.metadata = metadata;
    }

    public StorageItemKey getKey() {
        return key;
    }

    public Metadata getMetadata() {
        return metadata;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        StorageItem that = (StorageItem) o;
        return Objects.equals(key, that.key) && Objects.equals(metadata, that.metadata);
    }

    @Override
    public int hashCode() {
        return Objects.hash(key, metadata);
    }
}
