/*
 * Holds the views of a form made of two LinearLayouts, an EditText and a TextView, with no bound
 * variable. The constructor fills a five-slot array and passes four views to the parent. The
 * binding pass has nothing to write, so the single dirty bit only makes the base class run one
 * empty pass and then report nothing pending.
 */
package com.renvenix.golo3.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.renvenix.golo3.R;

public class SixAddEfenceBindingImpl extends SixAddEfenceBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Slots 1 to 4 hold views that are found by id alone, and slot 0 holds the root.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.input_layout, 1);
        sViewsWithIds.put(R.id.name, 2);
        sViewsWithIds.put(R.id.text_num, 3);
        sViewsWithIds.put(R.id.items_layout, 4);
    }
    private final android.widget.LinearLayout mboundView0;

    public SixAddEfenceBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The five slots are the root and four id-only views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private SixAddEfenceBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order follows the parent constructor's parameters, with slot 1 as the first
        // LinearLayout, slot 4 as the second, slot 2 as the EditText and slot 3 as the TextView.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.EditText) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only bit, standing for the whole layout.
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
        // Clearing the bits is the entire pass. After it, hasPendingBindings returns false until
        // invalidateAll runs again.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    /**
     * All bits set until the constructor's invalidateAll replaces them with 0x1.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
