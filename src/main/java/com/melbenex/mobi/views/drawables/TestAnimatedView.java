/*
 * Declares an empty class with no fields or methods; nothing in it runs.
 */
package com.melbenex.mobi.views.drawables;

public class TestAnimatedView {
}
