/*
 * Declares the binding for the skins panel layout. It exposes a FrameLayout named connectionError,
 * a RecyclerView and a tryAgain TextView, along with two bindable values, a SkinsManager and a
 * UiUtils, whose setters a concrete subclass supplies. Each getter returns the field as the last
 * setter left it, or null before any call. The static inflate methods build a new tree from
 * R.layout.skins_panel, and bind wraps one already inflated. The overloads without a component
 * argument use DataBindingUtil's default component.
 */
package com.welrelor.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.welrelor.core.R;
import com.welrelor.skins.SkinsManager;
import com.welrelor.utils.UiUtils;

public abstract class SkinsPanelBinding extends ViewDataBinding {

    @NonNull
    public final FrameLayout connectionError;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextView tryAgain;
    @Bindable
    protected SkinsManager mSm;
    @Bindable
    protected UiUtils mUi;

    /**
     * The three views must come from the inflated skins_panel layout in the order connectionError,
     * recyclerView, tryAgain. _localFieldCount passes through to ViewDataBinding as the number of
     * observed local fields.
     */
    protected SkinsPanelBinding(Object _bindingComponent, View _root, int _localFieldCount
        , FrameLayout connectionError
        , RecyclerView recyclerView
        , TextView tryAgain) {
        super(_bindingComponent, _root, _localFieldCount);
        this.connectionError = connectionError;
        this.recyclerView = recyclerView;
        this.tryAgain = tryAgain;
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

    @NonNull
    public static SkinsPanelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // root and attachToRoot behave as in LayoutInflater: with attachToRoot false, root only
        // supplies layout parameters and the panel is not added to it.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static SkinsPanelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.skins_panel, root, attachToRoot, component);
    }
    @NonNull
    public static SkinsPanelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static SkinsPanelBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent with attachToRoot false returns a detached tree that the caller must add
        // to a container.
        return ViewDataBinding.<SkinsPanelBinding>inflateInternal(inflater, R.layout.skins_panel, null, false, component);
    }
    public static SkinsPanelBinding bind(@NonNull View view) {
        // Wraps a view already inflated from skins_panel, so no new views are created.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static SkinsPanelBinding bind(@NonNull View view, @Nullable Object component) {
        return (SkinsPanelBinding)bind(component, view, R.layout.skins_panel);
    }
}
