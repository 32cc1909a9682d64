/*
 * Exposes the f_settings_help layout through typed fields. Each of its four fields is a
 * SettingsHelpItemBinding, a child binding for one included item: about us, EULA, help and
 * support, and rate us. Like the other screen bindings it carries a SkinsManager and a UiUtils as
 * bindable variables, with getters here and abstract setters. The inflate and bind overloads all
 * route to ViewDataBinding with R.layout.f_settings_help, so one type serves both fresh inflation
 * and wrapping an existing view.
 */
package com.welrelor.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.welrelor.core.R;
import com.welrelor.skins.SkinsManager;
import com.welrelor.utils.UiUtils;

public abstract class FSettingsHelpBinding extends ViewDataBinding {
  @NonNull
  public final SettingsHelpItemBinding aboutUs;

  @NonNull
  public final SettingsHelpItemBinding eula;

  @NonNull
  public final SettingsHelpItemBinding helpAndSupport;

  @NonNull
  public final SettingsHelpItemBinding rateUs;

  @Bindable
  protected SkinsManager mSm;

  @Bindable
  protected UiUtils mUi;

  /**
   * Takes the four child bindings already built for the included items and passes _localFieldCount
   * unchanged to ViewDataBinding.
   */
  protected FSettingsHelpBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SettingsHelpItemBinding aboutUs, SettingsHelpItemBinding eula,
      SettingsHelpItemBinding helpAndSupport, SettingsHelpItemBinding rateUs) {
    super(_bindingComponent, _root, _localFieldCount);
    this.aboutUs = aboutUs;
    this.eula = eula;
    this.helpAndSupport = helpAndSupport;
    this.rateUs = rateUs;
  }

  /**
   * Abstract so the concrete binding decides what assigning the manager triggers; getSm returns
   * the stored mSm.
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
  public static FSettingsHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Fills in the default component so callers pass only inflater, parent and attach flag.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FSettingsHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<FSettingsHelpBinding>inflateInternal(inflater, R.layout.f_settings_help, parent, attachToParent, component);
  }

  @NonNull
  public static FSettingsHelpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FSettingsHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null parent and attachToParent false, so the root is detached and takes no
    // layout params from a parent.
    return ViewDataBinding.<FSettingsHelpBinding>inflateInternal(inflater, R.layout.f_settings_help, null, false, component);
  }

  public static FSettingsHelpBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FSettingsHelpBinding bind(@NonNull View view, @Nullable Object component) {
    // Valid only for a view inflated from f_settings_help, since the base bind resolves the
    // binding through that layout id before the cast.
    return (FSettingsHelpBinding)bind(component, view, R.layout.f_settings_help);
  }
}
