/*
 * Keeps one shared list of Emojicon items and also writes each addition to SharedPreferences as a
 * "~"-separated string, newest first with earlier copies removed, next to a stored page index.
 * loadRecents parses that string into a static array, which getRecentEmojiList returns. The
 * ArrayList contents are never filled from storage, so they hold only what was added in this
 * process.
 */
package com.melbenex.mobi.emojicon.emojiconClasses;

import android.content.Context;
import android.content.SharedPreferences;

import com.melbenex.mobi.emojicon.emojiconClasses.emojiUnicodes.Emojicon;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.StringTokenizer;

public class EmojiconRecentsManager extends ArrayList<Emojicon> {
    private static final String PREFERENCE_NAME = "emojicon";
    private static final String PREF_RECENTS = "recent_emojis";

    private static final String PREF_PAGE = "recent_page";
    private static final Object LOCK = new Object();
    private static EmojiconRecentsManager sInstance;
    private static Emojicon[] mRecentEmojis = null;
        private Context mContext;


        private EmojiconRecentsManager(Context context) {
            mContext = context.getApplicationContext();
            loadRecents();
        }


        public static EmojiconRecentsManager getInstance(Context context)

        {

            // Only the first caller's context creates the instance, and contexts passed later are
            // ignored.
            if (sInstance == null) {

                synchronized (LOCK) {
                    if (sInstance == null) {
                        sInstance = new EmojiconRecentsManager(context);
                    }
                }

            }
            return sInstance;
        }


        public int getRecentPage() {
            return getPreferences().getInt(PREF_PAGE, 0);
        }


        public List<Emojicon> getRecentEmojiList() {
            // Reparsing on every call reflects the latest stored order. The returned list is
            // fixed-size and backed by the static array, and entries that failed to parse are
            // null.
            loadRecents();
            return Arrays.asList(mRecentEmojis);
        }

        public void setRecentPage(int page) {
            getPreferences().edit().putInt(PREF_PAGE, page).commit();
        }

        public void push(Emojicon object) {
            // Moves an existing entry to the front by removing it and then inserting at index 0,
            // which also persists it.
            if (this.contains(object)) {
                super.remove(object);
            }
            add(0, object);
        }

        @Override
        public boolean add(Emojicon object) {
            final boolean r = super.add(object);
            addRecents(object);
            return r;
        }

        @Override
        public void add(int index, Emojicon object) {
            super.add(index, object);
            addRecents(object);
        }

        /**
         * Removal changes only the in-memory list, and the stored string keeps the emoji.
         */
        @Override
        public boolean remove(Object object) {
            return super.remove(object);
        }

        private SharedPreferences getPreferences() {
            return mContext.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        }

        private void loadRecents() {
            final SharedPreferences prefs = getPreferences();
            String recents = prefs.getString(PREF_RECENTS, "");
            StringTokenizer tk = new StringTokenizer(recents, "~");
            mRecentEmojis = new Emojicon[tk.countTokens()];
            int index = 0;
            while (tk.hasMoreTokens()) {
                try {
                    final Emojicon e = new Emojicon(tk.nextToken());
                    mRecentEmojis[index] = e;
                } catch (NumberFormatException e) {
                }
                // An unparseable token leaves a null slot, and index still advances so slots keep
                // matching token positions.
                index++;
            }
        }

        private void addRecents(Emojicon object) {

            final SharedPreferences prefs = getPreferences();
            String recents = prefs.getString(PREF_RECENTS, "");
            StringTokenizer tk = new StringTokenizer(recents, "~");
            // The loop runs once per token, from count down to 0; an empty store gives -1 and
            // skips the loop.
            int count = tk.countTokens() - 1;
        // Rebuild the stored list with the new emoji first and without its older occurrence
        String re = "";
        for (int i = count; i >= 0; i--) {
            String token = tk.nextToken();
            if (token.equals(object.getEmoji())) {
                continue;
            }
            // Inside the loop recents is never empty, so each kept token gets a "~" prefix. Stored
            // "a~x~b" plus x gives re "~a~b" and saves "x~~a~b", which StringTokenizer reads back
            // as x, a, b.
            if (recents.equals("")) {
                re = token;
            } else {
                re = re + "~" + token;
            }
        }
        if (recents.equals("")) {
            re = (object.getEmoji());
        } else {
            re = (object.getEmoji()) + "~" + re;
        }
        // apply writes asynchronously, but later reads in this process already see the new string.
        prefs.edit().putString(PREF_RECENTS, re).apply();


    }

}
