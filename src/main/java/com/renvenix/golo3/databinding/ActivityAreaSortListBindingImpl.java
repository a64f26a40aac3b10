/*
 * Concrete binding for the area sort list layout, covering its search bar, region list, dialog
 * text and side bar. The static id-to-slot table drives mapBindings, the private constructor hands
 * the collected views to the abstract parent, and the flag methods run the ViewDataBinding rebind
 * cycle. Because no expressions are bound, that cycle only sets and clears mDirtyFlags.
 */
package com.renvenix.golo3.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.view.ClearEditText;
import com.renvenix.golo3.view.SideBar;

public class ActivityAreaSortListBindingImpl extends ActivityAreaSortListBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Uses slots 1 to 4, with the LinearLayout root in slot 0, for five slots in all.
        sViewsWithIds.put(R.id.searchBar, 1);
        sViewsWithIds.put(R.id.region_list, 2);
        sViewsWithIds.put(R.id.select_city_dialog, 3);
        sViewsWithIds.put(R.id.sidebar, 4);
    }
    private final LinearLayout mboundView0;

    public ActivityAreaSortListBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The count of five must match the highest slot plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityAreaSortListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent takes the region list (slot 2) first, then the search bar (1), the dialog
        // text (3) and the side bar (4).
        super(bindingComponent, root, 0
            , (ListView) bindings[2]
            , (ClearEditText) bindings[1]
            , (TextView) bindings[3]
            , (SideBar) bindings[4]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root's tag before setRootTag ties root to this binding.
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
        // Returns true for every variableId without storing anything.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only resets the flags because no expressions are bound.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    /**
     * All ones at first, then set to 1 by the constructor's invalidateAll.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
