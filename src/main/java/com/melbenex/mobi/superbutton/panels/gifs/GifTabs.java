/*
 * A horizontally scrolling row of text tabs built from a string array. The last array slot is
 * reserved for a search-request tab, which is only shown when its string is non-empty or after
 * setSearchRequest fills it. holders runs parallel to strings and may hold null for the search
 * slot. viewPos maps each tab view back to its index for clicks, and selected marks the
 * highlighted tab.
 */
package com.melbenex.mobi.superbutton.panels.gifs;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.ArrayMap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melbenex.mobi.utils.DrawableUtils;
import com.welrelor.core.R;
import com.welrelor.skins.SkinsManager;

public class GifTabs extends HorizontalScrollView implements View.OnClickListener {
    private SkinsManager sm;
    private LinearLayout container;
    private String[] strings;
    private TabViewHolder[] holders;
    private int selected;

    /**
     * The click handler receives only the view, so this map recovers that view's tab index.
     */
    private ArrayMap<View, Integer> viewPos;
    private OnClickListener onClickListener;

    public GifTabs(Context context) {
        super(context);
        init();
    }

    public GifTabs(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GifTabs(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public GifTabs(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        viewPos = new ArrayMap<>();
        sm = SkinsManager.getInstance();
        container = new LinearLayout(getContext());
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        container.setLayoutParams(params);
        addView(container);
        setHorizontalScrollBarEnabled(false);
    }

    public void setStrings(String[] strings) {
        container.removeAllViews();
        viewPos.clear();
        this.strings = strings;
        holders = new TabViewHolder[strings.length];
        // Reset before any holders are built so that getHolder draws tab 0 as selected.
        selected = 0;
        // E.g. {"A","B",""} gives last = 2: two tabs are built and the search slot stays null;
        // {"A","B","C"} builds all three; an empty array builds none.
        int last = strings.length == 0 ? 0 :
                strings[strings.length - 1].isEmpty() ?
                        strings.length - 1 : strings.length;
        for (int i = 0; i < last; i++) {
            addHolder(i);
        }
    }

    private void addHolder(int pos) {
        TabViewHolder holder = getHolder(pos);
        holders[pos] = holder;
        viewPos.put(holder.root, pos);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        holder.root.setLayoutParams(params);
        container.addView(holder.root);
    }


    public void setSearchRequest(String request) {
        // The search tab is always the last slot; it throws when setStrings got an empty array.
        int searchPos = holders.length - 1;
        if (searchPos < 0) throw new IllegalArgumentException();
        strings[searchPos] = request;
        if (holders[searchPos] == null) {
            addHolder(searchPos);
        } else {
            holders[searchPos].title.setText(request);
        }

        changeSelection(searchPos);
        // Scrolls to the right end after 200 ms so the search tab comes into view, leaving time
        // for the layout pass that addHolder starts.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                fullScroll(FOCUS_RIGHT);
            }
        }, 200);
    }

    /**
     * Takes this class's own OnClickListener, not View's, so it overloads View.setOnClickListener
     * rather than replacing it.
     */
    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    private TabViewHolder getHolder(int pos) {
        TabViewHolder holder = new TabViewHolder(getContext());
        holder.title.setText(strings[pos]);
        if (pos == selected) {
            select(holder);
        } else {
            unselect(holder);
        }
        holder.root.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onClick(View v) {
        Integer pos = viewPos.get(v);
        // Clicking the already selected tab does nothing, and the listener is not called.
        if (pos != null && pos != selected) {
            changeSelection(pos);
            if (onClickListener != null) onClickListener.onTabClick(pos, strings[pos]);
        }
    }

    private void changeSelection(int i) {
        // Assumes the currently selected slot has a holder.
        unselect(holders[selected]);
        selected = i;
        select(holders[selected]);
    }

    private void select(TabViewHolder holder) {
        holder.setBgColor(R.color.sb_giff_tab_bg_selected_color);
        holder.title.setTextColor(sm.getColor(R.color.sb_giff_tab_text_selected_color));
    }

    private void unselect(TabViewHolder holder) {
        holder.setBgColor(R.color.sb_giff_tab_bg_color);
        holder.title.setTextColor(sm.getColor(R.color.sb_giff_tab_text_color));
    }

    private static class TabViewHolder {
        View root;
        TextView title;

        public TabViewHolder(Context context) {
            root = LayoutInflater.from(context).inflate(R.layout.gif_tab, null, false);
            title = root.findViewById(R.id.title);
        }

        /**
         * Tints the skin's tab background drawable and puts it on the title rather than on root.
         */
        void setBgColor(int colorId) {
            SkinsManager sm = SkinsManager.getInstance();
            Drawable drawable = sm.getDrawable(R.drawable.gif_tab_background);
            DrawableUtils.setShapeColor(drawable, sm.getColor(colorId));
            title.setBackground(drawable);
        }
    }


    public interface OnClickListener {
        void onTabClick(int pos, String text);
    }

}
