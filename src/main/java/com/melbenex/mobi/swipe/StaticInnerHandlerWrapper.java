package com.melbenex.mobi.swipe;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;

/**
 * Class: StaticInnerHandlerWrapper
 * 
 * This class is a safe implementation of an Android Handler class. It is a 
 * static class meant to be used within another class', which is responsible 
 * for creating and managing an instance of this inner handler.  
 * 
 * The reason why it is a wrapper, is because this handler is allowed to 
 * handle only one outerclass object reference. If used again to handle another
 * class, it must be re-created.  
 * 
 * You must create a static inner class in your code that extends from this
 * class and overrides the handleMessage method to define your action that
 * will execute after receiving a message. 
 */
public class StaticInnerHandlerWrapper<T> extends Handler {
    
  // Retain a single instance only - Hence the private WeakReference 
  private final WeakReference<T> mOuterInstanceRef;  
  
  /**
   * Assumes the Handler is created within the outerClass thread's looper
   * @param outerInstance Reference to the outer class' instance
   */
  public StaticInnerHandlerWrapper(final T outerInstance) {
    // Looper.myLooper() is the calling thread's looper, so this constructor must run on a thread
    // that has one.
    this(outerInstance, Looper.myLooper());
  }
  
  /**
   * @param outerInstance Reference to the outer class' instance
   * @param looper Reference to the outer class' instance's looper
   */
  public StaticInnerHandlerWrapper(final T outerInstance, final Looper looper) {
    super(looper);
    // A null outer instance is rejected here, so getOuterInstance returns null only once the outer
    // object has been garbage collected.
    if (outerInstance != null)
      mOuterInstanceRef = new WeakReference<T>(outerInstance);
    else
      throw new NullPointerException("outerInstance is null");
  }
  
  /**
   * @return Reference to the outer class' instance
   */
  public T getOuterInstance() {
    // May return null once the outer instance is collected; callers must check before use.
    return mOuterInstanceRef.get();
  }

}
