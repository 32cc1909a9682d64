/*
 * Supplies a ViewPager with one page, a MainFrameLayoutViewEmoji, and keeps that page in a field
 * so updatePerActiveSkin can pass a skin change to it.
 */
package com.melbenex.mobi.emojicon.PagerAdapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.melbenex.mobi.emojicon.FrameLayoutClasses.MainFrameLayoutViewEmoji;

public class MainPagerAdapter extends PagerAdapter {
    private Context context;
    private MainFrameLayoutViewEmoji emojiTab;

    public MainPagerAdapter(Context c) {
        this.context = c;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        switch (position) {
            case 0:
                // The field is replaced on each instantiation, so it tracks the newest page.
                emojiTab = new MainFrameLayoutViewEmoji(context);
                container.addView(emojiTab, 0);
                return emojiTab;

            default:
                // getCount returns 1, so the pager only asks for position 0.
                throw new AssertionError();
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return 1;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return (o == view);
    }

    public void updatePerActiveSkin() {
        // Null until the pager has created the page.
        if (emojiTab != null) {
            emojiTab.updatePerActiveSkin();
        }
    }
}
