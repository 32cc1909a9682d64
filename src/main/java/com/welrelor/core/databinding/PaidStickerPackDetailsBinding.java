/*
 * Abstract binding for the paid_sticker_pack_details layout, exposing eleven views for title,
 * image, count, price display, loading state and the video option, plus bindable sm and ui
 * variables. A subclass passes the mapped views into the protected constructor and implements the
 * setters. The static inflate and bind helpers all call ViewDataBinding.inflateInternal or bind
 * with R.layout.paid_sticker_pack_details. The component-free overloads use DataBindingUtil's
 * default component.
 */
package com.welrelor.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.welrelor.core.R;
import com.welrelor.skins.SkinsManager;
import com.welrelor.utils.UiUtils;

public abstract class PaidStickerPackDetailsBinding extends ViewDataBinding {
  @NonNull
  public final TextView count;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView loadingPrice;

  @NonNull
  public final TextView price;

  @NonNull
  public final FrameLayout priceContainer;

  @NonNull
  public final LinearLayout priceLayout;

  @NonNull
  public final TextView rewardedText;

  @NonNull
  public final ProgressBar spinnerPrice;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView video;

  @NonNull
  public final LinearLayout videoLayout;

  /**
   * Read back by getSm; any refresh on change is up to the subclass's setSm.
   */
  @Bindable
  protected SkinsManager mSm;

  @Bindable
  protected UiUtils mUi;

  /**
   * Arguments are stored by position. Several share a type (five TextViews, two ImageViews, two
   * LinearLayouts), so swapping two of the same type in a subclass call compiles but binds the
   * wrong view.
   */
  protected PaidStickerPackDetailsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView count, ImageView image, TextView loadingPrice, TextView price,
      FrameLayout priceContainer, LinearLayout priceLayout, TextView rewardedText,
      ProgressBar spinnerPrice, TextView title, ImageView video, LinearLayout videoLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.count = count;
    this.image = image;
    this.loadingPrice = loadingPrice;
    this.price = price;
    this.priceContainer = priceContainer;
    this.priceLayout = priceLayout;
    this.rewardedText = rewardedText;
    this.spinnerPrice = spinnerPrice;
    this.title = title;
    this.video = video;
    this.videoLayout = videoLayout;
  }

  /**
   * Abstract, so the implementation decides whether a new value triggers a rebind.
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
  public static PaidStickerPackDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot chooses between adding the layout to root and only borrowing root's layout
    // params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PaidStickerPackDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PaidStickerPackDetailsBinding>inflateInternal(inflater, R.layout.paid_sticker_pack_details, root, attachToRoot, component);
  }

  @NonNull
  public static PaidStickerPackDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PaidStickerPackDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached, with no parent; the caller attaches the result.
    return ViewDataBinding.<PaidStickerPackDetailsBinding>inflateInternal(inflater, R.layout.paid_sticker_pack_details, null, false, component);
  }

  @NonNull
  public static PaidStickerPackDetailsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PaidStickerPackDetailsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of a paid_sticker_pack_details layout.
    return (PaidStickerPackDetailsBinding)bind(component, view, R.layout.paid_sticker_pack_details);
  }
}
