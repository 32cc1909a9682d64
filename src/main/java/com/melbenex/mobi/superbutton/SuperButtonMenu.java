/*
 * Builds a row of menu buttons from the brand's comma-separated menu string and opens a matching
 * keyboard panel when one is clicked. Each record is either an action or action#arg, and its
 * button is kept in a map under the full trimmed record; refresh hides buttons whose content is
 * unavailable. A click reaches onSelectAction, which remembers the record as selectedActionWithArg
 * and swaps panelOnTop through a single panel-manager transaction. closePanel removes that panel
 * and unselects the remembered button. The panel manager is taken lazily from the running LatinIME
 * instance.
 */
package com.melbenex.mobi.superbutton;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.AnimRes;
import androidx.annotation.StringDef;

import com.melbenex.mobi.LatinIME;
import com.melbenex.mobi.classes.magicwords.MagicCategory;
import com.melbenex.mobi.database.MainDBAPI;
import com.melbenex.mobi.superbutton.panels.gifs.GifsPanel;
import com.melbenex.mobi.superbutton.panels.magicwords.MagicWordsPanel;
import com.melbenex.mobi.superbutton.panels.skins.SkinsPanel;
import com.welrelor.analytics.Analytics;
import com.welrelor.brands.BrandManager;
import com.welrelor.core.R;
import com.welrelor.panels.AnimationEndListener;
import com.welrelor.panels.ImPanel;
import com.welrelor.panels.ImPanelManager;
import com.welrelor.panels.ImPanelTransaction;
import com.welrelor.stickers.StickersPanel;
import com.welrelor.storage.Storage;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Group of buttons.
 *
 * When action button is pressed it's reaction depends on the action
 */
public class SuperButtonMenu extends LinearLayout implements SuperButtonMenuButton.ISelectAction, AnimationEndListener {

    private static final String ARG_DIVIDER = "#";
    /**
     * Keyed by the trimmed menu record, including any #arg part, so lookups must use the same
     * form.
     */
    private Map<String, SuperButtonMenuButton> buttons;

    /**
     * Fetched on first use; throws IllegalStateException if no LatinIME instance exists yet.
     */
    protected ImPanelManager<LatinIME> getPanelManager() {
        if (panelManager == null) {
            LatinIME latinIME = getLatinIME();
            if (latinIME == null) {
                throw new IllegalStateException();
            }
            panelManager = latinIME.getPanelManager();
        }
        return panelManager;
    }

    private ImPanelManager<LatinIME> panelManager;
    /**
     * Key of the selected button in buttons, in the same action#arg form, or null when none is
     * remembered.
     */
    private String selectedActionWithArg;

    public SuperButtonMenu(Context context) {
        this(context, null);
    }

