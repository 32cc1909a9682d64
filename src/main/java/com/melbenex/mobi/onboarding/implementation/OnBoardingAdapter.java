/*
 * Shows an onboarding conversation in a RecyclerView as chat bubbles: typing dots, text messages
 * and buttons, each backed by an OnBoardingItem. Callers add items one at a time; each is inserted
 * before a trailing empty spacer and slides in once, and when that slide ends the caller's
 * runnable runs, which lets the caller chain the next item. A typing-dots item is not kept: the
 * next add slides it out upward, removes it and inserts the new item in its place. One item layout
 * holds every panel, and ItemHolder shows the one matching the item type.
 */
package com.melbenex.mobi.onboarding.implementation;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melbenex.mobi.common.StaticContext;
import com.melbenex.mobi.utils.DrawableUtils;
import com.welrelor.core.R;
import com.welrelor.skins.SkinsManager;

import java.util.ArrayList;
import java.util.List;

public class OnBoardingAdapter extends RecyclerView.Adapter<OnBoardingAdapter.ItemHolder> {

    private Handler mHandler = new Handler(Looper.getMainLooper());

    private RecyclerView mRecyclerView;
    private List<OnBoardingItem> mItems;
    /**
     * Insertion point for new items; always one less than the list size, since the spacer stays
     * last.
     */
    private int mIndex;
    /**
     * Fixed per adapter; picks the slide-in side, the bubble backgrounds and the text alignment.
     */
    private boolean leftToRight;

    /**
     * Single slot: each add overwrites it, and it runs when a new item's slide-in finishes, so an
     * add made before the previous slide ends replaces that pending callback.
     */
    Runnable mDoOnAnimationEnd;
    /**
     * Item waiting while the typing-dots row slides out; removeAndAddItemWithoutAnimation inserts
     * it.
     */
    OnBoardingItem mItemToAdd;


    public OnBoardingAdapter(RecyclerView aRecyclerView, boolean leftToRight) {
        mRecyclerView = aRecyclerView;
        mItems = new ArrayList<>();
        //adding EMPTY items for setting text in the bottom
        for(int i=0; i<1; i++) {
            OnBoardingItem item = OnBoardingItem.empty();
            item.setNew(false);
            mItems.add(item);
        }
        mIndex = 0;
        this.leftToRight = leftToRight;
    }

    public void addDelay(Runnable aRunnable) {
        removeDelayAndAddItem(OnBoardingItem.delay(), aRunnable);
    }

    public void addApplicationMessage(String[] aMessage, String aLayout, Runnable aRunnable) {
        removeDelayAndAddItem(OnBoardingItem.texts(aMessage, aLayout), aRunnable);
    }

    public void addButton(String aTitle, Runnable aRunnable) {
        removeDelayAndAddItem(OnBoardingItem.button(aTitle), aRunnable);
    }

    private void removeDelayAndAddItem(final OnBoardingItem aItem, Runnable aRunnable) {
        // new item to bottom
        mDoOnAnimationEnd = aRunnable;
        int size = mItems.size();
        // Position size - 2 is the last real item, just above the spacer, and size > 1 means one
        // exists. With [TEXT, DELAY, EMPTY], size is 3 and position 1 is the DELAY, which gets
        // replaced.
        if (size > 1 && mItems.get(size - 2).getItemType() == OnBoardingItem.ItemType.DELAY) {  // if previous item is delay
            // delete existing item
            mItemToAdd = aItem;
            // A holder is found only when the row is laid out; then it slides out first and the
            // swap happens in the animation's end callback, otherwise the swap is immediate.
            RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForAdapterPosition(size - 2);
            if (holder != null) {
                View item = holder.itemView;
                mRecyclerView.scrollToPosition(size - 2);
                setRemoveAnimation(item);
            } else {
                removeAndAddItemWithoutAnimation();
            }
        } else {
            addItem(aItem);
        }
    }

    private void removeAndAddItemWithoutAnimation() {
        // Removes the DELAY just above the spacer and steps mIndex back so addItem inserts at the
        // freed position, keeping mIndex equal to size - 1.
        mItems.remove(mItems.size() - 2);
        notifyDataSetChanged();
        mIndex--;
        addItem(mItemToAdd);
    }

    void addItem(final OnBoardingItem aItem) {
        // Targets mIndex + 1, which after the insert below is the spacer row.
        mRecyclerView.scrollToPosition(mIndex +1);  // items to show in view

        mItems.add(mIndex, aItem);
        mIndex++;
        // Rows already bound have cleared their new flag, so this full rebind does not replay
        // their slide-in.
        notifyDataSetChanged();
    }

