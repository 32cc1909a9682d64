/*
 * Provides typed access to the discovery_notification_panel layout, exposing four views as final
 * fields. These are an actions LinearLayout, an image, a notification RelativeLayout and a text
 * view. It also holds a SkinsManager and a UiUtils as bindable variables, with getters here and
 * setters deferred to a subclass. Every inflate and bind overload resolves through ViewDataBinding
 * using R.layout.discovery_notification_panel. A binding obtained by inflating the layout and one
 * obtained by wrapping an already inflated view thus share this type.
 */
package com.welrelor.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

public abstract class DiscoveryNotificationPanelBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout actionsContainer;

  @NonNull
  public final ImageView image;

  @NonNull
  public final RelativeLayout notificationContainer;

  @NonNull
  public final TextView text;

  @Bindable
  protected SkinsManager mSm;

  @Bindable
  protected UiUtils mUi;

  /**
   * Receives the four views already looked up from the inflated tree and forwards _localFieldCount
   * to ViewDataBinding unchanged.
   */
  protected DiscoveryNotificationPanelBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout actionsContainer, ImageView image,
      RelativeLayout notificationContainer, TextView text) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionsContainer = actionsContainer;
    this.image = image;
    this.notificationContainer = notificationContainer;
    this.text = text;
  }

  /**
   * Abstract so the concrete binding chooses what assigning the manager does; the getter returns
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
  public static DiscoveryNotificationPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplies the default component on the caller's behalf.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DiscoveryNotificationPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<DiscoveryNotificationPanelBinding>inflateInternal(inflater, R.layout.discovery_notification_panel, parent, attachToParent, component);
  }

  @NonNull
  public static DiscoveryNotificationPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DiscoveryNotificationPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToParent false returns a detached root with no layout params taken
    // from a parent.
    return ViewDataBinding.<DiscoveryNotificationPanelBinding>inflateInternal(inflater, R.layout.discovery_notification_panel, null, false, component);
  }

  public static DiscoveryNotificationPanelBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DiscoveryNotificationPanelBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast is correct only when view came from discovery_notification_panel, because the base
    // bind finds the binding through that layout id.
    return (DiscoveryNotificationPanelBinding)bind(component, view, R.layout.discovery_notification_panel);
  }
}
