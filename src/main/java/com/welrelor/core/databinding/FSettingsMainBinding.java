/*
 * Declares the abstract binding for the f_settings_main layout, exposing a text field, a floating
 * action button, a shadow frame, a banner view and four included settings_main_item bindings, plus
 * the bindable sm and ui variables. A subclass implements the setters and the binding logic. The
 * static inflate and bind methods create or attach the binding for that layout, with the shorter
 * overloads routing through the deprecated ones with the default component.
 */
package com.welrelor.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.welrelor.core.R;
import com.startapp.sdk.ads.banner.Banner;

public abstract class FSettingsMainBinding extends ViewDataBinding {
  @NonNull
  public final EditText editText;

  /**
   * The help, keyboardSettings, languages and skins fields are bindings of included layouts rather
   * than plain views, so their own views are reached through them.
   */
  @NonNull
  public final SettingsMainItemBinding help;

  @NonNull
  public final SettingsMainItemBinding keyboardSettings;

  @NonNull
  public final SettingsMainItemBinding languages;

  @NonNull
  public final FloatingActionButton openKeyboard;

  @NonNull
  public final FrameLayout shadow;

  @NonNull
  public final SettingsMainItemBinding skins;

  @NonNull
  public final Banner startappBanner;

  /**
   * Protected so the subclass sets them; the getters below only return them.
   */
  @Bindable
  protected com.welrelor.skins.SkinsManager mSm;

  @Bindable
  protected com.welrelor.utils.UiUtils mUi;

  /**
   * The subclass unpacks the mapped views in its own order and passes them here; each argument is
   * stored unchanged in its final field.
   */
  protected FSettingsMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText editText, SettingsMainItemBinding help, SettingsMainItemBinding keyboardSettings,
      SettingsMainItemBinding languages, FloatingActionButton openKeyboard, FrameLayout shadow,
      SettingsMainItemBinding skins, Banner startappBanner) {
    super(_bindingComponent, _root, _localFieldCount);
    this.editText = editText;
    this.help = help;
    this.keyboardSettings = keyboardSettings;
    this.languages = languages;
    this.openKeyboard = openKeyboard;
    this.shadow = shadow;
    this.skins = skins;
    this.startappBanner = startappBanner;
  }

  public abstract void setSm(@Nullable com.welrelor.skins.SkinsManager Sm);

  @Nullable
  public com.welrelor.skins.SkinsManager getSm() {
    return mSm;
  }

  public abstract void setUi(@Nullable com.welrelor.utils.UiUtils Ui);

  @Nullable
  public com.welrelor.utils.UiUtils getUi() {
    return mUi;
  }

  @NonNull
  public static FSettingsMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FSettingsMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates f_settings_main and returns its binding, typed by the call's type
    // argument.
    return ViewDataBinding.<FSettingsMainBinding>inflateInternal(inflater, R.layout.f_settings_main, root, attachToRoot, component);
  }

  @NonNull
  public static FSettingsMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FSettingsMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is passed, so the root gets no container layout parameters and stays unattached.
    return ViewDataBinding.<FSettingsMainBinding>inflateInternal(inflater, R.layout.f_settings_main, null, false, component);
  }

  public static FSettingsMainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FSettingsMainBinding bind(@NonNull View view, @Nullable Object component) {
    // Works only on a view inflated from f_settings_main, since the result is cast to this type.
    return (FSettingsMainBinding)bind(component, view, R.layout.f_settings_main);
  }
}
