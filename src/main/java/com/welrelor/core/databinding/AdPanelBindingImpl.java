/*
 * Implements the ad_panel binding in three steps. A static table assigns header_image slot 1 and
 * container slot 2. The constructor walks the tree once through mapBindings and passes those slots
 * to the base class. One long of dirty flags under the instance lock records whether a rebind is
 * pending. The ui and sm variables are only stored when set, and executeBindings simply clears the
 * flags without updating any view.
 */
package com.welrelor.core.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.welrelor.core.BR;
import com.welrelor.core.R;
import com.welrelor.skins.SkinsManager;
import com.welrelor.utils.UiUtils;

public class AdPanelBindingImpl extends AdPanelBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Slots index the array mapBindings fills, and slot 0 is always the root, so the mapped ids
    // start at 1.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.header_image, 1);
    sViewsWithIds.put(R.id.container, 2);
  }
  @NonNull
  private final LinearLayout mboundView0;

  public AdPanelBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 3 covers the root plus the two mapped views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private AdPanelBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Passes 0 observable fields, consistent with onFieldChange returning false; bindings[2]
    // becomes container and bindings[1] headerImage, following the static table.
    super(bindingComponent, root, 0
        , (FrameLayout) bindings[2]
        , (ImageView) bindings[1]
        );
    this.mboundView0 = (LinearLayout) bindings[0];
    // Drops the plain tag on the root, after which setRootTag stores this binding on root for
    // later lookup from the view.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Sets the single bit 0x4; while nonzero, hasPendingBindings reports true.
        mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Example: setVariable(BR.ui, utils) stores utils and returns true; an unknown id returns
    // false and changes nothing. A value of the wrong type fails the cast with ClassCastException,
    // and null is stored as is.
    if (BR.ui == variableId) {
      setUi((UiUtils) variable);
    }
    else if (BR.sm == variableId) {
      setSm((SkinsManager) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setUi(@Nullable UiUtils Ui) {
    // Assigns the field only; nothing is marked dirty and no rebind is scheduled.
    this.mUi = Ui;
  }

  @Override
  public void setSm(@Nullable SkinsManager Sm) {
    this.mSm = Sm;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        // Cleared under the lock shared with invalidateAll and hasPendingBindings, so pending
        // state reads false afterwards; views are left as they are.
        mDirtyFlags = 0x0L;
    }
  }

  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
