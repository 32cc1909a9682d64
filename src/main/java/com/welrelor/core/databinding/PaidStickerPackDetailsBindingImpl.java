/*
 * Binds the paid sticker pack details layout to its views and to two variables, a UiUtils and a
 * SkinsManager, though no view reads either of them. The constructor has mapBindings fill a
 * 12-slot array and hands the eleven views found by id to the parent constructor, keeping the
 * RelativeLayout in slot 0 itself. One dirty-flag word tracks pending work: invalidateAll sets it,
 * hasPendingBindings reports it, and executeBindings clears it without touching any view.
 */
package com.welrelor.core.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.welrelor.core.BR;
import com.welrelor.core.R;

public class PaidStickerPackDetailsBindingImpl extends PaidStickerPackDetailsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array, so mapBindings can place slots 1 to
        // 11 by id.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.image, 1);
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(R.id.price_layout, 3);
        sViewsWithIds.put(R.id.price_container, 4);
        sViewsWithIds.put(R.id.price, 5);
        sViewsWithIds.put(R.id.loading_price, 6);
        sViewsWithIds.put(R.id.spinner_price, 7);
        sViewsWithIds.put(R.id.count, 8);
        sViewsWithIds.put(R.id.video_layout, 9);
        sViewsWithIds.put(R.id.video, 10);
        sViewsWithIds.put(R.id.rewarded_text, 11);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public PaidStickerPackDetailsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size of 12 is slot 0 plus the eleven id slots listed above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private PaidStickerPackDetailsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observed local fields, since no view here watches an observable
        // value.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[8]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.FrameLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.TextView) bindings[11]
            , (android.widget.ProgressBar) bindings[7]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.LinearLayout) bindings[9]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules the first binding pass, so the layout counts as
        // pending right after construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the only bit this class sets, and any nonzero value makes
                // hasPendingBindings return true.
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
        // Routes a BR variable id to its setter and returns false for any other id. A value of the
        // wrong type for ui or sm throws ClassCastException at the cast.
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
        // Only stores the value, with no dirty bit set and no rebind requested, because
        // executeBindings reads neither ui nor sm.
        this.mUi = Ui;
    }
    @Override
    public void setSm(@Nullable com.welrelor.skins.SkinsManager Sm) {
        this.mSm = Sm;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing is bound from ui or sm, so a pass only clears the flags, which keeps
            // hasPendingBindings false until the next invalidateAll.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
