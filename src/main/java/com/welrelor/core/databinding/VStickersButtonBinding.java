/*
 * Declares the one view and the two bindable variables of the sticker pack button layout, and
 * leaves setSm and setUi to a subclass. The static inflate and bind methods all reach the data
 * binding library with R.layout.v_stickers_button. Each overload without a component argument
 * fills in DataBindingUtil's default component and delegates to its deprecated twin. The object
 * returned is whatever the library builds for that layout, cast to this type.
 */
package com.welrelor.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.welrelor.core.R;
import com.welrelor.skins.SkinsManager;
import com.welrelor.utils.UiUtils;

/**
 * Base type for a sticker pack button: one image, plus sm and ui variables whose setters a
 * subclass implements.
 */
public abstract class VStickersButtonBinding extends ViewDataBinding {
  @NonNull
  public final ImageView image;

  @Bindable
  protected SkinsManager mSm;

  @Bindable
  protected UiUtils mUi;

  /**
   * The subclass passes in the image it found, so the field is set before any caller can read it.
   */
  protected VStickersButtonBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView image) {
    super(_bindingComponent, _root, _localFieldCount);
    this.image = image;
  }

  public abstract void setSm(@Nullable SkinsManager Sm);

  @Nullable
  public SkinsManager getSm() {
    return mSm;
  }

  public abstract void setUi(@Nullable UiUtils Ui);

  @Nullable
  public UiUtils getUi() {
    return mUi;
  }

  /**
   * Inflates R.layout.v_stickers_button with the default binding component.
   */
  @NonNull
  public static VStickersButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VStickersButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated view is added to root; otherwise root, if not null,
    // only supplies layout parameters.
    return ViewDataBinding.<VStickersButtonBinding>inflateInternal(inflater, R.layout.v_stickers_button, root, attachToRoot, component);
  }

  @NonNull
  public static VStickersButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VStickersButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the view gets no layout parameters from one and is attached nowhere.
    return ViewDataBinding.<VStickersButtonBinding>inflateInternal(inflater, R.layout.v_stickers_button, null, false, component);
  }

  /**
   * view must be the root inflated from v_stickers_button, or the cast fails.
   */
  @NonNull
  public static VStickersButtonBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VStickersButtonBinding bind(@NonNull View view, @Nullable Object component) {
    // Finds or creates the binding for view under this layout id. The cast then requires that
    // binding to be of this type.
    return (VStickersButtonBinding)bind(component, view, R.layout.v_stickers_button);
  }
}
