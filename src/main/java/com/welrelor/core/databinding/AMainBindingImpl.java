/*
 * Implements the a_main binding in three steps. A static table maps the image and
 * fragment_container ids to array slots 1 and 2. The constructor then resolves the tree into an
 * array once and hands those slots to the base class. A single long of dirty flags tracks whether
 * a rebind is pending. Variables arrive through setVariable or the typed setters, which only store
 * references. executeBindings clears the flags without writing to any view.
 */
package com.welrelor.core.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.welrelor.core.BR;
import com.welrelor.core.R;
import com.welrelor.skins.SkinsManager;
import com.welrelor.utils.UiUtils;

public class AMainBindingImpl extends AMainBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Slot numbers are indexes into the array built by mapBindings; index 0 holds the root view,
    // so numbering starts at 1.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.image, 1);
    sViewsWithIds.put(R.id.fragment_container, 2);
  }
  @NonNull
  private final RelativeLayout mboundView0;

  public AMainBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 3 is the array size: the root at index 0 plus the two id-mapped views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private AMainBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // localFieldCount 0 means no observable fields are tracked, matching onFieldChange returning
    // false; bindings[2] is fragment_container and bindings[1] is image, per the static table.
    super(bindingComponent, root, 0
        , (FrameLayout) bindings[2]
        , (ImageView) bindings[1]
        );
    this.mboundView0 = (RelativeLayout) bindings[0];
    // Clears the plain tag on the root; setRootTag then records this binding on root so it can be
    // found from the view.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x4 is the only bit this class sets; any nonzero value keeps hasPendingBindings true
        // until executeBindings runs.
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
    // Example: setVariable(BR.sm, manager) stores manager and returns true; any other id returns
    // false and leaves both fields alone. A wrongly typed value throws ClassCastException at the
    // cast, while null passes and is stored.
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
    // Stores the reference only; no dirty bit is set and no rebind is requested.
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
        // Resets under the same lock invalidateAll uses, so hasPendingBindings then returns false;
        // no view is touched.
        mDirtyFlags = 0x0L;
    }
  }

  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
