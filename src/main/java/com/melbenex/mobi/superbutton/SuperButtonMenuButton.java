/*
 * One skinnable button of the super-button menu, which draws its icon and two-state gradient from
 * skin resources named after its action. SuperButtonMenu inflates it, which binds the image view
 * in onFinishInflate, and then calls setAction. A click selects the button, recolours it and
 * reports the action and argument to the listener, while select and unselect only change the
 * colours.
 */
package com.melbenex.mobi.superbutton;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.melbenex.mobi.utils.DrawableUtils;
import com.welrelor.core.R;
import com.welrelor.skins.SkinsManager;

public class SuperButtonMenuButton extends RelativeLayout implements View.OnClickListener {

    private static final String BACKGROUND_COLOR_START = "sb_%s_bg_start_color";
    private static final String BACKGROUND_COLOR_END = "sb_%s_bg_end_color";
    private static final String BACKGROUND_SELECTED_COLOR_START = "sb_%s_bg_selected_start_color";
    private static final String BACKGROUND_SELECTED_COLOR_END = "sb_%s_bg_selected_end_color";
    private static final String IMAGE_COLOR = "sb_%s_image_color";
    private static final String IMAGE_SELECTED_COLOR = "sb_%s_image_selected_color";

    private ISelectAction selectActioner;
    private String action;
    private String arg;
    private ImageView image;

    private boolean selected;

    public SuperButtonMenuButton(Context context) {
        super(context);
    }

    public SuperButtonMenuButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SuperButtonMenuButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SuperButtonMenuButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Must run after inflation, since it uses the image view bound in onFinishInflate. The icon
     * name is the action, joined to a non-empty argument by an underscore: action sticker with arg
     * pack1 loads the drawable named sticker_pack1.
     */
    public void setAction(@SuperButtonMenu.Action String action, String arg, ISelectAction selectActioner) {
        this.selectActioner = selectActioner;
        this.action = action;
        this.arg = arg;
        selected = false;

        // Layout previews have no skin to read from, so only the fields are set.
        if (isInEditMode()) {
            return;
        }

        String drawableName = action;
        if (!arg.isEmpty()) {
            drawableName = String.format("%s_%s", action, arg);
        }

        image.setImageDrawable(SkinsManager.getInstance().getDrawableByName(drawableName));
        updateColors();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        image = (ImageView) findViewById(R.id.image);
        setOnClickListener(this);
    }

    @Override
    public boolean isSelected() {
        return selected;
    }

    public void unselect() {
        selected = false;
        updateColors();
    }

    public void select() {
        selected = true;
        updateColors();
    }

    private void updateColors() {
        // Colour names are built from the action and the selection state, for example
        // sb_skin_bg_selected_start_color for a selected skin button.
        String backgroundColorStartName = String.format(selected ? BACKGROUND_SELECTED_COLOR_START : BACKGROUND_COLOR_START, action);
        String backgroundColorEndName = String.format(selected ? BACKGROUND_SELECTED_COLOR_END : BACKGROUND_COLOR_END, action);

        // The background drawable gets the start and end colours of the current state before it is
        // set as this view's background.
        Drawable candidateStripBg = SkinsManager.getInstance().getDrawable(R.drawable.sb_menu_button_background);
        DrawableUtils.setGradientDrawableColors(candidateStripBg, SkinsManager.getInstance().getColorByName(backgroundColorStartName),
                SkinsManager.getInstance().getColorByName(backgroundColorEndName));
        setBackground(candidateStripBg);

        String imageColorName = String.format(selected ? IMAGE_SELECTED_COLOR : IMAGE_COLOR, action);
        int imageColor = SkinsManager.getInstance().getColorByName(imageColorName);

        // SRC_ATOP tints only the icon's opaque pixels with the state colour.
        image.setColorFilter(imageColor, PorterDuff.Mode.SRC_ATOP);
    }

    @Override
    public void onClick(View v) {
        if (action == null) {
            return;
        }

        // A selected button ignores further clicks, so the listener fires only when the selection
        // changes; the selection is cleared through unselect.
        if (selected) {
            return;
        }

        selected = true;
        updateColors();

        if (selectActioner != null) {
            selectActioner.onSelectAction(action, arg == null ? "" : arg);
        }
    }

    public String getAction() {
        return action == null ? "" : action;
    }

    public interface ISelectAction {
        void onSelectAction(@SuperButtonMenu.Action String action, String arg);
    }
}
