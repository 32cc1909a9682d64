/*
 * Declares the two image views and the two bindable variables of the sticker cell layout, and
 * leaves the setters to a subclass. Every inflate and bind method goes to the data binding library
 * with R.layout.v_stickers_item_image. The overloads without a component argument pass
 * DataBindingUtil's default component on to the deprecated ones. What comes back is the binding
 * the library creates for that layout, cast to this type.
 */
package com.welrelor.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.welrelor.core.R;
import com.welrelor.skins.SkinsManager;
import com.welrelor.utils.UiUtils;

/**
 * Base type for a sticker cell: the sticker image and the rewarded animation over it, plus sm
 * and ui variables whose setters a subclass implements.
 */
public abstract class VStickersItemImageBinding extends ViewDataBinding {
  @NonNull
  public final ImageView image;

  /**
   * The second image view, a sibling of image in the same cell.
   */
  @NonNull
  public final ImageView rewardedAnim;

  @Bindable
  protected SkinsManager mSm;

  @Bindable
  protected UiUtils mUi;

  /**
   * Both views come from the subclass and are stored before the constructor returns, so neither
   * field is ever read unset.
   */
  protected VStickersItemImageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView image, ImageView rewardedAnim) {
    super(_bindingComponent, _root, _localFieldCount);
    this.image = image;
    this.rewardedAnim = rewardedAnim;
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
   * Inflates R.layout.v_stickers_item_image with the default binding component.
   */
  @NonNull
  public static VStickersItemImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VStickersItemImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the view is added to root. Otherwise a non-null root only provides
    // layout parameters.
    return ViewDataBinding.<VStickersItemImageBinding>inflateInternal(inflater, R.layout.v_stickers_item_image, root, attachToRoot, component);
  }

  @NonNull
  public static VStickersItemImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VStickersItemImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the view gets no parent layout parameters and stays detached.
    return ViewDataBinding.<VStickersItemImageBinding>inflateInternal(inflater, R.layout.v_stickers_item_image, null, false, component);
  }

  /**
   * view must be the root inflated from v_stickers_item_image, or the cast fails.
   */
  @NonNull
  public static VStickersItemImageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VStickersItemImageBinding bind(@NonNull View view, @Nullable Object component) {
    // Fetches or builds the binding for view under this layout id. The cast needs it to be of this
    // type.
    return (VStickersItemImageBinding)bind(component, view, R.layout.v_stickers_item_image);
  }
}
