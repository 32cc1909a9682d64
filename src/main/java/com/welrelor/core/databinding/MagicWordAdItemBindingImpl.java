/*
 * Concrete binding for magic_word_ad_item that colors the ad headline from a SkinsManager.
 * Construction maps the view tree into four slots, passes the ad view, icon and headline to the
 * superclass and keeps the root RelativeLayout privately, then invalidates everything so the first
 * pass runs. setSm sets dirty bit 0x2 and requests a rebind. executeBindings reads
 * magic_words_panel_text_color from the manager and applies it to the headline, while setUi only
 * stores its value.
 */
package com.welrelor.core.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.welrelor.core.BR;
import com.welrelor.core.R;

public class MagicWordAdItemBindingImpl extends MagicWordAdItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only slots 2 and 3 are located by id; slot 1 (the headline) and slot 0 (the root) are
        // not in this table and have their tags cleared in the constructor.
        sViewsWithIds.put(R.id.ad, 2);
        sViewsWithIds.put(R.id.ad_app_icon, 3);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public MagicWordAdItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 slots: indices 0 to 3, matching the highest index in sViewsWithIds plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private MagicWordAdItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The cast order follows the superclass parameter order, not slot order: ad is slot 2,
        // icon is slot 3, headline is slot 1.
        super(bindingComponent, root, 0
            , (com.google.android.gms.ads.formats.NativeAppInstallAdView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        this.adHeadline.setTag(null);
        // The root RelativeLayout is kept only so its tag can be reset; nothing else in this class
        // reads it.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns the full-invalidation bit; because 0x4 is inside executeBindings' 0x6
                // mask, the headline color is recomputed on the next pass.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True until executeBindings zeroes the flags, including right after construction.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Unknown ids leave the binding untouched and return false.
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

    /**
     * Stores ui without dirtying or scheduling a rebind, so on its own it changes nothing visible.
     */
    public void setUi(@Nullable com.welrelor.utils.UiUtils Ui) {
        this.mUi = Ui;
    }

    public void setSm(@Nullable com.welrelor.skins.SkinsManager Sm) {
        this.mSm = Sm;
        synchronized(this) {
            // Marks sm as changed before scheduling the rebind, so the pending pass sees the bit.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.sm);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are snapshotted and cleared atomically, so a concurrent setSm is never
            // lost and causes another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field declarations
        com.welrelor.skins.SkinsManager smJavaLangObjectNull = null;
        com.welrelor.skins.SkinsManager sm = mSm;
        int smGetColorMagicWordsPanelTextColor2ColorMagicWordsPanelTextColor = 0;

        // After invalidateAll, dirtyFlags is 0x4 and 0x4 & 0x6 = 4, which is non-zero, so the
        // color is read.
        if ((dirtyFlags & 0x6L) != 0) {



                    // read sm
                    smJavaLangObjectNull = sm;
                // A null sm leaves the color at 0, and 0 is still applied to the headline below.
                if(smJavaLangObjectNull!=null) {
                    // read sm.getColor(R.color.magic_words_panel_text_color)
                    smGetColorMagicWordsPanelTextColor2ColorMagicWordsPanelTextColor = smJavaLangObjectNull.getColor(R.color.magic_words_panel_text_color);
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            this.adHeadline.setTextColor(smGetColorMagicWordsPanelTextColor2ColorMagicWordsPanelTextColor);
        }
    }
    /**
     * All bits set until the constructor's invalidateAll replaces the value with 0x4.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
