/*
 * Builds the binding object for a layout whose root is a RelativeLayout holding eight views with
 * ids, none of which receive data. The static table gives each view id a slot in the array that
 * mapBindings fills by walking the root's view tree. The private constructor then casts those
 * slots into the superclass's view fields. The dirty flag is shared by invalidateAll,
 * hasPendingBindings and executeBindings under the instance lock: construction marks the binding
 * dirty and schedules a rebind, and executeBindings only clears the flag.
 */
package com.renvenix.golo3.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

/**
 * Finds the views of the six_car_body_head layout; it declares no variables, so nothing is rebound.
 */
public class SixCarBodyHeadBindingImpl extends SixCarBodyHeadBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Slots start at 1 because slot 0 holds the root layout; the highest slot here is 8.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.renvenix.golo3.R.id.map_head, 1);
        sViewsWithIds.put(com.renvenix.golo3.R.id.map_click, 2);
        sViewsWithIds.put(com.renvenix.golo3.R.id.switch_type, 3);
        sViewsWithIds.put(com.renvenix.golo3.R.id.img_gif, 4);
        sViewsWithIds.put(com.renvenix.golo3.R.id.dashboard_bg, 5);
        sViewsWithIds.put(com.renvenix.golo3.R.id.top_one_layout, 6);
        sViewsWithIds.put(com.renvenix.golo3.R.id.top_two_layout, 7);
        sViewsWithIds.put(com.renvenix.golo3.R.id.top_three_layout, 8);
    }
    // views
    private final android.widget.RelativeLayout mboundView0;

    public SixCarBodyHeadBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The 9 must stay one larger than the highest slot in sViewsWithIds (8 for
        // top_three_layout), or the array mapBindings fills has no room for that view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private SixCarBodyHeadBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass takes its views in its own parameter order, not slot order, so each cast
        // picks its slot by index: dashboard_bg comes first from slot 5 as a FrameLayout. A view
        // type that no longer matches the layout fails here with a ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[5]
            , (android.widget.ImageView) bindings[4]
            , (android.view.View) bindings[2]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[7]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the tag that marks the root in the inflated layout; setRootTag then records this
        // binding on the root so bind can find it again.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // The field initializer has already set mDirtyFlags to all ones after super returned; this
        // call narrows it to 0x1 and schedules the first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock keeps this write from interleaving with the read-and-clear in executeBindings
        // on another thread.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit counts as pending, so this is true from construction until
            // executeBindings clears the flag.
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
        // The local field count passed to super is 0, so no observable is ever registered and no
        // change can request a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing to 0 is the whole effect, because no view takes a bound value;
            // hasPendingBindings then returns false until invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
