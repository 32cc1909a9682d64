/*
 * Callback contract for reporting a progress percentage and a finish event.
 */
package com.melbenex.mobi.views.drawables;

public interface OnCustomProgressViewListener {
    void onProgressUpdate(float percentage);
    void onFinish();
}
