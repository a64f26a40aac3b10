/*
 * Binds the fragment's view fields to views from an inflated layout and releases them on teardown.
 * The constructor looks up each required view by id in source and stores it on the target
 * fragment. unbind clears the stored target first and then nulls the same fields, so the pair must
 * be called constructor-then-unbind exactly once.
 */
package com.velneria.activity.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.TextureMapView;
import com.renvenix.golo3.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class ServiceFragment_ViewBinding implements Unbinder {
	/**
	 * Fragment whose fields are filled; it stays set until unbind, and null afterwards marks the
	 * bindings as already cleared.
	 */
	private ServiceFragment target;

	@UiThread
	public ServiceFragment_ViewBinding(ServiceFragment target, View source) {
		this.target = target;

		// Butter Knife's required lookup fails at bind time if the id is absent or the view is not
		// of the given class, instead of leaving a null field.
		target.gvService = Utils
				.findRequiredViewAsType(source, R.id.gv_service,
						"field 'gvService'", GridView.class);
		target.mMapView = Utils
				.findRequiredViewAsType(source, R.id.map,
						"field 'mMapView'", TextureMapView.class);
		target.ivWarn = Utils.findRequiredViewAsType(source, R.id.iv_warn,
				"field 'ivWarn'", ImageView.class);
		target.mIvRefresh = Utils.findRequiredViewAsType(source,
				R.id.iv_refresh, "field 'mIvRefresh'", ImageView.class);
		target.mRlRefresh = Utils.findRequiredViewAsType(source,
				R.id.rl_refresh, "field 'mRlRefresh'", RelativeLayout.class);
		target.sdvMapLocation = Utils.findRequiredViewAsType(source,
				R.id.sdv_map_location, "field 'sdvMapLocation'",
				SimpleDraweeView.class);
		target.btUseCar = Utils.findRequiredViewAsType(source, R.id.bt_use_car,
				"field 'btUseCar'", Button.class);
		target.llCheckLocation = Utils.findRequiredViewAsType(source,
				R.id.ll_check_location, "field 'llCheckLocation'",
				LinearLayout.class);
		target.imgOwnerWelfare = Utils.findRequiredViewAsType(source,
				R.id.img_owner_welfare, "field 'imgOwnerWelfare'",
				ImageView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		ServiceFragment target = this.target;
		if (target == null)
			throw new IllegalStateException("Bindings already cleared.");
		// The reference is dropped before the fields are cleared, so a second unbind call reaches
		// the IllegalStateException above.
		this.target = null;

		// This list must match the fields assigned in the constructor, or a view stays referenced
		// after unbind.
		target.gvService = null;
		target.mMapView = null;
		target.ivWarn = null;
		target.mIvRefresh = null;
		target.mRlRefresh = null;
		target.sdvMapLocation = null;
		target.btUseCar = null;
		target.llCheckLocation = null;
		target.imgOwnerWelfare = null;
	}
}
