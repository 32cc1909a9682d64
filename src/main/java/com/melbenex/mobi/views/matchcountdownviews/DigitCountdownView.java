/*
 * Drives one flip-clock digit built from four ImageViews: an upper and a lower half, each with a
 * front and a back layer. setDigit either paints all four halves at once or starts a chain of
 * flips. Each flip steps the shown digit down by one, wrapping from 0 to 9 or to 5, until it
 * equals the target. A flip runs the upper animation on the front upper half, then the lower
 * animation on the front lower half, and one shared listener reacts to both. Each view's tag
 * records the digit it shows, and the chain reads those tags to decide where to continue.
 */
package com.melbenex.mobi.views.matchcountdownviews;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.welrelor.core.R;
import com.welrelor.skins.SkinsManager;

class DigitCountdownView {
    private Context mContext          = null;
    private int mId                   = 0;
    /**
     * Called once the shown digit equals the target; when it is null, nothing is reported.
     */
    private OnAnimationComplete mCompleteListener = null;
    private ImageView mFlipImageBackUpper  = null;
    private ImageView mFlipImageBackLower  = null;
    private ImageView mFlipImageFrontUpper = null;
    private ImageView mFlipImageFrontLower = null;
    /**
     * Clamped target and the digit the current flip started from; getDigitToShow derives the next
     * digit from both.
     */
    private int mAnimateTo            = 0;
    private int mAnimateFrom          = 0;
    /**
     * When true, a flip from 0 wraps to 9; otherwise it wraps to 5, as for the tens digit of
     * seconds or minutes.
     */
    private boolean mShouldCountToTen = false;

    private Animation mAnimationUpper;
    private Animation mAnimationLower;

    public interface OnAnimationComplete {
        void onComplete(int id);
    }

    /**
     * Both animations share this listener, so each callback first checks which one fired.
     */
    private Animation.AnimationListener mForwardAnimationListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(final Animation animation) {
            // Upper flip starts. The front upper half keeps the old digit while it animates. The
            // back upper half and the hidden front lower half get the next digit, and the front
            // upper drawable gets the shadow tint.
            if (animation == mAnimationUpper) {
                mFlipImageFrontLower.setVisibility(View.INVISIBLE);
                mFlipImageFrontUpper.setVisibility(View.VISIBLE);

                int tDigit = getDigitToShow();
                setDigitImage(tDigit, false, mFlipImageFrontLower);
                setDigitImage(tDigit, true, mFlipImageBackUpper);

                //Shadow
                mFlipImageFrontUpper.getDrawable().setColorFilter(mContext.getResources().getColor(R.color.match_countdown_timer_digit_shadow), PorterDuff.Mode.SRC_ATOP);
            } else if (animation == mAnimationLower) {
                // Lower flip starts, revealing the front lower half, which has held the next digit
                // since the upper flip began. Both branches then shadow-tint the back lower half,
                // which still shows the old digit, until setDigitImage sets that view's image
                // again.
                mFlipImageFrontLower.setVisibility(View.VISIBLE);
            }

            //Shadow
            mFlipImageBackLower.getDrawable().setColorFilter(mContext.getResources().getColor(R.color.match_countdown_timer_digit_shadow), PorterDuff.Mode.SRC_ATOP);
        }

        @Override
        public void onAnimationRepeat(final Animation animation) {
        }

