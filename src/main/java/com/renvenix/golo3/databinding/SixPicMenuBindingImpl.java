/*
 * Binds a three-button picture menu to a SelectPicHanlder, so that each button's clicks go to the
 * handler's cameraClick, localPicClick or cannelClick method. Setting the handler, either directly
 * or through setVariable, raises a dirty bit and requests a rebind. executeBindings then snapshots
 * and clears the bits under the object's lock. If a relevant bit was set, it gives each button a
 * cached listener that points at the current handler. The constructor ends with invalidateAll so
 * that the first pass installs the listeners.
 */
package com.renvenix.golo3.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.velneria.activity.SelectPicHanlder;

public class SixPicMenuBindingImpl extends SixPicMenuBinding {

    /**
     * There are no included layouts, so mapBindings receives null for them.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots in the bindings array. Only the LinearLayout is found by id, in
        // slot 4. The root and the three text buttons in slots 0 to 3 are located through their
        // layout tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout, 4);
    }
    // views
    private final RelativeLayout mboundView0;
    // listeners
    private OnClickListenerImpl mSelectPicHanlderCameraClickAndroidViewViewOnClickListener;
    /**
     * Each of the three listener fields holds one object that is created on first use and reused
     * on every later rebind; setValue only retargets it.
     */
    private OnClickListenerImpl1 mSelectPicHanlderLocalPicClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl2 mSelectPicHanlderCannelClickAndroidViewViewOnClickListener;

    public SixPicMenuBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 5 is the length of the bindings array, covering slots 0 through 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private SixPicMenuBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observed local fields. This layout observes none, which is why
        // onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (TextView) bindings[3]
            , (LinearLayout) bindings[4]
            , (TextView) bindings[2]
            , (TextView) bindings[1]
            );
        // Clears the lookup tags on the tag-resolved views once they have been placed in the
        // array.
        this.cancelBtn2.setTag(null);
        this.localPhotosBtn2.setTag(null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.photographBtn2.setTag(null);
        setRootTag(root);
        // Marks the whole layout dirty so the first executeBindings pass attaches the click
        // listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing, which replaces the all-ones start value with flag 1,
                // the full-invalidate bit.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // This is true from construction until the first executeBindings. The field starts as
            // all ones, and invalidateAll leaves it at 0x2.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // 8 is the binding id of selectPicHanlder
        if (8 == variableId) {
            // Any other id leaves the binding untouched and returns false. A value of the wrong
            // type makes this cast throw ClassCastException.
            setSelectPicHanlder((SelectPicHanlder) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSelectPicHanlder(SelectPicHanlder SelectPicHanlder) {
        // The handler is stored before the bit is set, so the rebind that follows reads the new
        // handler.
        this.mSelectPicHanlder = SelectPicHanlder;
        synchronized(this) {
            // ORed so that a pending full invalidate (0x2) is kept; both together read 0x3.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and zeroing under the lock means that a handler set while this pass runs raises
        // a fresh bit for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once into a local so that all three listeners target the same handler in this pass.
        SelectPicHanlder selectPicHanlder = mSelectPicHanlder;
        View.OnClickListener androidViewViewOnClickListenerSelectPicHanlderCameraClickSelectPicHanlder = null;
        View.OnClickListener androidViewViewOnClickListenerSelectPicHanlderLocalPicClickSelectPicHanlder = null;
        View.OnClickListener androidViewViewOnClickListenerSelectPicHanlderCannelClickSelectPicHanlder = null;

        // 0x3 covers both flags. After only setSelectPicHanlder the flags are 0x1, and after only
        // invalidateAll they are 0x2; either gives a nonzero result.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null handler the three locals stay null. The buttons below then get null
                // listeners, which removes their click handling.
                if (selectPicHanlder != null) {
                    // read selectPicHanlder::cameraClick
                    androidViewViewOnClickListenerSelectPicHanlderCameraClickSelectPicHanlder = (((mSelectPicHanlderCameraClickAndroidViewViewOnClickListener == null) ? (mSelectPicHanlderCameraClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mSelectPicHanlderCameraClickAndroidViewViewOnClickListener).setValue(selectPicHanlder));
                    // read selectPicHanlder::localPicClick
                    androidViewViewOnClickListenerSelectPicHanlderLocalPicClickSelectPicHanlder = (((mSelectPicHanlderLocalPicClickAndroidViewViewOnClickListener == null) ? (mSelectPicHanlderLocalPicClickAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mSelectPicHanlderLocalPicClickAndroidViewViewOnClickListener).setValue(selectPicHanlder));
                    // read selectPicHanlder::cannelClick
                    androidViewViewOnClickListenerSelectPicHanlderCannelClickSelectPicHanlder = (((mSelectPicHanlderCannelClickAndroidViewViewOnClickListener == null) ? (mSelectPicHanlderCannelClickAndroidViewViewOnClickListener = new OnClickListenerImpl2()) : mSelectPicHanlderCannelClickAndroidViewViewOnClickListener).setValue(selectPicHanlder));
                }
        }
        // Uses the same mask as above, so listeners are reassigned exactly when they were
        // recomputed.
        if ((dirtyFlags & 0x3L) != 0) {

            this.cancelBtn2.setOnClickListener(androidViewViewOnClickListenerSelectPicHanlderCannelClickSelectPicHanlder);
            this.localPhotosBtn2.setOnClickListener(androidViewViewOnClickListenerSelectPicHanlderLocalPicClickSelectPicHanlder);
            this.photographBtn2.setOnClickListener(androidViewViewOnClickListenerSelectPicHanlderCameraClickSelectPicHanlder);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements View.OnClickListener{
        private SelectPicHanlder value;
        /**
         * Returns null for a null handler so that no listener would be installed. Otherwise it
         * returns this, so the call chains straight into setOnClickListener.
         */
        public OnClickListenerImpl setValue(SelectPicHanlder value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View view) {
            // Forwards the clicked view to the handler stored by the most recent setValue call.
            this.value.cameraClick(view); 
        }
    }
    public static class OnClickListenerImpl1 implements View.OnClickListener{
        private SelectPicHanlder value;
        public OnClickListenerImpl1 setValue(SelectPicHanlder value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View view) {
            this.value.localPicClick(view); 
        }
    }
    public static class OnClickListenerImpl2 implements View.OnClickListener{
        private SelectPicHanlder value;
        public OnClickListenerImpl2 setValue(SelectPicHanlder value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View view) {
            this.value.cannelClick(view); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): selectPicHanlder
        flag 1 (0x2L): null
    flag mapping end*/
}
