/*
 * Looks up each of GuideSelectActivity's eight bound views by id in a source view, casts each to
 * its field's type, and clears them all again in unbind. A view that is missing or of the wrong
 * type makes the lookup fail, and the quoted field description is used in the message.
 */
package com.zenmeno.instago.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.renvenix.golo3.R;

public class GuideSelectActivity_ViewBinding implements Unbinder {
    private GuideSelectActivity target;

    @UiThread
    public GuideSelectActivity_ViewBinding(GuideSelectActivity target) {
        // Uses the window's decor view as the root, so any id in the activity's content layout can
        // be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GuideSelectActivity_ViewBinding(GuideSelectActivity target, View source) {
        this.target = target;

        target.guideMap = Utils.findRequiredViewAsType(source, R.id.guide_map, "field 'guideMap'", MapView.class);
        target.guideBack = Utils.findRequiredViewAsType(source, R.id.guide_back, "field 'guideBack'", ImageView.class);
        target.mTvTakeAddress = Utils.findRequiredViewAsType(source, R.id.guide_get_address, "field 'mTvTakeAddress'", TextView.class);
        target.mLlTakeAddress = Utils.findRequiredViewAsType(source, R.id.ll_get_address, "field 'mLlTakeAddress'", LinearLayout.class);
        target.mTvReturnAddress = Utils.findRequiredViewAsType(source, R.id.guide_send_address, "field 'mTvReturnAddress'", TextView.class);
        target.mLlReturnAddress = Utils.findRequiredViewAsType(source, R.id.ll_send_address, "field 'mLlReturnAddress'", LinearLayout.class);
        target.btnToGuide = Utils.findRequiredViewAsType(source, R.id.btn_to_guide, "field 'btnToGuide'", Button.class);
        target.toMylocation = Utils.findRequiredViewAsType(source, R.id.to_mylocation, "field 'toMylocation'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GuideSelectActivity target = this.target;
        // target is nulled just below, so a second call to unbind reaches this throw instead of
        // clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, the activity's view fields are null, so code that uses them must not run
        // after unbind.
        target.guideMap = null;
        target.guideBack = null;
        target.mTvTakeAddress = null;
        target.mLlTakeAddress = null;
        target.mTvReturnAddress = null;
        target.mLlReturnAddress = null;
        target.btnToGuide = null;
        target.toMylocation = null;
    }
}