    public void setButtonClickListener(String aTitle, View.OnClickListener aClickListener) {
        for (OnBoardingItem item : mItems) {
            // Matches on the button title stored as texts[0] and updates only the first match;
            // aTitle must not be null.
            if (item.getItemType() == OnBoardingItem.ItemType.BUTTON && aTitle.equals(item.getTexts()[0])) {
                item.setOnClickListener(aClickListener);
                break;
            }
        }
    }

    public void disableButtons() {
        for (OnBoardingItem item : mItems) {
            // Clearing every item's listener turns buttons already on screen into no-ops, because
            // the holder's click handler skips a null listener.
            item.setOnClickListener(null);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Every item shares one view type, so any holder can bind any item type by toggling
        // panels.
        return super.getItemViewType(position);
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // One layout with all panels; attachToRoot is false because RecyclerView attaches rows
        // itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.lo_onbording_chat_item, parent, false);

        return new ItemHolder(itemView, leftToRight);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        OnBoardingItem item = mItems.get(position);

        switch (item.getItemType()) {
            case EMPTY:
                holder.initEmpty(item);
                break;
            case DELAY:
                holder.initDelay(item);
                break;
            case TEXT:
                holder.initText(item);
                break;
            case BUTTON:
                holder.initButton(item);
                break;
        }

        // The flag is cleared before animating so later rebinds from notifyDataSetChanged do not
        // slide the item in again.
        if (item.isNew()) {
            item.setNew(false);
            setAddAnimation(holder.mContainer, item);
        }
    }

    private void setAddAnimation(final View aView, final OnBoardingItem aItem) {
        Animation animationSlide = AnimationUtils.loadAnimation(StaticContext.getContext(),
                leftToRight ? R.anim.slide_in_left_on_boarding : R.anim.slide_in_right_on_boarding);
        animationSlide.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Hands control back to the caller; for buttons the pulse starts only after the
                // runnable returns.
                mDoOnAnimationEnd.run();
                if (aItem.getItemType() == OnBoardingItem.ItemType.BUTTON) {
                    doButtonAnimEffect(aView);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        aView.startAnimation(animationSlide);
    }

    /**
     * Pulses the view twice by 2%: each axis runs four chained 225 ms steps, 1.0 to 1.02, back to
     * 1.0, up again and back, 900 ms in all. The X and Y sets start together with equal timings,
     * so the view scales evenly.
     */
    void doButtonAnimEffect(final View aView) {
        // Dual scale by X
        ObjectAnimator scaleX1 = ObjectAnimator.ofFloat(aView, View.SCALE_X, 1.0f, 1.02f);
        scaleX1.setInterpolator(new AccelerateDecelerateInterpolator());
        scaleX1.setDuration(225);
        ObjectAnimator scaleX2 = ObjectAnimator.ofFloat(aView, View.SCALE_X, 1.02f, 1.0f);
        scaleX2.setInterpolator(new AccelerateDecelerateInterpolator());
        scaleX2.setDuration(225);
        ObjectAnimator scaleX3 = ObjectAnimator.ofFloat(aView, View.SCALE_X, 1.0f, 1.02f);
        scaleX3.setInterpolator(new AccelerateDecelerateInterpolator());
        scaleX3.setDuration(225);
        ObjectAnimator scaleX4 = ObjectAnimator.ofFloat(aView, View.SCALE_X, 1.02f, 1.0f);
        scaleX4.setInterpolator(new AccelerateDecelerateInterpolator());
        scaleX4.setDuration(225);

        AnimatorSet setX = new AnimatorSet();
        setX.play(scaleX1).before(scaleX2);
        setX.play(scaleX2).before(scaleX3);
        setX.play(scaleX3).before(scaleX4);
        setX.start();

        // Dual scale by Y
        ObjectAnimator scaleY1 = ObjectAnimator.ofFloat(aView, View.SCALE_Y, 1.0f, 1.02f);
        scaleY1.setInterpolator(new AccelerateDecelerateInterpolator());
        scaleY1.setDuration(225);
        ObjectAnimator scaleY2 = ObjectAnimator.ofFloat(aView, View.SCALE_Y, 1.02f, 1.0f);
        scaleY2.setInterpolator(new AccelerateDecelerateInterpolator());
        scaleY2.setDuration(225);
        ObjectAnimator scaleY3 = ObjectAnimator.ofFloat(aView, View.SCALE_Y, 1.0f, 1.02f);
        scaleY3.setInterpolator(new AccelerateDecelerateInterpolator());
        scaleY3.setDuration(225);
        ObjectAnimator scaleY4 = ObjectAnimator.ofFloat(aView, View.SCALE_Y, 1.02f, 1.0f);
        scaleY4.setInterpolator(new AccelerateDecelerateInterpolator());
        scaleY4.setDuration(225);

        AnimatorSet setY = new AnimatorSet();
        setY.play(scaleY1).before(scaleY2);
        setY.play(scaleY2).before(scaleY3);
        setY.play(scaleY3).before(scaleY4);
        setY.start();
    }

    /**
     * Slides the typing-dots row up and out; only when the slide ends is the item removed and the
     * waiting item inserted, so the row stays in the list until then.
     */
    private void setRemoveAnimation(View aView) {
        Animation animationSlide = AnimationUtils.loadAnimation(StaticContext.getContext(),
                R.anim.slide_out_up_on_boarding);
        animationSlide.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                removeAndAddItemWithoutAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        aView.startAnimation(animationSlide);
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    /**
     * Holds every panel and view of the shared layout; each init method shows one panel and hides
     * the rest, which matters because a recycled holder may last have shown another item type.
     */
    public static class ItemHolder extends RecyclerView.ViewHolder {

        private OnBoardingItem mItem;
        private boolean leftToRight;

        View mContainer;

        private View mEmptyPanel;
        private View mDelayPanel;
        private View mTextPanel;
        private View mTextStarsPanel;
        private View mButtonPanel;

        private ImageView mDelay;
        private TextView mText;
        private TextView mText1;
        private TextView mText2;
        private TextView mButton;

        public ItemHolder(View itemView, boolean leftToRight) {
            super(itemView);

            this.leftToRight = leftToRight;

            // Target of the slide-in animation and the button pulse.
            mContainer = itemView.getRootView();

            mEmptyPanel = itemView.findViewById(R.id.onboarding_empty_item);
            mDelayPanel = itemView.findViewById(R.id.onboarding_delay_item);
            mTextPanel = itemView.findViewById(R.id.onboarding_text_item);
            mTextStarsPanel = itemView.findViewById(R.id.onboarding_text_stars_item);
            mButtonPanel = itemView.findViewById(R.id.onboarding_button_item);

            mDelay = itemView.findViewById(R.id.delay_image_view);
            mText = itemView.findViewById(R.id.text);
            mText1 = itemView.findViewById(R.id.text1);
            mText2 = itemView.findViewById(R.id.text2);
            mButton = itemView.findViewById(R.id.button);
        }

        public void initEmpty(OnBoardingItem aItem) {
            mItem = aItem;
            mEmptyPanel.setVisibility(View.VISIBLE);

            mDelayPanel.setVisibility(View.GONE);
            mTextPanel.setVisibility(View.GONE);
            mTextStarsPanel.setVisibility(View.GONE);
            mButtonPanel.setVisibility(View.GONE);
        }

        public void initDelay(OnBoardingItem aItem) {

            mItem = aItem;
            mEmptyPanel.setVisibility(View.GONE);

            mDelayPanel.setVisibility(View.VISIBLE);

            mTextPanel.setVisibility(View.GONE);
            mTextStarsPanel.setVisibility(View.GONE);
            mButtonPanel.setVisibility(View.GONE);
            Context context =StaticContext.getContext();

            // A new frame animation on each bind: three frames of 400 ms each, a 1.2 s cycle,
            // started right away.
            AnimationDrawable dotsAnim = new AnimationDrawable();
            dotsAnim.addFrame(StaticContext.getContext().getDrawable(R.drawable.on_boarding_chat_loading_1), 400); // 0.4sec
            dotsAnim.addFrame(StaticContext.getContext().getDrawable(R.drawable.on_boarding_chat_loading_2), 400); // 0.4sec
            dotsAnim.addFrame(StaticContext.getContext().getDrawable(R.drawable.on_boarding_chat_loading_3), 400); // 0.4sec

            mDelay.setImageDrawable(dotsAnim);
            // Bubble shape follows the direction, matching the text bubbles.
            mDelay.setBackground(context.getDrawable(leftToRight ? R.drawable.onboarding_text_item_background_ltr : R.drawable.onboarding_text_item_background_rtl));

            dotsAnim.start();
        }

        public void initText(OnBoardingItem aItem) {

            mItem = aItem;
            mEmptyPanel.setVisibility(View.GONE);
            mDelayPanel.setVisibility(View.GONE);
            mButtonPanel.setVisibility(View.GONE);

            // The stars layout uses the two-line panel and reads texts[0] and texts[1], so such
            // items need at least two strings; any other layout, including null, uses the single
            // text view.
            if ("stars".equals(aItem.getLayout())) {
                mTextPanel.setVisibility(View.GONE);
                mTextStarsPanel.setVisibility(View.VISIBLE);

                mText1.setText(aItem.getTexts()[0]);
                mText2.setText(aItem.getTexts()[1]);
            } else {
                mTextPanel.setVisibility(View.VISIBLE);
                mTextStarsPanel.setVisibility(View.GONE);

                mText.setText(aItem.getTexts()[0]);
                // Colours are read from SkinsManager on each bind, so the current skin applies.
                mText.setTextColor(SkinsManager.getInstance().getColor(R.color.onboarding_message_text_color));

                Drawable textBackground = SkinsManager.getInstance().getDrawable(leftToRight ? R.drawable.onboarding_text_item_background_ltr : R.drawable.onboarding_text_item_background_rtl);
                // The bubble drawable is tinted with the skin's message background colour before
                // it is set.
                DrawableUtils.setShapeColor(textBackground,
                        SkinsManager.getInstance().getColor(R.color.onboarding_message_background_color));
                mText.setBackground(textBackground);

                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)mText.getLayoutParams();
                // Anchors the bubble to the left or right edge of its parent to match the
                // direction; leftToRight is fixed per holder, so rebinds add the same rule again.
                layoutParams.addRule(leftToRight ? RelativeLayout.ALIGN_PARENT_LEFT : RelativeLayout.ALIGN_PARENT_RIGHT);
                mText.setLayoutParams(layoutParams);
            }
        }

        public void initButton(final OnBoardingItem aItem) {

            mItem = aItem;
            mEmptyPanel.setVisibility(View.GONE);
            mDelayPanel.setVisibility(View.GONE);
            mTextPanel.setVisibility(View.GONE);
            mTextStarsPanel.setVisibility(View.GONE);
            mButtonPanel.setVisibility(View.VISIBLE);

            mButton.setText(aItem.getTexts()[0]);
            mButton.setTextColor(SkinsManager.getInstance().getColor(R.color.onboarding_button_text_color));

            // Both backgrounds are LayerDrawables whose shadow and background layers are
            // recoloured from the skin: a flat shadow colour and a start-to-end gradient.
            StateListDrawable stateDrawable = new StateListDrawable();

            LayerDrawable normalBackground = (LayerDrawable)SkinsManager.getInstance().getDrawable(R.drawable.onboarding_button_item_background_normal);
            Drawable normalShadow = normalBackground.findDrawableByLayerId(R.id.shadow);
            Drawable normalColor = normalBackground.findDrawableByLayerId(R.id.background);

            DrawableUtils.setShapeColor(normalShadow,
                    SkinsManager.getInstance().getColor(R.color.onboarding_button_background_normal_shadow_color));
            DrawableUtils.setGradientDrawableColors(normalColor,
                    SkinsManager.getInstance().getColor(R.color.onboarding_button_background_normal_start_color),
                    SkinsManager.getInstance().getColor(R.color.onboarding_button_background_normal_end_color));

            LayerDrawable pressedBackground = (LayerDrawable)SkinsManager.getInstance().getDrawable(R.drawable.onboarding_button_item_background_pressed);
            Drawable pressedShadow = pressedBackground.findDrawableByLayerId(R.id.shadow);
            Drawable pressedColor = pressedBackground.findDrawableByLayerId(R.id.background);
            DrawableUtils.setShapeColor(pressedShadow,
                    SkinsManager.getInstance().getColor(R.color.onboarding_button_background_pressed_shadow_color));
            DrawableUtils.setGradientDrawableColors(pressedColor,
                    SkinsManager.getInstance().getColor(R.color.onboarding_button_background_pressed_start_color),
                    SkinsManager.getInstance().getColor(R.color.onboarding_button_background_pressed_end_color));

            // Pressed must be added before the empty state set, which matches any state, because
            // StateListDrawable uses the first matching entry.
            stateDrawable.addState(new int[]{android.R.attr.state_pressed}, pressedBackground);

            stateDrawable.addState(new int[]{}, normalBackground);

            mButton.setBackground(stateDrawable);
            // Horizontal padding is converted from 20 dp, while top and bottom pass 20 and 24 as
            // pixel values.
            mButton.setPadding(px(20), 20, px(20), 24);

            mButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Read from the item at click time, so setButtonClickListener and
                    // disableButtons take effect on buttons already shown without a rebind.
                    View.OnClickListener clickListener = aItem.getOnClickListener();
                    if (clickListener != null) {
                        clickListener.onClick(v);
                    }
                }
            });
        }

        public View getContainer() {
            return mContainer;
        }

        /**
         * Converts dp to pixels with the display density and truncates; at density 2.0, 20 dp
         * gives 40 px.
         */
        private int px(int aDimen) {
            return (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    aDimen, StaticContext.getContext().getResources().getDisplayMetrics());

        }
    }
}
