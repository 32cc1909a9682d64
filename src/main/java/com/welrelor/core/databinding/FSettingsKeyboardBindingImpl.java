/*
 * Implements the keyboard settings binding for a layout whose only mapped view is the root
 * RecyclerView. The sm and ui setters only store their values, no field is observed, and
 * executeBindings only clears the dirty flags. Beyond the initial setup, the binding makes no view
 * updates of its own.
 */
package com.welrelor.core.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.welrelor.core.BR;

public class FSettingsKeyboardBindingImpl extends FSettingsKeyboardBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public FSettingsKeyboardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // One slot is enough because the root RecyclerView is the only mapped view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private FSettingsKeyboardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are zero local fields because nothing in this layout is observed, which is why
        // onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[0]
            );
        this.recyclerView.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial flags with the single full-rebind bit 0x4 and schedules a
        // pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Returns false for any variable id other than ui or sm.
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

    @Override
    public void setUi(@Nullable com.welrelor.utils.UiUtils Ui) {
        this.mUi = Ui;
    }
    @Override
    public void setSm(@Nullable com.welrelor.skins.SkinsManager Sm) {
        // Stores the value without setting a dirty bit or requesting a rebind, since no binding
        // expression reads it.
        this.mSm = Sm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only resets the flags, so hasPendingBindings reports false afterwards.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private   long mDirtyFlags = 0xffffffffffffffffL;
}
