/*
 * Gives typed access to the ad_panel layout, exposing its frame container and header image as
 * final view fields. It also keeps two bindable variables, a SkinsManager and a UiUtils, behind
 * abstract setters and plain getters. The four inflate overloads and two bind overloads all reach
 * ViewDataBinding with R.layout.ad_panel. Inflating and wrapping a view already built from that
 * layout therefore yield the same binding type.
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

public abstract class AdPanelBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ImageView headerImage;

  @Bindable
  protected SkinsManager mSm;

  @Bindable
  protected UiUtils mUi;

  /**
   * The view arguments are already resolved from the tree; _localFieldCount is forwarded untouched
   * to ViewDataBinding.
   */
  protected AdPanelBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout container, ImageView headerImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.headerImage = headerImage;
  }

  /**
   * Abstract so the concrete binding defines the effect of assigning a manager; getSm simply hands
   * back mSm.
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
  public static AdPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Fills in the default component, so this is the overload callers normally use.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<AdPanelBinding>inflateInternal(inflater, R.layout.ad_panel, parent, attachToParent, component);
  }

  @NonNull
  public static AdPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToParent false, so the root stays detached and receives no
    // layout params from a parent.
    return ViewDataBinding.<AdPanelBinding>inflateInternal(inflater, R.layout.ad_panel, null, false, component);
  }

  public static AdPanelBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdPanelBinding bind(@NonNull View view, @Nullable Object component) {
    // Valid only for a view inflated from ad_panel; the base bind looks the binding up by that
    // layout id before the cast.
    return (AdPanelBinding)bind(component, view, R.layout.ad_panel);
  }
}
