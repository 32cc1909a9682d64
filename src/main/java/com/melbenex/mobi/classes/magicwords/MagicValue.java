/*
 * Wraps one value parsed from JSON as a String, a List of MagicValue or an IMagicObject. Integers
 * and booleans are stored as their text, so getInt and getLong parse that text. Each getter throws
 * UnsupportedOperationException when the held value has another form.
 */
package com.melbenex.mobi.classes.magicwords;

import java.util.List;
import java.util.Map;

public class MagicValue {
	private final Object mValue;

	public MagicValue(String aValue) {
		mValue = aValue;
	}

	public MagicValue(Integer aValue) {
		mValue = aValue.toString();
	}

	public MagicValue(Boolean aValue) { mValue = aValue.toString(); }

	public MagicValue(IMagicObject aValue) {
		mValue = aValue;
	}

	public MagicValue(List<MagicValue> aValue) {
		mValue = aValue;
	}

	/**
	 * The map is held by reference inside an anonymous IMagicObject, so later changes to it show
	 * through getAttributes.
	 */
	public MagicValue(final Map<String, MagicValue> aMap) {
		mValue = new IMagicObject() {
			private Map<String, MagicValue> mMap = aMap;
			public Map<String, MagicValue> getAttributes() {
				return mMap;
			}

			public MagicValue getAttribute(String aKey) {
				return mMap.get(aKey);
			}
		};
	}

	public String getString() {
		if (mValue instanceof String)
			return (String)mValue;
		throw new UnsupportedOperationException();
	}

	/**
	 * Example: "42" gives 42, while "true" from a Boolean or an empty string from a JSON null
	 * gives 0; a list or object throws from getString.
	 */
	public int getInt() {
		String str = getString();
		try {
			return Integer.parseInt(str);
		}
		catch (NumberFormatException ex) {
			return 0;
		}
	}

	public long getLong() {
		String str = getString();
		try {
			return Long.parseLong(str);
		}
		catch (NumberFormatException ex) {
			return 0;
		}
	}

	public IMagicObject getMagicObject() {
		if (mValue instanceof IMagicObject)
			return (IMagicObject)mValue;
		else
			throw new UnsupportedOperationException();
	}

	public List<MagicValue> getList() {
		if (mValue instanceof List)
			return (List<MagicValue>)mValue;
		throw new UnsupportedOperationException();
	}
}
