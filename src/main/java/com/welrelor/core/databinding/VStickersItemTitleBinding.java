/*
 * Declares the title view and the two bindable variables of the sticker pack title layout, with
 * the setters left to a subclass. The inflate and bind methods all go to the data binding library
 * with R.layout.v_stickers_item_title. Each overload without a component argument supplies
 * DataBindingUtil's default component and calls the deprecated overload. The result is the binding
 * the library makes for that layout, cast to this type.
 */
package com.welrelor.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.welrelor.core.R;
import com.welrelor.skins.SkinsManager;
import com.welrelor.utils.UiUtils;

/**
 * Base type for a sticker pack title row, plus sm and ui variables whose setters a subclass
 * implements.
 */
public abstract class VStickersItemTitleBinding extends ViewDataBinding {
  @NonNull
  public final TextView title;

  @Bindable
  protected SkinsManager mSm;

  @Bindable
  protected UiUtils mUi;

  /**
   * The subclass supplies the title view, which is stored before the constructor returns.
   */
  protected VStickersItemTitleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.title = title;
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
   * Inflates R.layout.v_stickers_item_title with the default binding component.
   */
  @NonNull
  public static VStickersItemTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VStickersItemTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the view to root. Otherwise a non-null root lends only its layout
    // parameters.
    return ViewDataBinding.<VStickersItemTitleBinding>inflateInternal(inflater, R.layout.v_stickers_item_title, root, attachToRoot, component);
  }

  @NonNull
  public static VStickersItemTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VStickersItemTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Without a parent the view gets no parent layout parameters and is left unattached.
    return ViewDataBinding.<VStickersItemTitleBinding>inflateInternal(inflater, R.layout.v_stickers_item_title, null, false, component);
  }

  /**
   * view must be the root inflated from v_stickers_item_title, or the cast fails.
   */
  @NonNull
  public static VStickersItemTitleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VStickersItemTitleBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up or creates the binding for view with this layout id. The cast assumes it is of this
    // type.
    return (VStickersItemTitleBinding)bind(component, view, R.layout.v_stickers_item_title);
  }
}
