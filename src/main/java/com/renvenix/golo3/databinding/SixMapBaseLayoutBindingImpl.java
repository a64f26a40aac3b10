/*
 * Builds the binding object for six_map_base_layout, a LinearLayout root with 28 views that have
 * ids: many TextViews plus layouts, an ImageButton, an ImageView and a CaptureView. The static
 * table numbers each id from 1 to 28. mapBindings walks the root's view tree and drops each view
 * into a 29-slot array at its number, and the private constructor casts every slot into the
 * matching superclass field. The dirty flag is shared under the instance lock: construction sets
 * it and requests a rebind, and executeBindings clears it without writing to any view.
 */
package com.renvenix.golo3.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

/**
 * Finds the views of the six_map_base_layout layout; it declares no variables, so nothing is rebound.
 */
public class SixMapBaseLayoutBindingImpl extends SixMapBaseLayoutBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Keyed by view id; the value is the array slot mapBindings uses, and slot 0 is kept for the
     * root LinearLayout.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots run in the same order as the superclass parameters, from address at 1 through
        // total_mile at 28.
        sViewsWithIds.put(com.renvenix.golo3.R.id.address, 1);
        sViewsWithIds.put(com.renvenix.golo3.R.id.address_layout, 2);
        sViewsWithIds.put(com.renvenix.golo3.R.id.avg_oil, 3);
        sViewsWithIds.put(com.renvenix.golo3.R.id.avgSpeed, 4);
        sViewsWithIds.put(com.renvenix.golo3.R.id.avg_water, 5);
        sViewsWithIds.put(com.renvenix.golo3.R.id.bad_driving, 6);
        sViewsWithIds.put(com.renvenix.golo3.R.id.bad_driving_layout, 7);
        // captureView is the app's own CaptureView class, and the cast in the constructor relies
        // on that.
        sViewsWithIds.put(com.renvenix.golo3.R.id.captureView, 8);
        sViewsWithIds.put(com.renvenix.golo3.R.id.car_num, 9);
        sViewsWithIds.put(com.renvenix.golo3.R.id.childer_layout, 10);
        sViewsWithIds.put(com.renvenix.golo3.R.id.dashboard_bg, 11);
        sViewsWithIds.put(com.renvenix.golo3.R.id.date, 12);
        sViewsWithIds.put(com.renvenix.golo3.R.id.duration, 13);
        sViewsWithIds.put(com.renvenix.golo3.R.id.duration_time, 14);
        sViewsWithIds.put(com.renvenix.golo3.R.id.layout1, 15);
        // map_play is an ImageButton, not a TextView like most of its neighbours.
        sViewsWithIds.put(com.renvenix.golo3.R.id.map_play, 16);
        sViewsWithIds.put(com.renvenix.golo3.R.id.mile, 17);
        sViewsWithIds.put(com.renvenix.golo3.R.id.money, 18);
        sViewsWithIds.put(com.renvenix.golo3.R.id.navto, 19);
        sViewsWithIds.put(com.renvenix.golo3.R.id.near_layout, 20);
        sViewsWithIds.put(com.renvenix.golo3.R.id.offline, 21);
        sViewsWithIds.put(com.renvenix.golo3.R.id.oil, 22);
        sViewsWithIds.put(com.renvenix.golo3.R.id.online, 23);
        sViewsWithIds.put(com.renvenix.golo3.R.id.speed, 24);
        sViewsWithIds.put(com.renvenix.golo3.R.id.switch_type, 25);
        sViewsWithIds.put(com.renvenix.golo3.R.id.time, 26);
        sViewsWithIds.put(com.renvenix.golo3.R.id.top_layout, 27);
        // 28 is the highest slot, which fixes the array size passed to mapBindings at 29.
        sViewsWithIds.put(com.renvenix.golo3.R.id.total_mile, 28);
    }
    // views
    private final android.widget.LinearLayout mboundView0;

    public SixMapBaseLayoutBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        // 29 = 28 id'd views + 1 root; adding an id without raising this number leaves the new
        // slot outside the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds));
    }
    private SixMapBaseLayoutBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each argument reads slot i for the i-th parameter, from bindings[1] to bindings[28];
        // inserting an id in the middle of the table shifts every later slot, so the indexes and
        // casts here must move with it.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.LinearLayout) bindings[7]
            , (com.renvenix.golo3.view.CaptureView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.ImageButton) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[19]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[24]
            , (android.widget.ImageView) bindings[25]
            , (android.widget.TextView) bindings[26]
            , (android.widget.LinearLayout) bindings[27]
            , (android.widget.TextView) bindings[28]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Removes the root's layout tag; setRootTag then attaches this binding to the root so bind
        // can retrieve it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // The field initializer set mDirtyFlags to all ones after super returned; this narrows it
        // to 0x1 and schedules executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The lock pairs this write with the read-and-clear in executeBindings, which may
                // run on another thread.
                mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings instead of running it immediately.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit counts as pending; after construction only 0x1 is ever written.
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
        // The local field count passed to super is 0, so no observable is registered and this
        // never requests a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing the flag is the only effect, because no view here takes a bound value;
            // hasPendingBindings then stays false until invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
