/*
 * Connects a SmsCodeLoginHanlder and a UserInfoManager to the six_sms_code_login views. Each
 * setter ORs its own dirty bit and requests a rebind. executeBindings then takes and clears the
 * flags and updates only the views tied to the bits that were set: two click listeners on views
 * without ids come from the handler, and the phone field's text comes from the manager. Both
 * listener objects are cached and retargeted on later passes. The dirty flags are the state the
 * setters and the binder share, and the object's lock guards them.
 */
package com.renvenix.golo3.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

/**
 * Binds smsCodeLoginHanlder and userInfoManager onto the six_sms_code_login layout. Dirty bits: 0x1 is smsCodeLoginHanlder, 0x2 is userInfoManager, and 0x4 means rebind everything.
 */
public class SixSmsCodeLoginBindingImpl extends SixSmsCodeLoginBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 5 hold the id views. Slot 0 is the root and slots 6 and 7 hold views without
        // ids, which is why mapBindings is asked for 8 slots.
        sViewsWithIds.put(com.renvenix.golo3.R.id.phone, 1);
        sViewsWithIds.put(com.renvenix.golo3.R.id.code, 2);
        sViewsWithIds.put(com.renvenix.golo3.R.id.send_code, 3);
        sViewsWithIds.put(com.renvenix.golo3.R.id.login, 4);
        sViewsWithIds.put(com.renvenix.golo3.R.id.change_path, 5);
    }
    // views
    private final android.widget.RelativeLayout mboundView0;
    /**
     * Slot 6, the image view that receives the backClick listener.
     */
    private final android.widget.ImageView mboundView6;
    /**
     * Slot 7, the text view that receives the accoutLoginClick listener.
     */
    private final android.widget.TextView mboundView7;
    // listeners
    private OnClickListenerImpl mSmsCodeLoginHanlderBackClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl1 mSmsCodeLoginHanlderAccoutLoginClickAndroidViewViewOnClickListener;

    public SixSmsCodeLoginBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private SixSmsCodeLoginBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order differs from parameter order: changePath comes from slot 5, code from 2,
        // login from 4, phone from 1 and sendCode from 3. Changing sViewsWithIds requires changing
        // these indexes too.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[5]
            , (com.renvenix.golo3.view.ClearEditText) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (com.renvenix.golo3.view.ClearEditText) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView6 = (android.widget.ImageView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-rebind bit. Every mask in executeBindings includes it, so all
                // views are refreshed after this call.
                mDirtyFlags = 0x4L;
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
        // 9 selects the handler and 10 the manager, matching the ids each setter passes to
        // notifyPropertyChanged. Any other id returns false. A value of the wrong type under 9 or
        // 10 throws ClassCastException at the cast.
        if (9 == variableId) {
            setSmsCodeLoginHanlder((com.velneria.activity.login.SmsCodeLoginHanlder) variable);
        }
        else if (10 == variableId) {
            setUserInfoManager((com.renvenix.golo3.six.logic.login.UserInfoManager) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSmsCodeLoginHanlder(com.velneria.activity.login.SmsCodeLoginHanlder SmsCodeLoginHanlder) {
        this.mSmsCodeLoginHanlder = SmsCodeLoginHanlder;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    public void setUserInfoManager(com.renvenix.golo3.six.logic.login.UserInfoManager UserInfoManager) {
        this.mUserInfoManager = UserInfoManager;
        synchronized(this) {
            // Only bit 0x2 changes, so the next pass refreshes the phone text and leaves the click
            // listeners as they are.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are taken and zeroed under the lock, so a concurrent setter's bit survives for
        // the next pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The fields are read once into locals, so the null checks and the uses below see the same
        // objects within this pass.
        com.velneria.activity.login.SmsCodeLoginHanlder smsCodeLoginHanlder = mSmsCodeLoginHanlder;
        com.renvenix.golo3.six.logic.login.UserInfoManager userInfoManager = mUserInfoManager;
        android.view.View.OnClickListener smsCodeLoginHanlderBackClickAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener smsCodeLoginHanlderAccoutLoginClickAndroidViewViewOnClickListener = null;
        java.lang.String userInfoManagerShowAcount = null;

        // 0x5 matches the handler bit 0x1 or the full bit 0x4. For example, flags of 0x2 from
        // setUserInfoManager alone give 0x2 & 0x5 = 0, so this block is skipped; after
        // invalidateAll, 0x4 & 0x5 = 4, so it runs.
        if ((dirtyFlags & 0x5L) != 0) {
                if (smsCodeLoginHanlder != null) {
                    // read smsCodeLoginHanlder::backClick
                    smsCodeLoginHanlderBackClickAndroidViewViewOnClickListener = (((mSmsCodeLoginHanlderBackClickAndroidViewViewOnClickListener == null) ? (mSmsCodeLoginHanlderBackClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mSmsCodeLoginHanlderBackClickAndroidViewViewOnClickListener).setValue(smsCodeLoginHanlder));
                    // read smsCodeLoginHanlder::accoutLoginClick
                    smsCodeLoginHanlderAccoutLoginClickAndroidViewViewOnClickListener = (((mSmsCodeLoginHanlderAccoutLoginClickAndroidViewViewOnClickListener == null) ? (mSmsCodeLoginHanlderAccoutLoginClickAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mSmsCodeLoginHanlderAccoutLoginClickAndroidViewViewOnClickListener).setValue(smsCodeLoginHanlder));
                }
        }

        // 0x6 matches the manager bit 0x2 or the full bit 0x4. For example, with flags of 0x1 from
        // setSmsCodeLoginHanlder alone, 0x1 & 0x6 = 0 and the phone text is not touched.
        if ((dirtyFlags & 0x6L) != 0) {
                if (userInfoManager != null) {
                    // read userInfoManager.getShowAcount()
                    userInfoManagerShowAcount = userInfoManager.getShowAcount();
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // A null handler leaves both listeners null, which removes any earlier click listeners
            // from these two views.
            mboundView6.setOnClickListener(smsCodeLoginHanlderBackClickAndroidViewViewOnClickListener);
            mboundView7.setOnClickListener(smsCodeLoginHanlderAccoutLoginClickAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // With a null manager the text argument is null, so phone is given a null text instead
            // of keeping its old value.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.phone, userInfoManagerShowAcount);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.velneria.activity.login.SmsCodeLoginHanlder value;
        public OnClickListenerImpl setValue(com.velneria.activity.login.SmsCodeLoginHanlder value) {
            this.value = value;
            // Returns null for a null handler. executeBindings calls this only inside its non-null
            // check.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the click and the clicked view to backClick on the handler set by the last
            // pass.
            this.value.backClick(arg0);
        }
    }
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private com.velneria.activity.login.SmsCodeLoginHanlder value;
        public OnClickListenerImpl1 setValue(com.velneria.activity.login.SmsCodeLoginHanlder value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the click and the clicked view to accoutLoginClick on the handler set by
            // the last pass.
            this.value.accoutLoginClick(arg0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
