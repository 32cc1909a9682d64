/*
 * Abstract base for the skins settings layout, exposing its single ExpandableListView and the
 * bindable ui and sm variables. All static inflate and bind overloads resolve layout
 * f_settings_skins through ViewDataBinding. A concrete subclass supplies setUi and setSm.
 */
package com.welrelor.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.welrelor.core.R;
import com.welrelor.skins.SkinsManager;
import com.welrelor.utils.UiUtils;

public abstract class FSettingsSkinsBinding extends ViewDataBinding {
  @NonNull
  public final ExpandableListView skinsList;

  /**
   * Protected so the subclass setters can assign it. The getters below read these fields without
   * locking.
   */
  @Bindable
  protected UiUtils mUi;

  @Bindable
  protected SkinsManager mSm;

  protected FSettingsSkinsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ExpandableListView skinsList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.skinsList = skinsList;
  }

  public abstract void setUi(@Nullable UiUtils ui);

  @Nullable
  public UiUtils getUi() {
    return mUi;
  }

  public abstract void setSm(@Nullable SkinsManager sm);

  @Nullable
  public SkinsManager getSm() {
    return mSm;
  }

  /**
   * Uses the default component. When attachToRoot is true the view is added to root; otherwise
   * root only supplies layout parameters.
   */
  @NonNull
  public static FSettingsSkinsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FSettingsSkinsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FSettingsSkinsBinding>inflateInternal(inflater, R.layout.f_settings_skins, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the caller must add the returned root view
   * itself.
   */
  @NonNull
  public static FSettingsSkinsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FSettingsSkinsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FSettingsSkinsBinding>inflateInternal(inflater, R.layout.f_settings_skins, null, false, component);
  }

  /**
   * Wraps a view that is already inflated. The cast assumes the view came from f_settings_skins.
   */
  @NonNull
  public static FSettingsSkinsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FSettingsSkinsBinding bind(@NonNull View view, @Nullable Object component) {
    return (FSettingsSkinsBinding)bind(component, view, R.layout.f_settings_skins);
  }
}
