package com.melbenex.mobi.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 *  This class is used to measure finger swipe distance along screen X axis
 *  Touch screen is embedded into display.
 *  You can use it to measure 'finger movement distance' along X axis or as 'swipe detector'
 *  using both forward and backward swipe in any motion order (right-left-right).
 *
 *  Workflow example:
 *  <code>
 *	XDistancer measurer = new XDistancer();
 *	if (event.getAction() == MotionEvent.ACTION_DOWN) {
 *			measurer.start((int)event.getX());
 *	}						
 *	if (event.getAction() == MotionEvent.ACTION_MOVE) {
 *			measurer.update((int)event.getX());
 *			float distance = measurer.getDistance();
 *	}
 *	if (event.getAction() == MotionEvent.ACTION_UP) {
 *			measurer.update((int)event.getX());
 *			float distance = measurer.getDistance();
 *			measurer.clear();
 *	}
 *  </code>
 *
 */
public class XDistancer 
{
	/**
	 * mX0 is the point where the current direction of travel began, and mX1 is the latest
	 * position.
	 */
	private int mX0 = 0;
	private int mX1 = 0;
	private boolean mMeasuring = false;
	
	public void clear() 
	{
		this.mX0 = this.mX1 = 0;
		this.mMeasuring = false;
	}

	public void start(int aX) 
	{
		this.clear();
		// With mMeasuring false after clear, this sets both ends to aX.
		this.update(aX);
	}
	
	public void update(int aX) 
	{
		if (this.mMeasuring) 
		{
			// The first movement after start only sets the direction.
			if (this.mX0 == this.mX1) 
			{ 
				this.mX1 = aX; 
			} 
			else 
			{
				// A negative product means the direction reversed, so the start moves to the
				// turning point. Example: 100, then 150, then 130 gives mX0 = 150 and distance 20.
				// No movement gives 0 and keeps the start.
				if ( (this.mX1 - this.mX0) *  (aX - this.mX1) < 0 ) 
				{
					this.mX0 = this.mX1;
				}
				this.mX1 = aX;
			}
		} 
		else 
		{
			this.mX0 = this.mX1 = aX;
			this.mMeasuring = true;
		}			 			
	}
	
	public int getDistance() 
	{
		return Math.abs(this.mX1 - this.mX0);
	}

	public double getDistanceMM(final Context aContext)
	{
		DisplayMetrics metrics = aContext.getResources().getDisplayMetrics();
		// Pixels divided by xdpi gives inches, and there are 25.4 mm per inch. Example: 160 px at
		// xdpi 320 gives 12.7 mm.
		return ((float)this.getDistance()/metrics.xdpi) * 25.4f;
	}
}
