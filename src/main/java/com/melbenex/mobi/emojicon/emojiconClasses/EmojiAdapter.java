/*
 * Feeds a list of Emojicon items to a list view, showing each emoji's text. On tap it types the
 * emoji through the running LatinIME service and records it as recent. The recents singleton is
 * fetched once in the constructor and shared by every row's click handler.
 */
package com.melbenex.mobi.emojicon.emojiconClasses;

import android.content.Context;
import android.media.AudioManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.melbenex.mobi.LatinIME;
import com.melbenex.mobi.emojicon.emojiconClasses.emojiUnicodes.Emojicon;
import com.welrelor.core.R;

import java.util.List;

public class EmojiAdapter extends ArrayAdapter<Emojicon> {
    EmojiconRecentsManager mRecentsManager;

    public EmojiAdapter(Context context, List<Emojicon> data) {
        super(context, R.layout.emojicon_item, data);
        mRecentsManager = EmojiconRecentsManager.getInstance(getContext());
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View v = convertView;
        // Recycled rows are reused, and a fresh one is inflated only when none is supplied.
        if (v == null) {
            v = View.inflate(getContext(), R.layout.emojicon_textview_item, null);
        }
        Emojicon emoji = getItem(position);
        TextView textView = v.findViewById(androidx.media.R.id.text);
        textView.setText(emoji.getEmoji());
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LatinIME inputMethodService = LatinIME.getInstance();
                // When no service instance exists nothing is typed, yet the emoji is still
                // recorded as recent below.
                if (inputMethodService != null) {
                    inputMethodService.onText(getItem(position).getEmoji());
                    inputMethodService.setSoundKeyBar(AudioManager.FX_KEYPRESS_STANDARD);
                }
                //Add emojis to recents
                if (mRecentsManager != null) {
                    // This add both appends to the in-memory list and writes the emoji to the
                    // front of the stored recents.
                    mRecentsManager.add(getItem(position));
                }

            }
        });
        return v;
    }
}
