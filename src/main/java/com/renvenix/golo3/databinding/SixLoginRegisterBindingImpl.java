/*
 * Binds the login/register chooser layout to one LoginRegisterHanlder variable whose loginClick
 * and registerClick methods become click listeners on the login and register views. Its flags use
 * bit 0x1 for the handler and 0x2 for a full refresh. The setter ORs in bit 0x1 and requests a
 * rebind, and executeBindings takes and clears the bits under the lock before reapplying both
 * listeners whenever either bit is set. Both listener objects are cached and given the current
 * handler on each pass.
 */
package com.renvenix.golo3.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

public class SixLoginRegisterBindingImpl extends SixLoginRegisterBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No id-only views are mapped, so every slot is filled from a tagged view: slot 0 is the
        // root, slot 1 is login and slot 2 is register.
        sViewsWithIds = null;
    }
    // views
    private final android.widget.RelativeLayout mboundView0;
    private OnClickListenerImpl mLoginRegisterHanlderRegisterClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl1 mLoginRegisterHanlderLoginClickAndroidViewViewOnClickListener;

    public SixLoginRegisterBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private SixLoginRegisterBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 1 and 2 must line up with the login and register parameters of the superclass
        // constructor.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.login.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.register.setTag(null);
        // Clearing the tags and then invalidating makes the first executeBindings install the
        // listeners, even if no handler has been set yet.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 lies inside mask 0x3, so a full refresh runs the listener branch: 0x2 & 0x3
                // = 0x2.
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
        // Only id 3, the handler, is accepted; for any other id the method returns false and
        // leaves state untouched.
        if (3 == variableId) {
            setLoginRegisterHanlder((com.velneria.activity.login.LoginRegisterHanlder) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setLoginRegisterHanlder(com.velneria.activity.login.LoginRegisterHanlder LoginRegisterHanlder) {
        this.mLoginRegisterHanlder = LoginRegisterHanlder;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (the local field count is 0), so there is never a
        // field change to handle.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the bits under the lock means a handler set during this pass
            // raises a new bit and another rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.velneria.activity.login.LoginRegisterHanlder loginRegisterHanlder = mLoginRegisterHanlder;
        android.view.View.OnClickListener loginRegisterHanlderRegisterClickAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener loginRegisterHanlderLoginClickAndroidViewViewOnClickListener = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null handler leaves both locals null, so both views lose their click listeners
                // in the block below.
                if (loginRegisterHanlder != null) {
                    // read loginRegisterHanlder::registerClick
                    loginRegisterHanlderRegisterClickAndroidViewViewOnClickListener = (((mLoginRegisterHanlderRegisterClickAndroidViewViewOnClickListener == null) ? (mLoginRegisterHanlderRegisterClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mLoginRegisterHanlderRegisterClickAndroidViewViewOnClickListener).setValue(loginRegisterHanlder));
                    // read loginRegisterHanlder::loginClick
                    loginRegisterHanlderLoginClickAndroidViewViewOnClickListener = (((mLoginRegisterHanlderLoginClickAndroidViewViewOnClickListener == null) ? (mLoginRegisterHanlderLoginClickAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mLoginRegisterHanlderLoginClickAndroidViewViewOnClickListener).setValue(loginRegisterHanlder));
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The listener classes are named the other way round: OnClickListenerImpl1 calls
            // loginClick and goes on login, while OnClickListenerImpl calls registerClick and goes
            // on register.
            this.login.setOnClickListener(loginRegisterHanlderLoginClickAndroidViewViewOnClickListener);
            this.register.setOnClickListener(loginRegisterHanlderRegisterClickAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private com.velneria.activity.login.LoginRegisterHanlder value;
        public OnClickListenerImpl1 setValue(com.velneria.activity.login.LoginRegisterHanlder value) {
            // Changing the cached instance in place makes a view that already holds it use the new
            // handler. A null handler returns null so no listener is left pointing at nothing.
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Calls loginClick on the handler stored by the last setValue and passes the clicked
            // view.
            this.value.loginClick(arg0); 
        }
    }
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.velneria.activity.login.LoginRegisterHanlder value;
        public OnClickListenerImpl setValue(com.velneria.activity.login.LoginRegisterHanlder value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Calls registerClick on the handler stored by the last setValue and passes the
            // clicked view.
            this.value.registerClick(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
