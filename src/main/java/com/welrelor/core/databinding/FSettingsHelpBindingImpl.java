/*
 * Binds a settings help screen: a vertical LinearLayout root holding four included
 * settings_help_item bindings, each given a title, a pressed/normal background state list, and
 * colors read from the SkinsManager variable. Setters and change callbacks set bits in mDirtyFlags
 * and request a rebind. executeBindings later takes and clears those bits, applies only the groups
 * they select, then runs each included binding's pending work. Bit 0x40 means everything is dirty,
 * 0x20 means the sm variable changed, and 0x1 to 0x8 record field-id-0 changes of the four
 * included bindings.
 */
package com.welrelor.core.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.welrelor.core.BR;
import com.welrelor.core.R;
import com.welrelor.utils.UiUtils;

public class FSettingsHelpBindingImpl extends FSettingsHelpBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are five binding slots: index 0 is the root layout and indices 1 to 4 hold the
        // included items, which is why mapBindings is later asked for 5 entries.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, 
            new String[] {"settings_help_item", "settings_help_item", "settings_help_item", "settings_help_item"},
            new int[] {1, 2, 3, 4},
            new int[] {R.layout.settings_help_item, R.layout.settings_help_item, R.layout.settings_help_item, R.layout.settings_help_item});
        // No views outside the includes need an id lookup, so no id table is built.
        sViewsWithIds = null;
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FSettingsHelpBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and fills the slot array that the private
        // constructor unpacks; it reads sIncludes, which the static block has already filled.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FSettingsHelpBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of locally observed fields, one per included binding, matching the
        // local field ids 0 to 3 handled in onFieldChange.
        super(bindingComponent, root, 4
            , (com.welrelor.core.databinding.SettingsHelpItemBinding) bindings[1]
            , (com.welrelor.core.databinding.SettingsHelpItemBinding) bindings[3]
            , (com.welrelor.core.databinding.SettingsHelpItemBinding) bindings[2]
            , (com.welrelor.core.databinding.SettingsHelpItemBinding) bindings[4]
            );
        // setContainedBinding links each include to this binding so its rebinds are driven from
        // here.
        setContainedBinding(this.aboutUs);
        setContainedBinding(this.eula);
        setContainedBinding(this.helpAndSupport);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clearing the tag removes the layout marker that inflation left on the view.
        this.mboundView0.setTag(null);
        setContainedBinding(this.rateUs);
        setRootTag(root);
        // Replaces the all-ones initial flag value with the full-rebind bit and schedules the
        // first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The flags are assigned, not OR-ed, because 0x40 alone already makes
                // executeBindings run both the fixed-value block and the color block, so older
                // bits add nothing.
                mDirtyFlags = 0x40L;
        }
        // Included bindings keep their own flags, so they are invalidated separately; otherwise
        // they would keep stale values after a full refresh.
        aboutUs.invalidateAll();
        helpAndSupport.invalidateAll();
        eula.invalidateAll();
        rateUs.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Returns true if this binding or any include still has work; its own flags are read under
        // the same lock the setters use.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (aboutUs.hasPendingBindings()) {
            return true;
        }
        if (helpAndSupport.hasPendingBindings()) {
            return true;
        }
        if (eula.hasPendingBindings()) {
            return true;
        }
        if (rateUs.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Returns false for a variable id this layout does not declare, so generic callers can
        // tell whether the value was accepted.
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

    @Override
    public void setUi(@Nullable com.welrelor.utils.UiUtils Ui) {
        // Only stores the value: no dirty bit is set and no rebind is requested, because no
        // binding expression here reads ui.
        this.mUi = Ui;
    }
    @Override
    public void setSm(@Nullable com.welrelor.skins.SkinsManager Sm) {
        this.mSm = Sm;
        synchronized(this) {
            // Bit 0x20 is inside the 0x60 mask, so the next pass re-reads both colors; it lies
            // outside 0x40, so titles and backgrounds are not rebuilt.
            mDirtyFlags |= 0x20L;
        }
        // Observers of this binding learn that sm changed before the rebind is queued.
        notifyPropertyChanged(BR.sm);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The includes get the same owner, so any lifecycle-aware data they observe follows this
        // screen's lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        aboutUs.setLifecycleOwner(lifecycleOwner);
        helpAndSupport.setLifecycleOwner(lifecycleOwner);
        eula.setLifecycleOwner(lifecycleOwner);
        rateUs.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids map to includes as 0 eula, 1 helpAndSupport, 2 rateUs, 3 aboutUs. An
        // unknown id returns false, meaning the change was not handled.
        switch (localFieldId) {
            case 0 :
                return onChangeEula((com.welrelor.core.databinding.SettingsHelpItemBinding) object, fieldId);
            case 1 :
                return onChangeHelpAndSupport((com.welrelor.core.databinding.SettingsHelpItemBinding) object, fieldId);
            case 2 :
                return onChangeRateUs((com.welrelor.core.databinding.SettingsHelpItemBinding) object, fieldId);
            case 3 :
                return onChangeAboutUs((com.welrelor.core.databinding.SettingsHelpItemBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeEula(com.welrelor.core.databinding.SettingsHelpItemBinding Eula, int fieldId) {
        switch (fieldId) {
            // Only field id 0 is handled; it sets this include's own bit and returns true, while
            // any other field id returns false.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeHelpAndSupport(com.welrelor.core.databinding.SettingsHelpItemBinding HelpAndSupport, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeRateUs(com.welrelor.core.databinding.SettingsHelpItemBinding RateUs, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeAboutUs(com.welrelor.core.databinding.SettingsHelpItemBinding AboutUs, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and cleared in one locked step, so a change that arrives while views
        // are being updated sets fresh bits for another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Both colors default to 0, so if sm is null when the color block runs, text and divider
        // colors are set to 0.
        int androidxDatabindingViewDataBindingSmGetColorSettingsTxtColor = 0;
        com.welrelor.skins.SkinsManager sm = mSm;
        int androidxDatabindingViewDataBindingSmGetColorSettingsDividerColor = 0;

        // Example: right after construction the flags are 0x40, so 0x40 & 0x60 is nonzero and
        // colors are read. After only a setSm call they are 0x20, which also passes this mask.
        if ((dirtyFlags & 0x60L) != 0) {



                if (sm != null) {
                    // read sm.getColor(R.color.settings_txt_color)
                    androidxDatabindingViewDataBindingSmGetColorSettingsTxtColor = sm.getColor(R.color.settings_txt_color);
                    // read sm.getColor(R.color.settings_divider_color)
                    androidxDatabindingViewDataBindingSmGetColorSettingsDividerColor = sm.getColor(R.color.settings_divider_color);
                }
        }
        // Titles and pressed/transparent background state lists are fixed values, so they are
        // applied only on a full rebind.
        if ((dirtyFlags & 0x40L) != 0) {

            aboutUs.setBackground(UiUtils.stateList().pressed(R.color.settings_bg_pressed_color).normal(R.color.transparent).build());
            aboutUs.setTitle("About us");

            eula.setBackground(UiUtils.stateList().pressed(R.color.settings_bg_pressed_color).normal(R.color.transparent).build());
            eula.setTitle("EULA");

            helpAndSupport.setBackground(UiUtils.stateList().pressed(R.color.settings_bg_pressed_color).normal(R.color.transparent).build());
            helpAndSupport.setTitle("Help and Support");

            rateUs.setBackground(UiUtils.stateList().pressed(R.color.settings_bg_pressed_color).normal(R.color.transparent).build());
            rateUs.setTitle("Rate us");
        }
        if ((dirtyFlags & 0x60L) != 0) {

            this.aboutUs.setDividerColor(androidxDatabindingViewDataBindingSmGetColorSettingsDividerColor);
            this.aboutUs.setTextColor(androidxDatabindingViewDataBindingSmGetColorSettingsTxtColor);
            this.eula.setDividerColor(androidxDatabindingViewDataBindingSmGetColorSettingsDividerColor);
            this.eula.setTextColor(androidxDatabindingViewDataBindingSmGetColorSettingsTxtColor);
            this.helpAndSupport.setDividerColor(androidxDatabindingViewDataBindingSmGetColorSettingsDividerColor);
            this.helpAndSupport.setTextColor(androidxDatabindingViewDataBindingSmGetColorSettingsTxtColor);
            this.rateUs.setDividerColor(androidxDatabindingViewDataBindingSmGetColorSettingsDividerColor);
            this.rateUs.setTextColor(androidxDatabindingViewDataBindingSmGetColorSettingsTxtColor);
        }
        // Runs each include's pending bindings at once, so its views are current in the same pass
        // as this layout.
        executeBindingsOn(aboutUs);
        executeBindingsOn(helpAndSupport);
        executeBindingsOn(eula);
        executeBindingsOn(rateUs);
    }
    // dirty flag
    private   long mDirtyFlags = 0xffffffffffffffffL;
}
