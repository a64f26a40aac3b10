/*
 * Concrete binding for vehicle_control_new. Its static table assigns each view with an id a slot,
 * and mapBindings walks the inflated tree once to fill a 20-slot array: slot 0 is the root and
 * slots 1 to 19 are those views. The private constructor hands these slots to the base class
 * fields. The layout has no variables or observed fields, so the dirty-flag methods only track
 * whether a rebind request is outstanding, and executeBindings has nothing to write to the views.
 */
package com.renvenix.golo3.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

/**
 * Finds the views of the vehicle_control_new layout; it declares no variables, so nothing is rebound.
 */
public class VehicleControlNewBindingImpl extends VehicleControlNewBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps a view id to its slot in the bindings array; the slot numbers are the indexes the
     * private constructor reads, so both must change together. Example: R.id.empty_view is slot
     * 19, and bindings[19] becomes emptyView.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.renvenix.golo3.R.id.layout_probation, 1);
        sViewsWithIds.put(com.renvenix.golo3.R.id.txt_probation_hint, 2);
        sViewsWithIds.put(com.renvenix.golo3.R.id.txt_probation_day, 3);
        sViewsWithIds.put(com.renvenix.golo3.R.id.txt_probation, 4);
        sViewsWithIds.put(com.renvenix.golo3.R.id.gif_img, 5);
        sViewsWithIds.put(com.renvenix.golo3.R.id.middle, 6);
        sViewsWithIds.put(com.renvenix.golo3.R.id.vehicle_car_open, 7);
        sViewsWithIds.put(com.renvenix.golo3.R.id.vehicle_car_door, 8);
        sViewsWithIds.put(com.renvenix.golo3.R.id.vehicle_car_window, 9);
        sViewsWithIds.put(com.renvenix.golo3.R.id.vehicle_top_window, 10);
        sViewsWithIds.put(com.renvenix.golo3.R.id.vehicle_find_car, 11);
        sViewsWithIds.put(com.renvenix.golo3.R.id.vehicle_car_light, 12);
        sViewsWithIds.put(com.renvenix.golo3.R.id.vehicle_mingdi, 13);
        sViewsWithIds.put(com.renvenix.golo3.R.id.vehicle_shuangsan, 14);
        sViewsWithIds.put(com.renvenix.golo3.R.id.vehicle_button1, 15);
        sViewsWithIds.put(com.renvenix.golo3.R.id.vehicle_button2, 16);
        sViewsWithIds.put(com.renvenix.golo3.R.id.vehicle_button3, 17);
        sViewsWithIds.put(com.renvenix.golo3.R.id.listView, 18);
        sViewsWithIds.put(com.renvenix.golo3.R.id.empty_view, 19);
    }
    // views
    private final android.widget.LinearLayout mboundView0;

    public VehicleControlNewBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        // 20 is the slot count: the root in slot 0 plus the 19 ids in the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private VehicleControlNewBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[19]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.ListView) bindings[18]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[10]
            );
        // Slot 0 is the root LinearLayout. Its tag is cleared, setRootTag then ties this binding
        // to the root view, and invalidateAll queues the first pass of executeBindings.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the all-bits start value with a single flag; requestRebind then
                // schedules executeBindings, which resets it.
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
        // The flags are read and reset under the lock, so an invalidateAll from another thread
        // cannot slip in between the two steps and be lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
