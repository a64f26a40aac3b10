/*
 * Concrete binding for ActivityGenQrBinding's layout: a button and three text views, each mapped
 * by id to a slot. The slots are gathered from the root by mapBindings and passed to the parent
 * constructor. The rebind cycle only toggles mDirtyFlags, since no variables or expressions are
 * bound.
 */
package com.renvenix.golo3.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvenix.golo3.R;

public class ActivityGenQrBindingImpl extends ActivityGenQrBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps four ids to slots 1 to 4, with the RelativeLayout root in slot 0, so mapBindings
        // gets five slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_tip1, 1);
        sViewsWithIds.put(R.id.tv_tip23, 2);
        sViewsWithIds.put(R.id.tv_tip4, 3);
        sViewsWithIds.put(R.id.bn_gennow, 4);
    }
    private final RelativeLayout mboundView0;

    public ActivityGenQrBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityGenQrBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The button in slot 4 goes first, followed by the three text views in slots 1, 2 and 3.
        super(bindingComponent, root, 0
            , (Button) bindings[4]
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            );
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clears the root's tag before setRootTag registers this binding on root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Marks the binding dirty and requests a rebind.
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
        // Returns true for any variableId and stores nothing.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing is bound, so this only resets the flags.
            mDirtyFlags = 0;
        }
    }
    /**
     * All ones at first, then replaced with 1 by the constructor's invalidateAll.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
