/*
 * Supplies the concrete binding for one_key_clear_code_progress_layout. mapBindings fills an
 * 8-slot array from the root view: slot 0 is the root RelativeLayout and slots 1 to 7 are the ids
 * listed in sViewsWithIds. The private constructor casts those slots into the superclass fields.
 * With no variables, the dirty flag is the only state: invalidateAll sets it and requests a
 * rebind, and executeBindings just clears it.
 */
package com.renvenix.golo3.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.renvenix.golo3.R;

public class OneKeyClearCodeProgressLayoutBindingImpl extends OneKeyClearCodeProgressLayoutBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Slot numbers here index the bindings array. A new id view needs an entry here, a larger slot
     * count in the constructor call, and a matching superclass argument.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.car_inspection_process_text_layout, 1);
        sViewsWithIds.put(R.id.car_inspection_process_text, 2);
        sViewsWithIds.put(R.id.progress, 3);
        sViewsWithIds.put(R.id.pb_dialog_download_progress, 4);
        sViewsWithIds.put(R.id.car_inspection_process_tip, 5);
        sViewsWithIds.put(R.id.basic_detection_animation_bg, 6);
        sViewsWithIds.put(R.id.basic_detection_animation, 7);
    }
    /**
     * All bits are set at the start, so the binding reports pending work until its first
     * executeBindings.
     */
    private long mDirtyFlags = -1L;
    // views
    private final android.widget.RelativeLayout mboundView0;

    public OneKeyClearCodeProgressLayoutBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The count 8 covers the root at slot 0 plus the seven ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private OneKeyClearCodeProgressLayoutBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments go in the superclass parameter order. For example, basicDetectionAnimation
        // comes first and was registered at slot 7, so it gets bindings[7].
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ProgressBar) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        // The root slot is cast to RelativeLayout, the root type of this layout; a root of another
        // type would make this cast throw.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit marks the whole layout dirty because there are no variables to
                // track separately.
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
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // With no variables, there is nothing to write to the views, so clearing the flag ends
            // the pending state.
            mDirtyFlags = 0;
        }
    }
}
