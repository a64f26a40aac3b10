/*
 * Concrete binding for the driving license QR layout. A static table assigns each of fifteen view
 * ids a slot, and mapBindings fills a sixteen-entry array from the root. The private constructor
 * then reorders those slots to the parent's parameter order. No variables or expressions are
 * bound, so the dirty-flag methods only schedule a rebind and clear the flag again.
 */
package com.renvenix.golo3.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.renvenix.golo3.R;

public class ActivityDrivingLicenseLayoutForqrBindingImpl extends ActivityDrivingLicenseLayoutForqrBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Ids fill slots 1 to 15, and slot 0 holds the RelativeLayout root, for sixteen slots in
        // all.
        sViewsWithIds.put(R.id.tv_toptip, 1);
        sViewsWithIds.put(R.id.sl1, 2);
        sViewsWithIds.put(R.id.content, 3);
        sViewsWithIds.put(R.id.driver_license_face, 4);
        sViewsWithIds.put(R.id.del_pic1, 5);
        sViewsWithIds.put(R.id.driver_license_back, 6);
        sViewsWithIds.put(R.id.del_pic2, 7);
        sViewsWithIds.put(R.id.driver_license_back_b, 8);
        sViewsWithIds.put(R.id.del_pic3, 9);
        sViewsWithIds.put(R.id.tv_bottomtip, 10);
        sViewsWithIds.put(R.id.button_next, 11);
        sViewsWithIds.put(R.id.ll_after_uploadsuccess, 12);
        sViewsWithIds.put(R.id.iv1, 13);
        sViewsWithIds.put(R.id.tv1, 14);
        sViewsWithIds.put(R.id.bn_end, 15);
    }
    private final RelativeLayout mboundView0;

    public ActivityDrivingLicenseLayoutForqrBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The count of 16 has to cover the highest slot, 15, plus the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private ActivityDrivingLicenseLayoutForqrBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are reordered to the parent's alphabetical parameters. For example, bn_end in slot
        // 15 becomes bnEnd, the first argument, and tv_toptip in slot 1 becomes tvToptip, the
        // last.
        super(bindingComponent, root, 0
            , (Button) bindings[15]
            , (Button) bindings[11]
            , (LinearLayout) bindings[3]
            , (ImageView) bindings[5]
            , (ImageView) bindings[7]
            , (ImageView) bindings[9]
            , (ImageView) bindings[6]
            , (ImageView) bindings[8]
            , (ImageView) bindings[4]
            , (ImageView) bindings[13]
            , (RelativeLayout) bindings[12]
            , (ScrollView) bindings[2]
            , (TextView) bindings[14]
            , (TextView) bindings[10]
            , (TextView) bindings[1]
            );
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clears the root's tag so that setRootTag can tie root to this binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the single dirty bit and schedules a rebind.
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
        // Accepts any variableId and stores nothing.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // No expressions to run, so executeBindings only resets the flags.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    /**
     * Initialized to all ones, then overwritten with 1 by invalidateAll in the constructor.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
