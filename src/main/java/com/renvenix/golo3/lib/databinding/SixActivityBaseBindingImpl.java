/*
 * Walks the inflated tree once: mapBindings fills a six-slot array with the root in slot 0 and the
 * id views in slots 1 to 5. The constructor casts those slots into the parent's fields. With no
 * variables the dirty flag still cycles through invalidateAll and executeBindings, but nothing is
 * written to any view.
 */
package com.renvenix.golo3.lib.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

/**
 * Finds the views of the six_activity_base layout; it declares no variables, so nothing is rebound.
 */
public class SixActivityBaseBindingImpl extends SixActivityBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Values are slots of the bindings array; e.g. R.id.tab_layout maps to 4, so bindings[4]
        // becomes tabLayout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.renvenix.golo3.R.id.appbar, 1);
        sViewsWithIds.put(com.renvenix.golo3.R.id.title_layout, 2);
        sViewsWithIds.put(com.renvenix.golo3.R.id.title_right_layout, 3);
        sViewsWithIds.put(com.renvenix.golo3.R.id.tab_layout, 4);
        sViewsWithIds.put(com.renvenix.golo3.R.id.body_layout, 5);
    }
    // views
    private final android.support.design.widget.CoordinatorLayout mboundView0;

    public SixActivityBaseBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        // 6 is the array size: the root plus five id views. A smaller number would leave too few
        // slots.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private SixActivityBaseBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.support.design.widget.AppBarLayout) bindings[1]
            , (android.widget.FrameLayout) bindings[5]
            , (android.support.design.widget.TabLayout) bindings[4]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            );
        this.mboundView0 = (android.support.design.widget.CoordinatorLayout) bindings[0];
        // The root's layout tag has done its job once the views are found, so it is cleared before
        // setRootTag runs.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is used. This replaces the all-ones starting value during
                // construction, so hasPendingBindings is true until the next executeBindings.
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
