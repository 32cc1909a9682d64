/*
 * Gives the sticker pack title row its view but computes nothing for it. The public constructor
 * maps the inflated views into two slots, and the private one passes the title to the base type,
 * registers this binding on the root and schedules a pass. setVariable dispatches the ui and sm
 * ids to setters that store the objects only. Pending work lives in mDirtyFlags under this lock:
 * invalidateAll sets it, hasPendingBindings tests it and executeBindings zeroes it.
 */
package com.welrelor.core.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.welrelor.core.BR;
import com.welrelor.core.R;

/**
 * Binding for a sticker pack title row. It binds no value.
 */
public class VStickersItemTitleBindingImpl extends VStickersItemTitleBinding  {

    /**
     * Null since the layout includes nothing.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root FrameLayout and slot 1 the title, found by its id.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title, 1);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public VStickersItemTitleBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 2 is the root plus the title. mapBindings places each found view in its slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private VStickersItemTitleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observable field is registered. A slot 1 view that is not a TextView makes the cast
        // throw ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs after the view fields are set, so the scheduled pass can use them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Nonzero, so a pass stays pending until executeBindings clears the flags.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // True only for ui or sm. A wrongly typed value fails its cast, while null is stored.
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
        // Stores the value without marking anything dirty or requesting a rebind.
        this.mUi = Ui;
    }
    @Override
    public void setSm(@Nullable com.welrelor.skins.SkinsManager Sm) {
        this.mSm = Sm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields means no change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No view depends on ui or sm, so clearing the flags is the whole pass.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
