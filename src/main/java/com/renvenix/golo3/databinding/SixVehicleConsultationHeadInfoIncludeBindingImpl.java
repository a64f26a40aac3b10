package com.renvenix.golo3.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

/**
 * Finds the views of the six_vehicle_consultation_head_info_include layout; it declares no variables, so nothing is rebound.
 */
public class SixVehicleConsultationHeadInfoIncludeBindingImpl extends SixVehicleConsultationHeadInfoIncludeBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.renvenix.golo3.R.id.user_head, 1);
        sViewsWithIds.put(com.renvenix.golo3.R.id.nick_name, 2);
        sViewsWithIds.put(com.renvenix.golo3.R.id.time, 3);
        sViewsWithIds.put(com.renvenix.golo3.R.id.attention, 4);
        sViewsWithIds.put(com.renvenix.golo3.R.id.car_type, 5);
        sViewsWithIds.put(com.renvenix.golo3.R.id.content, 6);
        sViewsWithIds.put(com.renvenix.golo3.R.id.single_image, 7);
        sViewsWithIds.put(com.renvenix.golo3.R.id.all_imgs, 8);
        sViewsWithIds.put(com.renvenix.golo3.R.id.location, 9);
        sViewsWithIds.put(com.renvenix.golo3.R.id.report_layout, 10);
        sViewsWithIds.put(com.renvenix.golo3.R.id.report_icon, 11);
        sViewsWithIds.put(com.renvenix.golo3.R.id.report, 12);
        sViewsWithIds.put(com.renvenix.golo3.R.id.delete, 13);
    }
    // views
    private final android.widget.LinearLayout mboundView0;

    public SixVehicleConsultationHeadInfoIncludeBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private SixVehicleConsultationHeadInfoIncludeBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[12]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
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
