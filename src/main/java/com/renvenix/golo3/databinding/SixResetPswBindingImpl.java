/*
 * Connects a ResetPswHanlder to the six_reset_psw views. Setting the handler marks a dirty bit and
 * requests a rebind, and executeBindings later turns the handler into a click listener on a view
 * without an id. The dirty flags are the only state the setter and the binder share, and both read
 * and write them under the object's lock. The constructor locates every view once and then calls
 * invalidateAll, so the first pass binds everything.
 */
package com.renvenix.golo3.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

/**
 * Binds resetPswHanlder onto the six_reset_psw layout. Dirty bits: 0x1 is resetPswHanlder, and 0x2 means rebind everything.
 */
public class SixResetPswBindingImpl extends SixResetPswBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each layout id to its slot in the bindings array that mapBindings fills. Slot 0 is
        // the root, and these numbers must match the casts in the private constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.renvenix.golo3.R.id.psw, 1);
        sViewsWithIds.put(com.renvenix.golo3.R.id.psw_confirm, 2);
        sViewsWithIds.put(com.renvenix.golo3.R.id.ok, 3);
    }
    // views
    private final android.widget.LinearLayout mboundView0;
    /**
     * Slot 4 is not listed in sViewsWithIds. It is the view that receives the skipClick listener.
     */
    private final android.widget.TextView mboundView4;
    // listeners
    private OnClickListenerImpl mResetPswHanlderSkipClickAndroidViewViewOnClickListener;

    public SixResetPswBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Asks for 5 slots: the root, the three id views and mboundView4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private SixResetPswBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (com.renvenix.golo3.view.ClearEditText) bindings[1]
            , (com.renvenix.golo3.view.ClearEditText) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        // Marks everything dirty, so the first executeBindings also sets the listener even if no
        // handler was ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags instead of ORing them. 0x2 alone is the full-rebind bit and
                // covers any pending 0x1.
                mDirtyFlags = 0x2L;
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
        // 7 is the id this class uses for resetPswHanlder, and setResetPswHanlder passes the same
        // id to notifyPropertyChanged. Any other id returns false and changes nothing. A value of
        // another type under id 7 throws ClassCastException at the cast.
        if (7 == variableId) {
            setResetPswHanlder((com.velneria.activity.login.ResetPswHanlder) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setResetPswHanlder(com.velneria.activity.login.ResetPswHanlder ResetPswHanlder) {
        this.mResetPswHanlder = ResetPswHanlder;
        synchronized(this) {
            // ORing keeps a pending full rebind (0x2) intact. For example, if both are pending the
            // flags become 0x3.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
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
            // The flags are taken and zeroed under the lock. A setter that runs during this pass
            // marks fresh bits for a later pass instead of having them wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.velneria.activity.login.ResetPswHanlder resetPswHanlder = mResetPswHanlder;
        android.view.View.OnClickListener resetPswHanlderSkipClickAndroidViewViewOnClickListener = null;

        // 0x3 matches either the handler bit or the full bit. For example, after
        // setResetPswHanlder alone the flags are 0x1, and 0x1 & 0x3 = 1, so the listener is
        // rebuilt.
        if ((dirtyFlags & 0x3L) != 0) {
                if (resetPswHanlder != null) {
                    // read resetPswHanlder::skipClick
                    resetPswHanlderSkipClickAndroidViewViewOnClickListener = (((mResetPswHanlderSkipClickAndroidViewViewOnClickListener == null) ? (mResetPswHanlderSkipClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mResetPswHanlderSkipClickAndroidViewViewOnClickListener).setValue(resetPswHanlder));
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // With a null handler the listener stays null, so this removes any click listener set
            // by an earlier pass.
            mboundView4.setOnClickListener(resetPswHanlderSkipClickAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.velneria.activity.login.ResetPswHanlder value;
        public OnClickListenerImpl setValue(com.velneria.activity.login.ResetPswHanlder value) {
            this.value = value;
            // Returns null for a null handler so the result can go straight to setOnClickListener.
            // executeBindings only calls it with a non-null handler.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the click and the clicked view to whichever handler the last pass set.
            this.value.skipClick(arg0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
