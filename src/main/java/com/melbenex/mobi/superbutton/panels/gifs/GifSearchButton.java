/*
 * A skinned search control that collapses to a square icon of minSize and expands into a text
 * field with a close button. Its width is animated through the WIDTH property, which rewrites the
 * layout params of the inflated root. Icon clicks, close clicks and the keyboard's search action
 * are forwarded to a Listener. setInputConnection routes the input method's typing into the text
 * field until unsetInputConnection is called.
 */
package com.melbenex.mobi.superbutton.panels.gifs;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Property;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.melbenex.mobi.LatinIME;
import com.melbenex.mobi.utils.DrawableUtils;
import com.welrelor.core.R;
import com.welrelor.skins.SkinsManager;

public class GifSearchButton extends FrameLayout {
    private View root;
    private ImageView close;
    private GifEditText editText;
    private Listener listener;
    private int minSize;
    private LatinIME ims;

    public GifSearchButton(Context context) {
        super(context);
        init();
    }

    public GifSearchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GifSearchButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public GifSearchButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        SkinsManager sm = SkinsManager.getInstance();
        // Inflated without a parent, so root has no layout params until minimize() assigns them
        // below.
        addView(root = LayoutInflater.from(getContext()).inflate(R.layout.gif_search_button, null));

        Drawable bg = sm.getDrawable(R.drawable.gif_search_background);
        DrawableUtils.setShapeColor(bg, sm.getColor(R.color.sb_giff_search_bg_color));
        root.setBackground(bg);

        ImageView search = root.findViewById(R.id.search);
        close = root.findViewById(R.id.close);
        editText = root.findViewById(R.id.edit_text);

        search.setColorFilter(sm.getColor(R.color.sb_giff_search_icon_color));
        close.setColorFilter(sm.getColor(R.color.sb_giff_search_close_icon_color));
        editText.setTextColor(sm.getColor(R.color.sb_giff_search_text_color));

        // Must be read before minimize(), which sizes root to this value.
        minSize = getResources().getDimensionPixelSize(R.dimen.gif_search_button_min_size);

        minimize();

        search.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onSearchOpenClick();
            }
        });

        close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onSearchCloseClick();
            }
        });

        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Every editor action returns true and is treated as handled, but only the search
                // action triggers a query.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String text = editText.getText().toString().trim();
                    // Whitespace-only input is ignored, and the field is cleared only when a
                    // listener is present to receive the trimmed query.
                    if (!text.isEmpty() && listener != null) {
                        editText.setText("");
                        listener.onCustomSearch(text);
                    }
                }
                return true;
            }
        });
    }


    /**
     * Collapses at once with no animation: both text field and close button are hidden, and root
     * becomes a minSize by minSize square.
     */
    public void minimize() {
        editText.setVisibility(GONE);
        close.setVisibility(GONE);
        root.setLayoutParams(new LayoutParams(minSize, minSize));
    }

    public void minimizeWithAnimation(int duration) {
        ObjectAnimator mini = createSlidingMinAnimator(duration);
        mini.start();
    }

    /**
     * The returned set first scales the close icon to zero on both axes, then slides the width
     * down to minSize; the caller must start it.
     */
    public AnimatorSet createMinimizingAnimator(int hidingCloseDuration, int sldingDuration) {
        AnimatorSet hideClose = new AnimatorSet();
        ObjectAnimator hideX = ObjectAnimator.ofFloat(close, "scaleX", 1f, 0f)
                .setDuration(hidingCloseDuration);
        ObjectAnimator hideY = ObjectAnimator.ofFloat(close, "scaleY", 1f, 0f)
                .setDuration(hidingCloseDuration);
        hideClose.playTogether(hideX, hideY);

        ObjectAnimator minAnimator = createSlidingMinAnimator(sldingDuration);

        AnimatorSet set = new AnimatorSet();
        set.playSequentially(hideClose, minAnimator);

        return set;
    }

    private ObjectAnimator createSlidingMinAnimator(int duration) {
        // With only an end value given, the start width is read through WIDTH.get from root's
        // current layout params, which is why those params must already exist.
        ObjectAnimator minAnimator = ObjectAnimator.ofInt(this, WIDTH, minSize)
                .setDuration(duration);
        minAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The text field and close button are hidden when shrinking begins, so only the
                // search icon remains while the width slides down.
                editText.setVisibility(View.GONE);
                close.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        return minAnimator;
    }

    /**
     * Reverse of minimizing: the width grows to max first, then the close icon scales up from
     * zero.
     */
    public AnimatorSet createMaximizingAnimator(int max, int closeDuration, int sldingDuration) {

        ObjectAnimator maxAnimator = ObjectAnimator.ofInt(this, WIDTH, max)
                .setDuration(sldingDuration);
        maxAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Scale is zeroed before the icon becomes visible, so it appears at full size only
                // after the showClose animation runs.
                close.setScaleX(0f);
                close.setScaleY(0f);
                close.setVisibility(View.VISIBLE);
                editText.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        AnimatorSet showClose = new AnimatorSet();
        ObjectAnimator showX = ObjectAnimator.ofFloat(close, "scaleX", 0f, 1f)
                .setDuration(closeDuration);
        ObjectAnimator showY = ObjectAnimator.ofFloat(close, "scaleY", 0f, 1f)
                .setDuration(closeDuration);
        showClose.playTogether(showX, showY);

        AnimatorSet maximizingAnimator = new AnimatorSet();
        maximizingAnimator.playSequentially(maxAnimator, showClose);
        return maximizingAnimator;
    }

    private void setWidth(int width) {
        // Height stays fixed at minSize; only the width changes.
        root.setLayoutParams(new LayoutParams(width, minSize));
    }

    /**
     * Adapts the private width setter so ObjectAnimator.ofInt can animate it; get supplies the
     * start value when none is given.
     */
    private static final Property<GifSearchButton, Integer> WIDTH =
            new Property<GifSearchButton, Integer>(Integer.class, "width") {
                @Override
                public Integer get(GifSearchButton button) {
                    return button.root.getLayoutParams().width;
                }

                @Override
                public void set(GifSearchButton button, Integer width) {
                    button.setWidth(width);
                }
            };

    /**
     * True only while the width equals minSize exactly, so it stays false throughout a minimizing
     * animation until its last frame.
     */
    public boolean isMinimized() {
        return root.getLayoutParams().width == minSize;
    }

    /**
     * onCreateInputConnection fills the EditorInfo; the package name is added afterwards, and both
     * are handed to the input method service so keyboard input lands in the search field.
     */
    public void setInputConnection(LatinIME ims) {
        this.ims = ims;
        EditorInfo info = new EditorInfo();
        InputConnection inputConnection = editText.onCreateInputConnection(info);
        info.packageName = getContext().getPackageName();
        ims.setTemporaryInputConnection(inputConnection, info);
        editText.setIme(ims);
    }

    public void unsetInputConnection() {
        // Does nothing unless setInputConnection has been called; the stored service reference is
        // kept afterwards.
        if(ims != null) {
            ims.unsetTemporaryInputConnection();
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onSearchOpenClick();

        void onSearchCloseClick();

        void onCustomSearch(String query);
    }
}
