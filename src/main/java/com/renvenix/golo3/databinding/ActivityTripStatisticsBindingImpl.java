/*
 * Supplies the concrete activity_trip_statistics binding. The public constructor lets mapBindings
 * fill a two-slot array, with the root LinearLayout in slot 0 and the binding of the included
 * header in slot 1, and the private constructor passes slot 1 up as head. Invalidation and the
 * pending-bindings check both reach into head, and executeBindings only drives the header's own
 * bindings, so no view is written here.
 */
package com.renvenix.golo3.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

/**
 * Finds the views of the activity_trip_statistics layout; it declares no variables, so nothing is rebound.
 */
public class ActivityTripStatisticsBindingImpl extends ActivityTripStatisticsBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Two slots; setIncludes says the view in slot 0, the root, contains header_trip_account,
        // whose binding goes to slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(2);
        sIncludes.setIncludes(0,
            new String[] {"header_trip_account"},
            new int[] {1},
            new int[] {com.renvenix.golo3.R.layout.header_trip_account});
        sViewsWithIds = null;
    }
    // views
    private final android.widget.LinearLayout mboundView0;

    public ActivityTripStatisticsBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ActivityTripStatisticsBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.renvenix.golo3.databinding.HeaderTripAccountBinding) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs after the superclass has stored head, which invalidateAll needs; it also replaces
        // the all-ones start value of mDirtyFlags with 1.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        this.head.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A pending change in the header also counts as pending here.
        if (this.head.hasPendingBindings()) {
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
        // Lets the header run its own pending bindings as part of this binding's pass.
        executeBindingsOn(this.head);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
