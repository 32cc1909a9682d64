/*
 * Abstract binding for the magic_word_ad_item layout: it exposes the native install ad view, its
 * app icon and headline, and holds the bindable sm and ui variables that a subclass sets. Every
 * static inflate and bind helper funnels into ViewDataBinding.inflateInternal or bind with
 * R.layout.magic_word_ad_item. The overloads without a component pass DataBindingUtil's default
 * component.
 */
package com.welrelor.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.welrelor.core.R;
import com.welrelor.skins.SkinsManager;
import com.welrelor.utils.UiUtils;

public abstract class MagicWordAdItemBinding extends ViewDataBinding {
  @NonNull
  public final NativeAppInstallAdView ad;

  @NonNull
  public final ImageView adAppIcon;

  @NonNull
  public final TextView adHeadline;

  /**
   * Read by the subclass's setters and executeBindings; the getter returns whatever was last set,
   * possibly null.
   */
  @Bindable
  protected SkinsManager mSm;

  @Bindable
  protected UiUtils mUi;

  /**
   * The view arguments come from the subclass's slot mapping, and _localFieldCount is the number
   * of observable fields it watches.
   */
  protected MagicWordAdItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      NativeAppInstallAdView ad, ImageView adAppIcon, TextView adHeadline) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ad = ad;
    this.adAppIcon = adAppIcon;
    this.adHeadline = adHeadline;
  }

  /**
   * Abstract so the implementation decides whether a new value dirties the binding and triggers a
   * rebind.
   */
  public abstract void setSm(@Nullable SkinsManager sm);

  public SkinsManager getSm() {
    return mSm;
  }

  public abstract void setUi(@Nullable UiUtils ui);

  public UiUtils getUi() {
    return mUi;
  }

  @NonNull
  public static MagicWordAdItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, the root only supplies layout params and the inflated view is not
    // added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MagicWordAdItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MagicWordAdItemBinding>inflateInternal(inflater, R.layout.magic_word_ad_item, root, attachToRoot, component);
  }

  @NonNull
  public static MagicWordAdItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MagicWordAdItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the returned view is detached.
    return ViewDataBinding.<MagicWordAdItemBinding>inflateInternal(inflater, R.layout.magic_word_ad_item, null, false, component);
  }

  @NonNull
  public static MagicWordAdItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MagicWordAdItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of a magic_word_ad_item layout.
    return (MagicWordAdItemBinding)bind(component, view, R.layout.magic_word_ad_item);
  }
}
