/*
 * Builds the money_packge_bind_layout binding. Three id'd views get slots 1 to 3 from a static
 * table, mapBindings fills a 4-entry array from the root, and the private constructor passes those
 * slots to the base. With no variables, invalidateAll and executeBindings only set and clear one
 * pending-rebind bit.
 */
package com.renvenix.golo3.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

/**
 * Finds the views of the money_packge_bind_layout layout; it declares no variables, so nothing is rebound.
 */
public class MoneyPackgeBindLayoutBindingImpl extends MoneyPackgeBindLayoutBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.renvenix.golo3.R.id.current_integral, 1);
        sViewsWithIds.put(com.renvenix.golo3.R.id.open_wallet, 2);
        sViewsWithIds.put(com.renvenix.golo3.R.id.unBind, 3);
    }
    // views
    private final android.widget.LinearLayout mboundView0;

    public MoneyPackgeBindLayoutBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        // mapBindings is called inside the this(...) argument list because nothing may run before
        // this(...), and the array must exist before the base constructor needs its slots.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private MoneyPackgeBindLayoutBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each slot is cast to TextView. If the layout held another view type under one of these
        // ids, construction would fail with ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clearing the root's tag, then tagging it with this binding, lets the binding be looked
        // up from the root later.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value makes hasPendingBindings return true until executeBindings
                // resets it to 0.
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
