/*
 * Locates the views of the six_single_item_view layout and passes them to
 * SixSingleItemViewBinding. There are no variables, so a binding pass only clears the dirty flag.
 * The flag is set at construction, and hasPendingBindings returns true until the first
 * executeBindings clears it.
 */
package com.renvenix.golo3.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

/**
 * Finds the views of the six_single_item_view layout; it declares no variables, so nothing is rebound.
 */
public class SixSingleItemViewBindingImpl extends SixSingleItemViewBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot numbers for the four id views. They must line up with the casts in the private
        // constructor, where slot 0 is the root.
        sViewsWithIds.put(com.renvenix.golo3.R.id.content, 1);
        sViewsWithIds.put(com.renvenix.golo3.R.id.guide, 2);
        sViewsWithIds.put(com.renvenix.golo3.R.id.icon, 3);
        sViewsWithIds.put(com.renvenix.golo3.R.id.title, 4);
    }
    // views
    private final android.widget.RelativeLayout mboundView0;

    public SixSingleItemViewBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Asks for 5 slots: the root at 0 plus the four id views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private SixSingleItemViewBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 1 to 4 are passed in order and cast to LinearLayout, ImageView, ImageView and
        // TextView. A view of another type in the layout throws ClassCastException here.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only bit this class uses, and it only records that a pass is pending.
                mDirtyFlags = 0x1L;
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
    public boolean setVariable(int variableId, Object variable)  {
        // No variables are declared, so every id is rejected.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // There is nothing to bind. Reading and zeroing the flag under the lock is the whole
            // pass, and afterwards hasPendingBindings returns false.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
