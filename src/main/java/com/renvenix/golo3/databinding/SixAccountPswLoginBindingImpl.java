/*
 * Connects the password-login layout to an AccountPswLoginHanlder, so that two views with no id
 * forward their clicks to its backClick and smsCodeLoginClick methods. These are the views at
 * binding slots 8 and 9. setAccountPswLoginHanlder stores the handler, sets a dirty bit and
 * requests a rebind. executeBindings later takes and clears the bits under the lock, then installs
 * the two click listeners, or removes them when the handler is null. Each listener object is
 * created once and then reused; each pass only swaps the handler it calls.
 */
package com.renvenix.golo3.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

/**
 * Binds accountPswLoginHanlder onto the six_account_psw_login layout. Dirty bits: 0x1 is accountPswLoginHanlder, and 0x2 means rebind everything.
 */
public class SixAccountPswLoginBindingImpl extends SixAccountPswLoginBinding {

    /**
     * The layout includes no other layouts, so mapBindings receives null here.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot in the bindings array. Slot 0 is the root, and slots 8 and 9
     * hold the views found without an id.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.renvenix.golo3.R.id.account, 1);
        sViewsWithIds.put(com.renvenix.golo3.R.id.psw, 2);
        sViewsWithIds.put(com.renvenix.golo3.R.id.login, 3);
        sViewsWithIds.put(com.renvenix.golo3.R.id.change_path, 4);
        sViewsWithIds.put(com.renvenix.golo3.R.id.login_qq, 5);
        sViewsWithIds.put(com.renvenix.golo3.R.id.login_wx, 6);
        sViewsWithIds.put(com.renvenix.golo3.R.id.login_sina, 7);
    }
    // views
    private final android.widget.RelativeLayout mboundView0;
    private final android.widget.ImageView mboundView8;
    private final android.widget.TextView mboundView9;
    // listeners
    private OnClickListenerImpl mAccountPswLoginHanlderBackClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl1 mAccountPswLoginHanlderSmsCodeLoginClickAndroidViewViewOnClickListener;

    public SixAccountPswLoginBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Ten slots: the root, the seven ids above and the two views without an id. The private
        // constructor then casts each slot to its view type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private SixAccountPswLoginBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observed local fields, which is why onFieldChange never has
        // anything to handle.
        super(bindingComponent, root, 0
            , (com.renvenix.golo3.view.ClearEditText) bindings[1]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[6]
            , (com.renvenix.golo3.view.ClearEditText) bindings[2]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the tag that mapBindings used to locate this view.
        this.mboundView0.setTag(null);
        this.mboundView8 = (android.widget.ImageView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.TextView) bindings[9];
        this.mboundView9.setTag(null);
        setRootTag(root);
        // This must come after every view field is assigned, because the scheduled pass reads
        // mboundView8 and mboundView9. The field initializer of mDirtyFlags has already run at
        // this point, so the all-ones value is replaced with 0x2.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment rather than OR: 0x2 alone passes the 0x3 mask in
                // executeBindings, so keeping the earlier bits adds nothing.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a pass is still pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only variable id 1 is accepted. Any other id returns false, so the caller can tell that
        // the variable does not belong to this layout.
        if (1 == variableId) {
            setAccountPswLoginHanlder((com.velneria.activity.login.AccountPswLoginHanlder) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAccountPswLoginHanlder(com.velneria.activity.login.AccountPswLoginHanlder AccountPswLoginHanlder) {
        // The field is written before the bit is set, so a pass started by the bit sees the new
        // handler. Null is allowed and ends with both listeners removed.
        this.mAccountPswLoginHanlder = AccountPswLoginHanlder;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies property callbacks registered on this binding; this is separate from the rebind
        // request that follows.
        notifyPropertyChanged(1);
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
            // Snapshot and clear under the lock: a setter that runs during the pass sets fresh
            // bits and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.velneria.activity.login.AccountPswLoginHanlder accountPswLoginHanlder = mAccountPswLoginHanlder;
        android.view.View.OnClickListener accountPswLoginHanlderBackClickAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener accountPswLoginHanlderSmsCodeLoginClickAndroidViewViewOnClickListener = null;

        // Example: after setAccountPswLoginHanlder the bits are 0x1, and 0x1 & 0x3 is nonzero, so
        // the listeners are recomputed. After invalidateAll, 0x2 & 0x3 passes in the same way.
        if ((dirtyFlags & 0x3L) != 0) {
                // With a null handler, both locals stay null.
                if (accountPswLoginHanlder != null) {
                    // read accountPswLoginHanlder::backClick
                    accountPswLoginHanlderBackClickAndroidViewViewOnClickListener = (((mAccountPswLoginHanlderBackClickAndroidViewViewOnClickListener == null) ? (mAccountPswLoginHanlderBackClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mAccountPswLoginHanlderBackClickAndroidViewViewOnClickListener).setValue(accountPswLoginHanlder));
                    // read accountPswLoginHanlder::smsCodeLoginClick
                    accountPswLoginHanlderSmsCodeLoginClickAndroidViewViewOnClickListener = (((mAccountPswLoginHanlderSmsCodeLoginClickAndroidViewViewOnClickListener == null) ? (mAccountPswLoginHanlderSmsCodeLoginClickAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mAccountPswLoginHanlderSmsCodeLoginClickAndroidViewViewOnClickListener).setValue(accountPswLoginHanlder));
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Passing null removes any earlier listener, so the two views stop reacting once the
            // handler is cleared.
            mboundView8.setOnClickListener(accountPswLoginHanlderBackClickAndroidViewViewOnClickListener);
            mboundView9.setOnClickListener(accountPswLoginHanlderSmsCodeLoginClickAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * The handler that receives the click; executeBindings replaces it on every pass.
         */
        private com.velneria.activity.login.AccountPswLoginHanlder value;
        public OnClickListenerImpl setValue(com.velneria.activity.login.AccountPswLoginHanlder value) {
            this.value = value;
            // Returns null for a null target, so a caller using the result would install no
            // listener at all.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // In this class, the listener is installed only after setValue has received a non-null
            // handler.
            this.value.backClick(arg0);
        }
    }
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        /**
         * Follows the same pattern as OnClickListenerImpl, but forwards to smsCodeLoginClick.
         */
        private com.velneria.activity.login.AccountPswLoginHanlder value;
        public OnClickListenerImpl1 setValue(com.velneria.activity.login.AccountPswLoginHanlder value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.smsCodeLoginClick(arg0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
