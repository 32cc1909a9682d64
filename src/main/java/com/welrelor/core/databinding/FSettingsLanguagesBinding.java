/*
 * Declares the abstract binding for the f_settings_languages layout, exposing its RecyclerView and
 * the bindable sm and ui variables, whose setters a subclass implements. The static inflate and
 * bind methods create or attach a binding for that layout, and the overloads without a component
 * argument pass the default binding component to the deprecated ones.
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
import androidx.recyclerview.widget.RecyclerView;

import com.welrelor.core.R;

public abstract class FSettingsLanguagesBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Protected so the implementing subclass assigns them in its setters; the getters below just
   * return the stored values.
   */
  @Bindable
  protected com.welrelor.skins.SkinsManager mSm;

  @Bindable
  protected com.welrelor.utils.UiUtils mUi;

  /**
   * The subclass passes its observed-field count and the mapped RecyclerView, which is stored
   * unchanged in the final field.
   */
  protected FSettingsLanguagesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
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
  public static FSettingsLanguagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FSettingsLanguagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates f_settings_languages and returns its binding; when attachToRoot is
    // false, root only provides layout parameters.
    return ViewDataBinding.<FSettingsLanguagesBinding>inflateInternal(inflater, R.layout.f_settings_languages, root, attachToRoot, component);
  }

  @NonNull
  public static FSettingsLanguagesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FSettingsLanguagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root view gets no layout parameters from a container and stays
    // unattached.
    return ViewDataBinding.<FSettingsLanguagesBinding>inflateInternal(inflater, R.layout.f_settings_languages, null, false, component);
  }

  public static FSettingsLanguagesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FSettingsLanguagesBinding bind(@NonNull View view, @Nullable Object component) {
    // Valid only for a view inflated from f_settings_languages, since the result is cast to this
    // type.
    return (FSettingsLanguagesBinding)bind(component, view, R.layout.f_settings_languages);
  }
}
