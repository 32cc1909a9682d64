/*
 * Identifies a stored item by type and uuid, with value equality so it can key maps. Parameter
 * names come from string resource entry names with the "metadata_" prefix removed, and the same
 * names serve the JSON form and the metadata lookups. fromJsonString and fromMetadataNoThrow
 * return null instead of throwing.
 */
package com.welrelor.storage;

import android.content.res.Resources;
import android.text.TextUtils;

import com.welrelor.container.internal.Metadata;
import com.welrelor.core.R;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

public final class StorageItemKey {

	private static final String LOG_TAG = StorageItemKey.class.getSimpleName();

	public final String type;

	public final String uuid;

	public StorageItemKey(String type, String uuid) {
		this.type = type;
		this.uuid = uuid;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null || getClass() != o.getClass()) {
			return false;
		}
		StorageItemKey that = (StorageItemKey) o;
		return Objects.equals(type, that.type) && Objects.equals(uuid, that.uuid);
	}

	@Override
	public int hashCode() {
		return Objects.hash(type, uuid);
	}

	/**
	 * Keys come from the resources, and an exception can only mean the builder was misused, so it
	 * becomes an AssertionError.
	 */
	public String toJsonString(Resources resources) {
		try {
			return new JSONStringer()
					.object()
					.key(parameterType(resources)).value(type)
					.key(parameterUuid(resources)).value(uuid)
					.endObject().toString();
		} catch (JSONException e) {
			throw new AssertionError(e);
		}
	}

	/**
	 * Empty input, malformed JSON, missing keys, or an empty type or uuid all give null; for
	 * example {"type":"skin","uuid":""} returns null.
	 */
	public static StorageItemKey fromJsonString(Resources resources, String json) {
		if (!TextUtils.isEmpty(json)) {
			try {
				JSONObject j = new JSONObject(json);

				String type = j.getString(parameterType(resources));
				String uuid = j.getString(parameterUuid(resources));

				if (!TextUtils.isEmpty(type) && !TextUtils.isEmpty(uuid)) {
					return new StorageItemKey(type, uuid);
				}
			} catch (JSONException e) {
				// malformed or incomplete json yields null
			}
		}
		return null;
	}

	public static StorageItemKey fromMetadataNoThrow(Resources resources, Metadata metadata) {
		try {
			return resolveItemKey(resources, metadata);
		} catch (MetadataParameterNotFoundException e) {
			return null;
		}
	}

	public static StorageItemKey resolveItemKey(Resources resources, Metadata metadata) throws MetadataParameterNotFoundException {
		return new StorageItemKey(
				resolveMandatoryParameter(metadata, parameterType(resources)),
				resolveMandatoryParameter(metadata, parameterUuid(resources))
		);
	}

	private static String parameterType(Resources resources) {
		return getParameterName(resources, R.string.metadata_type);
	}

	private static String parameterUuid(Resources resources) {
		return getParameterName(resources, R.string.metadata_uuid);
	}

	private static String parameterVersion(Resources resources) {
		return getParameterName(resources, R.string.metadata_version);
	}

	/**
	 * substring(9) drops the nine-character prefix "metadata_", so "metadata_uuid" becomes "uuid";
	 * other names are used as they are.
	 */
	public static String getParameterName(Resources resources, int id) {
		String name = resources.getResourceEntryName(id);
		return name.startsWith("metadata_") ? name.substring(9) : name;
	}

	/**
	 * Resolves with a null default, so both null and empty values count as missing.
	 */
	private static String resolveMandatoryParameter(Metadata metadata, String key) throws MetadataParameterNotFoundException {
		String value = metadata.resolve(key, null);
		if (TextUtils.isEmpty(value)) {
			throw new MetadataParameterNotFoundException(key);
		}
		return value;
	}

}
