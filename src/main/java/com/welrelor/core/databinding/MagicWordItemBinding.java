/*
 * Abstract binding for the magic_word_item layout: it exposes the card RelativeLayout, an
 * ImageView and a TextView, and holds the bindable sm and ui variables. The static inflate and
 * bind helpers all resolve to ViewDataBinding.inflateInternal or bind with
 * R.layout.magic_word_item. The component-free overloads supply DataBindingUtil's default
 * component. A subclass receives the mapped views through the protected constructor and implements
 * the two setters.
 */
package com.welrelor.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.welrelor.core.R;
import com.welrelor.skins.SkinsManager;
import com.welrelor.utils.UiUtils;

public abstract class MagicWordItemBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout card;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView textView;

  /**
   * Set through the subclass's setSm, whose executeBindings uses it for the text color; the getter
   * may return null.
   */
  @Bindable
  protected SkinsManager mSm;

  @Bindable
  protected UiUtils mUi;

  /**
   * Views arrive already cast by the subclass's slot mapping; this constructor only stores them.
   */
  protected MagicWordItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout card, ImageView imageView, TextView textView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.card = card;
    this.imageView = imageView;
    this.textView = textView;
  }

  /**
   * Abstract so each implementation chooses whether a new value dirties the binding.
   */
  public abstract void setSm(@Nullable SkinsManager Sm);

  public SkinsManager getSm() {
    return mSm;
  }

  public abstract void setUi(@Nullable UiUtils Ui);

  public UiUtils getUi() {
    return mUi;
  }

  @NonNull
  public static MagicWordItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot decides whether the inflated layout is added to root or root only supplies
    // layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MagicWordItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MagicWordItemBinding>inflateInternal(inflater, R.layout.magic_word_item, root, attachToRoot, component);
  }

  @NonNull
  public static MagicWordItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MagicWordItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the caller must attach the view itself.
    return ViewDataBinding.<MagicWordItemBinding>inflateInternal(inflater, R.layout.magic_word_item, null, false, component);
  }

  @NonNull
  public static MagicWordItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MagicWordItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of a magic_word_item layout.
    return (MagicWordItemBinding)bind(component, view, R.layout.magic_word_item);
  }
}
