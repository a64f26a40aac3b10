/*
 * Looks up the two views of SelectCarTypeActivity by id and assigns them to its fields. unbind
 * clears them again. A binding can be unbound only once, because the target reference is nulled on
 * the first call.
 */
package com.zenmeno.instago.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvenix.golo3.R;
import com.github.jdsjlzx.recyclerview.LRecyclerView;

/**
 * butterknife生成的代码
 */
public class SelectCarTypeActivity_ViewBinding implements Unbinder {

    private SelectCarTypeActivity target;

    @UiThread
    public SelectCarTypeActivity_ViewBinding(SelectCarTypeActivity target) {
        // Uses the window's decor view as the root, so the lookups cover the whole content set in
        // initView.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SelectCarTypeActivity_ViewBinding(SelectCarTypeActivity target, View source) {
        this.target = target;

        // Fails when the id is absent or the view is not of the given type; the quoted field name
        // is used in that failure message.
        target.noTypeView = Utils.findRequiredViewAsType(source, R.id.ll_no_type, "field 'noTypeView'", LinearLayout.class);
        target.mRvList = Utils.findRequiredViewAsType(source, R.id.rvList, "field 'mRvList'", LRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SelectCarTypeActivity target = this.target;
        // A second unbind hits the nulled target and throws instead of clearing nothing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.noTypeView = null;
        target.mRvList = null;
    }
}
