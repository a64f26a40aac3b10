/*
 * Fills the maintenance form from a CarMaintenance by writing its date, items, mileage and price
 * into four views. setMaintences stores the record, sets a dirty bit and requests a rebind.
 * executeBindings takes and clears the bits under the lock, reads the four getters and writes the
 * results with TextViewBindingAdapter. The project row, the date row and the submit view are only
 * looked up.
 */
package com.renvenix.golo3.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

/**
 * Binds maintences onto the six_add_mainten layout. Dirty bits: 0x1 is maintences, and 0x2 means rebind everything.
 */
public class SixAddMaintenBindingImpl extends SixAddMaintenBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Slot numbers follow the layout order, not the order of the superclass constructor
     * parameters.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.renvenix.golo3.R.id.date_layout, 1);
        sViewsWithIds.put(com.renvenix.golo3.R.id.date, 2);
        sViewsWithIds.put(com.renvenix.golo3.R.id.project, 3);
        sViewsWithIds.put(com.renvenix.golo3.R.id.maintenance_item, 4);
        sViewsWithIds.put(com.renvenix.golo3.R.id.total_mile, 5);
        sViewsWithIds.put(com.renvenix.golo3.R.id.price, 6);
        sViewsWithIds.put(com.renvenix.golo3.R.id.submit, 7);
    }
    // views
    private final android.widget.LinearLayout mboundView0;

    public SixAddMaintenBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Eight slots: the root plus the seven ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private SixAddMaintenBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the superclass parameter order, so slots are picked out of order.
        // Example: date is slot 2 while dateLayout is slot 1, and price is the fourth parameter
        // but slot 6, matching price's entry in sViewsWithIds.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.EditText) bindings[6]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.TextView) bindings[7]
            , (android.widget.EditText) bindings[5]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag that mapBindings used to locate the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial flags with 0x2, which schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                // Any nonzero bit means a pass is pending.
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only variable id 4 maps to maintences; other ids return false.
        if (4 == variableId) {
            setMaintences((com.renvenix.golo3.six.logic.vehicle.CarMaintenance) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMaintences(com.renvenix.golo3.six.logic.vehicle.CarMaintenance Maintences) {
        // A null record leaves all four strings null, so the next pass clears the views.
        this.mMaintences = Maintences;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock, so a setter that runs during the pass schedules
            // another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.renvenix.golo3.six.logic.vehicle.CarMaintenance maintences = mMaintences;
        java.lang.String maintencesDate = null;
        java.lang.String maintencesItems = null;
        java.lang.String maintencesMileage = null;
        java.lang.String maintencesPrice = null;

        // Either 0x1 (record replaced) or 0x2 (full rebind) passes this mask.
        if ((dirtyFlags & 0x3L) != 0) {
                if (maintences != null) {
                    // read maintences.getDate()
                    maintencesDate = maintences.getDate();
                    // read maintences.getItems()
                    maintencesItems = maintences.getItems();
                    // read maintences.getMileage()
                    maintencesMileage = maintences.getMileage();
                    // read maintences.getPrice()
                    maintencesPrice = maintences.getPrice();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.date, maintencesDate);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.maintenanceItem, maintencesItems);
            // totalMile and price are EditText fields, so every pass that passes the mask replaces
            // whatever the user typed with the record's value.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.totalMile, maintencesMileage);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.price, maintencesPrice);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
