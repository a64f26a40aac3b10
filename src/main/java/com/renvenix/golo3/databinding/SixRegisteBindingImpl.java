/*
 * Resolves the registration layout's views for SixRegisteBinding without binding any data or
 * listeners. The constructor maps the root and fourteen child views into one array, passes them to
 * the parent class and calls invalidateAll. The layout has a single flag and no variables, so
 * executeBindings only clears that flag.
 */
package com.renvenix.golo3.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.view.ClearEditText;

public class SixRegisteBindingImpl extends SixRegisteBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Every child view is matched by id in slots 1 to 14. Only the root, in slot 0, is found
        // through its tag.
        sViewsWithIds.put(R.id.back, 1);
        sViewsWithIds.put(R.id.tishi, 2);
        sViewsWithIds.put(R.id.nick_name_layout, 3);
        sViewsWithIds.put(R.id.nickname, 4);
        sViewsWithIds.put(R.id.nickname_tip, 5);
        sViewsWithIds.put(R.id.head, 6);
        sViewsWithIds.put(R.id.phone_layout, 7);
        sViewsWithIds.put(R.id.phone, 8);
        sViewsWithIds.put(R.id.psw_layout, 9);
        sViewsWithIds.put(R.id.psw, 10);
        sViewsWithIds.put(R.id.psw_config_layout, 11);
        sViewsWithIds.put(R.id.psw_confirm, 12);
        sViewsWithIds.put(R.id.register, 13);
        sViewsWithIds.put(R.id.terms, 14);
    }
    // views
    private final RelativeLayout mboundView0;

    public SixRegisteBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 15 is the array size for slots 0 to 14.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private SixRegisteBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in parameter order, not slot order. For example, back comes from slot
        // 1, head from slot 6 and tishi from slot 2.
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            , (ImageView) bindings[6]
            , (RelativeLayout) bindings[3]
            , (ClearEditText) bindings[4]
            , (TextView) bindings[5]
            , (ClearEditText) bindings[8]
            , (RelativeLayout) bindings[7]
            , (ClearEditText) bindings[10]
            , (RelativeLayout) bindings[11]
            , (ClearEditText) bindings[12]
            , (RelativeLayout) bindings[9]
            , (TextView) bindings[13]
            , (TextView) bindings[14]
            , (TextView) bindings[2]
            );
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Only the root carried a lookup tag, so no child view needs setTag(null).
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 0 is the only flag, and it marks the whole layout dirty.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // This stays true from construction until the first executeBindings, because the flags
        // start as all ones.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
            // Accepts any id and stores nothing, because the flag mapping lists no variables.
            return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There is nothing to bind, so this pass only clears the flag, which makes
            // hasPendingBindings return false afterwards.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
