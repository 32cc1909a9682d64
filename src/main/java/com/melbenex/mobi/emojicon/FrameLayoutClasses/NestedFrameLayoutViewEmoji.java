/*
 * Shows one category page: it inflates a grid layout, fills it through an EmojiAdapter with the
 * emoji list passed in, and paints the background with the skin's main colour.
 * updatePerActiveSkin() repaints only that background.
 */
package com.melbenex.mobi.emojicon.FrameLayoutClasses;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;

import com.melbenex.mobi.emojicon.emojiconClasses.EmojiAdapter;
import com.melbenex.mobi.emojicon.emojiconClasses.emojiUnicodes.Emojicon;
import com.welrelor.core.R;
import com.welrelor.skins.SkinsManager;

import java.util.ArrayList;
import java.util.List;

public class NestedFrameLayoutViewEmoji extends FrameLayout {

    public NestedFrameLayoutViewEmoji(Context context) {
        super(context);

        init(context);
    }

    /**
     * Only this constructor supplies data, and it must assign mData before init() because init()
     * hands the list to the adapter. Every other constructor gives the adapter a null list.
     */
    public NestedFrameLayoutViewEmoji(Context context, List<Emojicon> aData) {
        super(context);
        mData = aData;
        init(context);
    }

    public NestedFrameLayoutViewEmoji(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public NestedFrameLayoutViewEmoji(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public NestedFrameLayoutViewEmoji(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private ArrayList<Emojicon> mEmojiList;
    private EmojiAdapter mAdapter;
    private List<Emojicon> mData;
    private View grid;

    private void init(Context aContext) {

        LayoutInflater layoutInflater = (LayoutInflater) aContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout's root must be a GridView, because init() casts it to one to attach the
        // adapter.
        grid = layoutInflater.inflate(R.layout.emojicon_menu_grid, null, false);
        addView(grid);
        grid.setBackgroundColor(SkinsManager.getInstance().getColor(R.color.emojicons_popup_window_main_color));
        mAdapter = new EmojiAdapter(getContext(), mData);
        ((GridView) grid).setAdapter(mAdapter);
    }


    /**
     * Repaints only the grid background; the adapter and its cells are left as they are.
     */
    public void updatePerActiveSkin() {
        grid.setBackgroundColor(SkinsManager.getInstance().getColor(R.color.emojicons_popup_window_main_color));
    }
}
