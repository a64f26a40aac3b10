/*
 * Gives the trip account header a concrete binding that gathers ten views through mapBindings.
 * Nine TextViews go to the superclass fields, and the root LinearLayout is kept privately. Its
 * dirty-flag field is set by invalidateAll and cleared by executeBindings. Because no expressions
 * exist, a rebind changes no view text.
 */
package com.renvenix.golo3.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.renvenix.golo3.R;

public class HeaderTripAccountBindingImpl extends HeaderTripAccountBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Ids take slots 1 to 9 and slot 0 is the root, matching the count of 10 passed to
     * mapBindings.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.txt_select_time, 1);
        sViewsWithIds.put(R.id.txt_car_plate_num, 2);
        sViewsWithIds.put(R.id.txt_trip_xslc, 3);
        sViewsWithIds.put(R.id.txt_trip_pjsd, 4);
        sViewsWithIds.put(R.id.txt_trip_xssc, 5);
        sViewsWithIds.put(R.id.txt_trip_pjyh, 6);
        sViewsWithIds.put(R.id.txt_trip_range, 7);
        sViewsWithIds.put(R.id.txt_trip_blxw, 8);
        sViewsWithIds.put(R.id.txt_trip_graphs, 9);
    }
    /**
     * Holds the root from slot 0, kept here because the superclass has no field for it.
     */
    private final android.widget.LinearLayout mboundView0;

    public HeaderTripAccountBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    /**
     * Forwards the slots in field order rather than index order: txt_car_plate_num at slot 2 goes
     * first, txt_select_time at slot 1 second, and txt_trip_blxw at slot 8 third.
     */
    private HeaderTripAccountBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's tag after mapping, then setRootTag ties this binding to the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Schedules a pass after the lock is released.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads the flags under the same lock that invalidateAll and executeBindings use.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Returns true for any variable id and keeps nothing.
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
            mDirtyFlags = 0;
        }
    }
    /**
     * Starts with all bits set and is replaced by 1 when the constructor's invalidateAll runs.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