        @Override
        public void onAnimationEnd(final Animation animation) {
            if (animation == mAnimationUpper) {
                // Upper half done: hide it so the back upper half, already the next digit, shows,
                // then chain straight into the lower flip.
                mFlipImageFrontUpper.setVisibility(View.INVISIBLE);
                startSegmentAnimation(false);
            } else if (animation == mAnimationLower) {
                // Lower half done. All four halves are set to the new digit, then animateDigit
                // takes the front lower tag as the new start and either flips again or reports
                // completion.
                mFlipImageFrontUpper.setVisibility(View.VISIBLE);
                // Must run before animateDigit(false), which overwrites mAnimateFrom, so it still
                // returns the digit chosen when this flip began.
                int tDigit = getDigitToShow();
                setDigitImage(tDigit, true, mFlipImageFrontUpper);
                setDigitImage(tDigit, false, mFlipImageBackLower);
                animateDigit(false);
            }
        }
    };

    public DigitCountdownView(Context context, int id, View view, OnAnimationComplete completeListener) {
        this.mContext = context;
        this.mId = id;
        this.mCompleteListener = completeListener;
        mFlipImageBackUpper = (ImageView)view.findViewById(R.id.imgSpinnerBackUpper);
        mFlipImageBackLower = (ImageView)view.findViewById(R.id.imgSpinnerBackLower);
        mFlipImageFrontUpper = (ImageView)view.findViewById(R.id.imgSpinnerFrontUpper);
        mFlipImageFrontLower = (ImageView)view.findViewById(R.id.imgSpinnerFrontLower);
        init();
    }

    private void init() {
        // Tags start at 0, so the first animated setDigit treats the shown digit as 0 even though
        // no image has been set yet.
        mFlipImageBackUpper.setTag(0);
        mFlipImageBackLower.setTag(0);
        mFlipImageFrontUpper.setTag(0);
        mFlipImageFrontLower.setTag(0);

        mAnimationUpper = AnimationUtils.loadAnimation(mContext, R.anim.match_countdown_view_digit_flip_point_to_middle);
        mAnimationLower = AnimationUtils.loadAnimation(mContext, R.anim.match_countdown_view_digit_flip_point_from_middle);
    }

    public void setDigit(int animateTo, boolean withAnimation, boolean aShouldCountToTen) {
        mShouldCountToTen = aShouldCountToTen;
        mAnimateTo = animateTo;

        // Only -1 is mapped to 0 here; values above 9 are capped by the next check.
        if (animateTo == -1) {
            mAnimateTo = 0;
        }

        if(mAnimateTo > 9) {
            mAnimateTo = 9;
        }

        // Listeners are reattached on every call. Without animation, all four halves jump straight
        // to the target.
        if (withAnimation) {
            setupAnimations(mForwardAnimationListener);
            animateDigit(true);
        } else {
            setDigitImagesToAllViews(mAnimateTo);
        }
    }

    private void setupAnimations(final Animation.AnimationListener animationListener) {
        mAnimationUpper.setAnimationListener(animationListener);
        mAnimationLower.setAnimationListener(animationListener);
    }

    private void animateDigit(boolean isUpper) {
        // Between flips all four tags hold the same digit, so reading the front upper or the front
        // lower tag gives the same start.
        mAnimateFrom = getLastDigit(isUpper);
        startAnimation();
    }

    private void startAnimation() {
        // With counting to ten, going from 2 to 9 shows 1, then 0, then 9, which is three flips.
        // Equal digits finish at once without animating.
        if (mAnimateTo == mAnimateFrom) {
            if (mCompleteListener != null) {
                mCompleteListener.onComplete(mId);
            }
        } else {
            startSegmentAnimation(true);
        }
    }

    private void startSegmentAnimation(final boolean isUpper) {
        if (isUpper) {
            mFlipImageFrontUpper.clearAnimation();
            mFlipImageFrontUpper.setAnimation(mAnimationUpper);
            mFlipImageFrontUpper.startAnimation(mAnimationUpper);
        } else {
            mFlipImageFrontLower.clearAnimation();
            mFlipImageFrontLower.setAnimation(mAnimationLower);
            mFlipImageFrontLower.startAnimation(mAnimationLower);
        }
    }

    //region Helpers

    private int getLastDigit(boolean isUpper) {
        // Returns 0 when the tag is missing or not an Integer; the exception is printed and
        // swallowed.
        try {
            return isUpper ? (Integer) mFlipImageFrontUpper.getTag()
                    : (Integer) mFlipImageFrontLower.getTag();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    private int getDigitToShow() {
        int tModulo = mAnimateTo;
        // No step is needed when start and target match. Otherwise the next digit is one below the
        // start, and 0 wraps to 9, or to 5 when mShouldCountToTen is false.
        if (mAnimateTo == mAnimateFrom) {
            return tModulo;
        }
        tModulo = (mAnimateFrom - 1 < 0) ?
                ((mShouldCountToTen) ? 9 : 5) : mAnimateFrom - 1;
        return tModulo;
    }

    private void setDigitImagesToAllViews(int digitToShow) {
        setDigitImage(digitToShow, true, mFlipImageBackUpper);
        setDigitImage(digitToShow, false, mFlipImageBackLower);
        setDigitImage(digitToShow, true, mFlipImageFrontUpper);
        setDigitImage(digitToShow, false, mFlipImageFrontLower);
    }

    private void setDigitImage(int digitToShow, boolean isUpper, ImageView aImageView) {
        // The tag records the digit for getLastDigit, even when the value matches no image.
        aImageView.setTag(digitToShow);

        Drawable digitImage = null;

        // Digits outside 0–9 match no case and leave the image null, which clears the view.
        switch (digitToShow) {
            case 0:  {
                if (isUpper) {
                    digitImage = SkinsManager.getInstance().getDrawable(R.drawable.ic_0_top);
                } else {
                    digitImage = SkinsManager.getInstance().getDrawable(R.drawable.ic_0_bottom);
                }
                break;
            }
            case 1:  {
                if (isUpper) {
                    digitImage = SkinsManager.getInstance().getDrawable(R.drawable.ic_1_top);
                } else {
                    digitImage = SkinsManager.getInstance().getDrawable(R.drawable.ic_1_bottom);
                }
                break;
            }
            case 2:  {
                if (isUpper) {
                    digitImage = SkinsManager.getInstance().getDrawable(R.drawable.ic_2_top);
                } else {
                    digitImage = SkinsManager.getInstance().getDrawable(R.drawable.ic_2_bottom);
                }
                break;
            }
            case 3:  {
                if (isUpper) {
                    digitImage = SkinsManager.getInstance().getDrawable(R.drawable.ic_3_top);
                } else {
                    digitImage = SkinsManager.getInstance().getDrawable(R.drawable.ic_3_bottom);
                }
                break;
            }
            case 4:  {
                if (isUpper) {
                    digitImage = SkinsManager.getInstance().getDrawable(R.drawable.ic_4_top);
                } else {
                    digitImage = SkinsManager.getInstance().getDrawable(R.drawable.ic_4_bottom);
                }
                break;
            }
            case 5:  {
                if (isUpper) {
                    digitImage = SkinsManager.getInstance().getDrawable(R.drawable.ic_5_top);
                } else {
                    digitImage = SkinsManager.getInstance().getDrawable(R.drawable.ic_5_bottom);
                }
                break;
            }
            case 6:  {
                if (isUpper) {
                    digitImage = SkinsManager.getInstance().getDrawable(R.drawable.ic_6_top);
                } else {
                    digitImage = SkinsManager.getInstance().getDrawable(R.drawable.ic_6_bottom);
                }
                break;
            }
            case 7:  {
                if (isUpper) {
                    digitImage = SkinsManager.getInstance().getDrawable(R.drawable.ic_7_top);
                } else {
                    digitImage = SkinsManager.getInstance().getDrawable(R.drawable.ic_7_bottom);
                }
                break;
            }
            case 8:  {
                if (isUpper) {
                    digitImage = SkinsManager.getInstance().getDrawable(R.drawable.ic_8_top);
                } else {
                    digitImage = SkinsManager.getInstance().getDrawable(R.drawable.ic_8_bottom);
                }
                break;
            }
            case 9:  {
                if (isUpper) {
                    digitImage = SkinsManager.getInstance().getDrawable(R.drawable.ic_9_top);
                } else {
                    digitImage = SkinsManager.getInstance().getDrawable(R.drawable.ic_9_bottom);
                }
                break;
            }
        }

        if (digitImage != null) {
            // mutate gives this drawable its own state, so the shadow filter set later through
            // getDrawable() does not reach other drawables sharing that state.
            digitImage.mutate();
        }

        aImageView.setImageDrawable(digitImage);
        // This filter replaces any shadow tint the listener put on this view's drawable.
        aImageView.setColorFilter(SkinsManager.getInstance().getColor(R.color.match_countdown_color));
    }

    //endregion
}
