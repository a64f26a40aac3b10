/*
 * Writes a CarMaintenance into the maintenance_record_item_info row. setMaintences or setVariable
 * stores the value and sets a dirty bit, and the base class schedules a pass. executeBindings then
 * snapshots and clears the bits under this object's lock before reading date, mileage, items and
 * price into four text views. Those views, slots 2 to 5, are found by mapBindings through their
 * binding tags rather than ids; only imgRecordEdit, in slot 1, is handed to the superclass.
 */
package com.renvenix.golo3.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

/**
 * Binds maintences onto the maintenance_record_item_info layout. Dirty bits: 0x1 is maintences, and 0x2 means rebind everything.
 */
public class MaintenanceRecordItemInfoBindingImpl extends MaintenanceRecordItemInfoBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.renvenix.golo3.R.id.imgRecordEdit, 1);
    }
    // views
    private final android.widget.LinearLayout mboundView0;
    /**
     * mboundView2 to mboundView5 receive date, mileage, items and price, in that order.
     */
    private final android.widget.TextView mboundView2;
    private final android.widget.TextView mboundView3;
    private final android.widget.TextView mboundView4;
    private final android.widget.TextView mboundView5;

    public MaintenanceRecordItemInfoBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        // 6 slots: the root, imgRecordEdit and the four tagged text views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private MaintenanceRecordItemInfoBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        // Clearing the tag removes the marker mapBindings used to find the view, leaving the tag
        // free for other code.
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 forces a full pass; it lies outside setMaintences's 0x1 but inside the 0x3
                // mask tested in executeBindings.
                mDirtyFlags = 0x2L;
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
        boolean variableSet = true;
        // 4 is the variable id this binding answers to; any other id returns false and leaves the
        // state unchanged.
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
        this.mMaintences = Maintences;
        synchronized(this) {
            // ORing keeps a pending 0x2 from invalidateAll, so a set before the first pass still
            // gets a full rebind.
            mDirtyFlags |= 0x1L;
        }
        // Notifies property id 4 first, then asks for a pass; the writes to the views happen
        // later, in executeBindings.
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.renvenix.golo3.six.logic.vehicle.CarMaintenance maintences = mMaintences;
        java.lang.String maintencesDate = null;
        java.lang.String maintencesMileage = null;
        java.lang.String maintencesItems = null;
        java.lang.String maintencesPrice = null;

        // 0x3 covers both the variable bit and the full-rebind bit. Example: right after
        // construction the flags are 0x2, and 0x2 & 0x3 = 2, so the texts are written even if no
        // value was set.
        if ((dirtyFlags & 0x3L) != 0) {
                // A null value leaves all four strings null, so the texts are cleared rather than
                // kept.
                if (maintences != null) {
                    // read maintences.getDate()
                    maintencesDate = maintences.getDate();
                    // read maintences.getMileage()
                    maintencesMileage = maintences.getMileage();
                    // read maintences.getItems()
                    maintencesItems = maintences.getItems();
                    // read maintences.getPrice()
                    maintencesPrice = maintences.getPrice();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(mboundView2, maintencesDate);
            android.databinding.adapters.TextViewBindingAdapter.setText(mboundView3, maintencesMileage);
            android.databinding.adapters.TextViewBindingAdapter.setText(mboundView4, maintencesItems);
            android.databinding.adapters.TextViewBindingAdapter.setText(mboundView5, maintencesPrice);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
