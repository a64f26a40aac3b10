/*
 * Binds the six_registe_completion layout. mapBindings walks the inflated hierarchy into seven
 * slots, the root LinearLayout at 0 and six id views at 1 to 6, and the private constructor casts
 * each one into the parent's fields in that order. Construction also resets the root tag and marks
 * the binding dirty. Since the layout declares no variables, executeBindings only clears that
 * flag.
 */
package com.renvenix.golo3.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

/**
 * Finds the views of the six_registe_completion layout; it declares no variables, so nothing is rebound.
 */
public class SixRegisteCompletionBindingImpl extends SixRegisteCompletionBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot order here is the order the views are passed up: back 1, code 2, code_layout 3,
        // nickname_tip 4, register 5, tishi 6.
        sViewsWithIds.put(com.renvenix.golo3.R.id.back, 1);
        sViewsWithIds.put(com.renvenix.golo3.R.id.code, 2);
        sViewsWithIds.put(com.renvenix.golo3.R.id.code_layout, 3);
        sViewsWithIds.put(com.renvenix.golo3.R.id.nickname_tip, 4);
        sViewsWithIds.put(com.renvenix.golo3.R.id.register, 5);
        sViewsWithIds.put(com.renvenix.golo3.R.id.tishi, 6);
    }
    // views
    private final android.widget.LinearLayout mboundView0;

    public SixRegisteCompletionBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private SixRegisteCompletionBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 must hold a ClearEditText and slot 3 a RelativeLayout, the others TextViews; a
        // mismatch throws ClassCastException here.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (com.renvenix.golo3.view.ClearEditText) bindings[2]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The plain tag was only for mapBindings to find the root; setRootTag next stores this
        // binding there.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until executeBindings runs, because the flag field is never
            // zero before then.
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
