/*
 * Builds the nine-image binding from an existing view tree. Nine image views with ids are located
 * in one walk and passed, in order, to the superclass fields image0 to image8. The layout has no
 * variables and no observable fields, so after the constructor's invalidateAll the dirty flag is
 * only set and cleared, and no view is updated.
 */
package com.renvenix.golo3.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

/**
 * Finds the views of the six_vehicle_consultation_item_images layout; it declares no variables, so nothing is rebound.
 */
public class SixVehicleConsultationItemImagesBindingImpl extends SixVehicleConsultationItemImagesBinding {

    /**
     * Null, because this layout includes no other layouts, so no child bindings are made.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each imageN goes into slot N+1; the superclass call depends on that offset when it casts
        // slots 1 to 9.
        sViewsWithIds.put(com.renvenix.golo3.R.id.image0, 1);
        sViewsWithIds.put(com.renvenix.golo3.R.id.image1, 2);
        sViewsWithIds.put(com.renvenix.golo3.R.id.image2, 3);
        sViewsWithIds.put(com.renvenix.golo3.R.id.image3, 4);
        sViewsWithIds.put(com.renvenix.golo3.R.id.image4, 5);
        sViewsWithIds.put(com.renvenix.golo3.R.id.image5, 6);
        sViewsWithIds.put(com.renvenix.golo3.R.id.image6, 7);
        sViewsWithIds.put(com.renvenix.golo3.R.id.image7, 8);
        sViewsWithIds.put(com.renvenix.golo3.R.id.image8, 9);
    }
    // views
    private final android.widget.LinearLayout mboundView0;

    public SixVehicleConsultationItemImagesBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        // 10 slots: the root LinearLayout in slot 0 plus the nine image views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private SixVehicleConsultationItemImagesBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 tells the base class to watch no observable fields.
        super(bindingComponent, root, 0
            , (com.velneria.view.GrayImageView) bindings[1]
            , (com.velneria.view.GrayImageView) bindings[2]
            , (com.velneria.view.GrayImageView) bindings[3]
            , (com.velneria.view.GrayImageView) bindings[4]
            , (com.velneria.view.GrayImageView) bindings[5]
            , (com.velneria.view.GrayImageView) bindings[6]
            , (com.velneria.view.GrayImageView) bindings[7]
            , (com.velneria.view.GrayImageView) bindings[8]
            , (com.velneria.view.GrayImageView) bindings[9]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root's lookup tag is cleared once the root is in slot 0.
        this.mboundView0.setTag(null);
        // Stores this binding on root, so the library can find it from that view.
        setRootTag(root);
        // This call is kept last, so the scheduled pass finds all fields set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The lock keeps this write from racing with the read-and-clear in
                // executeBindings.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The flag is non-zero after construction or after invalidateAll, until the next
            // executeBindings clears it.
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
        // Taking and clearing the flags happen in one locked step, so a concurrent invalidateAll
        // is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
