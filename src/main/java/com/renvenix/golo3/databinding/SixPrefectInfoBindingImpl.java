/*
 * Connects the six_prefect_info layout to a PrefectInfoHanlder, so that clicking the head image
 * calls the handler's selectPicClick. The constructor resolves all twelve views into one array and
 * ends with invalidateAll. Setting the handler raises a dirty bit and requests a rebind.
 * executeBindings clears the bits under the lock and reassigns the head's click listener whenever
 * either flag was set. The nickname and password fields are only exposed as references and carry
 * no bindings here.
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
import com.velneria.activity.login.PrefectInfoHanlder;

public class SixPrefectInfoBindingImpl extends SixPrefectInfoBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Ten views are found by id in slots 2 to 11. Slot 0 (the root) and slot 1 (the head
        // image) are found through their layout tags.
        sViewsWithIds.put(R.id.tishi, 2);
        sViewsWithIds.put(R.id.nick_name_layout, 3);
        sViewsWithIds.put(R.id.nickname, 4);
        sViewsWithIds.put(R.id.nickname_tip, 5);
        sViewsWithIds.put(R.id.bottom_line, 6);
        sViewsWithIds.put(R.id.psw_layout, 7);
        sViewsWithIds.put(R.id.pwd, 8);
        sViewsWithIds.put(R.id.psw_config_layout, 9);
        sViewsWithIds.put(R.id.psw_confirm, 10);
        sViewsWithIds.put(R.id.complete, 11);
    }
    // views
    private final RelativeLayout mboundView0;
    // listeners
    private OnClickListenerImpl mPrefectInfoHanlderSelectPicClickAndroidViewViewOnClickListener;

    public SixPrefectInfoBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 12 is the array length, with one slot for each index from 0 to 11.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private SixPrefectInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (View) bindings[6]
            , (TextView) bindings[11]
            , (ImageView) bindings[1]
            , (RelativeLayout) bindings[3]
            , (ClearEditText) bindings[4]
            , (TextView) bindings[5]
            , (RelativeLayout) bindings[9]
            , (ClearEditText) bindings[10]
            , (RelativeLayout) bindings[7]
            , (ClearEditText) bindings[8]
            , (TextView) bindings[2]
            );
        // Only the head and the root carried lookup tags, so only they are cleared. The other
        // views were matched by id.
        this.head.setTag(null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Forces a first pass so the head's listener is assigned even if no handler is ever set;
        // in that case the listener is null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets flag 1, the full-invalidate bit, overwriting the all-ones start value.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // This stays true from construction until the first executeBindings, because the flags
            // start with every bit set.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // 5 is the binding id of prefectInfoHanlder
        if (5 == variableId) {
            // Ids other than 5 are ignored and reported with false. A non-PrefectInfoHanlder value
            // makes the cast throw ClassCastException.
            setPrefectInfoHanlder((PrefectInfoHanlder) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPrefectInfoHanlder(PrefectInfoHanlder PrefectInfoHanlder) {
        this.mPrefectInfoHanlder = PrefectInfoHanlder;
        synchronized(this) {
            // ORed so that a pending full invalidate survives; both together give 0x3.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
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
            // Clearing inside the lock keeps a bit raised by a concurrent setter for the next
            // pass.
            mDirtyFlags = 0;
        }
        PrefectInfoHanlder prefectInfoHanlder = mPrefectInfoHanlder;
        View.OnClickListener androidViewViewOnClickListenerPrefectInfoHanlderSelectPicClickPrefectInfoHanlder = null;

        // Mask 0x3 tests both flags, so a new handler (0x1) or invalidateAll (0x2) each trigger
        // the rebind.
        if ((dirtyFlags & 0x3L) != 0) {


            // A null handler leaves the listener null, which removes click handling from the head
            // image.
            if (prefectInfoHanlder != null) {
                // read prefectInfoHanlder::selectPicClick
                androidViewViewOnClickListenerPrefectInfoHanlderSelectPicClickPrefectInfoHanlder = (((mPrefectInfoHanlderSelectPicClickAndroidViewViewOnClickListener == null) ? (mPrefectInfoHanlderSelectPicClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mPrefectInfoHanlderSelectPicClickAndroidViewViewOnClickListener).setValue(prefectInfoHanlder));
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Runs under the same mask, so it happens exactly when the listener was recomputed.
            this.head.setOnClickListener(androidViewViewOnClickListenerPrefectInfoHanlderSelectPicClickPrefectInfoHanlder);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements View.OnClickListener{
        private PrefectInfoHanlder value;
        public OnClickListenerImpl setValue(PrefectInfoHanlder value) {
            this.value = value;
            // A null handler returns null, so setOnClickListener would receive no listener.
            // Otherwise it returns this, now pointing at the new handler.
            return value == null ? null : this;
        }
        @Override
        public void onClick(View view) {
            // Calls whichever handler the most recent setValue stored.
            this.value.selectPicClick(view); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): prefectInfoHanlder
        flag 1 (0x2L): null
    flag mapping end*/
}
