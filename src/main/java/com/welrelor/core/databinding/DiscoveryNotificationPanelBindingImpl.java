/*
 * Implements the discovery notification panel binding. A static table gives its four named views
 * slots 1 to 4, and one mapBindings pass fills a five-element array with the root at index 0. The
 * constructor then passes the slots to the base class in parameter order, not slot order. A single
 * long of dirty flags under the instance lock tracks pending rebinds. The setters only store
 * variables, and executeBindings clears the flags without writing to views.
 */
package com.welrelor.core.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.welrelor.core.BR;
import com.welrelor.core.R;
import com.welrelor.skins.SkinsManager;
import com.welrelor.utils.UiUtils;

public class DiscoveryNotificationPanelBindingImpl extends DiscoveryNotificationPanelBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slot numbers index the bindings array; 0 stays reserved for the root, so these run 1 to 4.
    sViewsWithIds.put(R.id.notification_container, 1);
    sViewsWithIds.put(R.id.image, 2);
    sViewsWithIds.put(R.id.text, 3);
    sViewsWithIds.put(R.id.actions_container, 4);
  }
  @NonNull
  private final FrameLayout mboundView0;

  public DiscoveryNotificationPanelBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 5 is the root plus the four mapped views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private DiscoveryNotificationPanelBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Parameter order is actionsContainer, image, notificationContainer, text, so the slots read
    // 4, 2, 1, 3: for example actions_container is slot 4 and goes first. localFieldCount 0
    // matches onFieldChange returning false.
    super(bindingComponent, root, 0
        , (LinearLayout) bindings[4]
        , (ImageView) bindings[2]
        , (RelativeLayout) bindings[1]
        , (TextView) bindings[3]
        );
    this.mboundView0 = (FrameLayout) bindings[0];
    // Clears the root's plain tag; setRootTag then keeps this binding on root so it can be fetched
    // from the view.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x4 is the only bit ever set here; any nonzero value leaves hasPendingBindings true.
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
    // Example: setVariable(BR.sm, manager) stores it and returns true, while an unrecognised id
    // returns false with both fields untouched. A mistyped value throws ClassCastException at the
    // cast; null is accepted and stored.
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
    // Stores the reference only, without setting a dirty bit or requesting a rebind.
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
        // Cleared under the same lock as invalidateAll, so hasPendingBindings returns false
        // afterwards; no view is updated.
        mDirtyFlags = 0x0L;
    }
  }

  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
