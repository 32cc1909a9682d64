/*
 * Declares the binding for the settings main item layout, exposing an icon ImageView, summary and
 * title TextViews and a LinearLayout named texts. It holds six bindable values (background, text
 * color, title, summary, icon and divider color) whose setters a concrete subclass supplies. Each
 * getter returns its field as the last setter left it, or null before any call. The static inflate
 * methods build a new view tree from R.layout.settings_main_item, and bind wraps one already
 * inflated. The overloads without a component argument use DataBindingUtil's default component.
 */
package com.welrelor.core.databinding;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.welrelor.core.R;

public abstract class SettingsMainItemBinding extends ViewDataBinding {

    @NonNull
    public final ImageView icon;
    @NonNull
    public final TextView summary;
    /**
     * Exposed for direct access only, since the binding pass of SettingsMainItemBindingImpl sets
     * nothing on it.
     */
    @NonNull
    public final LinearLayout texts;
    @NonNull
    public final TextView title;
    @Bindable
    protected Drawable mBackground;
    /**
     * Boxed so that null can stand for no color having been given; the subclass then applies color
     * 0.
     */
    @Bindable
    protected Integer mTextColor;
    @Bindable
    protected String mTitle;
    @Bindable
    protected String mSummary;
    @Bindable
    protected Drawable mIcon;
    @Bindable
    protected Integer mDividerColor;

    /**
     * The four views must come from the inflated settings_main_item layout, in the order icon,
     * summary, texts, title. _localFieldCount is passed through as the number of observed local
     * fields.
     */
    protected SettingsMainItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView icon
        , TextView summary
        , LinearLayout texts
        , TextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = icon;
        this.summary = summary;
        this.texts = texts;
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
    public abstract void setSummary(@Nullable String Summary);
    @Nullable
    public String getSummary() {
        return mSummary;
    }
    public abstract void setIcon(@Nullable Drawable Icon);
    @Nullable
    public Drawable getIcon() {
        return mIcon;
    }
    public abstract void setDividerColor(@Nullable Integer DividerColor);
    @Nullable
    public Integer getDividerColor() {
        return mDividerColor;
    }

    @NonNull
    public static SettingsMainItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // root and attachToRoot act as in LayoutInflater: with attachToRoot false, root only
        // supplies layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static SettingsMainItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.settings_main_item, root, attachToRoot, component);
    }
    @NonNull
    public static SettingsMainItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static SettingsMainItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent with attachToRoot false leaves the view tree detached for the caller to
        // add.
        return ViewDataBinding.<SettingsMainItemBinding>inflateInternal(inflater, R.layout.settings_main_item, null, false, component);
    }
    public static SettingsMainItemBinding bind(@NonNull View view) {
        // Binds to an existing view from settings_main_item instead of inflating a new one.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static SettingsMainItemBinding bind(@NonNull View view, @Nullable Object component) {
        return (SettingsMainItemBinding)bind(component, view, R.layout.settings_main_item);
    }
}
