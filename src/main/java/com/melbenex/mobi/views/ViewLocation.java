package com.melbenex.mobi.views;

/**
 * Describes where a view is placed.
 *
 */

public class ViewLocation {
    
    /**
     * All defaults are false, so the no-argument constructor yields a location with no flags set.
     */
    private static final boolean DEF_TOP_VALUE    = false;
    private static final boolean DEF_BOTTOM_VALUE = false;
    private static final boolean DEF_LEFT_VALUE   = false;
    private static final boolean DEF_RIGHT_VALUE  = false;
    private static final boolean DEF_CENTER_VALUE  = false;
    private static final boolean DEF_ALIGN_TOP_VALUE = false;
    private static final boolean DEF_ALIGN_BOTTOM_VALUE = false;

    /**
     * The flags are independent and never checked against each other. Top and bottom, or left,
     * right and center, may all be true at once.
     */
    private boolean mTop;
    private boolean mBottom;
    private boolean mLeft;
    private boolean mRight;
    private boolean mCenter;
    private boolean mAlignBottom;
    private boolean mAlignTop;
    


    /**
     * Class constructor.
     */
    public ViewLocation()
    {
        initDefaultValues();
    }
    
    
    /**
     * Class constructor.
     */
    public ViewLocation(boolean aTop, boolean aBottom, boolean aLeft, boolean aRight, boolean aCenter, 
            boolean aAlignTop, boolean aAlignBottom)
    {
        // Note the parameter order: align top comes before align bottom, the reverse of the
        // assignments below.
        mTop = aTop;
        mBottom = aBottom;
        mLeft = aLeft;
        mRight = aRight;
        mCenter = aCenter;
        mAlignBottom = aAlignBottom;
        mAlignTop = aAlignTop;
    }
    
    
    /**
     * private method to init defautl values of the view.
     */
    private void initDefaultValues()
    {
        mTop    = DEF_TOP_VALUE;
        mBottom = DEF_BOTTOM_VALUE;
        mLeft   = DEF_LEFT_VALUE;
        mRight  = DEF_RIGHT_VALUE;
        mCenter = DEF_CENTER_VALUE;
        mAlignBottom = DEF_ALIGN_BOTTOM_VALUE;
        mAlignTop = DEF_ALIGN_TOP_VALUE;
    }
    

    /**
     * Getter for the top value.
     */
    public boolean isTop() {
        return mTop;
    }


    /**
     * Setter for the top value.
     * @param aTop
     */
    public void setTop(boolean aTop) {
        this.mTop = aTop;
    }


    /**
     * Getter
     */
    public boolean isBottom() {
        return mBottom;
    }


    /**
     * Setter.
     * @param aBottom
     */
    public void setBottom(boolean aBottom) {
        this.mBottom = aBottom;
    }


    /**
     * Getter.
     */
    public boolean isLeft() {
        return mLeft;
    }


    /**
     * Setter.
     * @param aLeft
     */
    public void setLeft(boolean aLeft) {
        this.mLeft = aLeft;
    }


    /**
     * Getter.
     */
    public boolean isRight() {
        return mRight;
    }


    /**
     * Setter
     * @param aRight
     */
    public void setRight(boolean aRight) {
        this.mRight = aRight;
    }


    /**
     * Getter.
     */
    public boolean isCenter() {
        return mCenter;
    }


    /**
     * Setter.
     * @param aCenter
     */
    public void setCenter(boolean aCenter) {
        this.mCenter = aCenter;
    }

    /**
     * Getter for align top property.
     *
     * @return mAlignTop
     */
    public boolean isAlignTop() {
        return mAlignTop;
    }

    /**
     * Setter for align top property.
     * @param aAlignTop
     */
    public void setAlignTop( boolean aAlignTop ) {
        this.mAlignTop = aAlignTop;
    }

    /**
     * Getter for align bottom property.
     */
    public boolean isAlignBottom() {
        return mAlignBottom;
    }

    /**
     * Setter for align bottom property.
     * @param aAlignBottom
     */
    public void setAlignBottom(boolean aAlignBottom) {
        this.mAlignBottom = aAlignBottom;
    }


}
