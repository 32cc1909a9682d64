/*
 * A mutable holder for a motion's current and previous point, angle and vector length, with plain
 * getters and setters and no computation of its own.
 */
package com.melbenex.mobi.utils;

import android.graphics.Point;

public class MotionVector {

    /**
     * Both Point fields stay null until they are set, and the float fields start at 0.
     */
    private Point mPointCurrent;
    private Point mPointPrevious;
    /**
     * Angles and lengths are stored exactly as given; this class fixes no unit and no range.
     */
    private float mAngleCurrent;
    private float mAnglePrevious;
    private float mVectorLenghtCurrent;
    private float mVectorLenghtPrevious;

    public Point getPointCurrent() {
        return mPointCurrent;
    }

    /**
     * Stores the reference rather than a copy, so later changes to the passed Point show through
     * the getter.
     */
    public void setPointCurrent(Point aPointCurrent) {
        this.mPointCurrent = aPointCurrent;
    }

    public Point getPointPrevious() {
        return mPointPrevious;
    }

    public void setPointPrevious(Point aPointPrevious) {
        this.mPointPrevious = aPointPrevious;
    }

    public float getAngleCurrent() {
        return mAngleCurrent;
    }

    /**
     * Setting a current value does not move the old one into its previous field; callers must call
     * the matching previous setter themselves before overwriting.
     */
    public void setAngleCurrent(float aAngleCurrent) {
        this.mAngleCurrent = aAngleCurrent;
    }

    public float getAnglePrevious() {
        return mAnglePrevious;
    }

    public void setAnglePrevious(float aAnglePrevious) {
        this.mAnglePrevious = aAnglePrevious;
    }

    public float getVectorLenghtCurrent() {
        return mVectorLenghtCurrent;
    }

    public void setVectorLenghtCurrent(float aVectorLenghtCurrent) {
        this.mVectorLenghtCurrent = aVectorLenghtCurrent;
    }

    public float getVectorLenghtPrevious() {
        return mVectorLenghtPrevious;
    }

    public void setVectorLenghtPrevious(float aVectorLenghtPrevious) {
        this.mVectorLenghtPrevious = aVectorLenghtPrevious;
    }
}
