/*
 * Shows an InspectionEnty in an inspection form by writing the current check date and next check
 * date into two TextViews and the check money string into an EditText. The constructor fills an
 * eight-slot array from the view tree, clears the bound views' tags and marks the layout dirty.
 * setRecord stores the record, raises a bit and requests a rebind. executeBindings takes and
 * clears the bits under the lock and sets the three texts, so mDirtyFlags links the setter to the
 * pass.
 */
package com.renvenix.golo3.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.renvenix.golo3.R;

public class SixAddInspetionBindingImpl extends SixAddInspetionBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Slots 4 to 7 are for views referenced only by id. Slot 0 is the root, and slots 1 to 3 are
     * the bound views located through their tags.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.date_layout, 4);
        sViewsWithIds.put(R.id.text1, 5);
        sViewsWithIds.put(R.id.text2, 6);
        sViewsWithIds.put(R.id.submit, 7);
    }
    private final android.widget.LinearLayout mboundView0;

    public SixAddInspetionBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The eight slots are the root, three bound views and four id-only views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private SixAddInspetionBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Indices match the parent's parameter order, with currentDate from slot 1, nextDate from
        // slot 2, price from slot 3 and dateLayout from slot 4.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.EditText) bindings[3]
            , (android.widget.Button) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            );
        this.currentDate.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.nextDate.setTag(null);
        this.price.setTag(null);
        setRootTag(root);
        // Forces a first pass, which leaves the three views empty while no record is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the layout-wide bit and falls inside the 0x3 mask that executeBindings
                // tests.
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
        // Only variable id 6 is accepted, the same id setRecord passes to notifyPropertyChanged.
        // Other ids return false, and a wrong type throws ClassCastException.
        if (6 == variableId) {
            setRecord((com.renvenix.golo3.six.logic.vehicle.InspectionEnty) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setRecord(com.renvenix.golo3.six.logic.vehicle.InspectionEnty Record) {
        // The record is stored before the bit is raised, so the scheduled pass reads it. Null is
        // allowed and blanks the views.
        this.mRecord = Record;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, since the local field count is 0.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the bits together means a setRecord during the pass schedules a
            // new pass instead of being dropped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String recordNextCheckDate = null;
        // A single read keeps all three values from the same record.
        com.renvenix.golo3.six.logic.vehicle.InspectionEnty record = mRecord;
        java.lang.String recordCheckMoney = null;
        java.lang.String recordCurrentCheckDate = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null record all three strings stay null, and the views are cleared.
                if (record != null) {
                    // read record.nextCheckDate
                    recordNextCheckDate = record.getNext_check_date();
                    // read record.checkMoney
                    recordCheckMoney = record.getCheck_money();
                    // read record.currentCheckDate
                    recordCurrentCheckDate = record.getCurrent_check_date();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.currentDate, recordCurrentCheckDate);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.nextDate, recordNextCheckDate);
            // The price EditText gets the check money string exactly as stored, with no
            // formatting.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.price, recordCheckMoney);
        }
    }
    /**
     * All bits set until the constructor's invalidateAll leaves only 0x2.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): record
        flag 1 (0x2L): null
    flag mapping end*/
}
