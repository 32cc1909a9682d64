/*
 * Maps a position in an effectively endless carousel, counted from Integer.MAX_VALUE / 2, back to
 * an index into a list of the given length.
 */
package com.melbenex.mobi.superbutton.panels;

public class CarouselHelper {

	public static int realPosition(int carouselPosition, int length) {
		if (length <= 1)
			return carouselPosition;
		else {
			int offset = carouselPosition - Integer.MAX_VALUE / 2;
			if (offset >= 0) {
				return offset % length;
			} else {
				int posFromEnd = (Integer.MAX_VALUE / 2 - carouselPosition) % length;
				return posFromEnd == 0 ? 0 : length - posFromEnd;
			}
		}
	}

}
