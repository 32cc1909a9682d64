/*
 * Binds the onboarding screen's views and recolors its AnimatedHintEditText from a SkinsManager.
 * The constructor maps the inflated hierarchy into an array indexed by binding slot, passes those
 * slots to the superclass fields, then calls invalidateAll so the first pass runs. setSm stores
 * the manager, sets a dirty bit and requests a rebind. executeBindings later takes the dirty bits
 * under the object lock and applies the hint and text colors to the edit field. The ui variable is
 * stored but executeBindings never reads it, so changing it updates nothing.
 */
package com.welrelor.core.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.welrelor.core.BR;
import com.welrelor.core.R;

public class LoActOnboardingBindingImpl extends LoActOnboardingBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 2 to 5 are found by view id; slot 0 (the root) and slot 1 (the edit field) are not
        // listed here and have their tags cleared in the constructor.
        sViewsWithIds.put(R.id.main_layout, 2);
        sViewsWithIds.put(R.id.chat, 3);
        sViewsWithIds.put(R.id.edit_text_layout, 4);
        sViewsWithIds.put(R.id.edit_magic_word_icon, 5);
    }

    public LoActOnboardingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 is the slot count, one more than the highest index used (5), so adding a view means
        // changing this count and the id table together.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private LoActOnboardingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable fields are watched, which is why
        // onFieldChange returns false. The casts are by slot index and must agree with
        // sViewsWithIds.
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (com.melbenex.mobi.onboarding.implementation.AnimatedHintEditText) bindings[1]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.FrameLayout) bindings[0]
            );
        this.editMagicWord.setTag(null);
        this.root.setTag(null);
        // Links this binding to the root view so it can be looked up from that view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-invalidation bit and is assigned, not OR-ed, replacing the
                // all-ones start value. executeBindings tests mask 0x6, so this bit alone makes
                // the colors be reapplied even if sm never changed.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from any setter or invalidation until executeBindings clears the flags; a
            // new instance starts with all bits set and reports pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Returns false for ids this layout does not declare, so a caller can tell the variable
        // was ignored.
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
     * Only stores the value: no dirty bit, no property notification and no rebind.
     */
    public void setUi(@Nullable com.welrelor.utils.UiUtils Ui) {
        this.mUi = Ui;
    }

    public void setSm(@Nullable com.welrelor.skins.SkinsManager Sm) {
        this.mSm = Sm;
        synchronized(this) {
            // 0x2 marks sm as changed; requestRebind schedules executeBindings to run later rather
            // than running it here.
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
            // Copying and clearing under the lock means a setSm that races with this pass sets its
            // bit in the fresh field and gets a pass of its own.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field declarations
        com.welrelor.skins.SkinsManager smJavaLangObjectNull = null;
        int smGetColorEditTextOnBoardingHintColor = 0;
        int smGetColorEditTextOnBoardingTextColor = 0;
        com.welrelor.skins.SkinsManager sm = mSm;

        // Mask 0x6 covers sm changed (0x2) or full invalidation (0x4). After only setSm,
        // dirtyFlags is 0x2, and 0x2 & 0x6 = 2, so the colors are read.
        if ((dirtyFlags & 0x6L) != 0) {



                    // read sm
                    smJavaLangObjectNull = sm;
                if(smJavaLangObjectNull!=null) {
                    // read sm.getColor(R.color.edit_text_on_boarding_hint_color)
                    smGetColorEditTextOnBoardingHintColor = smJavaLangObjectNull.getColor(R.color.edit_text_on_boarding_hint_color);
                    // read sm.getColor(R.color.edit_text_on_boarding_text_color)
                    smGetColorEditTextOnBoardingTextColor = smJavaLangObjectNull.getColor(R.color.edit_text_on_boarding_text_color);
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            this.editMagicWord.setHintTextColor(smGetColorEditTextOnBoardingHintColor);
            this.editMagicWord.setTextColor(smGetColorEditTextOnBoardingTextColor);
        }
    }
    /**
     * All bits set until the constructor's invalidateAll narrows the value to 0x4.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
