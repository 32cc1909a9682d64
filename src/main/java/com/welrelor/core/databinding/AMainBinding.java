/*
 * Wraps the a_main view tree in a typed handle that exposes its frame container and image views as
 * final fields. It also holds two bindable variables, a SkinsManager and a UiUtils, whose setters
 * a concrete subclass must supply. Every static inflate and bind method funnels into
 * ViewDataBinding with the a_main layout id. A caller therefore gets a populated instance either
 * by inflating the layout fresh or by wrapping a view already inflated from it.
 */
package com.welrelor.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.welrelor.core.R;
import com.welrelor.skins.SkinsManager;
import com.welrelor.utils.UiUtils;

public abstract class AMainBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final ImageView image;

  @Bindable
  protected SkinsManager mSm;

  @Bindable
  protected UiUtils mUi;

  /**
   * The views arrive already resolved from the inflated tree, and _localFieldCount goes unchanged
   * to ViewDataBinding.
   */
  protected AMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout fragmentContainer, ImageView image) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fragmentContainer = fragmentContainer;
    this.image = image;
  }

  /**
   * Left abstract so the concrete binding decides what assigning the manager does; getSm only
   * returns the stored field.
   */
  public abstract void setSm(@Nullable SkinsManager sm);

  @Nullable
  public SkinsManager getSm() {
    return mSm;
  }

  public abstract void setUi(@Nullable UiUtils ui);

  @Nullable
  public UiUtils getUi() {
    return mUi;
  }

  @NonNull
  public static AMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses the app-wide default component, so callers need not pass one.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<AMainBinding>inflateInternal(inflater, R.layout.a_main, parent, attachToParent, component);
  }

  @NonNull
  public static AMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes a null parent and attachToParent false, so the returned root is not added to any
    // ViewGroup and gets no parent-derived layout params.
    return ViewDataBinding.<AMainBinding>inflateInternal(inflater, R.layout.a_main, null, false, component);
  }

  public static AMainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AMainBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view was inflated from a_main, since the base bind resolves the
    // binding by that layout id.
    return (AMainBinding)bind(component, view, R.layout.a_main);
  }
}