    public SuperButtonMenu(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SuperButtonMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public SuperButtonMenu(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        inflate(getContext(), R.layout.sb_menu, null);

        buttons = new HashMap<>();
        selectedActionWithArg = null;

        LayoutInflater inflater = LayoutInflater.from(getContext());
        if (inflater == null) {
            throw new IllegalStateException();
        }

        String menu = BrandManager.getInstance().getSuperButtonMenu().trim();
        if (!TextUtils.isEmpty(menu)) {
            // Example: "magic, sticker#pack1" gives two buttons: one with action magic and an
            // empty arg, and one with action sticker and arg pack1, stored under sticker#pack1.
            // Any parts after a second # are ignored.
            for (String record : menu.split(",")) {
                SuperButtonMenuButton button = (SuperButtonMenuButton) inflater.inflate(R.layout.sb_menu_button, this, false);
                record = record.trim();

                String[] actionWithArg = record.split(ARG_DIVIDER);
                button.setAction(actionWithArg[0],
                        actionWithArg.length > 1 ? actionWithArg[1] : "", this);

                buttons.put(record, button);
                addView(button);
            }
        }

        // Runs once so that buttons with nothing to show start hidden and the width count is set.
        refresh();
    }

    public void refresh() {
        // The count is only updated here, so getRealWidth reflects the availability seen at the
        // last refresh.
        mAvailableCount = 0;

        for (Map.Entry<String, SuperButtonMenuButton> it : buttons.entrySet()) {
            SuperButtonMenuButton button = it.getValue();

            if (isAvailable(button.getAction())) {
                mAvailableCount++;
                button.setVisibility(View.VISIBLE);
            } else {
                button.setVisibility(View.GONE);
            }
        }
    }

    public void onShow() {
        Analytics.getInstance(getContext()).logEvent("sb_menu_open");
        // Clears the highlight of every button but leaves selectedActionWithArg as it is.
        unselectAll();
    }

    public void onHide(boolean animated) {
        closePanel(animated, R.anim.slide_out_panel);
    }

    /**
     * Calculates the real width (by taking into consideration if some menu buttons are invisible) for autolayout
     *
     * @return the real width
     */
    public int getRealWidth() {
        // Each visible button is as wide as the candidate strip is high: with 3 visible buttons
        // and a 48 px dimension this returns 144.
        return mAvailableCount * getResources().getDimensionPixelSize(R.dimen.candidate_strip_height);
    }

    private int mAvailableCount;

    private LatinIME getLatinIME() {
        LatinIME latinIME = LatinIME.getInstance();
        if (latinIME == null) {
            return null;
        }

        return latinIME;
    }

    private ImPanel<LatinIME> panelOnTop;

    @Override
    public void onSelectAction(@Action String action, String arg) {
        unselect();
        selectedActionWithArg = action;
        // Rebuilds the record form used as the map key so that unselect can find this button
        // later: action sticker with arg pack1 becomes sticker#pack1.
        if (!arg.isEmpty()) {
            selectedActionWithArg = String.format("%s" + ARG_DIVIDER + "%s", selectedActionWithArg, arg);
        }

        LatinIME latinIME = getLatinIME();
        if (latinIME == null) {
            return;
        }

        ImPanel<LatinIME> panel = null;
        // Slides in when no panel is showing. When one is replaced, it fades in instead while the
        // old one fades out in the same transaction.
        int inAnimation = panelOnTop == null ? R.anim.slide_in_panel : R.anim.fade_in;

        // An action not listed here leaves panel null, so switchPanel only removes the current
        // panel.
        switch (action) {
            case ACTION_MAGIC:
                panel = new MagicWordsPanel();
                break;
            case ACTION_SKIN:
                Analytics.getInstance(getContext()).logEvent("sb_skins_open");
                panel = new SkinsPanel();
                break;
            case ACTION_GIFF:
                Analytics.getInstance(getContext()).logEvent("sb_gif_open");
                panel = new GifsPanel();
                break;
            case ACTION_STICKER:
                Analytics.getInstance(getContext()).logEvent("sb_stick_open");
                panel = new StickersPanel(arg);
                break;
        }

        switchPanel(panel, inAnimation);
    }

    /**
     * Removes the current top panel and adds the new one in one transaction, so both animations
     * run together; onAnimationEnd is told when they finish.
     */
    private void switchPanel(ImPanel<LatinIME> panel, int inAnimation) {
        ImPanelTransaction<LatinIME> transaction = getPanelManager().beginTransaction()
                .setCustomAnimations(inAnimation, R.anim.fade_out)
                .setAnimationEndListener(this);

        if (panelOnTop != null) {
            transaction.remove(panelOnTop);
            panelOnTop = null;
        }

        if (panel != null) {
            panelOnTop = panel;
            transaction.add(panel);
        }

        transaction.commit();
    }

    private void closeMenuAndAddPanel(final ImPanel<LatinIME> panel, final int inAnimation) {
        LatinIME latinIME = getLatinIME();
        if (latinIME == null) {
            return;
        }

        latinIME.closeMenu(new Runnable() {
            @Override
            public void run() {
                switchPanel(panel, inAnimation);
            }
        });
    }

    @Override
    public void onAnimationEnd(ImPanel panel, AnimationEndListener.Action action) {
        // Only the end of an add animation is passed on to the panel as onEnterAnimationEnd;
        // removals are ignored.
        if (action == AnimationEndListener.Action.ADD) {
            panel.onEnterAnimationEnd();
        }
    }

    public void selectButton(@Action String action) {
        // Looks the action up as a map key, so a plain action finds only a button whose record has
        // no #arg part.
        SuperButtonMenuButton button = buttons.get(action);
        if (button != null) {
            button.select();
        }
    }

    private boolean isAvailable(@Action String action) {
        switch (action) {
            // Magic is available only when there is at least one category and the first one has a
            // non-empty candidate image.
            case ACTION_MAGIC:
                List<MagicCategory> magicCategories = MainDBAPI.getInstance().getMagicCategories();
                return magicCategories.size() > 0 && !magicCategories.get(0).getCandidateImage().isEmpty();
            case ACTION_SKIN:
                return true;
            case ACTION_GIFF:
                return true;
            case ACTION_STICKER:
                // Sticker buttons show only when storage holds items under the stickers key.
                return Storage.getInstance(getContext()).hasItems("stickers");
            default:
                return true;
        }
    }

    public void unselect() {
        if (selectedActionWithArg != null) {
            SuperButtonMenuButton button = buttons.get(selectedActionWithArg);
            if (button != null) {
                button.unselect();
            }

            // Cleared even when no button matches the key.
            selectedActionWithArg = null;
        }
    }

    public void unselectAll() {
        Collection<SuperButtonMenuButton> menuButtons = buttons.values();

        if (menuButtons != null) {
            for (SuperButtonMenuButton menuButton : menuButtons) {
                menuButton.unselect();
            }
        }
    }

    @StringDef({ACTION_MAGIC, ACTION_STICKER, ACTION_SKIN, ACTION_GIFF})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Action {
    }

    public static final String ACTION_MAGIC = "magic";
    public static final String ACTION_STICKER = "sticker";
    public static final String ACTION_SKIN = "skin";
    public static final String ACTION_GIFF = "giff";

    /**
     * Closes the panel, and removes it from the manager
     *
     * @param animated    if animated, the panel is closed animated
     * @param animationId specific animation, or 0 if animationId is not used
     */
    public void closePanel(boolean animated, @AnimRes int animationId) {
        // Does nothing when no panel is open, so the selection is kept in that case.
        if (panelOnTop != null) {
            ImPanelTransaction<LatinIME> transaction = panelManager.beginTransaction();

            if (animated) {
                // The exit animation is animationId when it is positive, otherwise
                // slide_out_panel; without animation no custom animations are set.
                transaction.setCustomAnimations(R.anim.slide_in_panel, animationId > 0 ? animationId : R.anim.slide_out_panel);
            }

            transaction
                    .remove(panelOnTop)
                    .commit();

            panelOnTop = null;
            // Unhighlights the button that opened the panel so the menu matches the closed state.
            unselect();
        }
    }
}
