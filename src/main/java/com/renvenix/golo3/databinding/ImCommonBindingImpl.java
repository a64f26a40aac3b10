package com.renvenix.golo3.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

/**
 * Finds the views of the im_common layout; it declares no variables, so nothing is rebound.
 */
public class ImCommonBindingImpl extends ImCommonBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.renvenix.golo3.R.id.software_commomsetting_sound_rl, 1);
        sViewsWithIds.put(com.renvenix.golo3.R.id.sound_check, 2);
        sViewsWithIds.put(com.renvenix.golo3.R.id.software_commomsetting_line_tv, 3);
        sViewsWithIds.put(com.renvenix.golo3.R.id.software_commomsetting_shock_rl, 4);
        sViewsWithIds.put(com.renvenix.golo3.R.id.shock_check, 5);
        sViewsWithIds.put(com.renvenix.golo3.R.id.get_noti_cb, 6);
        sViewsWithIds.put(com.renvenix.golo3.R.id.listener_by_receiver_cb, 7);
        sViewsWithIds.put(com.renvenix.golo3.R.id.donot_disturb_time_lr, 8);
        sViewsWithIds.put(com.renvenix.golo3.R.id.clean_mss_bt, 9);
    }
    // views
    private final android.widget.LinearLayout mboundView0;

    public ImCommonBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ImCommonBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[9]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.CheckBox) bindings[6]
            , (android.widget.CheckBox) bindings[7]
            , (android.widget.CheckBox) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.CheckBox) bindings[2]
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
