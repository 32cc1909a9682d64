/*
 * Declares the five views and the two bindable variables of the stickers panel layout, leaving
 * setSm and setUi to a subclass. The static inflate and bind methods all pass
 * R.layout.v_stickers_panel to the data binding library. Each overload that takes no component
 * argument fills in DataBindingUtil's default component and defers to the deprecated overload with
 * the same other arguments. Callers get whatever binding the library creates for that layout, cast
 * to this type.
 */
package com.welrelor.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.welrelor.core.R;
import com.welrelor.skins.SkinsManager;
import com.welrelor.utils.UiUtils;

/**
 * Base type for the stickers panel: the sticker grid with its overlay, the row of pack buttons
 * and the progress frame, plus sm and ui variables whose setters a subclass implements.
 */
public abstract class VStickersPanelBinding extends ViewDataBinding {
  /**
   * One of the two lists in the panel. stickersView is the other.
   */
  @NonNull
  public final RecyclerView buttonsView;

  @NonNull
  public final FrameLayout progress;

  @NonNull
  public final ProgressBar spinner;

  @NonNull
  public final RecyclerView stickersView;

  /**
   * Typed as a plain View, so any view class in the layout fits here.
   */
  @NonNull
  public final View stickersViewOverlay;

  @Bindable
  protected SkinsManager mSm;

  @Bindable
  protected UiUtils mUi;

  /**
   * The subclass passes the five views in this order, and each is stored before the constructor
   * returns. Swapping two views of the same type, such as the two lists, would compile but bind
   * the wrong view.
   */
  protected VStickersPanelBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView buttonsView, FrameLayout progress, ProgressBar spinner, RecyclerView stickersView,
      View stickersViewOverlay) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonsView = buttonsView;
    this.progress = progress;
    this.spinner = spinner;
    this.stickersView = stickersView;
    this.stickersViewOverlay = stickersViewOverlay;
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
   * Inflates R.layout.v_stickers_panel with the default binding component.
   */
  @NonNull
  public static VStickersPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VStickersPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // If attachToRoot is true the view is added to root. Otherwise a non-null root only supplies
    // layout parameters.
    return ViewDataBinding.<VStickersPanelBinding>inflateInternal(inflater, R.layout.v_stickers_panel, root, attachToRoot, component);
  }

  @NonNull
  public static VStickersPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VStickersPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent the panel gets no layout parameters from one and remains detached.
    return ViewDataBinding.<VStickersPanelBinding>inflateInternal(inflater, R.layout.v_stickers_panel, null, false, component);
  }

  /**
   * view must be the root inflated from v_stickers_panel, or the cast fails.
   */
  @NonNull
  public static VStickersPanelBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VStickersPanelBinding bind(@NonNull View view, @Nullable Object component) {
    // Returns the existing or newly created binding for view under this layout id. The cast fails
    // if it is of another type.
    return (VStickersPanelBinding)bind(component, view, R.layout.v_stickers_panel);
  }
}
