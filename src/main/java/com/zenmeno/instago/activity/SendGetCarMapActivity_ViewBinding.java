/*
 * Binds the six view fields of SendGetCarMapActivity by resource id. The constructor looks each
 * view up under a root view and casts it to the field's type, and unbind sets the fields back to
 * null. It can only be unbound once.
 */
package com.zenmeno.instago.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.renvenix.golo3.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class SendGetCarMapActivity_ViewBinding implements Unbinder {
    private SendGetCarMapActivity target;

    @UiThread
    public SendGetCarMapActivity_ViewBinding(SendGetCarMapActivity target) {
        // Uses the window's decor view as the root, so it only finds views after the activity's
        // layout has been set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SendGetCarMapActivity_ViewBinding(SendGetCarMapActivity target, View source) {
        this.target = target;

        // Each lookup is required: a missing id or a wrong view type throws, with a message that
        // names the field.
        target.mMapView = Utils.findRequiredViewAsType(source, R.id.callcar_map, "field 'mMapView'", MapView.class);
        target.itemSearch = Utils.findRequiredViewAsType(source, R.id.item_search, "field 'itemSearch'", LinearLayout.class);
        target.btEnsure = Utils.findRequiredViewAsType(source, R.id.bt_by_car, "field 'btEnsure'", Button.class);
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
        target.mapLocation = Utils.findRequiredViewAsType(source, R.id.sdv_map_location, "field 'mapLocation'", SimpleDraweeView.class);
        target.mSearchText = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mSearchText'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SendGetCarMapActivity target = this.target;
        // Because target is nulled on the first call, a second unbind throws
        // IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mMapView = null;
        target.itemSearch = null;
        target.btEnsure = null;
        target.etSearch = null;
        target.mapLocation = null;
        target.mSearchText = null;
    }
}
