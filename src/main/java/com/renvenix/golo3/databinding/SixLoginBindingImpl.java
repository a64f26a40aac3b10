/*
 * Binds a login screen layout to two variables: a login handler whose two click methods become
 * listeners on two views, and a user info manager whose account string is formatted and shown in a
 * text view. Each setter stores its variable, ORs its own bit into mDirtyFlags and requests a
 * rebind. executeBindings later takes and clears those bits under the lock and updates only the
 * views that depend on them. Bit 0x1 stands for the handler, 0x2 for the manager and 0x4 for a
 * full refresh. The two listener objects are created once and then reused with whatever handler is
 * current.
 */
package com.renvenix.golo3.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.renvenix.golo3.R;

public class SixLoginBindingImpl extends SixLoginBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have an id but no binding expression, mapped to their slots 4 to 8 in the
        // bindings array; slots 1 to 3 hold the views that have expressions.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.head, 4);
        sViewsWithIds.put(R.id.pwd_layout, 5);
        sViewsWithIds.put(R.id.psw, 6);
        sViewsWithIds.put(R.id.login, 7);
        sViewsWithIds.put(R.id.change_path, 8);
    }
    // views
    private final android.widget.RelativeLayout mboundView0;
    private OnClickListenerImpl mLoginHanlderMoreClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl1 mLoginHanlderUserSmsCodeClickAndroidViewViewOnClickListener;

    public SixLoginBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Nine slots: slot 0 is the root RelativeLayout, slots 1 to 3 are the bound views and
        // slots 4 to 8 come from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private SixLoginBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts must follow the superclass constructor's parameter order exactly; a slot in
        // the wrong place either fails the cast or hands the wrong view to a field.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (com.renvenix.golo3.view.ClearEditText) bindings[6]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.TextView) bindings[2]
            );
        // The tags on the bound views were only needed to find them in mapBindings, so they are
        // cleared here along with the root's tag.
        this.account.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.moreSwitch.setTag(null);
        this.userAccountPswLogin.setTag(null);
        setRootTag(root);
        // Sets the full-refresh bit so that the first executeBindings applies both the account
        // text and the listeners, even if no variable has been set yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is part of both masks used in executeBindings, so both branches run: 0x4 &
                // 0x5 = 0x4 and 0x4 & 0x6 = 0x4, and neither result is zero.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit still set means a setter or invalidateAll has run since the last
            // executeBindings cleared the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Id 2 selects the handler and id 10 the user info manager. Any other id changes nothing
        // and returns false, so the caller can tell this layout has no such variable.
        if (2 == variableId) {
            setLoginHanlder((com.velneria.activity.login.LoginHanlder) variable);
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
    public void setLoginHanlder(com.velneria.activity.login.LoginHanlder LoginHanlder) {
        this.mLoginHanlder = LoginHanlder;
        synchronized(this) {
            // Only bit 0x1 is added, so the next pass recomputes the listeners but leaves the
            // account text as it is.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public void setUserInfoManager(com.renvenix.golo3.six.logic.login.UserInfoManager UserInfoManager) {
        this.mUserInfoManager = UserInfoManager;
        synchronized(this) {
            // Only bit 0x2 is added, so the next pass re-reads and reformats the account but
            // leaves the listeners in place.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because the constructor registers zero local fields, so there are no
        // observable fields to report a change.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The bits are copied and cleared under the same lock the setters use, so a setter
            // running during this pass leaves a fresh bit and causes another rebind instead of
            // being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String userInfoManagerShowAcountJavaLangObjectNullJavaLangStringUserInfoManagerShowAcountUserInfoManagerShowAcount = null;
        com.velneria.activity.login.LoginHanlder loginHanlder = mLoginHanlder;
        com.renvenix.golo3.six.logic.login.UserInfoManager userInfoManager = mUserInfoManager;
        android.view.View.OnClickListener loginHanlderMoreClickAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener loginHanlderUserSmsCodeClickAndroidViewViewOnClickListener = null;

        // Runs when the handler bit or the full-refresh bit is set (mask 0x5).
        if ((dirtyFlags & 0x5L) != 0) {



                // If the handler is null, both listener locals stay null, and both views below get
                // a null listener, which removes their click handling.
                if (loginHanlder != null) {
                    // read loginHanlder::moreClick
                    loginHanlderMoreClickAndroidViewViewOnClickListener = (((mLoginHanlderMoreClickAndroidViewViewOnClickListener == null) ? (mLoginHanlderMoreClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mLoginHanlderMoreClickAndroidViewViewOnClickListener).setValue(loginHanlder));
                    // read loginHanlder::userSmsCodeClick
                    loginHanlderUserSmsCodeClickAndroidViewViewOnClickListener = (((mLoginHanlderUserSmsCodeClickAndroidViewViewOnClickListener == null) ? (mLoginHanlderUserSmsCodeClickAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mLoginHanlderUserSmsCodeClickAndroidViewViewOnClickListener).setValue(loginHanlder));
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {



                // If the manager is null, the raw account stays null, and that null is still
                // passed to StringUtils.getFormatPhone on the next statement.
                if (userInfoManager != null) {
                    // read userInfoManager.getShowAcount()
                    userInfoManagerShowAcountJavaLangObjectNullJavaLangStringUserInfoManagerShowAcountUserInfoManagerShowAcount = userInfoManager.getShowAcount();
                }


                // read com.renvenix.golo3.tools.StringUtils.getFormatPhone(userInfoManager.getShowAcount())
                userInfoManagerShowAcountJavaLangObjectNullJavaLangStringUserInfoManagerShowAcountUserInfoManagerShowAcount = com.renvenix.golo3.tools.StringUtils.getFormatPhone(userInfoManagerShowAcountJavaLangObjectNullJavaLangStringUserInfoManagerShowAcountUserInfoManagerShowAcount);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // The text is set only when bit 0x2 or 0x4 caused the account to be recomputed;
            // otherwise the TextView keeps its earlier value.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.account, userInfoManagerShowAcountJavaLangObjectNullJavaLangStringUserInfoManagerShowAcountUserInfoManagerShowAcount);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // moreSwitch gets the listener that calls moreClick, and userAccountPswLogin gets the
            // one that calls userSmsCodeClick.
            this.moreSwitch.setOnClickListener(loginHanlderMoreClickAndroidViewViewOnClickListener);
            this.userAccountPswLogin.setOnClickListener(loginHanlderUserSmsCodeClickAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private com.velneria.activity.login.LoginHanlder value;
        /**
         * The same cached instance is changed in place, so every view already holding it starts
         * calling the new handler. A null handler returns null instead of a listener that would
         * fail on click.
         */
        public OnClickListenerImpl1 setValue(com.velneria.activity.login.LoginHanlder value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the click, with the clicked view, to the current handler's
            // userSmsCodeClick.
            this.value.userSmsCodeClick(arg0); 
        }
    }
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.velneria.activity.login.LoginHanlder value;
        public OnClickListenerImpl setValue(com.velneria.activity.login.LoginHanlder value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the click, with the clicked view, to the current handler's moreClick.
            this.value.moreClick(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
