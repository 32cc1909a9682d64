/*
 * Concrete binding for magic_word_panel_layout, whose only bound view is the root RecyclerView.
 * With no id table, mapBindings fills a single slot with the root, and the superclass exposes it
 * as magicWordsRecyclerView. Both setters just store their argument without dirtying or rebinding,
 * and executeBindings only clears the flags, so changing sm or ui never alters the views.
 */
package com.welrelor.core.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.welrelor.core.BR;

public class MagicWordPanelLayoutBindingImpl extends MagicWordPanelLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No views are looked up by id; the only slot is the root.
        sViewsWithIds = null;
    }

    public MagicWordPanelLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 1 slot: index 0, the RecyclerView root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private MagicWordPanelLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[0]
            );
        this.magicWordsRecyclerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the full-invalidation bit so hasPendingBindings reports true until the next
                // pass, which only clears it.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any flag is set; executeBindings is the only place here that clears them.
            if (mDirtyFlags != 0) {
                return true;
            }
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

    public void setSm(@Nullable com.welrelor.skins.SkinsManager Sm) {
        // Unlike the other item bindings, this setter sets no dirty bit and requests no rebind.
        this.mSm = Sm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No view depends on sm or ui, so the pass only resets the flags, ending the pending
            // state.
            mDirtyFlags = 0;
        }
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
