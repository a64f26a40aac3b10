/*
 * Fills the fields of the six_remote_control_layout binding from the inflated view tree. The
 * static table numbers the eight id-bearing views 1 to 8, and mapBindings collects them into a
 * nine-slot array with the root in slot 0. The private constructor casts the slots and passes them
 * in the parent's alphabetical order. No variables exist, so the dirty flag, guarded by this
 * object's lock, is the only state, and a rebind just clears it.
 */
package com.renvenix.golo3.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

/**
 * Finds the views of the six_remote_control_layout layout; it declares no variables, so nothing is rebound.
 */
public class SixRemoteControlLayoutBindingImpl extends SixRemoteControlLayoutBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.renvenix.golo3.R.id.head, 1);
        sViewsWithIds.put(com.renvenix.golo3.R.id.nick_name, 2);
        sViewsWithIds.put(com.renvenix.golo3.R.id.user_id, 3);
        sViewsWithIds.put(com.renvenix.golo3.R.id.phone, 4);
        sViewsWithIds.put(com.renvenix.golo3.R.id.status, 5);
        sViewsWithIds.put(com.renvenix.golo3.R.id.tishi, 6);
        sViewsWithIds.put(com.renvenix.golo3.R.id.control_layout, 7);
        // 8 is the highest number, so mapBindings is called with 9, one more slot for the root.
        sViewsWithIds.put(com.renvenix.golo3.R.id.completion, 8);
    }
    // views
    private final android.widget.LinearLayout mboundView0;

    public SixRemoteControlLayoutBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private SixRemoteControlLayoutBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are reordered to match the parent: slot 8 (completion) goes first, slot 7
        // (control_layout) second, slot 1 (head) third, and slot 3 (user_id) last.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[8]
            , (android.widget.FrameLayout) bindings[7]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the flag to 1 and asks for a rebind; since nothing is bound, that rebind only
        // clears the flag again.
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
            // Any nonzero flag means pending work; the field starts as all ones before the
            // constructor sets it to 1.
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
