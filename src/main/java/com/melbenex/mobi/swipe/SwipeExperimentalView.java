package com.melbenex.mobi.swipe;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.widget.RelativeLayout;

import com.melbenex.mobi.utils.CoordinateUtils;

import java.util.ArrayList;

/**
 * Class: SwipeExperimentalView 
 * This class was created to ensure maximum performance when drawing the 
 * trails on the screen
 */
public class SwipeExperimentalView extends RelativeLayout {
  
  // Keyboard container view origin - Coordinates[2]
  private final int[] mKeyboardViewOrigin = CoordinateUtils.newInstance();
  
  private final ArrayList<AbstractDrawingPreview> mPreviews = new ArrayList<AbstractDrawingPreview>();
  
  GestureTrailsPreview mGestureTrailsPreview;
  
  public SwipeExperimentalView(Context context) {
    super(context);
    
    // A ViewGroup skips onDraw by default; clearing this flag makes onDraw run so the previews get
    // painted.
    setWillNotDraw(false);
  }
  
  public void setHardwareAcceleratedDrawingEnabled(final boolean enabled) {
    // Passing false leaves the current layer type as it is.
    if (!enabled) return;
    setLayerType(LAYER_TYPE_HARDWARE, null);
  }
  
  // Always uses a hardware layer, whatever type is requested
  public void setLayerType(int layerType, Paint paint) {
    super.setLayerType(LAYER_TYPE_HARDWARE, paint);
  }
  
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
  }

  public void setGestureTrailsPreview(GestureTrailsPreview aGestureTrailsPreview){
    this.mGestureTrailsPreview = aGestureTrailsPreview;
  }
  @Override
  protected void onDraw(Canvas canvas) {
    long currentTime = System.currentTimeMillis();
    int translateX = CoordinateUtils.x(mKeyboardViewOrigin);
    int translateY = CoordinateUtils.y(mKeyboardViewOrigin);
    // Previews draw in keyboard coordinates, so the canvas is shifted by the keyboard origin and
    // shifted back after, leaving later drawing unshifted.
    canvas.translate(translateX, translateY);

    
    int previewsCount = mPreviews.size();
    // Previews are drawn in the order they were added, later ones on top.
    for (int i = 0; i < previewsCount; i++) {
      mPreviews.get(i).drawPreview(canvas);
    }

    
    canvas.translate(-translateX, -translateY);

  }
  
  public boolean isHardwareAccelerated() {
    return super.isHardwareAccelerated();
  }

  public void addPreview(final AbstractDrawingPreview preview) {
    // indexOf compares with equals, so the same preview is never added twice.
    if (mPreviews.indexOf(preview) < 0)
      mPreviews.add(preview);
  }
  
  /**
   * This method recieved the geometry parameter associated with a Keyboard
   * and passes them along to the other previews
   * @param origin The origin for the keyboard
   * @param width The keyboard width
   * @param height The keyboard height
   */
  public void setKeyboardGeometry(final int[] origin, final int width,
      final int height) {
    CoordinateUtils.copy(mKeyboardViewOrigin, origin);
    int count = mPreviews.size();
    // Every preview receives the same origin array and size.
    for (int i = 0; i < count; i++)
      mPreviews.get(i).setKeyboardGeometry(origin, width, height);
  }

  /**
   * This Method forwards the deallocation call to all previews
   */
  public void deallocateMemory() {
    int count = mPreviews.size();
    for (int i = 0; i < count; i++)
      mPreviews.get(i).onDeallocateMemory();
  }
  
  private void locatePreviewPlacerView() {
    
  }
}
