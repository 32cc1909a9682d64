/*
 * Contract for recording an emoji as recently used, given a Context.
 */
package com.melbenex.mobi.emojicon.emojiconClasses;

import android.content.Context;

import com.melbenex.mobi.emojicon.emojiconClasses.emojiUnicodes.Emojicon;

public interface EmojiconRecents {
	void addRecentEmoji(Context context, Emojicon emojicon);
}
