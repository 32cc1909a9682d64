/*
 * Abstract binding for the magic_word_panel_layout layout, exposing a single RecyclerView plus
 * bindable sm and ui variables. The static inflate and bind helpers all call
 * ViewDataBinding.inflateInternal or bind with R.layout.magic_word_panel_layout. The overloads
 * without a component fill in DataBindingUtil's default component. A subclass supplies the mapped
 * RecyclerView through the protected constructor and implements the setters.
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
import com.welrelor.skins.SkinsManager;
import com.welrelor.utils.UiUtils;

public abstract class MagicWordPanelLayoutBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView magicWordsRecyclerView;

  /**
   * Read back by getSm; whether setting it refreshes anything depends on the subclass's setSm.
   */
  @Bindable
  protected SkinsManager mSm;

  @Bindable
  protected UiUtils mUi;

  /**
   * The RecyclerView comes from the subclass's slot mapping; _localFieldCount counts watched
   * observable fields.
   */
  protected MagicWordPanelLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView magicWordsRecyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.magicWordsRecyclerView = magicWordsRecyclerView;
  }

  /**
   * Abstract, letting the implementation decide whether to dirty the binding.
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
  public static MagicWordPanelLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot controls whether the inflated view is added to root; when false, root only
    // provides layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MagicWordPanelLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MagicWordPanelLayoutBinding>inflateInternal(inflater, R.layout.magic_word_panel_layout, root, attachToRoot, component);
  }

  @NonNull
  public static MagicWordPanelLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MagicWordPanelLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attachment: the caller must add the returned view.
    return ViewDataBinding.<MagicWordPanelLayoutBinding>inflateInternal(inflater, R.layout.magic_word_panel_layout, null, false, component);
  }

  @NonNull
  public static MagicWordPanelLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MagicWordPanelLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of a magic_word_panel_layout layout.
    return (MagicWordPanelLayoutBinding)bind(component, view, R.layout.magic_word_panel_layout);
  }
}
