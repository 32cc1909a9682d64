/*
 * Supplies the pages of a ViewPager of emoji sets: position 0 is built from the recents manager's
 * current list and positions 1 to 5 from the People, Nature, Objects, Places and Symbols sets. All
 * five sets share one renderability checker made in the constructor. Each page created is
 * remembered by a weak reference in its position's slot, so updatePerActiveSkin can pass a skin
 * change to the pages still alive. Because getItemPosition always answers POSITION_NONE, a
 * data-set change makes the pager rebuild every page.
 */
package com.melbenex.mobi.emojicon.PagerAdapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.melbenex.mobi.emojicon.FrameLayoutClasses.NestedFrameLayoutViewEmoji;
import com.melbenex.mobi.emojicon.emojiconClasses.EmojiRenderableChecker;
import com.melbenex.mobi.emojicon.emojiconClasses.EmojiconRecentsManager;
import com.melbenex.mobi.emojicon.emojiconClasses.emojiUnicodes.Nature;
import com.melbenex.mobi.emojicon.emojiconClasses.emojiUnicodes.Objects;
import com.melbenex.mobi.emojicon.emojiconClasses.emojiUnicodes.People;
import com.melbenex.mobi.emojicon.emojiconClasses.emojiUnicodes.Places;
import com.melbenex.mobi.emojicon.emojiconClasses.emojiUnicodes.Symbols;

import java.lang.ref.WeakReference;

public class EmojiNestedPagerAdapter extends PagerAdapter {
    private Context context;
    private int numOfTabs;
    private People people;
    private Nature nature;
    private Objects objects;
    private Places places;
    private Symbols symbols;
    private EmojiconRecentsManager emojiconRecentsManager;
    /**
     * Slot i holds the last page created for position i; weak references do not keep a page alive
     * after the pager drops it.
     */
    private WeakReference<NestedFrameLayoutViewEmoji>[] tabs;

    public EmojiNestedPagerAdapter(int NumOfTabs, Context c) {
        this.context = c;

        // A single checker instance is passed to all five category sets.
        EmojiRenderableChecker emojiRenderableChecker = new EmojiRenderableChecker();
        people = new People(emojiRenderableChecker);
        nature = new Nature(emojiRenderableChecker);
        objects = new Objects(emojiRenderableChecker);
        places = new Places(emojiRenderableChecker);
        symbols = new Symbols(emojiRenderableChecker);

        this.numOfTabs = NumOfTabs;
        this.emojiconRecentsManager = EmojiconRecentsManager.getInstance(context);
        // Six slots fixed, one per position 0 to 5, independent of the tab count given.
        tabs = new WeakReference[6];
    }

    @Override
    public int getCount() {
        return numOfTabs;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        switch (position) {
            case 0:
                // The recents list is read when the page is created, so this page shows recents as
                // of its creation or last rebuild.
                NestedFrameLayoutViewEmoji recentsTab = new NestedFrameLayoutViewEmoji(context, emojiconRecentsManager.getRecentEmojiList());
                container.addView(recentsTab, 0);
                tabs[0] = new WeakReference<>(recentsTab);
                return recentsTab;

            case 1:
                NestedFrameLayoutViewEmoji peopleTab = new NestedFrameLayoutViewEmoji(context, people.get());
                container.addView(peopleTab, 0);
                tabs[1] = new WeakReference<>(peopleTab);
                return peopleTab;

            case 2:
                NestedFrameLayoutViewEmoji natureTab = new NestedFrameLayoutViewEmoji(context, nature.get());
                container.addView(natureTab, 0);
                tabs[2] = new WeakReference<>(natureTab);
                return natureTab;

            case 3:
                NestedFrameLayoutViewEmoji objectsTab = new NestedFrameLayoutViewEmoji(context, objects.get());
                container.addView(objectsTab, 0);
                tabs[3] = new WeakReference<>(objectsTab);
                return objectsTab;

            case 4:
                NestedFrameLayoutViewEmoji placesTab = new NestedFrameLayoutViewEmoji(context, places.get());
                container.addView(placesTab, 0);
                tabs[4] = new WeakReference<>(placesTab);
                return placesTab;

            case 5:
                NestedFrameLayoutViewEmoji symbolsTab = new NestedFrameLayoutViewEmoji(context, symbols.get());
                container.addView(symbolsTab, 0);
                tabs[5] = new WeakReference<>(symbolsTab);
                return symbolsTab;

            // Positions past 5 get no page and no slot.
            default:
                return null;
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The tabs slot is not cleared here; the null checks in updatePerActiveSkin cover a page
        // once it is collected.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // Each page object is its own view.
        return (o == view);
    }


    /**
     * Slots never filled and pages already collected are skipped.
     */
    public void updatePerActiveSkin() {
        for (WeakReference<NestedFrameLayoutViewEmoji> tabRef : tabs) {
            if (tabRef != null) {
                NestedFrameLayoutViewEmoji tab = tabRef.get();

                if (tab != null) {
                    tab.updatePerActiveSkin();
                }
            }
        }
    }

    @Override
    public int getItemPosition(Object object) {
        // Forces the pager to destroy and re-create all pages on notifyDataSetChanged, which also
        // re-reads the recents list.
        return PagerAdapter.POSITION_NONE;
    }
}
