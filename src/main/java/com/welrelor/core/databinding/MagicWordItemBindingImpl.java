/*
 * Concrete binding for magic_word_item that colors the item text from a SkinsManager. The
 * constructor maps four slots, hands card, image and text to the superclass, keeps the root
 * RelativeLayout privately and invalidates everything. setSm sets bit 0x2 and requests a rebind.
 * executeBindings copies and clears the flags under the lock, then applies
 * magic_words_panel_text_color to textView. setUi only stores its argument.
 */
package com.welrelor.core.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.welrelor.core.BR;
import com.welrelor.core.R;

public class MagicWordItemBindingImpl extends MagicWordItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 2 and 3 are found by id; slot 1 (textView) and slot 0 (the root) are absent here
        // and have their tags cleared in the constructor.
        sViewsWithIds.put(R.id.card, 2);
        sViewsWithIds.put(R.id.image_view, 3);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public MagicWordItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 is the slot count, one past the highest index 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private MagicWordItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts are positional: card is slot 2, imageView is slot 3, textView is slot 1.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        // The root RelativeLayout is stored only for its tag reset and is not used elsewhere in
        // this class.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.textView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces all flags with the full-invalidation bit, which falls inside the 0x6
                // mask tested in executeBindings.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports true until executeBindings zeroes the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Returns false for ids this layout does not declare.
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
     * No dirty bit or rebind, so a new ui alone never refreshes the views.
     */
    public void setUi(@Nullable com.welrelor.utils.UiUtils Ui) {
        this.mUi = Ui;
    }

    public void setSm(@Nullable com.welrelor.skins.SkinsManager Sm) {
        this.mSm = Sm;
        synchronized(this) {
            // 0x2 marks sm as changed; the rebind requested just after picks it up.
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
            // Taking and clearing the flags in one locked step keeps a concurrent setSm from being
            // dropped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field declarations
        com.welrelor.skins.SkinsManager smJavaLangObjectNull = null;
        com.welrelor.skins.SkinsManager sm = mSm;
        int smGetColorMagicWordsPanelTextColor2ColorMagicWordsPanelTextColor = 0;

        // After setSm only, dirtyFlags is 0x2, and 0x2 & 0x6 = 2, so the color is read.
        if ((dirtyFlags & 0x6L) != 0) {



                    // read sm
                    smJavaLangObjectNull = sm;
                // With a null sm the color stays 0, which is still passed to setTextColor.
                if(smJavaLangObjectNull!=null) {
                    // read sm.getColor(R.color.magic_words_panel_text_color)
                    smGetColorMagicWordsPanelTextColor2ColorMagicWordsPanelTextColor = smJavaLangObjectNull.getColor(R.color.magic_words_panel_text_color);
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            this.textView.setTextColor(smGetColorMagicWordsPanelTextColor2ColorMagicWordsPanelTextColor);
        }
    }
    /**
     * All ones until the constructor's invalidateAll sets it to 0x4.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
