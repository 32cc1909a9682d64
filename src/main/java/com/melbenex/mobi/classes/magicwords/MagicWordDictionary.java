/*
 * Singleton index of magic words per language, filled from the main database when the class first
 * loads and searched by lowercased word. Lookups return a word's id, its category id or the
 * language's word set. A skin listener empties the whole index when a skin change alters the
 * channel id. Nothing here reloads it, so lookups give -1 and empty sets until setDictionary runs
 * again.
 */
package com.melbenex.mobi.classes.magicwords;

import com.melbenex.mobi.database.MainDBAPI;
import com.welrelor.containers.ContainerManager;
import com.welrelor.containers.skins.SkinDescriptor;
import com.welrelor.containers.skins.SkinUtils;
import com.welrelor.core.R;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class MagicWordDictionary {
	private static final String LOG_TAG = MagicWordDictionary.class.getSimpleName();

	// language code -> (magic word -> magic word object)
	private final Map<String, Map<String,MagicWord>> dictionary;

	private final static MagicWordDictionary instance = new MagicWordDictionary();

	public static MagicWordDictionary getInstance() { return instance; }

	private MagicWordDictionary() {
		dictionary = new HashMap<>();
		setDictionary(MainDBAPI.getInstance().getMagicWords());
		ContainerManager.getInstance().addSkinListener(new ContainerManager.SkinListener() {
			@Override
			public void onAttached(SkinDescriptor descriptor) {

			}

			@Override
			public void onSkinInitialized(SkinDescriptor descriptor) {

			}

			@Override
			public void onSkinChanged(SkinDescriptor from, SkinDescriptor to) {
				if (!SkinUtils.parameterValuesEqual(from,to, R.string.metadata_channel_id))
					clearAll();
			}
		});
	}

	/**
	 * Each inner map is copied, so later edits to the passed maps do not alter this index;
	 * languages missing from newDictionary are dropped.
	 */
	public void setDictionary(Map<String, Map<String,MagicWord>> newDictionary) {
		dictionary.clear();
		for (Map.Entry<String, Map<String,MagicWord>> entry:newDictionary.entrySet())
			dictionary.put(entry.getKey(), new HashMap<>(entry.getValue()));
	}

	protected void clearAll() {
		dictionary.clear();
	}

	/**
	 * Stored keys must be lowercase, because the word is lowercased before lookup; -1 means the
	 * language or the word is unknown.
	 */
	public int getMagicWordId(String magicWord, String languageCode) {
		Map<String,MagicWord> magicWordMap = dictionary.get(languageCode);

		if(magicWordMap != null) {
			MagicWord candidate = magicWordMap.get(magicWord.toLowerCase());
			return candidate != null ? candidate.getId() : -1;
		}
		return -1;
	}

	public int getMagicCategoryId(String magicWord, String languageCode) {
		Map<String,MagicWord> magicWordMap = dictionary.get(languageCode);

		if(magicWordMap != null) {
			MagicWord candidate = magicWordMap.get(magicWord.toLowerCase());
			return candidate != null ? candidate.getCategoryId() : -1;
		}
		return -1;
	}

	/**
	 * The returned set is read-only but still reflects later changes to that language's map; an
	 * unknown language gives an empty set.
	 */
	public Set<String> getWords(String languageCode) {
		Map<String,MagicWord> magicWordMap = dictionary.get(languageCode);
		Set<String> ret = null;
		if(magicWordMap != null) {
			ret = Collections.unmodifiableSet(magicWordMap.keySet());
		}
		return ret != null ? ret : Collections.<String>emptySet();
	}

	public boolean isEmpty() {
		return dictionary.isEmpty();
	}
}
