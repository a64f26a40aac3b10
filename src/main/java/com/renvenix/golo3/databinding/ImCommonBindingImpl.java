/*
 * Builds an ImCommonBinding from an im_common tree. The public constructor has mapBindings fill a
 * 30-slot array in one walk, and the private constructor casts the slots to the base class's 29
 * view parameters and keeps slot 0, the root LinearLayout. Slot numbers follow the order of the
 * puts below, while the parameters follow the base's alphabetical field order, so the casts
 * cross-map the two orders. A dirty-bit long, touched only under this object's lock, records that
 * a pass is pending; the pass writes nothing to views and just clears it.
 */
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
        // Numbering starts at 1 because slot 0 is the root. Each id must be unique, or a later put
        // with the same key would overwrite the earlier slot.
        sViewsWithIds.put(com.renvenix.golo3.R.id.software_commomsetting_newMassage_rl, 1);
        sViewsWithIds.put(com.renvenix.golo3.R.id.get_noti_cb, 2);
        sViewsWithIds.put(com.renvenix.golo3.R.id.software_commomsetting_sound_rl, 3);
        sViewsWithIds.put(com.renvenix.golo3.R.id.soundCheck, 4);
        sViewsWithIds.put(com.renvenix.golo3.R.id.software_commomsetting_line_tv, 5);
        sViewsWithIds.put(com.renvenix.golo3.R.id.software_commomsetting_shock_rl, 6);
        sViewsWithIds.put(com.renvenix.golo3.R.id.shockCheck, 7);
        sViewsWithIds.put(com.renvenix.golo3.R.id.listener_by_receiver_cb, 8);
        sViewsWithIds.put(com.renvenix.golo3.R.id.receive_myhelp_rl, 9);
        sViewsWithIds.put(com.renvenix.golo3.R.id.receive_myhelp_cb, 10);
        sViewsWithIds.put(com.renvenix.golo3.R.id.share_layout, 11);
        sViewsWithIds.put(com.renvenix.golo3.R.id.receive_share_cb, 12);
        sViewsWithIds.put(com.renvenix.golo3.R.id.im_line_1, 13);
        sViewsWithIds.put(com.renvenix.golo3.R.id.im_line_2, 14);
        sViewsWithIds.put(com.renvenix.golo3.R.id.donot_disturb_time_lr, 15);
        sViewsWithIds.put(com.renvenix.golo3.R.id.software_unit_standardsSetting_rl, 16);
        sViewsWithIds.put(com.renvenix.golo3.R.id.unit_standards_metric, 17);
        sViewsWithIds.put(com.renvenix.golo3.R.id.unit_standards_british, 18);
        sViewsWithIds.put(com.renvenix.golo3.R.id.tv_unit_line, 19);
        sViewsWithIds.put(com.renvenix.golo3.R.id.software_font_rl, 20);
        sViewsWithIds.put(com.renvenix.golo3.R.id.fontBig, 21);
        sViewsWithIds.put(com.renvenix.golo3.R.id.fontMiddle, 22);
        sViewsWithIds.put(com.renvenix.golo3.R.id.fontLittle, 23);
        sViewsWithIds.put(com.renvenix.golo3.R.id.software_monetary_unit_rl, 24);
        sViewsWithIds.put(com.renvenix.golo3.R.id.software_monetary_unit_ll, 25);
        sViewsWithIds.put(com.renvenix.golo3.R.id.monetary_unit_RMB, 26);
        sViewsWithIds.put(com.renvenix.golo3.R.id.tv_monetary_unit_line1, 27);
        sViewsWithIds.put(com.renvenix.golo3.R.id.tv_monetary_unit_line2, 28);
        // clean_mss_bt has the highest slot, 29, which sets the array length of 30 used by the
        // public constructor.
        sViewsWithIds.put(com.renvenix.golo3.R.id.clean_mss_bt, 29);
    }
    // views
    private final android.widget.LinearLayout mboundView0;

    public ImCommonBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        // 30 is the root plus 29 ids; a smaller count would leave the high slots out of the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds));
    }
    private ImCommonBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Example of the cross-map: the first parameter, cleanMssBt, takes slot 29, and the
        // second, donotDisturbTimeLr, takes slot 15; fontLittle takes 23 while fontMiddle takes
        // 22. Adding a view needs a new put, a larger array size and a cast at the matching
        // parameter position.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[29]
            , (android.widget.RelativeLayout) bindings[15]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[22]
            , (android.widget.CheckBox) bindings[2]
            , (android.view.View) bindings[13]
            , (android.view.View) bindings[14]
            , (android.widget.CheckBox) bindings[8]
            , (android.widget.TextView) bindings[26]
            , (android.widget.CheckBox) bindings[10]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.CheckBox) bindings[12]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.CheckBox) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.RelativeLayout) bindings[25]
            , (android.widget.RelativeLayout) bindings[24]
            , (android.widget.RelativeLayout) bindings[16]
            , (android.widget.CheckBox) bindings[4]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[17]
            );
        // Slot 0 is the root, which the base class does not expose; it is kept here so its tag can
        // be cleared.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Called last, so the first pass is requested only after every field is assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x1 is used.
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
        // No observable fields are registered (local field count 0), so no change is ever handled.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The pass is just this reset, which makes hasPendingBindings return false again.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
