/*
 * Declares the binding for the settings help item layout: a title TextView plus four bindable
 * values (background, text color, title text and divider color) whose setters a concrete subclass
 * supplies. Each getter returns its field as the last setter left it, or null before any call. The
 * static inflate methods create a new view tree from R.layout.settings_help_item, and bind
 * attaches to one already inflated. The variants without a component argument pass
 * DataBindingUtil's default component.
 */
package com.welrelor.core.databinding;

import android.graphics.drawable.Drawable;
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

public abstract class SettingsHelpItemBinding extends ViewDataBinding {

    @NonNull
    public final TextView title;
    @Bindable
    protected Drawable mBackground;
    /**
     * Boxed so that null can stand for no color having been given.
     */
    @Bindable
    protected Integer mTextColor;
    @Bindable
    protected String mTitle;
    @Bindable
    protected Integer mDividerColor;

    /**
     * _localFieldCount goes straight to ViewDataBinding as the number of observed local fields.
     * title must be the TextView taken from the inflated layout.
     */
    protected SettingsHelpItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.title = title;
    }

    public abstract void setBackground(@Nullable Drawable Background);
    @Nullable
    public Drawable getBackground() {
        return mBackground;
    }
    public abstract void setTextColor(@Nullable Integer TextColor);
    @Nullable
    public Integer getTextColor() {
        return mTextColor;
    }
    public abstract void setTitle(@Nullable String Title);
    @Nullable
    public String getTitle() {
        return mTitle;
    }
    public abstract void setDividerColor(@Nullable Integer DividerColor);
    @Nullable
    public Integer getDividerColor() {
        return mDividerColor;
    }

    @NonNull
    public static SettingsHelpItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // root and attachToRoot act as in LayoutInflater: with attachToRoot false, root only
        // supplies layout parameters and the view is not added to it.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static SettingsHelpItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.settings_help_item, root, attachToRoot, component);
    }
    @NonNull
    public static SettingsHelpItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static SettingsHelpItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent with attachToRoot false leaves the returned binding's view tree
        // unattached, so the caller must add it to a parent.
        return ViewDataBinding.<SettingsHelpItemBinding>inflateInternal(inflater, R.layout.settings_help_item, null, false, component);
    }
    public static SettingsHelpItemBinding bind(@NonNull View view) {
        // Wraps an existing view from settings_help_item instead of inflating a new one.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static SettingsHelpItemBinding bind(@NonNull View view, @Nullable Object component) {
        return (SettingsHelpItemBinding)bind(component, view, R.layout.settings_help_item);
    }
}
