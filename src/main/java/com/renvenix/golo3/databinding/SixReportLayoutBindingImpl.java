/*
 * Binds the six_report_layout layout, which contains top_layout and an included
 * six_report_item_layout, so this binding holds a child binding as well as views. mapBindings uses
 * both the include table and the id table to fill three slots: the root, top_layout and the child
 * binding. invalidateAll, hasPendingBindings and executeBindings each handle this binding's own
 * dirty flag and then pass the call on to the child.
 */
package com.renvenix.golo3.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

/**
 * Finds the views of the six_report_layout layout; it declares no variables, so nothing is rebound.
 */
public class SixReportLayoutBindingImpl extends SixReportLayoutBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        // Entry 0 means the view in slot 0, the root, directly holds the include, whose binding
        // goes to slot 2; the 3 is the slot count.
        sIncludes.setIncludes(0,
            new String[] {"six_report_item_layout"},
            new int[] {2},
            new int[] {com.renvenix.golo3.R.layout.six_report_item_layout});
        sViewsWithIds = new SparseIntArray();
        // With top_layout at slot 1, the slots run 0 root, 1 top_layout, 2 child binding, matching
        // the 3 passed to mapBindings.
        sViewsWithIds.put(com.renvenix.golo3.R.id.top_layout, 1);
    }
    // views
    private final android.widget.LinearLayout mboundView0;

    public SixReportLayoutBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private SixReportLayoutBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.renvenix.golo3.databinding.SixReportItemLayoutBinding) bindings[2]
            , (android.widget.LinearLayout) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // invalidateAll reads this.reportItemLayout, so it must run after super has stored the
        // child binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        this.reportItemLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The child keeps its own flag, so this binding stays pending while the child is, even
        // when its own flag is 0.
        if (this.reportItemLayout.hasPendingBindings()) {
            return true;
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
        // Lets the child run its own pending bindings within the same pass.
        executeBindingsOn(this.reportItemLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
