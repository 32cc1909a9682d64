/*
 * Abstract base for the GIF panel layout. It holds final references to nine child views and one
 * bindable SkinsManager: the list, tabs, header, info frame with its poweredByTenor image, error
 * frame with its image and text, and the search button. The subclass fills these from its view
 * array and implements setSm. The static inflate and bind methods resolve layout gifs_panel_layout
 * through ViewDataBinding.
 */
package com.welrelor.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.melbenex.mobi.superbutton.panels.gifs.GifSearchButton;
import com.melbenex.mobi.superbutton.panels.gifs.GifTabs;
import com.welrelor.core.R;
import com.welrelor.skins.SkinsManager;

public abstract class GifsPanelLayoutBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout error;

  @NonNull
  public final ImageView errorImage;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final RecyclerView gifsRecyclerView;

  @NonNull
  public final FrameLayout headerShot;

  @NonNull
  public final FrameLayout infoLayout;

  @NonNull
  public final ImageView poweredByTenor;

  @NonNull
  public final GifSearchButton searchButton;

  @NonNull
  public final GifTabs tabs;

  /**
   * The only variable here; unlike the settings and onboarding bindings, this layout declares no
   * ui variable.
   */
  @Bindable
  protected SkinsManager mSm;

  /**
   * Parameter order must match the argument order in the subclass constructor. Each reference is
   * final and assigned once here.
   */
  protected GifsPanelLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout error, ImageView errorImage, TextView errorText, RecyclerView gifsRecyclerView,
      FrameLayout headerShot, FrameLayout infoLayout, ImageView poweredByTenor,
      GifSearchButton searchButton, GifTabs tabs) {
    super(_bindingComponent, _root, _localFieldCount);
    this.error = error;
    this.errorImage = errorImage;
    this.errorText = errorText;
    this.gifsRecyclerView = gifsRecyclerView;
    this.headerShot = headerShot;
    this.infoLayout = infoLayout;
    this.poweredByTenor = poweredByTenor;
    this.searchButton = searchButton;
    this.tabs = tabs;
  }

  public abstract void setSm(@Nullable SkinsManager sm);

  @Nullable
  public SkinsManager getSm() {
    return mSm;
  }

  /**
   * With attachToRoot true the inflated panel is added to root. Otherwise root, which may be null,
   * only supplies layout parameters.
   */
  @NonNull
  public static GifsPanelLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Explicit-component overload. The result type comes from the type argument given to
   * inflateInternal.
   */
  @NonNull
  @Deprecated
  public static GifsPanelLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<GifsPanelLayoutBinding>inflateInternal(inflater, R.layout.gifs_panel_layout, root, attachToRoot, component);
  }

  /**
   * Inflates detached and without a parent, leaving the caller to place the root view.
   */
  @NonNull
  public static GifsPanelLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static GifsPanelLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<GifsPanelLayoutBinding>inflateInternal(inflater, R.layout.gifs_panel_layout, null, false, component);
  }

  /**
   * Wraps a view that is already inflated. The cast assumes it came from gifs_panel_layout.
   */
  @NonNull
  public static GifsPanelLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static GifsPanelLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    return (GifsPanelLayoutBinding)bind(component, view, R.layout.gifs_panel_layout);
  }
}
