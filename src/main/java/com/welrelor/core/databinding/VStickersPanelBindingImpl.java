/*
 * Builds the stickers panel views from a data binding layout and paints three gradient backgrounds
 * on them. The constructor maps the seven views, clears their binding tags and calls
 * invalidateAll. That sets the single dirty bit that executeBindings checks, so the next rebind
 * applies the gradients. The ui and sm variables are stored but set no dirty bit, so changing them
 * never starts another pass.
 */
package com.welrelor.core.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.welrelor.core.BR;
import com.welrelor.core.R;

public class VStickersPanelBindingImpl extends VStickersPanelBinding  {

    /**
     * There are no included layouts. sViewsWithIds gives view ids for binding slots 4, 5 and 6,
     * and mapBindings finds the other slots through their binding tags.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.stickers_view, 4);
        sViewsWithIds.put(R.id.progress, 5);
        sViewsWithIds.put(R.id.spinner, 6);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final android.widget.FrameLayout mboundView1;

    public VStickersPanelBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a seven-slot array, one slot per view index from 0 to 6, and the
        // private constructor casts each slot to its view type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private VStickersPanelBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observable fields this binding watches, so onFieldChange never
        // has a change to report.
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (android.widget.FrameLayout) bindings[5]
            , (android.widget.ProgressBar) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (android.view.View) bindings[2]
            );
        // Clears the tag that mapBindings used to find this view.
        this.buttonsView.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.FrameLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.stickersViewOverlay.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x4 is ever tested, so replacing the initial all-ones value with it is
                // enough to make executeBindings run its branch.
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
        this.mSm = Sm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are taken and cleared under the lock, so an invalidateAll that arrives
            // during this pass leaves a fresh flag for a later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x4L) != 0) {
            ViewBindingAdapter.setBackground(this.buttonsView, com.welrelor.utils.UiUtils.gradient().orientation(((com.welrelor.utils.UiUtils.gradientValues())).orientationLR).color(0, R.color.stickers_footer_left).color(1, R.color.stickers_footer_right).build());
            ViewBindingAdapter.setBackground(this.mboundView1, com.welrelor.utils.UiUtils.gradient().color(0, R.color.stickers_background_top).color(1, R.color.stickers_background_bottom).build());
            // The overlay gradient is built with six color slots, and only slots 0 and 5 are given
            // colors here.
            ViewBindingAdapter.setBackground(this.stickersViewOverlay, com.welrelor.utils.UiUtils.gradient().colorsCount(6).color(0, R.color.stickers_overlay_top).color(5, R.color.stickers_overlay_bottom).build());
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
