/*
 * Abstract base for the onboarding activity layout. It exposes six views: a chat RecyclerView, an
 * AnimatedHintEditText with its icon and enclosing LinearLayout, the main RelativeLayout, and a
 * FrameLayout field named root. It also carries the bindable ui and sm variables. A subclass
 * implements both setters, and the static methods create or attach the binding through layout
 * lo_act_onboarding.
 */
package com.welrelor.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.melbenex.mobi.onboarding.implementation.AnimatedHintEditText;
import com.welrelor.core.R;
import com.welrelor.skins.SkinsManager;
import com.welrelor.utils.UiUtils;

public abstract class LoActOnboardingBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView chat;

  @NonNull
  public final AnimatedHintEditText editMagicWord;

  @NonNull
  public final ImageView editMagicWordIcon;

  @NonNull
  public final LinearLayout editTextLayout;

  @NonNull
  public final RelativeLayout mainLayout;

  /**
   * A public field named root holding whatever view the subclass passes as the root argument. It
   * is separate from getRoot(), which returns the _root view given to the constructor.
   */
  @NonNull
  public final FrameLayout root;

  /**
   * Protected so the subclass setters can assign it. The getter returns it without locking.
   */
  @Bindable
  protected UiUtils mUi;

  @Bindable
  protected SkinsManager mSm;

  /**
   * Parameter order must match the subclass's constructor arguments. Each view is final and
   * assigned once.
   */
  protected LoActOnboardingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView chat, AnimatedHintEditText editMagicWord, ImageView editMagicWordIcon,
      LinearLayout editTextLayout, RelativeLayout mainLayout, FrameLayout root) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chat = chat;
    this.editMagicWord = editMagicWord;
    this.editMagicWordIcon = editMagicWordIcon;
    this.editTextLayout = editTextLayout;
    this.mainLayout = mainLayout;
    this.root = root;
  }

  public abstract void setUi(@Nullable UiUtils ui);

  @Nullable
  public UiUtils getUi() {
    return mUi;
  }

  public abstract void setSm(@Nullable SkinsManager sm);

  @Nullable
  public SkinsManager getSm() {
    return mSm;
  }

  /**
   * With attachToRoot true the inflated layout is added to root. Otherwise root only supplies
   * layout parameters.
   */
  @NonNull
  public static LoActOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LoActOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LoActOnboardingBinding>inflateInternal(inflater, R.layout.lo_act_onboarding, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, leaving the caller to place the root view.
   */
  @NonNull
  public static LoActOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LoActOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LoActOnboardingBinding>inflateInternal(inflater, R.layout.lo_act_onboarding, null, false, component);
  }

  /**
   * Wraps a view that is already inflated. The cast assumes it came from lo_act_onboarding.
   */
  @NonNull
  public static LoActOnboardingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LoActOnboardingBinding bind(@NonNull View view, @Nullable Object component) {
    return (LoActOnboardingBinding)bind(component, view, R.layout.lo_act_onboarding);
  }
}
