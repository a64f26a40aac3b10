/*
 * Wires the add_emergency_contact_layout views into the abstract binding's fields. A static
 * id-to-slot table tells mapBindings where to put each found view in a nine-slot array, with the
 * root LinearLayout in slot 0. The private constructor then casts each slot to its widget type and
 * passes them up. With no variables, the dirty flag only records that a first pass is pending, and
 * executeBindings just clears it.
 */
package com.renvenix.golo3.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

/**
 * Finds the views of the add_emergency_contact_layout layout; it declares no variables, so nothing is rebound.
 */
public class AddEmergencyContactLayoutBindingImpl extends AddEmergencyContactLayoutBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1 to 8 follow this put order, so adding an id means a new slot number and a larger
        // count in the constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.renvenix.golo3.R.id.tip_tips, 1);
        sViewsWithIds.put(com.renvenix.golo3.R.id.add_contacts_ll, 2);
        sViewsWithIds.put(com.renvenix.golo3.R.id.emergency_contact11, 3);
        sViewsWithIds.put(com.renvenix.golo3.R.id.contacts, 4);
        sViewsWithIds.put(com.renvenix.golo3.R.id.phone, 5);
        sViewsWithIds.put(com.renvenix.golo3.R.id.phone_book, 6);
        sViewsWithIds.put(com.renvenix.golo3.R.id.delet, 7);
        sViewsWithIds.put(com.renvenix.golo3.R.id.save, 8);
    }
    // views
    private final android.widget.LinearLayout mboundView0;

    public AddEmergencyContactLayoutBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Nine slots: the root at 0 plus the eight mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private AddEmergencyContactLayoutBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are read out of order to match the parameter order. For example, R.id.contacts was
        // mapped to slot 4, so bindings[4] is cast to EditText and becomes contacts, the second
        // argument.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.EditText) bindings[4]
            , (android.widget.TextView) bindings[7]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.EditText) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Leaves mDirtyFlags at 1 and schedules a rebind, so hasPendingBindings reports true until
        // executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
