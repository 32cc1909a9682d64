/*
 * Read access to string-keyed MagicValue attributes, whole or per key.
 */
package com.melbenex.mobi.classes.magicwords;

import java.util.Map;

public interface IMagicObject {
    Map<String, MagicValue> getAttributes();
    MagicValue getAttribute(String aKey);
}
