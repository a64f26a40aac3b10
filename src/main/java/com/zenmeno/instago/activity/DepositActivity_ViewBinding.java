/*
 * Connects DepositActivity's view fields to the views in its layout and later releases them. The
 * constructors look up each id under the source view, which is the window's decor view by default,
 * and assign the result to the matching field. unbind nulls every field and the stored target so
 * the views are no longer held. A binding can be unbound only once.
 */
package com.zenmeno.instago.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvenix.golo3.R;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * DepositActivity的视图容器
 *
 */
public class DepositActivity_ViewBinding implements Unbinder {
    private DepositActivity target;

    @UiThread
    public DepositActivity_ViewBinding(DepositActivity target) {
        // The decor view is the root of the whole window, so every id in the content layout can be
        // found under it.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DepositActivity_ViewBinding(DepositActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type; the
        // quoted field name goes into that error message.
        target.mIvCertification = Utils.findRequiredViewAsType(source, R.id.iv_certification, "field 'mIvCertification'", SimpleDraweeView.class);
        // The masking views are held as plain View, so no type cast is checked for them.
        target.mMaskingCertification = Utils.findRequiredView(source, R.id.masking_certification, "field 'mMaskingCertification'");
        target.mTvCertification = Utils.findRequiredViewAsType(source, R.id.tv_certification, "field 'mTvCertification'", TextView.class);
        target.mIvWork = Utils.findRequiredViewAsType(source, R.id.iv_work, "field 'mIvWork'", SimpleDraweeView.class);
        target.mMaskingWork = Utils.findRequiredView(source, R.id.masking_work, "field 'mMaskingWork'");
        target.mTvWork = Utils.findRequiredViewAsType(source, R.id.tv_work, "field 'mTvWork'", TextView.class);
        target.mBtnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'mBtnSubmit'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DepositActivity target = this.target;
        if (target == null) {
            // A second unbind throws instead of passing silently.
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared before its fields, so the null check above fails for every later
        // call.
        this.target = null;

        target.mIvCertification = null;
        target.mMaskingCertification = null;
        target.mTvCertification = null;
        target.mIvWork = null;
        target.mMaskingWork = null;
        target.mTvWork = null;
        target.mBtnSubmit = null;
    }
}
