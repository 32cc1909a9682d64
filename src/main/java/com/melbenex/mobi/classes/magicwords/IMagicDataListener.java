/*
 * Callback for a magic data request; onReady can receive null.
 */
package com.melbenex.mobi.classes.magicwords;

public interface IMagicDataListener {
	void onReady(MagicData magicData);
	void onError(Object args);
}
