/*
 * Binds the main settings screen: a root RelativeLayout holding a LinearLayout with four included
 * settings_main_item rows, plus four id-only views (a banner, a shadow frame, an edit text and a
 * floating button). One long bit mask, mDirtyFlags, records what must be redrawn. Bits 0x1 to 0x8
 * mark a change reported by one row, 0x20 marks a new SkinsManager, and 0x40 marks a full
 * invalidation. Setters and row callbacks set bits and request a rebind. executeBindings then
 * takes and clears the mask under the object lock, writes colours and fixed text into the four
 * rows, and lets each row apply its own pending work.
 */
package com.welrelor.core.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.ViewDataBinding;

import com.welrelor.core.BR;
import com.welrelor.core.R;
import com.welrelor.utils.UiUtils;

public class FSettingsMainBindingImpl extends FSettingsMainBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The view array has 10 slots with the root at 0. Slot 1, the LinearLayout, contains four
        // includes of the same item layout, and mapBindings places their bindings at slots 2 to 5.
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(1, 
            new String[] {"settings_main_item", "settings_main_item", "settings_main_item", "settings_main_item"},
            new int[] {2, 3, 4, 5},
            new int[] {com.welrelor.core.R.layout.settings_main_item,
                com.welrelor.core.R.layout.settings_main_item,
                com.welrelor.core.R.layout.settings_main_item,
                com.welrelor.core.R.layout.settings_main_item});
        // Views reached only by id, with no binding expressions, get the remaining fixed slots 6
        // to 9 in the same array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.startapp_banner, 6);
        sViewsWithIds.put(R.id.shadow, 7);
        sViewsWithIds.put(R.id.edit_text, 8);
        sViewsWithIds.put(R.id.open_keyboard, 9);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    /**
     * Starts with every bit set, before the constructor's invalidateAll call replaces it with
     * 0x40.
     */
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks the inflated tree once and fills a 10-element array. The private
     * constructor then unpacks that array by index.
     */
    public FSettingsMainBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FSettingsMainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of observed local fields, matching the four row cases 0 to 3 in
        // onFieldChange. The casts pass slots to the base constructor in its parameter order, not
        // in slot order.
        super(bindingComponent, root, 4
            , (android.widget.EditText) bindings[8]
            , (com.welrelor.core.databinding.SettingsMainItemBinding) bindings[5]
            , (com.welrelor.core.databinding.SettingsMainItemBinding) bindings[4]
            , (com.welrelor.core.databinding.SettingsMainItemBinding) bindings[2]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[9]
            , (android.widget.FrameLayout) bindings[7]
            , (com.welrelor.core.databinding.SettingsMainItemBinding) bindings[3]
            , (com.startapp.sdk.ads.banner.Banner) bindings[6]
            );
        // Registering each included row as a contained binding lets its changes come back through
        // onFieldChange.
        setContainedBinding(this.help);
        setContainedBinding(this.keyboardSettings);
        setContainedBinding(this.languages);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the marker tag that mapBindings used to locate these two container views.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        setContainedBinding(this.skins);
        setRootTag(root);
        // Marks everything dirty so the first pass fills in icons, titles, summaries and colours.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x40L;
        }
        languages.invalidateAll();
        skins.invalidateAll();
        keyboardSettings.invalidateAll();
        help.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (languages.hasPendingBindings()) {
            return true;
        }
        if (skins.hasPendingBindings()) {
            return true;
        }
        if (keyboardSettings.hasPendingBindings()) {
            return true;
        }
        if (help.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.ui == variableId) {
            setUi((com.welrelor.utils.UiUtils) variable);
        }
        else if (BR.sm == variableId) {
            setSm((com.welrelor.skins.SkinsManager) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setUi(@Nullable com.welrelor.utils.UiUtils Ui) {
        this.mUi = Ui;
    }
    /**
     * Sets bit 0x20 so the next pass re-reads the text and divider colours, notifies sm observers,
     * and schedules a rebind. A null manager is accepted, and the rows then receive colour 0.
     */
    public void setSm(@Nullable com.welrelor.skins.SkinsManager Sm) {
        this.mSm = Sm;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.sm);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        languages.setLifecycleOwner(lifecycleOwner);
        skins.setLifecycleOwner(lifecycleOwner);
        keyboardSettings.setLifecycleOwner(lifecycleOwner);
        help.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeLanguages((com.welrelor.core.databinding.SettingsMainItemBinding) object, fieldId);
            case 1 :
                return onChangeHelp((com.welrelor.core.databinding.SettingsMainItemBinding) object, fieldId);
            case 2 :
                return onChangeSkins((com.welrelor.core.databinding.SettingsMainItemBinding) object, fieldId);
            case 3 :
                return onChangeKeyboardSettings((com.welrelor.core.databinding.SettingsMainItemBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0, the id for a change to the whole object, sets bit 0x1 and returns true so a
     * rebind follows. Other property ids are ignored.
     */
    private boolean onChangeLanguages(com.welrelor.core.databinding.SettingsMainItemBinding LanguagesObj, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule as onChangeLanguages, using bit 0x2.
     */
    private boolean onChangeHelp(com.welrelor.core.databinding.SettingsMainItemBinding HelpObj, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule, using bit 0x4.
     */
    private boolean onChangeSkins(com.welrelor.core.databinding.SettingsMainItemBinding SkinsObj, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule, using bit 0x8.
     */
    private boolean onChangeKeyboardSettings(com.welrelor.core.databinding.SettingsMainItemBinding KeyboardSettingsObj, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Both colours stay 0 when sm is null, and that 0 is what the rows receive.
        int smGetColorSettingsTxtColor = 0;
        int smGetColorSettingsDividerColor = 0;
        com.welrelor.skins.SkinsManager sm = mSm;

        // 0x60 combines 0x20 and 0x40. After setSm alone the mask is 0x20, and 0x20 & 0x60 is
        // nonzero, so colours are fetched. Because 0x20 & 0x40 is 0, the fixed-content block below
        // is skipped.
        if ((dirtyFlags & 0x60L) != 0) {
            if (sm != null) {
                smGetColorSettingsTxtColor = sm.getColor(R.color.settings_txt_color);
                smGetColorSettingsDividerColor = sm.getColor(R.color.settings_divider_color);
            }
        }
        // Static item content is bound only on a full invalidation
        if ((dirtyFlags & 0x40L) != 0) {
            // Each row gets a pressed/normal state-list background, an icon resolved through the
            // root context, a literal summary, and a title from string resources.
            this.help.setBackground(UiUtils.stateList().pressed(R.color.settings_bg_pressed_color)
                    .normal(R.color.transparent).build());
            this.help.setIcon(AppCompatResources.getDrawable(getRoot().getContext(), R.drawable.help));
            this.help.setSummary("About us, help and support, EULA");
            this.help.setTitle(getRoot().getResources().getString(R.string.help));
            this.keyboardSettings.setBackground(UiUtils.stateList().pressed(R.color.settings_bg_pressed_color)
                    .normal(R.color.transparent).build());
            this.keyboardSettings.setIcon(AppCompatResources.getDrawable(getRoot().getContext(), R.drawable.keyboard));
            this.keyboardSettings.setSummary("Keypress feedback, sound and vibration");
            this.keyboardSettings.setTitle(getRoot().getResources().getString(R.string.settings));
            this.languages.setBackground(UiUtils.stateList().pressed(R.color.settings_bg_pressed_color)
                    .normal(R.color.transparent).build());
            this.languages.setIcon(AppCompatResources.getDrawable(getRoot().getContext(), R.drawable.language));
            this.languages.setSummary("Your language selection");
            this.languages.setTitle(getRoot().getResources().getString(R.string.languages));
            this.skins.setBackground(UiUtils.stateList().pressed(R.color.settings_bg_pressed_color)
                    .normal(R.color.transparent).build());
            this.skins.setIcon(AppCompatResources.getDrawable(getRoot().getContext(), R.drawable.skins));
            this.skins.setSummary("Keyboard themes and skins selection");
            this.skins.setTitle(getRoot().getResources().getString(R.string.store_themes));
        }
        // Uses the same 0x60 test as the fetch, so the values written here are exactly the ones
        // just read, or 0.
        if ((dirtyFlags & 0x60L) != 0) {
            this.help.setDividerColor(smGetColorSettingsDividerColor);
            this.help.setTextColor(smGetColorSettingsTxtColor);
            this.keyboardSettings.setDividerColor(smGetColorSettingsDividerColor);
            this.keyboardSettings.setTextColor(smGetColorSettingsTxtColor);
            this.languages.setDividerColor(smGetColorSettingsDividerColor);
            this.languages.setTextColor(smGetColorSettingsTxtColor);
            this.skins.setDividerColor(smGetColorSettingsDividerColor);
            this.skins.setTextColor(smGetColorSettingsTxtColor);
        }
        // Runs each row's own bindings within this pass, after its inputs above have been set.
        executeBindingsOn(languages);
        executeBindingsOn(skins);
        executeBindingsOn(keyboardSettings);
        executeBindingsOn(help);
    }

}
