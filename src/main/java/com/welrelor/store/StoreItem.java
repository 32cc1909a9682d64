/*
 * Mutable description of one downloadable store item (skin or sticker): identity, display name,
 * thumbnail and data package URIs with byte sizes, sku, paid flag and timestamp. StoreImpl fills
 * instances from server JSON through the setters. toJsonString and fromJsonString turn an item
 * into a flat JSON object with the same keys as the field names and back, so it can be kept as a
 * single string.
 */
package com.welrelor.store;

import android.text.TextUtils;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

public class StoreItem {

    private static final String LOG_TAG = StoreItem.class.getSimpleName();

    private String id;
    private String name;
    private String thumbnailUri;
    private long thumbnailSize;
    private String dataUri;
    private long dataSize;
    private String sku;
    private boolean paid;
    private long timestamp;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getThumbnailUri() {
        return thumbnailUri;
    }

    public void setThumbnailUri(String thumbnailUri) {
        this.thumbnailUri = thumbnailUri;
    }

    public long getThumbnailSize() {
        return thumbnailSize;
    }

    public void setThumbnailSize(long thumbnailSize) {
        this.thumbnailSize = thumbnailSize;
    }

    public String getDataUri() {
        return dataUri;
    }

    public void setDataUri(String dataUri) {
        this.dataUri = dataUri;
    }

    public long getDataSize() {
        return dataSize;
    }

    public void setDataSize(long dataSize) {
        this.dataSize = dataSize;
    }

    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public boolean isPaid() {
        return paid;
    }

    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Two items are equal when both id and dataUri match, whatever their other fields; hashCode
     * uses the same two fields so items behave consistently as keys in hash-based collections.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        StoreItem item = (StoreItem) o;
        return Objects.equals(id, item.id) && Objects.equals(dataUri, item.dataUri);
    }

    @Override
    public int hashCode() {

        return Objects.hash(id, dataUri);
    }

    /**
     * Writes every field under its own name; the fixed sequence of object, key and value calls
     * gives no case the code expects to fail, so a JSONException is raised as an AssertionError
     * instead of being declared.
     */
    public String toJsonString() {
        try {
            return new JSONStringer()
                    .object()
                    .key("id").value(id)
                    .key("name").value(name)
                    .key("thumbnailUri").value(thumbnailUri)
                    .key("thumbnailSize").value(thumbnailSize)
                    .key("dataUri").value(dataUri)
                    .key("dataSize").value(dataSize)
                    .key("sku").value(sku)
                    .key("paid").value(paid)
                    .key("timestamp").value(timestamp)
                    .endObject()
                    .toString();
        } catch (JSONException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Returns null for a null or empty string or text that is not a JSON object. Otherwise missing
     * keys default instead of failing: strings to "", numbers to 0, paid to false. For example,
     * {"id":"a1"} yields id "a1", name "" and dataSize 0.
     */
    public static StoreItem fromJsonString(String jsonString) {
        if (TextUtils.isEmpty(jsonString)) {
            return null;
        }
        try {
            JSONObject o = new JSONObject(jsonString);
            StoreItem item = new StoreItem();
            item.id = optStringOrEmpty(o, "id");
            item.name = optStringOrEmpty(o, "name");
            item.thumbnailUri = optStringOrEmpty(o, "thumbnailUri");
            item.thumbnailSize = o.optLong("thumbnailSize");
            item.dataUri = optStringOrEmpty(o, "dataUri");
            item.dataSize = o.optLong("dataSize");
            item.sku = optStringOrEmpty(o, "sku");
            item.paid = o.optBoolean("paid");
            item.timestamp = o.optLong("timestamp");

            return item;
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * isNull is true both for an absent key and for an explicit JSON null, so neither case leaves
     * a string field null or holding the text "null".
     */
    private static String optStringOrEmpty(JSONObject o, String key) {
        return o.isNull(key) ? "" : o.optString(key);
    }
}
